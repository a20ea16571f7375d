/*
 * Wraps the guarantee deposit endpoints in static calls to APIResource.request for create and for
 * lookups by platform id or out order number. Every reply is parsed into DepositResp, the same
 * type Deposit returns, even though the URLs are built from GuaranteeDeposit.class. The short
 * overloads forward null RequestOptions to the full ones.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.DepositResp;

public class GuaranteeDeposit extends APIResource {
    public static DepositResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static DepositResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // Posts the parameter map to the class URL of GuaranteeDeposit, but parses the reply as
        // DepositResp, so the response fields are those of that class.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(GuaranteeDeposit.class), params, DepositResp.class, options);
    }

    public static DepositResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static DepositResp retrieveById(String id, RequestOptions options) throws UpyztException {

        // The id alone selects the record, with a null parameter map.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(GuaranteeDeposit.class, id), null, DepositResp.class, options);
    }

    public static DepositResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(outOrderNo, null);
    }

    public static DepositResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {

        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(GuaranteeDeposit.class, "_by_out_order_no", outOrderNo), null, DepositResp.class, options);
    }

}
