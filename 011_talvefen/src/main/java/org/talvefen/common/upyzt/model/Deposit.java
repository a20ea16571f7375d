/*
 * Wraps the deposit endpoints as static calls to APIResource.request that return DepositResp. A
 * deposit is created by POST from a parameter map and read back by GET using either its platform
 * id or the caller's out order number. The short overloads forward null RequestOptions, so the
 * full ones carry all request building.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.DepositResp;

public class Deposit extends APIResource {
    public static DepositResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static DepositResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // The parameter map is sent unchanged to the class-level URL; an UpyztException thrown by
        // request reaches the caller unchanged.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(Deposit.class), params, DepositResp.class, options);
    }

    public static DepositResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static DepositResp retrieveById(String id, RequestOptions options) throws UpyztException {
        // A null parameter map is passed because the id given to instanceURL already selects the
        // deposit.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(Deposit.class, id), null, DepositResp.class, options);
    }


    public static DepositResp retrieveByOutOrderNo(String outOrderNo) throws UpyztException {
        return retrieveByOutOrderNo(outOrderNo, null);
    }

    public static DepositResp retrieveByOutOrderNo(String outOrderNo, RequestOptions options) throws UpyztException {
        // The "_by_out_order_no" segment ahead of the number keeps this lookup on a separate path
        // from retrieveById.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(Deposit.class, "_by_out_order_no", outOrderNo), null, DepositResp.class, options);
    }

}
