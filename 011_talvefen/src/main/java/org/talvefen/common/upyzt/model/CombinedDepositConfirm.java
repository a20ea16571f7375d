/*
 * Wraps the combined deposit confirmation endpoints as static calls that all end in
 * APIResource.request and return a CombinedDepositConfirmResp. create sends a parameter map by
 * POST, and the two lookups send GET requests keyed either by the platform id or by the caller's
 * own out order number. Each operation is a pair: the short overload passes null RequestOptions to
 * the full one, so the request is built in one place only.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.CombinedDepositConfirmResp;

public class CombinedDepositConfirm extends APIResource {
    public static CombinedDepositConfirmResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static CombinedDepositConfirmResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {

        // The params map is handed to request as-is with the class-level URL; nothing is checked
        // or copied here, so a missing or empty map goes straight to APIResource.request.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(CombinedDepositConfirm.class), params, CombinedDepositConfirmResp.class, options);
    }

    public static CombinedDepositConfirmResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static CombinedDepositConfirmResp retrieveById(String id, RequestOptions options) throws UpyztException {

        // A GET carries no parameters, so null is passed for the map and the id alone selects the
        // record through instanceURL.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CombinedDepositConfirm.class, id), null, CombinedDepositConfirmResp.class, options);
    }

    public static CombinedDepositConfirmResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(outOrderNo, null);
    }

    public static CombinedDepositConfirmResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {

        // The out order number is passed to instanceURL together with the "_by_out_order_no"
        // segment, in place of the bare id that retrieveById uses, so the two lookups take
        // different paths.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CombinedDepositConfirm.class, "_by_out_order_no", outOrderNo), null, CombinedDepositConfirmResp.class, options);
    }

}
