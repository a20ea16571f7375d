/*
 * Sends combined guarantee payment requests through APIResource.request and parses every reply
 * into CombinedGuaranteePaymentResp. A payment is created by POST from a parameter map, then
 * looked up by GET either by its platform id or by the out order number the caller chose. Each
 * short overload passes null RequestOptions to its full version, so the full versions are where a
 * request is built.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.CombinedGuaranteePaymentResp;

public class CombinedGuaranteePayment extends APIResource {
    public static CombinedGuaranteePaymentResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static CombinedGuaranteePaymentResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // The parameter map goes to request unchanged with the class-level URL from classURL;
        // validation of its content is left to request and the service.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(CombinedGuaranteePayment.class), params, CombinedGuaranteePaymentResp.class, options);
    }

    public static CombinedGuaranteePaymentResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static CombinedGuaranteePaymentResp retrieveById(String id, RequestOptions options) throws UpyztException {
        // The id alone goes to instanceURL and the parameter map is null, so nothing beyond the
        // path is sent.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CombinedGuaranteePayment.class, id), null, CombinedGuaranteePaymentResp.class, options);
    }

    public static CombinedGuaranteePaymentResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(outOrderNo, null);
    }

    public static CombinedGuaranteePaymentResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {

        // The "_by_out_order_no" segment ahead of the number sends this GET down a different path
        // from retrieveById, so an out order number is never mistaken for a platform id.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CombinedGuaranteePayment.class, "_by_out_order_no", outOrderNo), null, CombinedGuaranteePaymentResp.class, options);
    }

}
