package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.AllocationResp;

/**
 * 转账分账<br>
 * 将总账户中的部分资金分给子账户
 */
public class Allocation extends APIResource {

    /**
     * 资金划拨<br>
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AllocationResp create(Map<String, Object> params) throws UpyztException {
        // Null options make the request use the default settings.
        return create(
                params,
                null);
    }

    /**
     * 资金划拨<br>
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AllocationResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // A POST on the class URL creates the transfer from the params given.
        return request(
                RequestMethod.POST,
                classURL(Allocation.class),
                params,
                AllocationResp.class,
                options);
    }

    /**
     * 根据企业分账交易ID查询订单
     *
     * @param id 企业分账交易ID
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AllocationResp retrieveById(String id) throws UpyztException {
        return retrieveById(
                id,
                null);
    }

    /**
     * 根据企业分账交易ID查询订单
     *
     * @param id      企业分账交易ID
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AllocationResp retrieveById(String id, RequestOptions options) throws UpyztException {
        // The id becomes part of the path. The params are null because a GET lookup by id sends no
        // body fields.
        return request(
                RequestMethod.GET,
                instanceURL(Allocation.class, id),
                null,
                AllocationResp.class,
                options);
    }

    /**
     * 根据外部支付订单号查询订单
     *
     * @param outOrderNo 外部支付订单号
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AllocationResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(
                outOrderNo,
                null);
    }

    /**
     * 根据外部支付订单号查询订单
     *
     * @param outOrderNo 外部支付订单号
     * @param options    请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AllocationResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {
        // Unlike retrieveById, this puts a "_by_out_order_no" segment ahead of the merchant order
        // number.
        return request(
                RequestMethod.GET,
                instanceURL(Allocation.class, "_by_out_order_no", outOrderNo),
                null,
                AllocationResp.class,
                options);
    }

}
