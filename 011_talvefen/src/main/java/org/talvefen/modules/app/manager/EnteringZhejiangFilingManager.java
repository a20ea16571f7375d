/*
 * Handles entry filings made by farms from provinces outside a fixed list. A farm user creates a
 * filing, which is saved in INIT state with the user's id and name attached. A filing can be read
 * by user id or filing id, paged by a query, set to EFFECT by id, or exported with others as an
 * XLSX download. Saving and reading are left to the filing service; this class adds the input
 * checks, fills in the owner and status, and builds the Excel export.
 */
package org.talvefen.modules.app.manager;

import com.alibaba.excel.support.ExcelTypeEnum;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.perfmonitor.annotation.ServiceTimeLog;
import com.wn.common.tools.date.DateUtils;
import com.wn.common.validator.Validator;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.dto.EnteringZhejiangFilingDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.StateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.common.query.EnteringZhejiangFilingListQuery;
import org.talvefen.modules.app.common.query.EnteringZhejiangFilingQuery;
import org.talvefen.modules.app.common.vo.EnteringZhejiangFilingExportVO;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.service.IEnteringZhejiangFilingService;
import org.talvefen.modules.app.utils.ErrorMsg;
import org.talvefen.modules.app.utils.ExcelUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@Component
@RefreshScope
public class EnteringZhejiangFilingManager {

    private static final Logger log = LoggerFactory.getLogger(EnteringZhejiangFilingManager.class);
    // provinces whose farms do not need a filing
    private List<Long> provIds = Arrays.asList(31L, 32L, 33L, 34L, 37L, 41L);

    @Autowired
    private IEnteringZhejiangFilingService enteringZhejiangFilingService;

    public Long addEnteringZhejiangFiling(EnteringZhejiangFilingDTO enteringZhejiangFilingDTO, UserDTO userDTO) {
        Validator.notNull(enteringZhejiangFilingDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(enteringZhejiangFilingDTO.getAppendix(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(enteringZhejiangFilingDTO.getEvidence(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(enteringZhejiangFilingDTO.getExpressNumber(), ErrorCode.INPUT_PARAMETERS_NULL);
        // Only farm users can file, and only when their province id is not in provIds.
        Validator.isTrue(userDTO.getType().equals(UserTypeEnum.FARM.getCode()), ErrorMsg.NEW("只有养殖场能创建入浙备案登记！"));
        Validator.isTrue(!provIds.contains(userDTO.getProvId()), ErrorMsg.NEW("山东省、河南省、安徽省、江苏省、上海省 、浙江省以外省份的养殖场才需要创建备案登记！"));
        // The owner id and name come from the logged-in user and replace whatever the request
        // sent.
        enteringZhejiangFilingDTO.setUserId(userDTO.getId());
        enteringZhejiangFilingDTO.setUserName(userDTO.getUserName());
        // The status is always set to INIT here, whatever the request carried. The method returns
        // the id the service gives the new filing.
        enteringZhejiangFilingDTO.setStatus(StateEnum.INIT.getCode());
        return enteringZhejiangFilingService.addEnteringZhejiangFiling(enteringZhejiangFilingDTO);
    }

    public EnteringZhejiangFilingDTO getEnteringZhejiangFiling(UserDTO userDTO) {
        // Looks up by the caller's own id, so a user reads only the filing tied to their account.
        Long userId = userDTO.getId();
        return enteringZhejiangFilingService.getEnteringZhejiangFilingByUserId(userId);
    }

    public EnteringZhejiangFilingDTO getEnteringZhejiangFiling(Long id) {
        return enteringZhejiangFilingService.getEnteringZhejiangFilingById(id);
    }

    public Page<EnteringZhejiangFilingDTO> pageEnteringZhejiangFiling(EnteringZhejiangFilingQuery enteringZhejiangFilingQuery) {
        Validator.notNull(enteringZhejiangFilingQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        return enteringZhejiangFilingService.pageEnteringZhejiangFiling(enteringZhejiangFilingQuery);
    }

    /**
     * Sets the filing to EFFECT whatever its current status is, once it is found by id.
     */
    public Boolean modifyEnteringZhejiangFiling(Long id) {
        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);
        EnteringZhejiangFilingDTO enteringZhejiangFilingDTO = enteringZhejiangFilingService.getEnteringZhejiangFilingById(id);
        Validator.notNull(enteringZhejiangFilingDTO, ErrorMsg.NEW("入浙备案不存在"));
        enteringZhejiangFilingDTO.setStatus(StateEnum.EFFECT.getCode());
        return enteringZhejiangFilingService.updateEnteringZhejiangFiling(enteringZhejiangFilingDTO);
    }

    @ServiceTimeLog
    public void exportEnteringZhejiangFilings(String ids, HttpServletResponse response) {

        // The file name ends with the current time in DateUtils.FORMAT_TIMESTAMP, so each export
        // gets a different name.
        String fileName = "export_file_" + DateUtils.getNow(DateUtils.FORMAT_TIMESTAMP);
        String sheetName = "sheet1";

        // Blank input is rejected before splitting, so an empty string never reaches the id list.
        Validator.isTrue(StringUtils.isNotBlank(ids), ErrorCode.INPUT_PARAMETERS_NULL);

        EnteringZhejiangFilingListQuery enteringZhejiangFilingListQuery = new EnteringZhejiangFilingListQuery();
        // For example, "12,15" gives [12, 15], and "12," gives [12] because String.split drops
        // trailing empty strings. ",12" or "12, 15" throws NumberFormatException, since an empty
        // token or one with a leading space cannot be parsed by Long.parseLong.
        enteringZhejiangFilingListQuery.setIds(Arrays.stream(ids.split(",")).map(Long::parseLong).collect(Collectors.toList()));
        List<EnteringZhejiangFilingDTO> enteringZhejiangFilingDTOList = this.enteringZhejiangFilingService.listEnteringZhejiangFilingList(enteringZhejiangFilingListQuery);
        List<EnteringZhejiangFilingExportVO> enteringZhejiangFilingExportVOList = ModelConvertUtil.copyListTo(enteringZhejiangFilingDTOList, EnteringZhejiangFilingExportVO.class);
        // The converted rows are written to the HTTP response as a single XLSX sheet named sheet1.
        ExcelUtil.createExcelStreamByEasyExcel(response, enteringZhejiangFilingExportVOList, fileName, sheetName, ExcelTypeEnum.XLSX);
    }
}
