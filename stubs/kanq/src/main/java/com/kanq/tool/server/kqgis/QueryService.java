/*
 * Stand-in for the Kanq kqgis tool kit (com.kanq.tool), which no registry serves: written from its callers in
 * 010_talvefen.
 */
package com.kanq.tool.server.kqgis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kanq.support.util.HttpUtil;
import com.kanq.tool.api.Result;
import com.kanq.tool.server.kqgis.vo.OverlapParam;

/**
 * Plain stand-in for the kqgis query client: posts the overlap request as JSON to its address and answers the
 * service's JSON (with its "features") as the content. No job of 010 reaches it.
 */
public final class QueryService {

    private QueryService() {
    }

    public static Result overlap(OverlapParam param) {
        try {
            return Result.ok(JSONObject.parseObject(HttpUtil.post(param.getOverlapUrl(), JSON.toJSONString(param))));
        } catch (RuntimeException e) {
            return Result.fail(e.getMessage());
        }
    }
}
