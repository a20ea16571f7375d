/*
 * Sends text messages through the Aliyun Dysmsapi client and manages verification codes kept in
 * the shared cache under the "sms" type. generateSmsCode stores a random six-digit code under a
 * caller-chosen key with an expiry, and verifySmsCode compares user input with whatever is cached
 * under that key, so both calls must use the same key. sendSms and querySendDetails each build a
 * fresh client from the injected credentials and turn client failures into BusinessException. The
 * bean exists only when ali.sms.support.flag is "true".
 */
package org.talvefen.common.notify.sms;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.QuerySendDetailsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.QuerySendDetailsResponse;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.wn.common.exception.BusinessException;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.cache.CachesService;
import org.talvefen.common.notify.constant.NotifyErrorConstants;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * 阿里大于短信消息通知支持类.
 */
@Component
@ConditionalOnProperty(name = "ali.sms.support.flag", havingValue = "true", matchIfMissing = false)
public class AliSmsMsgNotify {
    private static final Logger log                     = LoggerFactory.getLogger(AliSmsMsgNotify.class);

    // 验证码随机数源
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    static final String PRODUCT = "Dysmsapi";
    static final String DOMAIN = "dysmsapi.aliyuncs.com";        // 短信API产品域名（缺省值，可由 ali.sms.domain 设置）

    static final String REGION_ID = "cn-hangzhou";
    static final String ENDPOINT_NAME = "cn-hangzhou";
    static final String DEFAULT_READ_TIMEOUT = "10000";
    static final String DEFAULT_CONNECT_TIMEOUT = "10000";

    public static final String SMS_CACHE_TYPE = "sms";

    private static final String SUCCESS_CODE = "OK";

    @Value("${ali.sms.access.key.id}")
    private String accessKeyId;
    @Value("${ali.sms.access.key.secret}")
    private String accessKeySecret;
    @Value("${ali.sms.sign.name}")
    private String signName;
    /**
     * Injection replaces the field initializer; without ali.sms.domain the same default is
     * injected, so both paths give the same endpoint.
     */
    @Value("${ali.sms.domain:" + DOMAIN + "}")
    private String domain = DOMAIN;

    @Autowired
    private CachesService cacheService;

    /**
     * 生成验证码
     * @param codeCacheKey
     * @return
     */
    public String generateSmsCode(final String codeCacheKey) {
        // Default lifetime is 300 seconds, five minutes.
        int expiredInseconds = 300;
        return generateSmsCode(codeCacheKey, expiredInseconds);
    }

    /**
     * 生成验证码并放入缓存
     * @param codeCacheKey
     * @param expiredInseconds
     * @return
     */
    public String generateSmsCode(final String codeCacheKey, final int expiredInseconds) {
        // 六位数字验证码：100000 - 999999
        int verCode = 100000 + SECURE_RANDOM.nextInt(900000);
        // nextInt(900000) returns 0 to 899999, so adding 100000 keeps exactly six digits with no
        // leading zero: 0 gives 100000 and 899999 gives 999999.
        String code = String.valueOf(verCode);
        // The expiry is in seconds; the code is also returned so the caller can put it into the
        // message text.
        cacheService.putInCache(SMS_CACHE_TYPE, codeCacheKey, code, expiredInseconds);
        return code;
    }

    /**
     * 检验验证码
     * @param codeCacheKey
     * @param inputCode
     * @return
     */
    public boolean verifySmsCode(final String codeCacheKey, final String inputCode) {

        // Blank input fails without touching the cache; if the cache returns null for the key,
        // equals returns false as well.
        if (StringUtils.isBlank(inputCode)) {
            return false;
        } else {
            String code = (String)cacheService.getFromCache(SMS_CACHE_TYPE, codeCacheKey);
            return inputCode.equals(code);
        }
    }

    /**
     * 发送短信.
     * @param telephone
     * @param code
     * @param templateCode
     */
    public SendSmsResponse sendSms(String telephone, String code, String templateCode, Map<String, Object> params) {
        String json;
        // A non-null params map is changed in place: "code" is added or overwrites an existing
        // entry, and the caller sees that afterwards.
        if (params != null) {
            params.put("code", code);
            json = JSON.toJSONString(params);
        } else {
            // Without params the template argument is written by hand, so code 123456 becomes
            // {code:'123456'}, single-quoted with an unquoted key.
            json = "{code:\'" + code + "\'}";
        }

        log.info("AliSmsMsgNotify sendSms, templateCode = {}", templateCode);

        //可自助调整超时时间
        System.setProperty("sun.net.client.defaultConnectTimeout", DEFAULT_CONNECT_TIMEOUT);
        // These are JVM-wide system properties, so the 10000 ms connect and read timeouts apply to
        // every later connection in the process that relies on those defaults, not only to this
        // call.
        System.setProperty("sun.net.client.defaultReadTimeout", DEFAULT_READ_TIMEOUT);

        //组装请求对象-具体描述见控制台-文档部分内容
        SendSmsRequest request = new SendSmsRequest();
        //必填:待发送手机号
        request.setPhoneNumbers(telephone);
        //必填:短信签名-可在短信控制台中找到
        request.setSignName(signName);
        //必填:短信模板-可在短信控制台中找到
        request.setTemplateCode(templateCode);
        //可选:模板中的变量替换JSON串
        request.setTemplateParam(json);

        SendSmsResponse sendSmsResponse = null;
        try {
            // 初始化acsClient
            IClientProfile profile = DefaultProfile.getProfile(REGION_ID, accessKeyId, accessKeySecret);
            // Profile, endpoint registration and client are created anew on every call, and the
            // endpoint uses the configurable domain field.
            DefaultProfile.addEndpoint(ENDPOINT_NAME, REGION_ID, PRODUCT, domain);
            IAcsClient acsClient = new DefaultAcsClient(profile);

            sendSmsResponse = acsClient.getAcsResponse(request);

            // A response whose code is not "OK" counts as a failure: the code and message are
            // logged, and the service's message is carried in the thrown BusinessException.
            if (sendSmsResponse != null && !SUCCESS_CODE.equals(sendSmsResponse.getCode())) {
                log.warn("Send sms msg failure, errCode = {}, errorMsg = {}",
                        sendSmsResponse.getCode(), sendSmsResponse.getMessage());
                throw new BusinessException(NotifyErrorConstants.SMS_SEND_ERROR.getCode(),
                        sendSmsResponse.getMessage());
            }
            log.info("Send sms msg successfully, telephone = {}, RequestId = {}, BizId = {}",
                    telephone, sendSmsResponse.getRequestId(), sendSmsResponse.getBizId());
            return sendSmsResponse;

        } catch (ClientException ce) {
            log.error("Send sms msg error ", ce);
            // Client errors are logged with their stack trace and replaced by a generic
            // send-failed error, so the ClientException itself is not passed on.
            throw new BusinessException(NotifyErrorConstants.SMS_SEND_FIALED);
        }
    }

    /**
     * 发送短信查询.
     * @param telephone
     * @param bizId
     */
    public QuerySendDetailsResponse querySendDetails(String telephone, String bizId) {
        //可自助调整超时时间
        System.setProperty("sun.net.client.defaultConnectTimeout", DEFAULT_CONNECT_TIMEOUT);
        System.setProperty("sun.net.client.defaultReadTimeout", DEFAULT_READ_TIMEOUT);

        // 组装请求对象
        QuerySendDetailsRequest request = new QuerySendDetailsRequest();
        // 必填-号码
        request.setPhoneNumber(telephone);
        // 可选-流水号
        request.setBizId(bizId);
        // 必填-发送日期，格式yyyyMMdd
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");
        // The date is the current day in the JVM default time zone, so only messages sent today
        // are found.
        request.setSendDate(ft.format(new Date()));
        // 必填-页大小
        request.setPageSize(10L);
        // 必填-当前页码从1开始计数
        request.setCurrentPage(1L);

        // Only the first page of up to 10 records is requested; later records are not fetched.
        QuerySendDetailsResponse querySendDetailsResponse = null;
        try {
            // 初始化acsClient
            IClientProfile profile = DefaultProfile.getProfile(REGION_ID, accessKeyId, accessKeySecret);
            DefaultProfile.addEndpoint(ENDPOINT_NAME, REGION_ID, PRODUCT, domain);
            IAcsClient acsClient = new DefaultAcsClient(profile);
            querySendDetailsResponse = acsClient.getAcsResponse(request);
            return querySendDetailsResponse;
        } catch (ClientException ce) {
            log.error("Send query sms details error ", ce);
            // Query failures use SMS_SEND_ERROR, not the error sendSms throws for client failures.
            throw new BusinessException(NotifyErrorConstants.SMS_SEND_ERROR);
        }
    }

    /**
     * Setters allow wiring without Spring injection.
     */
    public void setAccessKeyId(final String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(final String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSignName(final String signName) {
        this.signName = signName;
    }

    public void setCacheService(final CachesService cacheService) {
        this.cacheService = cacheService;
    }
}
