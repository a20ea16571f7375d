/*
 * Declares three query pairs. Each list method takes a parameter object plus an R it may write
 * errors into, and returns raw rows. The matching method wraps those rows, whole or paged, into a
 * single R for the controller.
 */
package org.talvefen.bdcdj.modules.webgis.service;

import java.util.List;
import java.util.Map;

import org.talvefen.bdcdj.modules.webgis.vo.QlcxParam;
import org.talvefen.bdcdj.modules.webgis.vo.XmcxParam;
import org.talvefen.bdcdj.modules.webgis.vo.ZrzcxParam;
import org.talvefen.core.tool.api.R;

public interface ITxcxService {

    /**
     * 自然幢查询
     */
    public List<Map> zrzcxList(ZrzcxParam param, R result);

    /**
     * 自然幢查询
     */
    public R zrzcx(ZrzcxParam param);

    /**
     * 权利查询
     */
    public List<Map> qlcxList(QlcxParam param, R result);

    /**
     * 权利查询
     */
    public R qlcx(QlcxParam param);

    /**
     * 项目查询
     */
    public List<Map> xmcxList(XmcxParam param, R result);

    /**
     * 项目查询
     */
    public R xmcx(XmcxParam param);
}
