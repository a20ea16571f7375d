package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.CombinedDepositResp;

/**
 * 即时代收付请求
 */
public class CombinedDeposit extends APIResource {

    /**
     * 联动云通用户即时代收付请求
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static CombinedDepositResp create(Map<String, Object> params) throws UpyztException {
        // Null options make the request use the default settings.
        return create(
                params,
                null);
    }

    /**
     * 联动云通用户即时代收付请求
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static CombinedDepositResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // A POST on the class URL submits the combined collect-and-pay order from params.
        return request(
                RequestMethod.POST,
                classURL(CombinedDeposit.class),
                params,
                CombinedDepositResp.class,
                options);
    }

    /**
     * 根据联动云通订单号查询订单
     *
     * @param id 联动云通订单号
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static CombinedDepositResp retrieveById(String id) throws UpyztException {
        return retrieveById(
                id,
                null);
    }

    /**
     * 根据联动云通订单号查询订单
     *
     * @param id      联动云通订单号
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static CombinedDepositResp retrieveById(String id, RequestOptions options) throws UpyztException {
        // The platform order number is used directly as the instance id in the path.
        return request(
                RequestMethod.GET,
                instanceURL(CombinedDeposit.class, id),
                null,
                CombinedDepositResp.class,
                options);
    }

    /**
     * 根据商户订单号查询订单
     *
     * @param outOrderNo 商户订单号
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static CombinedDepositResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(
                outOrderNo,
                null);
    }

    /**
     * 根据商户订单号查询订单
     *
     * @param outOrderNo 商户订单号
     * @param options    请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static CombinedDepositResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {
        // Unlike retrieveById, this puts a "_by_out_order_no" segment ahead of the merchant order
        // number.
        return request(
                RequestMethod.GET,
                instanceURL(CombinedDeposit.class, "_by_out_order_no", outOrderNo),
                null,
                CombinedDepositResp.class,
                options);
    }

}
