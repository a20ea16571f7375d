package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.BalanceTxnPaginationResp;

/**
 * 余额账户交易流水
 */
public class BalanceTransaction extends APIResource {

    /**
     * 分页查询余额账户交易流水
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceTxnPaginationResp page(Map<String, Object> params) throws UpyztException {
        return page(
                params,
                null);
    }

    /**
     * 分页查询余额账户交易流水
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceTxnPaginationResp page(Map<String, Object> params,
                                                RequestOptions options) throws UpyztException {
        // The params become GET filters. Paging values come only from whatever the caller puts in
        // params.
        return request(
                RequestMethod.GET,
                classURL(BalanceTransaction.class),
                params,
                BalanceTxnPaginationResp.class,
                options);
    }

}
