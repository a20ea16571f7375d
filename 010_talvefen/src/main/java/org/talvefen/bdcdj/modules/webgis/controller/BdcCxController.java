/*
 * Exposes three POST endpoints under /bdc/cx. Each reads a JSON body into its parameter object,
 * runs that object's own validate, and hands valid requests to ITxcxService, returning the
 * service's result directly. No state is kept between requests.
 */
package org.talvefen.bdcdj.modules.webgis.controller;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.talvefen.bdcdj.modules.webgis.service.ITxcxService;
import org.talvefen.bdcdj.modules.webgis.vo.QlcxParam;
import org.talvefen.bdcdj.modules.webgis.vo.XmcxParam;
import org.talvefen.bdcdj.modules.webgis.vo.ZrzcxParam;
import org.talvefen.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bdc/cx")
@Tag(name = "不动产查询", description = "查询操作")
public class BdcCxController {
    @Autowired
    private ITxcxService txcxService;

    @PostMapping("/zrzcx")
    @Operation(summary = "自然幢查询", description = "自然幢查询")
    public R zrzcx(@RequestBody ZrzcxParam param) {
        // A failed validation result goes back to the client unchanged, and the service is never
        // called.
        R validateR = param.validate();

        if(!validateR.isSuccess()) {
            return validateR;
        }

        // Paging and database error reporting happen inside the service, so the controller adds
        // nothing to its result.
        return txcxService.zrzcx(param);
    }

    @PostMapping("/qlcx")
    @Operation(summary = "权利查询", description = "权利查询")
    public R qlcx(@RequestBody QlcxParam param) {
        R validateR = param.validate();

        if(!validateR.isSuccess()) {
            return validateR;
        }

        return txcxService.qlcx(param);
    }

    @PostMapping("/xmcx")
    @Operation(summary = "项目查询", description = "项目查询")
    public R qlcx(@RequestBody XmcxParam param) {
        R validateR = param.validate();

        if(!validateR.isSuccess()) {
            return validateR;
        }

        return txcxService.xmcx(param);
    }
}
