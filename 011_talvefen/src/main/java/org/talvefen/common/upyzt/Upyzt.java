package org.talvefen.common.upyzt;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;

import org.talvefen.common.upyzt.exception.InvalidRequestException;
import org.talvefen.common.upyzt.net.APIResource;
import org.talvefen.common.upyzt.net.Logger;
import org.talvefen.common.upyzt.util.Sm2Utils;
import org.talvefen.common.upyzt.util.StreamUtils;
import org.talvefen.common.upyzt.util.StringUtils;

/**
 * 联动云通
 */
public abstract class Upyzt {

    /**
     * SDK 版本号
     */
    public static final String VERSION = "1.3.6";

    /**
     * Requests start against LIVE_API_BASE because apiBase is initialised to it. TEST_API_BASE is
     * used only if it is passed to setApiBase.
     */
    public static final String LIVE_API_BASE = "https://yunzhitong.95516.com/api";
    public static final String TEST_API_BASE = "https://unionpay-api.pinpula.com/api";

    /**
     * Both timeouts are in milliseconds: 30 * 1000 = 30000 ms to connect and 80 * 1000 = 80000 ms
     * to read.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 30 * 1000; // 30 seconds
    public static final int DEFAULT_READ_TIMEOUT = 80 * 1000; // 80 seconds
    public static final String DEFAULT_ACCEPT_LANGUAGE = "zh-CN";

    /**
     * While this is true, encryptField prints the stack trace of a key failure before it wraps the
     * failure.
     */
    public static boolean DEBUG = true;

    /**
     * API接口的基础路径
     */
    private volatile static String apiBase = LIVE_API_BASE;

    /**
     * 根商户ID
     */
    private volatile static String rootMchId;

    /**
     * 签名私钥
     */
    private volatile static String signPrivateKey;

    /**
     * 敏感字段加密公钥
     */
    private volatile static String encryptPublicKey;

    /**
     * 响应数据验签公钥
     */
    private volatile static String verifyPublicKey;

    /**
     * 请求的语言
     */
    private volatile static String acceptLanguage = DEFAULT_ACCEPT_LANGUAGE;

    /**
     * 建立连接的超时时间(单位为毫秒)
     */
    private volatile static int connectTimeout = DEFAULT_CONNECT_TIMEOUT;

    /**
     * 读取结果的超时时间(单位为毫秒)
     */
    private volatile static int readTimeout = DEFAULT_READ_TIMEOUT;

    /**
     * 网络错误重试次数
     */
    private volatile static int maxNetworkRetries = 1;

    /**
     * Logger 实现
     */
    private static Logger logger = null;

    /**
     * 敏感信息加密（SM2）
     *
     * @param value 待加密的文本
     * @return 加密后的16进制文本
     * @throws InvalidRequestException 商户信息未准备好时抛出异常
     */
    public static String encryptField(String value) throws InvalidRequestException {
        // This checks the global key first, so the error names the static setting rather than a
        // method parameter.
        if (StringUtils.isBlank(getEncryptPublicKey())) {
            throw new InvalidRequestException("未设置正确的 Upyzt.encryptPublicKey，无法进行敏感字段加密");
        }
        // The getter is read a second time, and another thread may have changed the key since the
        // check above. The overload checks the key again, so a key that has gone blank still ends
        // in InvalidRequestException.
        return encryptField(value, getEncryptPublicKey());
    }

    /**
     * 敏感信息加密（SM2）
     *
     * @param value            待加密的文本
     * @param encryptPublicKey 加密公钥
     * @return 加密后的16进制文本
     * @throws InvalidRequestException 参数错误或加密出错时抛出异常
     */
    public static String encryptField(String value, String encryptPublicKey) throws InvalidRequestException {
        // Blank keys are rejected here, as StringUtils judges them, so Sm2Utils never sees one.
        if (StringUtils.isBlank(encryptPublicKey)) {
            throw new InvalidRequestException("未设置正确的 encryptPublicKey，无法进行敏感字段加密");
        }
        try {
            return Sm2Utils.encrypt(value, encryptPublicKey);
        } catch (InvalidKeyException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            // Only InvalidKeyException is converted. It is kept as the cause so callers can reach
            // the original key error.
            throw new InvalidRequestException("敏感字段加密失败",
                    e);
        }
    }

    /**
     * 设置签名私钥路径（SM2）
     *
     * @param keyFilePath 文件路径
     * @throws IOException 文件读取出错时抛出异常
     */
    public static void setSignPrivateKeyPath(String keyFilePath) throws IOException {
        // The key becomes the file's whole content as returned by StreamUtils.readToEnd. Nothing
        // here trims it.
        signPrivateKey = readKeyFromFilePath(keyFilePath);
    }

    /**
     * 设置加密公钥路径（SM2）
     *
     * @param keyFilePath 文件路径
     * @throws IOException 文件读取出错时抛出异常
     */
    public static void setEncryptPublicKeyPath(String keyFilePath) throws IOException {
        encryptPublicKey = readKeyFromFilePath(keyFilePath);
    }

    /**
     * 设置验签公钥路径（SM2）
     *
     * @param keyFilePath 文件路径
     * @throws IOException 文件读取出错时抛出异常
     */
    public static void setVerifyPublicKeyPath(String keyFilePath) throws IOException {
        verifyPublicKey = readKeyFromFilePath(keyFilePath);
    }

    /**
     * 读取密钥字符串
     *
     * @param filePath 文件路径
     * @return 密钥字符串
     * @throws IOException 文件读取错误时抛出异常
     */
    private static String readKeyFromFilePath(String filePath) throws IOException {
        // The file is read as text in APIResource.CHARSET and closed once the content has been
        // read.
        FileInputStream inputStream = new FileInputStream(filePath);
        try {
            String privateKey = StreamUtils.readToEnd(inputStream, APIResource.CHARSET);
            return privateKey;
        } finally {
            inputStream.close();
        }
    }

    /**
     * 获取 API 地址
     *
     * @return API 基本地址
     */
    public static String getApiBase() {
        return apiBase;
    }

    /**
     * 设置 API 地址
     *
     * @param apiBase API 地址
     */
    public static void setApiBase(final String apiBase) {
        // The field is volatile, so other threads see the new base on their next read. The value
        // is stored as given.
        Upyzt.apiBase = apiBase;
    }

    /**
     * 获取商户号
     *
     * @return 商户号
     */
    public static String getRootMchId() {
        return rootMchId;
    }

    /**
     * 设置根商户号
     *
     * @param rootMchId 商户号
     */
    public static void setRootMchId(final String rootMchId) {
        Upyzt.rootMchId = rootMchId;
    }

    /**
     * 获取签名私钥
     *
     * @return 签名私钥字符串
     */
    public static String getSignPrivateKey() {
        return signPrivateKey;
    }

    /**
     * 设置签名私钥
     *
     * @param signPrivateKey 签名私钥字符串
     */
    public static void setSignPrivateKey(final String signPrivateKey) {
        Upyzt.signPrivateKey = signPrivateKey;
    }

    /**
     * 获取加密公钥
     *
     * @return 加密公钥
     */
    public static String getEncryptPublicKey() {
        return encryptPublicKey;
    }

    /**
     * 设置加密公钥
     *
     * @param encryptPublicKey 加密公钥
     */
    public static void setEncryptPublicKey(final String encryptPublicKey) {
        Upyzt.encryptPublicKey = encryptPublicKey;
    }

    /**
     * 获取验签公钥
     *
     * @return 验签公钥
     */
    public static String getVerifyPublicKey() {
        return verifyPublicKey;
    }

    /**
     * 设置获取验签公钥
     *
     * @param verifyPublicKey 验签公钥
     */
    public static void setVerifyPublicKey(final String verifyPublicKey) {
        Upyzt.verifyPublicKey = verifyPublicKey;
    }

    /**
     * 获取请求的语言
     *
     * @return 请求的语言
     */
    public static String getAcceptLanguage() {
        return acceptLanguage;
    }

    /**
     * 设置请求的语言
     *
     * @param acceptLanguage 请求的语言
     */
    public static void setAcceptLanguage(final String acceptLanguage) {
        Upyzt.acceptLanguage = acceptLanguage;
    }

    /**
     * 获取建立连接的超时时间
     *
     * @return 超时时间(单位为毫秒)，默认为30000
     */
    public static int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * 设置建立连接的超时时间
     *
     * @param connectTimeout 超时时间(单位为毫秒)总时长，指定 0 表示为无限的超时
     */
    public static void setConnectTimeout(final int connectTimeout) {
        // Per the Javadoc, 0 means no timeout. No range check is made, so any int is stored as
        // passed.
        Upyzt.connectTimeout = connectTimeout;
    }

    /**
     * 获取读取结果的超时时间
     *
     * @return 超时时间(单位为毫秒)，默认为80000
     */
    public static int getReadTimeout() {
        return readTimeout;
    }

    /**
     * 设置读取结果的超时时间
     *
     * @param readTimeout 超时时间(单位为毫秒)总时长，指定 0 表示为无限的超时
     */
    public static void setReadTimeout(final int readTimeout) {
        Upyzt.readTimeout = readTimeout;
    }

    /**
     * 获取网络错误自动重试次数
     *
     * @return 自动重试次数
     */
    public static int getMaxNetworkRetries() {
        return maxNetworkRetries;
    }

    /**
     * 设置网络错误自动重试次数
     *
     * @param maxNetworkRetries 自动重试次数
     */
    public static void setMaxNetworkRetries(final int maxNetworkRetries) {
        // The default is 1. The count is stored without any range check.
        Upyzt.maxNetworkRetries = maxNetworkRetries;
    }

    /**
     * 获取 Logger 实现
     *
     * @return Logger实现
     */
    public static Logger getLogger() {
        return logger;
    }

    /**
     * 设置 Logger 实现
     *
     * @param logger Logger 实现
     */
    public static void setLogger(final Logger logger) {
        Upyzt.logger = logger;
    }

}
