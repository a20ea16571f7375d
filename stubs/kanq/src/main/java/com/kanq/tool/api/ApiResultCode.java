/*
 * Stand-in for the Kanq kqgis tool kit (com.kanq.tool), which no registry serves: written from its callers in
 * 010_talvefen.
 */
package com.kanq.tool.api;

import org.talvefen.core.tool.api.IResultCode;

/** Result codes of the map-query services, answered through the framework's R. */
public enum ApiResultCode implements IResultCode {

    NUll_ERROR(400, "参数不能为空"),
    DB_ERROR(500, "数据库查询异常"),
    KQGIS_OVERLAP_ERROR(502, "空间叠加分析失败");

    private final int code;

    private final String message;

    ApiResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
