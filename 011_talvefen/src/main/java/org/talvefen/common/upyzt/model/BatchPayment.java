package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.BatchPaymentResp;

/**
 * 批量代付
 */
public class BatchPayment extends APIResource {

    /**
     * 创建批量代付请求
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BatchPaymentResp create(Map<String, Object> params) throws UpyztException {
        // Null options make the request use the default settings.
        return create(
                params,
                null);
    }

    /**
     * 创建批量代付请求
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BatchPaymentResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // A POST on the class URL creates the whole batch in one request.
        return request(
                RequestMethod.POST,
                classURL(BatchPayment.class),
                params,
                BatchPaymentResp.class,
                options);
    }

    /**
     * 根据批量代付交易ID查询批量代付订单
     *
     * @param id 批量代付交易ID
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BatchPaymentResp retrieveById(String id) throws UpyztException {
        return retrieveById(
                id,
                null);
    }

    /**
     * 根据批量代付交易ID查询批量代付订单
     *
     * @param id      批量代付交易ID
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BatchPaymentResp retrieveById(String id, RequestOptions options) throws UpyztException {
        // The batch transaction id is used directly as the instance id in the path.
        return request(
                RequestMethod.GET,
                instanceURL(BatchPayment.class, id),
                null,
                BatchPaymentResp.class,
                options);
    }

    /**
     * 根据商户订单号查询批量代付订单
     *
     * @param outOrderNo 商户订单号
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BatchPaymentResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(
                outOrderNo,
                null);
    }

    /**
     * 根据商户订单号查询批量代付订单
     *
     * @param outOrderNo 商户订单号
     * @param options    请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BatchPaymentResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {
        // Unlike retrieveById, this puts a "_by_out_order_no" segment ahead of the merchant order
        // number.
        return request(
                RequestMethod.GET,
                instanceURL(BatchPayment.class, "_by_out_order_no", outOrderNo),
                null,
                BatchPaymentResp.class,
                options);
    }

}
