package org.talvefen.common.upyzt.model;

import java.util.Map;

import org.talvefen.common.upyzt.exception.UpyztException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.RequestOptions;
import org.talvefen.common.upyzt.resp.AcctPasswordResp;

/**
 * 存管账户密码
 */
public class AcctPassword extends APIResource {

    /**
     * 修改存管密码
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AcctPasswordResp update(Map<String, Object> params) throws UpyztException {
        // The one-argument forms pass null options, so the request uses the default settings.
        return update(
                params,
                null);
    }

    /**
     * 修改存管密码
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AcctPasswordResp update(Map<String, Object> params, RequestOptions options) throws UpyztException {
        // Update uses PUT on the class URL. Reset uses POST on the same URL, so only the method
        // separates the two.
        return request(
                RequestMethod.PUT,
                classURL(AcctPassword.class),
                params,
                AcctPasswordResp.class,
                options);
    }

    /**
     * 申请短信验证码
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AcctPasswordResp smsCode(Map<String, Object> params) throws UpyztException {
        return smsCode(
                params,
                null);
    }

    /**
     * 申请短信验证码
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AcctPasswordResp smsCode(Map<String, Object> params,
                                           RequestOptions options) throws UpyztException {
        // This path is built with singleClassURL rather than classURL and has a "_sms_codes"
        // suffix.
        return request(
                RequestMethod.POST,
                singleClassURL(AcctPassword.class, "_sms_codes"),
                params,
                AcctPasswordResp.class,
                options);
    }

    /**
     * 重置存管密码
     *
     * @param params 请求参数
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AcctPasswordResp reset(Map<String, Object> params) throws UpyztException {
        return reset(
                params,
                null);
    }

    /**
     * 重置存管密码
     *
     * @param params  请求参数
     * @param options 请求选项
     * @return 响应数据
     * @throws UpyztException 调用异常
     */
    public static AcctPasswordResp reset(Map<String, Object> params,
                                         RequestOptions options) throws UpyztException {
        // This uses POST on the same path that update reaches with PUT.
        return request(
                RequestMethod.POST,
                classURL(AcctPassword.class),
                params,
                AcctPasswordResp.class,
                options);
    }

}
