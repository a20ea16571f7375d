/*
 * Exposes the combined guarantee confirmation endpoints as static helpers that build a URL, pick
 * POST or GET and let APIResource.request return a parsed CombinedGuaranteeConfirmResp. Records
 * can be created from a parameter map, then read back by platform id or by the caller-assigned out
 * order number. The overloads without RequestOptions forward null, so changes to how a request is
 * made belong in the three-argument versions.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.CombinedGuaranteeConfirmResp;

public class CombinedGuaranteeConfirm extends APIResource {
    public static CombinedGuaranteeConfirmResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static CombinedGuaranteeConfirmResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // Creation posts to the class-level URL from classURL; any UpyztException thrown by
        // request reaches the caller unchanged.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(CombinedGuaranteeConfirm.class), params, CombinedGuaranteeConfirmResp.class, options);
    }

    public static CombinedGuaranteeConfirmResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static CombinedGuaranteeConfirmResp retrieveById(String id, RequestOptions options) throws UpyztException {
        // The id is the only thing that selects the record, since the parameter map is null for
        // this GET.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CombinedGuaranteeConfirm.class, id), null, CombinedGuaranteeConfirmResp.class, options);
    }

    public static CombinedGuaranteeConfirmResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(outOrderNo, null);
    }

    public static CombinedGuaranteeConfirmResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {

        // The "_by_out_order_no" segment is passed before the number, which keeps this lookup
        // apart from retrieveById even when an out order number looks like an id.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CombinedGuaranteeConfirm.class, "_by_out_order_no", outOrderNo), null, CombinedGuaranteeConfirmResp.class, options);
    }

}
