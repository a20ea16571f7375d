/*
 * Admin endpoints under app/admin/entering/zhejiang/filing that page, modify and export filing
 * records, all through EnteringZhejiangFilingManager. Paging and modification return ResultDTO
 * wrappers, while export writes straight to the servlet response and carries @DisableLoginVerify.
 */
package org.talvefen.modules.app.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import javax.servlet.http.HttpServletResponse;

import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.common.dto.EnteringZhejiangFilingDTO;
import org.talvefen.modules.app.common.query.EnteringZhejiangFilingQuery;
import org.talvefen.modules.app.manager.EnteringZhejiangFilingManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/admin/entering/zhejiang/filing")
public class AdminEnteringZhejiangFilingController extends BaseController {

    @Autowired
    private EnteringZhejiangFilingManager enteringZhejiangFilingManager;

    @GetMapping("/page")
    public ResponseEntity<ResultDTO<Page<EnteringZhejiangFilingDTO>>> pageEnteringZhejiangFiling(EnteringZhejiangFilingQuery enteringZhejiangFilingQuery){
        return success(enteringZhejiangFilingManager.pageEnteringZhejiangFiling(enteringZhejiangFilingQuery));
    }
    @PutMapping("{id}")
    public ResponseEntity<ResultDTO<Boolean>> modifyEnteringZhejiangFiling(@PathVariable Long id){
        // The PUT carries no body, so the id path value is the only input to
        // modifyEnteringZhejiangFiling, and its Boolean result is returned.
        return success(enteringZhejiangFilingManager.modifyEnteringZhejiangFiling(id));
    }
    @GetMapping("/export")
    @DisableLoginVerify
    public void exportEnteringZhejiangFiling(String ids, HttpServletResponse response)  throws Exception{
         // The handler returns void because the manager writes the export into the response
         // itself. ids arrives as one raw string, and any exception propagates to Spring's
         // handling instead of being wrapped by success.
         enteringZhejiangFilingManager.exportEnteringZhejiangFilings(ids,response);
    }
}
