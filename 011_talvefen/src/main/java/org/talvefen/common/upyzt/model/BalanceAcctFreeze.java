package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.BalanceAcctFreezeResp;

/**
 * 账户冻结
 */
public class BalanceAcctFreeze extends APIResource {

    /**
     * 余额账户冻结
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctFreezeResp create(Map<String, Object> params) throws UpyztException {
        // Null options make the request use the default settings.
        return create(
                params,
                null);
    }

    /**
     * 余额账户冻结
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctFreezeResp create(Map<String, Object> params,
                                               RequestOptions options) throws UpyztException {
        // The path is built from BalanceAcct's class URL, not this class, with "/freeze" appended
        // by plain concatenation.
        return request(
                RequestMethod.POST,
                classURL(BalanceAcct.class) + "/freeze",
                params,
                BalanceAcctFreezeResp.class,
                options);
    }

    /**
     * 根据冻结流水ID查找冻结订单
     *
     * @param id 冻结流水ID
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctFreezeResp retrieveById(String id) throws UpyztException {
        return retrieveById(
                id,
                null);
    }

    /**
     * 根据冻结流水ID查找冻结订单
     *
     * @param id      冻结流水ID
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctFreezeResp retrieveById(String id,
                                                     RequestOptions options) throws UpyztException {
        // The id is concatenated into the suffix as given. A null id turns into the text "null" in
        // the path.
        return request(
                RequestMethod.GET,
                classURL(BalanceAcct.class, "/freeze/" + id),
                null,
                BalanceAcctFreezeResp.class,
                options);
    }

    /**
     * 根据商户冻结流水号查找冻结订单
     *
     * @param outRequestNo 商户冻结流水号
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctFreezeResp retrieveByOutRequestNo(String outRequestNo) throws UpyztException {
        return retrieveByOutRequestNo(
                outRequestNo,
                null);
    }

    /**
     * 根据商户冻结流水号查找冻结订单
     *
     * @param outRequestNo 商户冻结流水号
     * @param options      请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static BalanceAcctFreezeResp retrieveByOutRequestNo(String outRequestNo,
                                                               RequestOptions options) throws UpyztException {
        // This follows the same suffix pattern as retrieveById. A null outRequestNo turns into
        // "null" in the path.
        return request(
                RequestMethod.GET,
                classURL(BalanceAcct.class, "/freeze_by_out_request_no/" + outRequestNo),
                null,
                BalanceAcctFreezeResp.class,
                options);
    }

}
