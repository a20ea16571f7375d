/*
 * Admin feedback endpoints under app/admin/problem that page feedback entries, load one entry by
 * id and save a reply, each delegating to ProblemBackManager and wrapping the result with success.
 */
package org.talvefen.modules.app.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;

import org.talvefen.modules.app.common.dto.ProblemBackDTO;
import org.talvefen.modules.app.common.query.ProblemBackQuery;
import org.talvefen.modules.app.manager.ProblemBackManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 意见反馈 管理端
 */
@RestController
@RequestMapping("app/admin/problem")
@Api(value = "意见反馈-管理端", tags = "意见反馈-管理端")
public class AdminProblemBackController extends BaseController {

    @Autowired
    private ProblemBackManager problemBackManager;

    @GetMapping("/page")
    public ResponseEntity<ResultDTO<Page<ProblemBackDTO>>> page(ProblemBackQuery query){
        // ProblemBackQuery is bound from request parameters, and the paging rules belong to the
        // manager.
        return success(problemBackManager.page(query));
    }

    @PutMapping("/info/{id}")
    @ApiImplicitParam(name = "id", value = "反馈id", required = true)
    public ResponseEntity<ResultDTO<ProblemBackDTO>> info(@PathVariable("id") Long id){
        // Loading one entry is mapped to PUT rather than GET, so clients must send a PUT to
        // /info/{id}; the explicit "id" name ties the parameter to the path template.
        return success(problemBackManager.info(id));
    }

    @PutMapping("/reply")
    public ResponseEntity<ResultDTO<Boolean>> reply(@RequestBody ProblemBackDTO dto){
        // A reply is saved by handing the whole DTO to the manager's update method; the controller
        // itself does not limit which fields are set.
        return success(problemBackManager.update(dto));
    }


}
