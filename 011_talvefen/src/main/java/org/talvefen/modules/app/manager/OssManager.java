/*
 * Builds signed OSS POST policies and posts uploaded images to the bucket. getPostPolicy writes a
 * JSON policy with an expiry and two conditions, a size range and a key prefix, then
 * Base64-encodes it and signs it with HMAC-SHA1 under the secret. upLoadImage takes the request's
 * first non-empty file and makes a random key under the given path. It gets a policy whose prefix
 * is that exact key, then posts the form to the endpoint itself. Endpoint, keys, expiry and size
 * limit come from refreshable configuration.
 */
package org.talvefen.modules.app.manager;

import cn.hutool.core.io.IORuntimeException;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wn.common.exception.BusinessException;
import com.wn.common.validator.Validator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.dto.PostPolicyDTO;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.util.WebUtils;

/**
 * OSS: the post policy with which the app uploads straight to the bucket, and uploads of images
 * sent to the program, which it posts to the bucket with such a policy.
 */
@Component
@RefreshScope
public class OssManager {

    private static final Logger log = LoggerFactory.getLogger(OssManager.class);

    /** The bucket's address, e.g. https://bucket.oss-cn-hangzhou.aliyuncs.com */
    @Value("${oss.endpoint:}")
    private String endpoint;

    @Value("${oss.access-key-id:}")
    private String accessKeyId;

    @Value("${oss.access-key-secret:}")
    private String accessKeySecret;

    /** How long a policy may be used, in seconds. */
    @Value("${oss.expire-seconds:300}")
    private long expireSeconds;

    /** Largest object a policy allows, in bytes. */
    @Value("${oss.max-size:104857600}")
    private long maxSize;

    /**
     * 获取oss签名: a policy for objects whose key starts with the given key (the upload
     * directory), signed with the access key secret.
     */
    public PostPolicyDTO getPostPolicy(String key) {
        // A null key becomes an empty prefix, so the starts-with condition then accepts any object
        // key.
        String dir = key == null ? "" : key;
        // Truncated to whole seconds so the ISO-8601 expiration and the epoch-second expire field
        // name the same instant. For example, now 10:00:00.750 plus 300 s gives 10:05:00Z.
        Instant expiration = Instant.now().plusSeconds(expireSeconds).truncatedTo(ChronoUnit.SECONDS);

        JSONArray conditions = new JSONArray();
        // The size condition is the list [content-length-range, 0, maxSize]; with the default
        // 104857600 an upload may be 0 to 100 MiB.
        conditions.add(new JSONArray(Arrays.<Object>asList("content-length-range", 0, maxSize)));
        // Binds the signed upload to keys starting with dir; upLoadImage passes a full object key,
        // so its policy fits only that one name.
        conditions.add(new JSONArray(Arrays.<Object>asList("starts-with", "$key", dir)));
        // The true argument makes fastjson keep insertion order, so expiration is serialized
        // before conditions.
        JSONObject policy = new JSONObject(true);
        policy.put("expiration", expiration.toString());
        policy.put("conditions", conditions);

        // The encoded string is both the policy field and the input to sign, so the two must come
        // from this one value.
        String encodedPolicy = Base64.getEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        PostPolicyDTO postPolicyDTO = new PostPolicyDTO();
        postPolicyDTO.setAccessId(accessKeyId);
        postPolicyDTO.setPolicy(encodedPolicy);
        postPolicyDTO.setSignature(sign(encodedPolicy));
        postPolicyDTO.setDir(dir);
        postPolicyDTO.setHost(endpoint);
        // Same expiry as epoch seconds, e.g. 1700000300 when the policy is built at 1700000000
        // with 300 s.
        postPolicyDTO.setExpire(String.valueOf(expiration.getEpochSecond()));
        return postPolicyDTO;
    }

    /**
     * 上传图片: the request's file goes to the bucket under path/, named anew; returns its address.
     */
    public String upLoadImage(HttpServletRequest request, String path) {
        // A request that is not multipart unwraps to null and fails with FILE_READ_FAIL.
        MultipartHttpServletRequest multipartRequest = WebUtils.getNativeRequest(request, MultipartHttpServletRequest.class);
        Validator.notNull(multipartRequest, ErrorCode.FILE_READ_FAIL);
        // Takes the first non-empty file in the file map's iteration order; any further files are
        // ignored.
        MultipartFile file = multipartRequest.getFileMap().values().stream()
                .filter(f -> !f.isEmpty()).findFirst().orElse(null);
        Validator.notNull(file, ErrorCode.FILE_READ_FAIL);

        String fileName = file.getOriginalFilename();
        // Keeps the original extension with its dot, e.g. photo.JPG gives .JPG. A name with no
        // dot, or no name at all, gives an empty suffix.
        String suffix = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
        // Removes one trailing slash and adds one, so cow and cow/ both give cow/; a blank path
        // puts the object at the bucket root.
        String dir = StringUtils.isBlank(path) ? "" : StringUtils.removeEnd(path, "/") + "/";
        // A 32-character hex UUID plus the suffix, so two uploads with the same file name get
        // different keys.
        String key = dir + UUID.randomUUID().toString().replace("-", "") + suffix;
        // Signed for this full key, so the starts-with condition matches only this object.
        PostPolicyDTO policy = getPostPolicy(key);

        byte[] content;
        try {
            // The whole file is read into memory before posting.
            content = file.getBytes();
        } catch (IOException e) {
            throw new BusinessException(ErrorCode.FILE_READ_FAIL);
        }
        // The file must be the last field of the form
        try (HttpResponse response = HttpRequest.post(endpoint)
                .form("key", key)
                .form("OSSAccessKeyId", policy.getAccessId())
                .form("policy", policy.getPolicy())
                .form("Signature", policy.getSignature())
                .form("success_action_status", "200")
                .form("file", content, key.substring(dir.length()))
                .execute()) {
            // Hutool counts any 2xx status as OK. Anything else is logged with its body and
            // reported as FILE_UPLOAD_FAIL.
            if (!response.isOk()) {
                log.info("图片上传失败, key:{}, status:{}, body:{}", key, response.getStatus(), response.body());
                throw new BusinessException(ErrorCode.FILE_UPLOAD_FAIL);
            }
        } catch (IORuntimeException e) {
            // Connection and I/O failures arrive from Hutool as IORuntimeException and are
            // reported the same way.
            log.info("图片上传失败, key:{}", key, e);
            throw new BusinessException(ErrorCode.FILE_UPLOAD_FAIL);
        }
        // The address is built from endpoint and key, not read from the response, e.g. the
        // endpoint followed by /cow/ and the generated name.
        return StringUtils.removeEnd(endpoint, "/") + "/" + key;
    }

    /**
     * Base64 of the HMAC-SHA1 of the encoded policy under the access key secret; it goes out as
     * the Signature form field.
     */
    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Checked algorithm and key errors are rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
