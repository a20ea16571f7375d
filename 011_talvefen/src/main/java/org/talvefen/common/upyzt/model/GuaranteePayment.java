/*
 * Sends guarantee payment requests through APIResource.request, and each reply is parsed into
 * GuaranteePaymentResp. A payment is created by POST from a parameter map and read back by GET
 * using its platform id or the caller's out order number. The short overloads pass null
 * RequestOptions to the full ones, so request building lives in those.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.GuaranteePaymentResp;

public class GuaranteePayment extends APIResource {
    public static GuaranteePaymentResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static GuaranteePaymentResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // The parameter map is passed unchanged to request with the class-level URL from classURL.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(GuaranteePayment.class), params, GuaranteePaymentResp.class, options);
    }

    public static GuaranteePaymentResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static GuaranteePaymentResp retrieveById(String id, RequestOptions options) throws UpyztException {
        // No parameters are sent; the id passed to instanceURL selects the payment.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(GuaranteePayment.class, id), null, GuaranteePaymentResp.class, options);
    }

    public static GuaranteePaymentResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(outOrderNo, null);
    }

    public static GuaranteePaymentResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {

        // The "_by_out_order_no" segment ahead of the number keeps this lookup on a different path
        // from retrieveById.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(GuaranteePayment.class, "_by_out_order_no", outOrderNo), null, GuaranteePaymentResp.class, options);
    }

}
