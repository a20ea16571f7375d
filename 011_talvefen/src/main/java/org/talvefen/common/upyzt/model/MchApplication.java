/*
 * Handles merchant application requests through APIResource.request: create and renew post
 * parameter maps, and two GET lookups read an application by platform id or by out request number.
 * create returns MchApplicationStoreResp, while renew and both lookups return MchApplicationResp.
 * Each operation has a short overload that forwards null RequestOptions.
 */
package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.MchApplicationResp;
import org.talvefen.common.upyzt.resp.MchApplicationStoreResp;

public class MchApplication extends APIResource {
    public static MchApplicationStoreResp create(Map<String, Object> params) throws UpyztException {
        return create(params, null);
    }

    public static MchApplicationStoreResp create(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // The reply is parsed as MchApplicationStoreResp, not the MchApplicationResp type used by
        // the other calls here.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(MchApplication.class), params, MchApplicationStoreResp.class, options);
    }

    public static MchApplicationResp renew(Map<String, Object> params) throws UpyztException {
        return renew(params, null);
    }

    public static MchApplicationResp renew(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // The "_renew" segment is passed to classURL, so renewal posts to its own URL under the
        // class rather than repeating create.
        return APIResource.request(APIResource.RequestMethod.POST, classURL(MchApplication.class, "_renew"), params, MchApplicationResp.class, options);
    }

    public static MchApplicationResp retrieveById(String id) throws UpyztException {
        return retrieveById(id, null);
    }

    public static MchApplicationResp retrieveById(String id, RequestOptions options) throws UpyztException {
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(MchApplication.class, id), null, MchApplicationResp.class, options);
    }

    public static MchApplicationResp retrieveByOutRequestNo(String outRequestNo) throws UpyztException {
        return retrieveByOutRequestNo(outRequestNo, null);
    }

    public static MchApplicationResp retrieveByOutRequestNo(String outRequestNo, RequestOptions options) throws UpyztException {
        // The out request number goes under "_by_out_request_no", with a null parameter map.
        return APIResource.request(APIResource.RequestMethod.GET, instanceURL(MchApplication.class, "_by_out_request_no", outRequestNo), null, MchApplicationResp.class, options);
    }

}
