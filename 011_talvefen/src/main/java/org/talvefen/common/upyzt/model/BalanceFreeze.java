/*
 * Offers a POST to the class URL that freezes a balance from a parameter map, and a GET that looks
 * up a freeze by external order number. Both pass null options.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.resp.BalanceFreezeResp;

/**
 * 余额账户冻结查询
 */
public class BalanceFreeze extends APIResource {

    /**
     * 余额冻结
     *
     * @param params 请求参数
     * @return 响应结果
     * @throws UpyztException 调用异常
     */
    public static BalanceFreezeResp balanceFreeze(Map<String, Object> params) throws UpyztException {
        return request(
                RequestMethod.POST,
                classURL(BalanceFreeze.class),
                params,
                BalanceFreezeResp.class,
                null);
    }

    /**
     * 余额账户冻结查询
     *
     * @param outOrderNo 外部订单号
     * @return 响应结果
     * @throws UpyztException 调用异常
     */
    public static BalanceFreezeResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        // The order number is passed to instanceURL as the instance identifier, and no parameters
        // are sent.
        return request(
                RequestMethod.GET,
                instanceURL(BalanceFreeze.class, outOrderNo),
                null,
                BalanceFreezeResp.class,
                null);
    }

}
