/*
 * Holds fixed strings shared across the app: an OSS base path, the status field name, the request
 * method string, and host and route pairs for Aliyun OCR of business licences, ID cards, driver
 * and vehicle licences, plus a general OCR service.
 */
package org.talvefen.modules.app.constant;

public class Constant {
    /**
     * oss 基础路径
     */
    public static final String OSS_BASE_PATH = "https://images.example";

    /**
     * 状态字段
     */
    public static final String STATUS = "status";

    /**
     * 营业执照识别业务域名
     */
    public static final String HOST_BUSINESS = "https://dm-58.data.aliyun.com";

    /**
     * 营业执照识别业务路由
     */
    public static final String PATH_BUSINESS = "/rest/160601/ocr/ocr_business_license.json";

    /**
     * 身份证识别域名
     */
    public static final String HOST_ID = "http://dm-51.data.aliyun.com";

    /**
     * 身份证识别路由
     */
    public static final String PATH_ID = "/rest/160601/ocr/ocr_idcard.json";

    /**
     * 请求方法
     */
    public static final String METHOD = "POST";

    /**
     * 驾驶证识别域名
     */
    public static final String HOST_DRIVER = "https://dm-52.data.aliyun.com";

    /**
     * 驾驶证识别路由
     */
    public static final String PATH_DRIVER = "/rest/160601/ocr/ocr_driver_license.json";

    /**
     * 行驶证识别域名
     */
    public static final String HOST_DRIVING = "https://dm-53.data.aliyun.com";

    /**
     * 行驶证识别路由
     */
    public static final String PATH_DRIVING = "/rest/160601/ocr/ocr_vehicle.json";

    /**
     * 通用OCR识别域名
     */
    public static final String HOST_COMMON = "https://ocrapi-advanced.taobao.com";

    /**
     * 通用OCR识别路由
     */
    public static final String PATH_COMMON = "/ocrservice/advanced";
}
