/*
 * Drives large payments through APIResource.request with one method per call and no RequestOptions
 * overloads: each passes null options and gets a LargePaymentResp. The lookups and cancel are all
 * keyed by a large payment number, apart from the out order number lookup.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.resp.LargePaymentResp;

public class LargePayment extends APIResource {
    public static LargePaymentResp create(Map<String, Object> params) throws UpyztException {
        return APIResource.request(APIResource.RequestMethod.POST, classURL(LargePayment.class), params, LargePaymentResp.class, null);
    }

    public static LargePaymentResp retrieveById(String largePaymentNo) throws UpyztException {
        // Despite the method name, the key is a large payment number sent under "_by_no", not a
        // platform id.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(LargePayment.class, "_by_no", largePaymentNo), null, LargePaymentResp.class, null);
    }

    public static LargePaymentResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(LargePayment.class, "_by_out_order_no", outOrderNo), null, LargePaymentResp.class, null);
    }

    public static LargePaymentResp cancel(String largePaymentNo) throws UpyztException {
        // Cancel uses PUT; the number is given a leading "/" and passed to instanceURL with
        // "cancel" as the second part.
        return APIResource.request(APIResource.RequestMethod.PUT, instanceURL(LargePayment.class, "/" + largePaymentNo, "cancel"), null, LargePaymentResp.class, null);
    }

}
