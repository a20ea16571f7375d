/*
 * Handles customer application requests: create and renew post parameter maps and get a
 * CusApplicationResp, sendSmsCode posts to a URL from singleClassURL and gets a
 * CusApplicationSmsCodeResp, and two GET lookups read an application by platform id or by out
 * request number. Each operation has a short overload that forwards null RequestOptions, and all
 * of them end in APIResource.request. Renewal and SMS sending use their own URLs, so they are
 * separate requests from create even though all three send a parameter map by POST.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.CusApplicationResp;
import org.talvefen.common.upyzt.resp.CusApplicationSmsCodeResp;

public class CusApplication extends APIResource {
    public static CusApplicationResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static CusApplicationResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {

        // Creation posts to the plain class URL; renew below differs only in the extra "_renew"
        // segment passed to classURL.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(CusApplication.class), params, CusApplicationResp.class, options);
    }

    public static CusApplicationResp renew(Map<String, Object> params) throws UpyztException {
        return renew(params, null);
    }

    public static CusApplicationResp renew(Map<String, Object> params, RequestOptions options) throws UpyztException {

        // The "_renew" segment is passed to classURL, so renewal goes to its own URL under the
        // class, yet its reply is parsed into the same CusApplicationResp as create.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(CusApplication.class, "_renew"), params, CusApplicationResp.class, options);
    }

    public static CusApplicationSmsCodeResp sendSmsCode(Map<String, Object> params) throws UpyztException {
        return sendSmsCode(params, null);
    }

    public static CusApplicationSmsCodeResp sendSmsCode(Map<String, Object> params, RequestOptions options) throws UpyztException {

        // This call uses singleClassURL with "_sms_codes" rather than classURL, and its reply is
        // parsed into CusApplicationSmsCodeResp, not the application response type.
        return APIResource.request(APIResource.RequestMethod.POST, singleClassURL(CusApplication.class, "_sms_codes"), params, CusApplicationSmsCodeResp.class, options);
    }

    public static CusApplicationResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static CusApplicationResp retrieveById(String id, RequestOptions options) throws UpyztException {

        // The parameter map is null; the id given to instanceURL is all that selects the
        // application.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CusApplication.class, id), null, CusApplicationResp.class, options);
    }

    public static CusApplicationResp retrieveByOutRequestNo(String outRequestNo) throws UpyztException {
        return retrieveByOutRequestNo(outRequestNo, null);
    }

    public static CusApplicationResp retrieveByOutRequestNo(String outRequestNo, RequestOptions options) throws UpyztException {

        // Lookups here are keyed by out request number under "_by_out_request_no", not by out
        // order number as in the payment helpers.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(CusApplication.class, "_by_out_request_no", outRequestNo), null, CusApplicationResp.class, options);
    }

}
