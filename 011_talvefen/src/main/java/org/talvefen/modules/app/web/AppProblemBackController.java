/*
 * Serves problem feedback: submitting an entry, a paged list and a single entry by id. Insert
 * answers through success as ResponseEntity<ResultDTO>, while page and detail answer through
 * R.data, so clients see two response shapes. Only insert carries @DisableLoginVerify and
 * @ClientLogin. The other two endpoints have no login annotations of their own.
 */
package org.talvefen.modules.app.web;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.core.tool.api.R;
import org.talvefen.modules.app.aspect.ClientLogin;
import org.talvefen.modules.app.common.dto.ProblemBackDTO;
import org.talvefen.modules.app.common.dto.ProblemBackInsertDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.query.ProblemBackQuery;
import org.talvefen.modules.app.manager.ProblemBackManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 问题反馈接口
 */
@RestController
@RequestMapping("app/problem")
@Api(value = "问题反馈", tags = "问题反馈")
public class AppProblemBackController extends BaseController {

    /**
     * Every operation is delegated to this manager.
     */
    @Autowired
    private ProblemBackManager problemBackManager;

    /**
     * 新增问题反馈
     */
    @PostMapping("/insert")
    @DisableLoginVerify
    @ClientLogin
    public ResponseEntity<ResultDTO<Boolean>> insert(@RequestBody ProblemBackInsertDTO dto, @ApiIgnore
            UserDTO userDTO){
        // The manager receives both the submitted body and the user argument.
        return success(problemBackManager.insert(dto, userDTO));
    }

    /**
     * 列表
     */
    @GetMapping("/page")
    public R<IPage<ProblemBackDTO>> page(ProblemBackQuery query) {
        // ProblemBackQuery has no @RequestBody, so Spring fills it from query parameters.
        IPage<ProblemBackDTO> pages = problemBackManager.page(query);
        return R.data(pages);
    }

    /**
     * 详细信息
     */
    @GetMapping("/{id}")
    public R<ProblemBackDTO> detail(@PathVariable("id") Long id) {
        // The name given in @PathVariable makes the binding independent of compiled parameter
        // names. The result of info goes straight to R.data with no null check here.
        ProblemBackDTO problemBackDTO = problemBackManager.info(id);
        return R.data(problemBackDTO);
    }
}
