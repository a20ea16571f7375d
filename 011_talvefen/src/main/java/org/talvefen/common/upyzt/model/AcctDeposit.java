/*
 * Queries deposit-account fund details by account and trade type through one GET call that returns
 * a paginated response.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.resp.AcctDepositPaginationResp;

/**
 * 存管账户
 */
public class AcctDeposit extends APIResource {

    /**
     * 根据商户账户和交易类型分类查询账户资金明细
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AcctDepositPaginationResp retrieveByAcctAndTradeType(Map<String, Object> params) throws UpyztException {
        // Uses classURLWithOutS with a "_query" suffix and passes null options, so no per-request
        // options can be supplied.
        return request(
                RequestMethod.GET,
                classURLWithOutS(AcctDeposit.class, "_query"),
                params,
                AcctDepositPaginationResp.class,
                null);
    }

}
