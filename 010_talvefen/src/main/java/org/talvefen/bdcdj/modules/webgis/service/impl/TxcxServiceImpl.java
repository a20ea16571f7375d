/*
 * Answers three queries by putting a request's where and fields values into a map, fetching rows
 * through an injected data service, and returning them whole or paged. Each query is split in two:
 * a wrapper creates res and passes it to a list method, which may record a database error in it,
 * and then the wrapper checks res before paging.
 */
package org.talvefen.bdcdj.modules.webgis.service.impl;

import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.kanq.tool.api.ApiResultCode;
import com.kanq.tool.api.Result;
import com.kanq.tool.server.kqgis.QueryService;
import com.kanq.tool.server.kqgis.vo.OverlapParam;
import com.kanq.tool.utils.PageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talvefen.bdcdj.modules.webgis.service.IBdcCerService;
import org.talvefen.bdcdj.modules.webgis.service.IBdcXmService;
import org.talvefen.bdcdj.modules.webgis.service.IBdcZdService;
import org.talvefen.bdcdj.modules.webgis.service.IBdcZrzService;
import org.talvefen.bdcdj.modules.webgis.service.ITxcxService;
import org.talvefen.bdcdj.modules.webgis.vo.QlcxParam;
import org.talvefen.bdcdj.modules.webgis.vo.XmcxParam;
import org.talvefen.bdcdj.modules.webgis.vo.ZrzcxParam;
import org.talvefen.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TxcxServiceImpl implements ITxcxService {
    private static final String ZD_ZX = "ZD";

    @Autowired
    private IBdcCerService bdcCerService;
    @Autowired
    private IBdcZdService bdcZdService;
    @Autowired
    private IBdcZrzService bdcZrzService;
    @Autowired
    private IBdcXmService bdcXmService;

    /**
     * Nothing is caught here, so a failing query throws out of zrzcx instead of being recorded in
     * result.
     */
    @Override
    public List<Map> zrzcxList(ZrzcxParam param, R result) {
        //在自然幢表中查询数据
        Map<String, Object> map = new HashMap<>();
        map.put("where", param.getWhere());
        map.put("fields", param.getFields());

        List<Map> datas = bdcZrzService.selectByMap(map);

        return datas;
    }

    @Override
    public R zrzcx(ZrzcxParam param) {
        // res is shared with the list method so that any error it records comes back through this
        // same object.
        R res = R.status(true);
        List<Map> datas = this.zrzcxList(param, res);
        if (!res.isSuccess()) {
            return res;
        }

        // Even when paging, the full list is loaded first and PageUtil cuts the requested page
        // from it in memory.
        if (!param.isUsePage()) {
            return R.data(datas);
        }

        IPage<Map> pages = PageUtil.getPage(datas, param.getPageIndex(), param.getPageSize());
        return R.data(pages);
    }

    @Override
    public List<Map> qlcxList(QlcxParam param, R result) {
        Map<String, Object> map = new HashMap<>();
        List<Map> dataList = new ArrayList<>();

        try {
            // A null or empty where skips the query entirely, so the wrapper gets an empty list
            // and no error code.
            if (StringUtil.isNotEmpty(param.getWhere())) {
                map.put("where", param.getWhere());
                map.put("fields", param.getFields());
                dataList = bdcCerService.selectByMap(map);
            }
        } catch (Exception e) {
            //当查询出现异常时，往返回结果中添加结果
            result.setCode(ApiResultCode.DB_ERROR.getCode());
            // On failure dataList is still the empty list created above. The code and message go
            // into the caller's result for its isSuccess check.
            result.setMsg(e.getMessage());
        }
        return dataList;
    }

    @Override
    public R qlcx(QlcxParam param) {
        R res = R.status(true);
        List<Map> datas = this.qlcxList(param, res);

        if (!res.isSuccess()) {
            return res;
        }


        if (!param.isUsePage()) {
            return R.data(datas);
        }

        IPage<Map> pages = PageUtil.getPage(datas, param.getPageIndex(), param.getPageSize());
        return R.data(pages);
    }

    @Override
    public List<Map> xmcxList(XmcxParam param, R result) {
        Map<String, Object> map = new HashMap<>();
        List<Map> dataList = new ArrayList<>();

        try {
            // This is the same guard as in qlcxList: without a where string no query runs and an
            // empty list is returned.
            if (StringUtil.isNotEmpty(param.getWhere())) {
                map.put("where", param.getWhere());
                map.put("fields", param.getFields());
                dataList = bdcXmService.selectByMap(map);
            }
        } catch (Exception e) {
            //当查询出现异常时，往返回结果中添加结果
            result.setCode(ApiResultCode.DB_ERROR.getCode());
            result.setMsg(e.getMessage());
        }
        return dataList;
    }

    @Override
    public R xmcx(XmcxParam param) {
        R res = R.status(true);
        List<Map> datas = this.xmcxList(param, res);

        if (!res.isSuccess()) {
            return res;
        }


        if (!param.isUsePage()) {
            return R.data(datas);
        }

        IPage<Map> pages = PageUtil.getPage(datas, param.getPageIndex(), param.getPageSize());
        return R.data(pages);
    }

//---------- 私有方法 --------------------

    /**
     * 空间查询
     */
    private JSONArray overlap(OverlapParam overlapParam, R result) {
        // A failed overlap query records KQGIS_OVERLAP_ERROR and the service message in result and
        // yields an empty array, never null.
        Result overlapR = QueryService.overlap(overlapParam);
        if (overlapR.isNotSuccess()) {
            result.setCode(ApiResultCode.KQGIS_OVERLAP_ERROR.getCode());
            result.setMsg(overlapR.getMessage());
            return new JSONArray();
        }

        // The content is cast to JSONObject, so any other content type throws ClassCastException
        // here.
        JSONObject res = (JSONObject) overlapR.getContent();
        JSONArray features = res.getJSONArray("features");

        // Missing or empty features also become a fresh empty array, so callers can iterate
        // without null checks.
        if (features == null || features.isEmpty()) {
            return new JSONArray();
        }

        return features;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map> getDyhList(List<Map> cersList, String key) {
        Map<String, Map> map = new HashMap<>();
        // Later rows overwrite earlier ones with the same key value: rows {key:"A"} and {key:"A"}
        // give one entry holding the second. A non-String key value throws ClassCastException.
        cersList.stream().forEach(item -> map.put((String) item.get(key), item));

        return map;
    }
}
