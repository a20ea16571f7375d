/*
 * Drives the combined guarantee deposit endpoints: create posts a parameter map, and lookups fetch
 * a CombinedGuaranteeDepositResp by platform id or by out order number through instanceURL. One
 * extra lookup reads a single guarantee deposit that sits under the combined deposits and builds
 * its URL by hand from Upyzt.getApiBase() instead of using classURL or instanceURL. Every call
 * passes through APIResource.request, and the short overloads hand null RequestOptions to the full
 * ones.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.Upyzt;
import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.CombinedGuaranteeDepositResp;
import org.talvefen.common.upyzt.resp.GuaranteeDepositResp;

public class CombinedGuaranteeDeposit extends APIResource {
    public static CombinedGuaranteeDepositResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static CombinedGuaranteeDepositResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // The reply is parsed into CombinedGuaranteeDepositResp, the same type that both lookups
        // below return.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(CombinedGuaranteeDeposit.class), params, CombinedGuaranteeDepositResp.class, options);
    }

    public static CombinedGuaranteeDepositResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static CombinedGuaranteeDepositResp retrieveById(String id, RequestOptions options) throws UpyztException {
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CombinedGuaranteeDeposit.class, id), null, CombinedGuaranteeDepositResp.class, options);
    }

    public static CombinedGuaranteeDepositResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(outOrderNo, null);
    }

    public static CombinedGuaranteeDepositResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {

        // No parameters are sent; the number after "_by_out_order_no" selects the record.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CombinedGuaranteeDeposit.class, "_by_out_order_no", outOrderNo), null, CombinedGuaranteeDepositResp.class, options);
    }

    /**
     * Unlike the other lookups this has no RequestOptions overload and returns
     * GuaranteeDepositResp rather than the combined type.
     */
    public static GuaranteeDepositResp retrieveByGuaranteeDepositId(String id) throws UpyztException {
        // The URL is joined from the API base, the literal
        // "/v1/combined_guarantee_deposits/guarantee_deposits/" path and the id, with null
        // options; for example an id "gd1" ends up as the last path segment after that literal
        // path.
        return APIResource.request(APIResource.RequestMethod.GET, Upyzt.getApiBase() + "/v1/combined_guarantee_deposits/guarantee_deposits/" + id, null, GuaranteeDepositResp.class, null);
    }
}
