/*
 * Uploads an image file through APIResource.uploadFile and returns MediaResp; the short overload
 * passes null RequestOptions.
 */
package org.talvefen.common.upyzt.model;

import java.io.File;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.MediaResp;

public class Media extends APIResource {
    public static MediaResp uploadImage(File file) throws UpyztException {
        return uploadImage(file, null);
    }

    public static MediaResp uploadImage(File file, RequestOptions options) throws UpyztException {

        // The URL is singleClassURL(Media.class) with "/images" appended, and the File goes to
        // uploadFile instead of a parameter map.
        return APIResource.uploadFile(APIResource.RequestMethod.POST, singleClassURL(Media.class) + "/images", file, MediaResp.class, options);
    }
}
