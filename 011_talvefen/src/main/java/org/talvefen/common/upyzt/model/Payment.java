/*
 * Wraps the payment endpoints as static calls to APIResource.request that return PaymentResp. A
 * payment is created by POST from a parameter map, then read back by GET using its platform id or
 * the caller's out order number. The short overloads forward null RequestOptions, so request
 * building is kept in the full ones.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.PaymentResp;

public class Payment extends APIResource {
    public static PaymentResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static PaymentResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {

        // The parameter map goes unchanged to the class-level URL; an UpyztException thrown by
        // request reaches the caller unchanged.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(Payment.class), params, PaymentResp.class, options);
    }

    public static PaymentResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static PaymentResp retrieveById(String id, RequestOptions options) throws UpyztException {

        // A null map is passed because the id given to instanceURL already selects the payment.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(Payment.class, id), null, PaymentResp.class, options);
    }

    public static PaymentResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(outOrderNo, null);
    }

    public static PaymentResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {

        // The "_by_out_order_no" segment ahead of the number keeps this lookup on a different path
        // from retrieveById.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(Payment.class, "_by_out_order_no", outOrderNo), null, PaymentResp.class, options);
    }

}
