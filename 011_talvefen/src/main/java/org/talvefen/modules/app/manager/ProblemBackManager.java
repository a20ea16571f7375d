/*
 * Serves user feedback: the app side submits entries, and the PC side replies to them, lists them
 * page by page and opens single entries. Every list or detail result has its user name filled by
 * looking up the submitter through the user service, with an empty string when no user is found.
 * Opening an entry that has not been viewed yet marks it as viewed and saves that change before
 * returning it.
 */
package org.talvefen.modules.app.manager;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.datamodel.BaseDO;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.core.tool.utils.StringUtil;
import org.talvefen.modules.app.common.dto.ProblemBackDTO;
import org.talvefen.modules.app.common.dto.ProblemBackInsertDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.ProblemBackStateEnum;
import org.talvefen.modules.app.common.query.ProblemBackQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.ProblemBackDO;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.IProblemBackService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProblemBackManager {
    private static final Logger log = LoggerFactory.getLogger(ProblemBackManager.class);
    @Autowired
    private IProblemBackService problemBackService;
    @Autowired
    private IAppUserService userService;

    /**
     * 意见反馈 app端
     */
    public Boolean insert(ProblemBackInsertDTO dto, UserDTO userDTO) {
        Validator.notNull(dto, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notEmpty(dto.getContent(), ErrorCode.INPUT_PARAMETERS_NULL);
        // Content must be non-empty and at most 500 characters: 500 passes and 501 is rejected.
        Validator.isTrue(dto.getContent().length() <= 500, ErrorCode.PROBLEM_BACK_CONTENT_TOOLONG);
        ProblemBackDTO problemBackDTO = (ProblemBackDTO) ModelConvertUtil.copyTo(dto, ProblemBackDTO.class);
        // The submitter is set to the logged-in user passed in, replacing any user id the copy may
        // have carried.
        problemBackDTO.setUserId(userDTO.getId());
        Long id = problemBackService.insert(problemBackDTO);
        // A null id from the insert service is treated as a failed insert.
        Validator.notNull(id, ErrorCode.PROBLEM_BACK_INSERT_FAIL);
        return true;
    }

    /**
     * 意见反馈 pc端 回复
     */
    public Boolean update(ProblemBackDTO dto) {
        // Only the row with the given id is changed, and only its reply type and reply content.
        // The result of the update is not checked, so the method returns true even when no row has
        // that id.
        problemBackService.update(Wrappers.<ProblemBackDO>lambdaUpdate()
                .eq(BaseDO::getId, dto.getId())
                .set(ProblemBackDO::getReplyType, 1)
                .set(ProblemBackDO::getReplyContext, dto.getReplyContext()));
        return true;
    }

    public Page<ProblemBackDTO> page(ProblemBackQuery query) {
        // A given user id takes precedence: the page is filtered by that single id, and any user
        // name in the query is ignored.
        if (!StringUtil.isEmpty(query.getUserId())) {
            List<Long> ids = new ArrayList<>();
            ids.add(query.getUserId());
            Page<ProblemBackDTO> page = problemBackService.page(query, ids);
            List<ProblemBackDTO> list = page.getRecords();
            if (CollectionUtils.isNotEmpty(list)) {
                for (ProblemBackDTO problemBackDTO : list) {
                    // The code makes one user lookup per record, so a page of 10 records costs 10
                    // extra calls.
                    UserDTO userDTO = userService.getUserById(problemBackDTO.getUserId());
                    problemBackDTO.setUserName(StringUtil.isEmpty(userDTO) ? "" : userDTO.getUserName());
                }
            }
            page.setRecords(list);
            return page;
        }
        List<Long> ids = new ArrayList<>();
        // Every user whose name matches contributes an id to the filter. A blank or absent name
        // leaves the list empty; a name that matches no user finds no feedback.
        if (query != null && StringUtils.isNotBlank(query.getUserName())) {
            List<UserDTO> list = userService.listByUserName(query.getUserName());
            if (CollectionUtils.isNotEmpty(list)) {
                for (UserDTO userDTO : list) {
                    ids.add(userDTO.getId());
                }
            } else {
                // No user matches the name, so an empty page built from the query is returned
                // without querying feedback at all.
                return query.covertToPage();
            }
        }
        Page<ProblemBackDTO> page = problemBackService.page(query, ids);
        List<ProblemBackDTO> list = page.getRecords();
        if (CollectionUtils.isNotEmpty(list)) {
            for (ProblemBackDTO problemBackDTO : list) {
                // This fills names the same way as the user id branch above.
                UserDTO userDTO = userService.getUserById(problemBackDTO.getUserId());
                problemBackDTO.setUserName(StringUtil.isEmpty(userDTO) ? "" : userDTO.getUserName());
            }
        }
        page.setRecords(list);
        return page;
    }

    public ProblemBackDTO info(Long id) {
        ProblemBackDTO problemBackDTO = problemBackService.infoById(id);
        Validator.notNull(problemBackDTO, ErrorCode.PROBLEM_BACK_ISNULL);
        UserDTO userDTO = userService.getUserById(problemBackDTO.getUserId());
        problemBackDTO.setUserName(StringUtil.isEmpty(userDTO) ? "" : userDTO.getUserName());
        // Only an entry that has not been viewed is changed: its state becomes viewed, its
        // modified time is set to now and it is saved, so the caller receives the updated state.
        if (ProblemBackStateEnum.NOT_VIEWED.getCode() == problemBackDTO.getState()) {
            problemBackDTO.setState(ProblemBackStateEnum.VIEWED.getCode());
            problemBackDTO.setModifiedTime(new Date());
            problemBackService.update(problemBackDTO);
        }
        return problemBackDTO;
    }
}
