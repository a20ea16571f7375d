/*
 * Sends guarantee confirmation requests through APIResource.request, and each reply is parsed into
 * GuaranteeConfirmResp. A confirmation is created by POST from a parameter map, then read back by
 * GET using its platform id or the caller's out order number. The short overloads forward null
 * RequestOptions, so request building happens in the full versions.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.GuaranteeConfirmResp;

public class GuaranteeConfirm extends APIResource {
    public static GuaranteeConfirmResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static GuaranteeConfirmResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // The parameter map goes to request unchanged along with the class-level URL from
        // classURL.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(GuaranteeConfirm.class), params, GuaranteeConfirmResp.class, options);
    }

    public static GuaranteeConfirmResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static GuaranteeConfirmResp retrieveById(String id, RequestOptions options) throws UpyztException {
        // The map argument is null, so the id passed to instanceURL is the only thing that selects
        // the record.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(GuaranteeConfirm.class, id), null, GuaranteeConfirmResp.class, options);
    }

    public static GuaranteeConfirmResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(outOrderNo, null);
    }

    public static GuaranteeConfirmResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {

        // Placing "_by_out_order_no" ahead of the number sends this lookup down a different path
        // from retrieveById.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(GuaranteeConfirm.class, "_by_out_order_no", outOrderNo), null, GuaranteeConfirmResp.class, options);
    }

}
