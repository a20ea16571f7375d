/*
 * Reads document images by posting their URLs to remote OCR services and mapping the JSON replies
 * onto DTOs for business licences, identity cards, driving licences, vehicle licences and a
 * general-text recognizer. Each recognizer checks the URL, builds headers with constructHeaders
 * and a JSON body, then posts. Four of them go through callAliyunOcrService, which rejects non-200
 * replies, while the business-licence path posts directly. Failures after the URL check are logged
 * and turned into a null return rather than thrown. getCommonInfoWithResult runs the general
 * recognizer, scans its word list for labelled fields, then converts the Chinese-numeral issue
 * date and quantity into a Date and a number.
 */
package org.talvefen.modules.app.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wn.common.exception.BusinessException;
import com.wn.common.validator.Validator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.time.DateUtils;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.dto.BusinessLicenseDTO;
import org.talvefen.modules.app.dto.CommonDTO;
import org.talvefen.modules.app.dto.DriverDTO;
import org.talvefen.modules.app.dto.DrivingDTO;
import org.talvefen.modules.app.dto.IdentityCardDTO;
import org.talvefen.modules.app.utils.HttpUtils;
import org.talvefen.modules.app.utils.ImageHttpUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * Refresh-scoped, so after a configuration refresh the bean is rebuilt and the appcode and host
 * values below are read again.
 */
@Component
@RefreshScope
public class ImageRecognitionManager {
    private static final Logger log = LoggerFactory.getLogger(ImageRecognitionManager.class);

    /**
     * Sent in every request's Authorization header by constructHeaders; it has no default, so the
     * property must be defined for the bean to be created.
     */
    @Value("${aliyunocr.appcode}")
    private String appcode;

    /** The API-market hosts of the OCR services. */
    @Value("${aliyunocr.host.businessLicense:https://dm-58.data.aliyun.com}")
    private String businessLicenseHost;

    @Value("${aliyunocr.host.idCard:https://dm-51.data.aliyun.com}")
    private String idCardHost;

    @Value("${aliyunocr.host.driverLicense:https://dm-52.data.aliyun.com}")
    private String driverLicenseHost;

    @Value("${aliyunocr.host.vehicleLicense:https://dm-53.data.aliyun.com}")
    private String vehicleLicenseHost;

    /**
     * Host of the general-text recognizer used by getCurrencyInfo, which posts to a different path
     * and sends a url field rather than image.
     */
    @Value("${aliyunocr.host.advanced:https://ocrapi-advanced.taobao.com}")
    private String advancedHost;

    /**营业执照*/
    public BusinessLicenseDTO getBusinessLicenseInfo(String url) {
        // The URL check runs before the try block, so whatever Validator.notEmpty raises reaches
        // the caller, while every later failure becomes a null return.
        Validator.notEmpty(url, ErrorCode.PARAM_DATA_NULL);
        log.info("请求图片路径为:{}", url);

        String host = businessLicenseHost;
        String path = "/rest/160601/ocr/ocr_business_license.json";
        String method = "POST";

        Map<String, String> headers = constructHeaders();
        Map<String, String> querys = new HashMap<>();

        // Unlike the other recognizers, the body is assembled by string concatenation and carries
        // no configure entry; the url goes into the JSON text as-is.
        String bodys = "{\"image\":\"" + url + "\"}";

        try {
            // Posts through ImageHttpUtils rather than callAliyunOcrService, so the status code is
            // not checked here and whatever body comes back is parsed; a reply without the date
            // fields ends in the catch.
            HttpResponse response = ImageHttpUtils.doPost(host, path, method, headers, querys, bodys);
            log.info("请求结果为：{}", response.toString());
            String result = EntityUtils.toString(response.getEntity());
            log.info("返回数据为：{}", result);
            BusinessLicenseDTO businessLicenseDTO = new BusinessLicenseDTO();
            // When result is null the DTO is returned with no field set.
            if (null != result) {
                JSONObject maps = JSON.parseObject(result);
                businessLicenseDTO.setEnterpriseName(maps.getString("name"));
                businessLicenseDTO.setEnterpriseType(maps.getString("type"));
                businessLicenseDTO.setAddress(maps.getString("address"));
                businessLicenseDTO.setLegalRepresentative(maps.getString("person"));
                businessLicenseDTO.setCapital(maps.getString("capital"));
                businessLicenseDTO.setBusiness(maps.getString("business"));
                businessLicenseDTO.setRegNum(maps.getString("reg_num"));
                /**处理日期格式*/
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                // Both dates must be eight-digit yyyyMMdd strings, for example 20190301; a missing
                // key makes parse throw, as does a malformed value, and either sends the call to
                // the catch, discarding the fields already set.
                businessLicenseDTO
                        .setEstablishDate(dateFormat.parse((String)maps.get("establish_date")));
                businessLicenseDTO
                        .setValidPeriod(dateFormat.parse((String)maps.get("valid_period")));
            }
            log.info("返回结果为：{}", businessLicenseDTO);
            return businessLicenseDTO;
        } catch (Exception e) {
            // Logged at info level with the stack trace; the caller sees only null and cannot tell
            // a network failure from a parse failure.
            log.info("抛出异常: ", e);
            return null;
        }
    }

    /**身份证识别*/
    public IdentityCardDTO getIDInfo(String url) {
        Validator.notEmpty(url, ErrorCode.PARAM_DATA_NULL);
        log.info("请求图片路径为:{}", url);

        String host = idCardHost;
        String path = "/rest/160601/ocr/ocr_idcard.json";
        String method = "POST";

        Map<String, String> headers = constructHeaders();
        Map<String, String> querys = new HashMap<>();

        // constructRequestBody asks for the front side; the same body builder is reused for
        // driving and vehicle licences.
        String bodys = constructRequestBody(url);

        try {
            // callAliyunOcrService returns only after a 200 status, so result here is a success
            // body; any other status throws into the catch below.
            String result = callAliyunOcrService(host, path, method, headers, querys, bodys);
            IdentityCardDTO identityCardDTO = new IdentityCardDTO();
            if (null != result) {
                JSONObject maps = JSON.parseObject(result);
                identityCardDTO.setName(maps.getString("name"));
                identityCardDTO.setAddress(maps.getString("address"));
                // Only name, address and num are mapped; other keys in the reply are ignored.
                identityCardDTO.setIDNum(maps.getString("num"));
            }
            return identityCardDTO;
        } catch (Exception e) {
            log.info("抛出异常: ", e);
            return null;
        }
    }

    /**
     * Produces a body with image set to the url and configure set to the side object serialized as
     * a string, so configure reaches the service as text, not as a nested object.
     */
    private String constructRequestBody(String url) {
        //configure 指定识别正面
        JSONObject configObj = new JSONObject();
        configObj.put("side", "face");
        String config_str = configObj.toString();

        JSONObject requestObj = new JSONObject();
        requestObj.put("image", url);
        // configObj holds the side key at this point, so configure is always added.
        if (configObj.size() > 0) {
            requestObj.put("configure", config_str);
        }
        String bodys = requestObj.toString();

        return bodys;
    }

    /**
     * Returns a new mutable map on every call, so one request's headers never carry into another;
     * the Content-Type declares the body as UTF-8 JSON.
     */
    private Map<String, String> constructHeaders() {
        Map<String, String> headers = new HashMap<>();
        //header 格式(中间是英文空格)为 Authorization:APPCODE <appcode>
        headers.put("Authorization", "APPCODE " + appcode);
        headers.put("Content-Type", "application/json; charset=UTF-8");
        return headers;
    }

    /**驾驶证*/
    public DriverDTO getDriverInfo(String url) {
        Validator.notEmpty(url, ErrorCode.PARAM_DATA_NULL);
        log.info("请求图片路径为:{}", url);

        String host = driverLicenseHost;
        String path = "/rest/160601/ocr/ocr_driver_license.json";
        String method = "POST";

        Map<String, String> headers = constructHeaders();
        Map<String, String> querys = new HashMap<>();

        String bodys = constructRequestBody(url);

        try {
            // Same status rule as the identity card: any non-200 reply throws and this method
            // returns null.
            String result = callAliyunOcrService(host, path, method, headers, querys, bodys);
            DriverDTO driverDTO = new DriverDTO();
            if (null != result) {
                JSONObject maps = JSON.parseObject(result);
                driverDTO.setNumber(maps.getString("num"));
                driverDTO.setVehicleType(maps.getString("vehicle_type"));
                driverDTO.setIssueOrganization(maps.getString("issue_organization"));
                /**处理日期格式*/
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                // start_date and end_date must be yyyyMMdd; a missing or malformed date sends the
                // call to the catch and null is returned even though the text fields were already
                // read.
                driverDTO.setStartTime(dateFormat.parse(maps.getString("start_date")));

                driverDTO.setEndTime(dateFormat.parse(maps.getString("end_date")));
            }
            log.info("返回结果为：{}", driverDTO);
            return driverDTO;
        } catch (Exception e) {
            log.info("抛出异常: ", e);
            return null;
        }
    }

    /**
     * Shared POST helper: sends through HttpUtils.doPost, rejects any status other than 200 and
     * returns the body text for the caller to parse.
     */
    private String callAliyunOcrService(String host, String path, String method, Map<String, String> headers,
                                        Map<String, String> querys, String bodys) throws Exception {
        HttpResponse response = HttpUtils.doPost(host, path, method, headers, querys, bodys);

        int stat = response.getStatusLine().getStatusCode();
        // Any status other than exactly 200, including other 2xx codes, counts as failure.
        if (stat != 200) {
            log.info("Http code: " + stat);
            // The error header and the body are logged for diagnosis; reading the body here
            // consumes it, which is harmless because the method throws right after.
            log.info("http header error msg: " + response.getFirstHeader("X-Ca-Error-Message"));
            log.info("Http body error msg:" + EntityUtils.toString(response.getEntity()));
            // Every caller shown catches Exception, so this PARSE_FILE_ERROR becomes a null return
            // there and does not reach their callers.
            throw new BusinessException(ErrorCode.PARSE_FILE_ERROR);
        }

        String result = EntityUtils.toString(response.getEntity());
        log.info("返回数据为：{}", result);
        return result;
    }

    /**行驶证*/
    public DrivingDTO getDrivingInfo(String url) {
        Validator.notEmpty(url, ErrorCode.PARAM_DATA_NULL);
        log.info("请求图片路径为:{}", url);

        String host = vehicleLicenseHost;
        String path = "/rest/160601/ocr/ocr_vehicle.json";
        String method = "POST";

        Map<String, String> headers = constructHeaders();
        Map<String, String> querys = new HashMap<>();

        String bodys = constructRequestBody(url);

        try {
            String result = callAliyunOcrService(host, path, method, headers, querys, bodys);
            DrivingDTO drivingDTO = new DrivingDTO();
            if (null != result) {
                JSONObject maps = JSON.parseObject(result);
                // Only the vin key is mapped; the rest of the reply is ignored.
                drivingDTO.setVIN(maps.getString("vin"));
            }
            log.info("返回结果为：{}", drivingDTO);
            return drivingDTO;
        } catch (Exception e) {
            log.info("抛出异常: ", e);
            return null;
        }
    }

    /**通用文字识别*/
    public String getCurrencyInfo(String url) {
        // Returns the raw JSON text of the general-text recognizer, or null on any failure after
        // the URL check; getCommonInfoWithResult parses it.
        Validator.notEmpty(url, ErrorCode.PARAM_DATA_NULL);
        log.info("请求图片路径为:{}", url);

        String host = advancedHost;
        String path = "/ocrservice/advanced";
        String method = "POST";
        Map<String, String> headers = constructHeaders();
        Map<String, String> querys = new HashMap<>();

        // All four options are sent as false and the url is placed into the JSON text without
        // escaping.
        String bodys = "{\"url\":\"" + url + "\",\"prob\":false,\"charInfo\":false,\"rotate\":false,\"table\":false}";
        try {
            return callAliyunOcrService(host, path, method, headers, querys, bodys);
        } catch (Exception e) {
            log.info("抛出异常:", e);
            return null;
        }
    }

    /**
     * Matches an end date in Arabic digits with a four-digit year and two-digit month and day,
     * followed by 年, 月 and 日止; single-digit forms such as 2025年1月5日止 do not match.
     */
    private final static Pattern p = Pattern.compile("(\\d{4})年(\\d{2})月(\\d{2})日止");

    /**处理通用文字识别请求返回结果*/
    public CommonDTO getCommonInfoWithResult(String url) {
        // The URL check inside getCurrencyInfo also runs within this try, so an empty URL yields
        // null here too; a null reply makes the lookups below throw and the catch returns null.
        try {
            String result = getCurrencyInfo(url);
            JSONObject maps = JSON.parseObject(result);
            // Each element is read as an object whose text is under word; a reply without
            // prism_wordsInfo gives null, the size call below throws and the method returns null.
            JSONArray jsonArray = maps.getJSONArray("prism_wordsInfo");
            log.info("jsonArray的数据为：{}", jsonArray);

            CommonDTO commonDTO = new CommonDTO();

            // Every word is tested against every label independently, so one word may fill several
            // fields, and when several words match the same label the last one wins.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String str = jsonObject.getString("word");
                System.out.println(str);

                //全角冒号：
                //代码编号：
                if (str.contains("代码编号：")) {
                    String st;
                    // A word that is only the label is matched with equals first. Splitting a
                    // string by itself gives an empty array, so reading [1] would throw. When the
                    // label ends a longer word, for example "X代码编号：", the split keeps the
                    // trailing empty part, so the value is empty.
                    if (str.equals("代码编号：")) {
                        st = "";
                    } else {
                        st = str.split("代码编号：", -1)[1];
                    }
                    // The split keeps the text after the first occurrence of the label and drops
                    // anything before it, for example 代码编号：1234 gives 1234.
                    commonDTO.setLivestockPreventionPassCode(st);
                }
                //定点屠宰代码：
                if (str.contains("定点屠宰代码：")) {
                    String st;
                    if (str.equals("定点屠宰代码：")) {
                        st = "";
                    } else {
                        st = str.split("定点屠宰代码：", -1)[1];
                    }
                    commonDTO.setLivestockSlaughterPermitCode(st);
                }
                //证书编号：
                if (str.contains("证书编号：")) {
                    String st;
                    if (str.equals("证书编号：")) {
                        st = "";
                    } else {
                        st = str.split("证书编号：", -1)[1];
                    }
                    commonDTO.setPollutantDischargePermitCode(st);
                }
                //行业类别：
                if (str.contains("行业类别：")) {
                    String st;
                    if (str.equals("行业类别：")) {
                        st = "";
                    } else {
                        st = str.split("行业类别：", -1)[1];
                    }
                    commonDTO.setPollutantDischargePermitIndustry(st);
                }
                //有效期限：
                if (str.contains("有效期限：")) {
                    String st;
                    if (str.equals("有效期限：")) {
                        st = "";
                    } else {
                        st = str.split("有效期限：", -1)[1];
                    }
                    commonDTO.setPollutantDischargePermitDate(st);
                }

                //半角冒号
                //代码编号:
                if (str.contains("代码编号:")) {
                    // The half-width colon forms feed the same setters as the full-width ones
                    // above, so whichever form appears later in the word list decides the value.
                    String st;
                    if (str.equals("代码编号:")) {
                        st = "";
                    } else {
                        st = str.split("代码编号:", -1)[1];
                    }
                    commonDTO.setLivestockPreventionPassCode(st);
                }
                //定点屠宰代码:
                if (str.contains("定点屠宰代码:")) {
                    String st;
                    if (str.equals("定点屠宰代码:")) {
                        st = "";
                    } else {
                        st = str.split("定点屠宰代码:", -1)[1];
                    }
                    commonDTO.setLivestockSlaughterPermitCode(st);
                }
                //证书编号:
                if (str.contains("证书编号:")) {
                    String st;
                    if (str.equals("证书编号:")) {
                        st = "";
                    } else {
                        st = str.split("证书编号:", -1)[1];
                    }
                    commonDTO.setPollutantDischargePermitCode(st);
                }
                //行业类别:
                if (str.contains("行业类别:")) {
                    String st;
                    if (str.equals("行业类别:")) {
                        st = "";
                    } else {
                        st = str.split("行业类别:", -1)[1];
                    }
                    commonDTO.setPollutantDischargePermitIndustry(st);
                }
                //有效期限:
                if (str.contains("有效期限:")) {
                    String st;
                    if (str.equals("有效期限:")) {
                        st = "";
                    } else {
                        st = str.split("有效期限:", -1)[1];
                    }
                    commonDTO.setPollutantDischargePermitDate(st);
                }
                //运输许可证编号，12位数字

                if (str.matches("^[0-9]{12}$")) {
                    // Only a word made of exactly twelve ASCII digits and nothing else is taken as
                    // the transport permit code; a labelled or longer number is not.
                    commonDTO.setTransportPermitCode(str);

                }

                //N:
                if (str.contains("N:")) {
                    String st;
                    if (str.equals("N:")) {
                        st = "";
                    } else {
                        st = str.split("N:", -1)[1];
                    }
                    // Any word containing N: sets the quarantine certificate to the text after it,
                    // and the three prefix variants below write the same field.
                    commonDTO.setQuarantineCertificate(st);

                }

                //编号前缀也可能被识别为 N：、N9.、No.
                if (str.contains("N：")) {
                    String st;
                    if (str.equals("N：")) {
                        st = "";
                    } else {
                        st = str.split("N：", -1)[1];
                    }
                    commonDTO.setQuarantineCertificate(st);
                }
                if (str.contains("N9.")) {
                    String st;
                    if (str.equals("N9.")) {
                        st = "";
                    } else {
                        st = str.split("N9.", -1)[1];
                    }
                    commonDTO.setQuarantineCertificate(st);
                }
                if (str.contains("No.")) {
                    String st;
                    if (str.equals("No.")) {
                        st = "";
                    } else {
                        st = str.split("No.", -1)[1];
                    }
                    commonDTO.setQuarantineCertificate(st);
                }

                //数量及单位
                if (str.contains("数量及单位")) {
                    String st;
                    if (str.equals("数量及单位")) {
                        // When the label stands alone the value is the next word in the list; if
                        // the label is the last word, i + 1 is past the end, the lookup throws and
                        // the whole method returns null.
                        int j = i + 1;
                        st = jsonArray.getJSONObject(j).getString("word");
                    } else {
                        // Otherwise the value is the rest of the same word, for example
                        // 数量及单位叁拾伍(头) gives 叁拾伍(头).
                        st = str.split("数量及单位", -1)[1];
                    }
                    commonDTO.setTransportationQuantity(st);
                }

                //运载工具牌号
                if (str.contains("运载工具牌号")) {
                    String st;
                    if (str.equals("运载工具牌号")) {
                        // Same next-word rule as the quantity label, with the same failure when
                        // the label is the last word.
                        int j = i + 1;
                        st = jsonArray.getJSONObject(j).getString("word");
                    } else {
                        st = str.split("运载工具牌号", -1)[1];
                    }
                    commonDTO.setVehicleBrand(st);
                }
                //签发日期：
                if (str.contains("签发日期：")) {
                    String st;
                    if (str.equals("签发日期：")) {
                        st = "";
                    } else {
                        st = str.split("签发日期：", -1)[1];
                    }
                    commonDTO.setIssueDate(st);
                }

                //签发日期:
                if (str.contains("签发日期:")) {
                    String st;
                    if (str.equals("签发日期:")) {
                        st = "";
                    } else {
                        st = str.split("签发日期:", -1)[1];
                    }
                    // Both colon forms write the raw issueDate text; it is converted to
                    // issueDateTime only after the loop.
                    commonDTO.setIssueDate(st);
                }

            }

            //格式化pollutantDischargePermitDate
            if (commonDTO.getPollutantDischargePermitDate() != null) {
                // For 2020年01月01日至2025年12月31日止 only 2025年12月31日止 matches, because the start date
                // lacks 止; each match overwrites the previous one, and text with no match leaves
                // the date time unset.
                Matcher m = p.matcher(commonDTO.getPollutantDischargePermitDate());
                String[] pattern = {"yyyy年MM月dd日止"};
                while (m.find()) {
                    String str = m.group(0);
                    // The format string mirrors the regex, including the literal 止, so the whole
                    // matched text parses.
                    Date date = DateUtils.parseDate(str, pattern);
                    commonDTO.setPollutantDischargePermitDateTime(date);
                }
            }

            // String.matches needs the whole value to fit: four non-blank characters before 年, one
            // or two before 月, one to three before 日, then anything; a value that does not fit
            // leaves issueDateTime unset.
            String str = "[\\S]{4}年[\\S]{1,2}月[\\S]{1,3}日(.*?)";
            //格式化 签发日期
            if (commonDTO.getIssueDate() != null && commonDTO.getIssueDate().matches(str)) {
                String string = commonDTO.getIssueDate();
                // The text is cut at the first 年, 月 and 日, so year1 holds the year characters,
                // month1 the month and day the day.
                String[] year = string.split("年");
                String year1 = year[0];
                String[] month = year[1].split("月");
                String month1 = month[0];
                String day = month[1].split("日")[0];
                System.out.println(day);
                // Indexes 0 to 9 give the digit values; the four characters after 九 sit at indexes
                // 10 to 13 and are read as zero by the k > 9 rule below.
                char[] cnArr = new char[] {'○', '一', '二', '三', '四', '五', '六', '七', '八', '九', '0', 'o', 'O', '口'};
                char ten = '十';
                String year2 = "";
                // Each year character is looked up and its digit appended, so 二○一九 becomes 2019; a
                // character not in the table adds nothing.
                for (int i = 0; i < year1.length(); i++) {
                    for (int j = 0; j < cnArr.length; j++) {
                        if (year1.charAt(i) == cnArr[j]) {
                            int k = j;
                            if (k > 9) {
                                k = 0;
                            }
                            year2 += k;
                        }
                    }
                }

                // A one-character month is either 十, giving 10, or a single numeral appended with
                // a leading 0, so 五 gives 05.
                if (month1.length() == 1) {
                    for (int i = 0; i < cnArr.length; i++) {
                        if (month1.charAt(0) == ten) {
                            year2 += "10";
                            break;
                        }
                        if (month1.charAt(0) == cnArr[i]) {
                            year2 = year2 + 0 + i + "";
                        }
                    }
                } else if (month1.length() == 2) {
                    // A two-character month is taken as 十 plus a units numeral and only the second
                    // character is read: 十一 gives 11, 十二 gives 12.
                    for (int i = 0; i < cnArr.length; i++) {
                        if (month1.charAt(1) == cnArr[i]) {
                            year2 += 1 + "" + i;
                        }
                    }
                }

                // Days use the same one-character rule as months, so 十 gives 10 and 八 gives 08.
                if (day.length() == 1) {
                    for (int i = 0; i < cnArr.length; i++) {
                        if (day.charAt(0) == ten) {
                            year2 += "10";
                            break;
                        }
                        if (day.charAt(0) == cnArr[i]) {
                            year2 = year2 + 0 + i + "";
                        }
                    }
                } else if (day.length() == 2) {
                    //第一个位为十  eg 十一
                    if (day.charAt(0) == ten) {
                        for (int i = 0; i < cnArr.length; i++) {
                            if (day.charAt(1) == cnArr[i]) {
                                year2 += 1 + "" + i;
                            }
                        }
                    }

                    //第一个为二 eg 二十
                    if (day.charAt(0) == cnArr[2]) {
                        year2 += "20";
                    }
                    //第一个为三  eg 三十
                    if (day.charAt(0) == cnArr[3]) {
                        year2 += "30";
                    }
                } else if (day.length() == 3) {
                    //二十五
                    if (day.charAt(0) == cnArr[2]) {
                        // A three-character day is 二十 or 三十 plus a units numeral; the middle
                        // character is skipped and the last supplies the units digit, so 二十五 gives
                        // 25 and 三十一 gives 31.
                        for (int i = 0; i < cnArr.length; i++) {
                            if (day.charAt(2) == cnArr[i]) {
                                year2 += 2 + "" + i;
                            }
                        }
                    }

                    //三十一
                    if (day.charAt(0) == cnArr[3]) {
                        for (int i = 0; i < cnArr.length; i++) {
                            if (day.charAt(2) == cnArr[i]) {
                                year2 += 3 + "" + i;
                            }
                        }
                    }
                }
                System.out.println(year2);

                String[] pattern = {"yyyyMMdd"};
                // year2 is expected to be yyyyMMdd. Trace: 二○一九年十一月五日 yields 2019, 11 and 05, so
                // year2 is 20191105 and issueDateTime is 5 November 2019; a string that cannot be
                // parsed throws and the whole method returns null.
                Date date = DateUtils.parseDate(year2, pattern);
                commonDTO.setIssueDateTime(date);
            }

            //运输数量的中文汉字转为数字
            if (commonDTO.getTransportationQuantity() != null) {
                // chineseNumber keeps the text before the unit and the checks run in order, so a
                // parenthesised unit overrides the plain one: 叁拾伍(头) first splits at 头 into 叁拾伍(
                // and then at (头) into 叁拾伍. With no known unit it stays empty and the loop below
                // never runs, storing 0.
                String string = commonDTO.getTransportationQuantity();
                String chineseNumber = "";
                if (string.contains("头")) {
                    chineseNumber = string.split("头")[0];
                }
                if (string.contains("公斤")) {
                    chineseNumber = string.split("公斤")[0];
                }
                if (string.contains("只")) {
                    chineseNumber = string.split("只")[0];
                }

                if (string.contains("(头)")) {
                    // The parentheses are escaped because split takes a regular expression.
                    chineseNumber = string.split("\\(头\\)")[0];
                }
                if (string.contains("(公斤)")) {
                    chineseNumber = string.split("\\(公斤\\)")[0];
                }
                if (string.contains("(只)")) {
                    chineseNumber = string.split("\\(只\\)")[0];
                }
                System.out.println(chineseNumber);
                // temp holds the current digit group and starts at 1, so a leading 拾 alone gives
                // 10; a non-zero count marks that a unit has closed the group, which is when the
                // next digit adds it to result01.
                int result01 = 0;
                int temp = 1;// 存放一个单位的数值
                int count = 0;// 判断是否有chArr
                // Only 壹 to 玖 and the units 拾, 佰, 仟 and 万 are recognised; any other character,
                // such as 零, changes nothing.
                char[] cnArr = new char[] {'壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'};
                char[] chArr = new char[] {'拾', '佰', '仟', '万'};
                for (int i = 0; i < chineseNumber.length(); i++) {
                    boolean b = true;// 判断是否是chArr
                    char c = chineseNumber.charAt(i);
                    for (int j = 0; j < cnArr.length; j++) {// 非单位，即数字
                        if (c == cnArr[j]) {
                            if (0 != count) {// 添加下一个单位之前，把前一个单位值添加到result01中
                                result01 += temp;
                                temp = 1;
                                count = 0;
                            }
                            // 下标+1，就是对应的值
                            temp = j + 1;
                            b = false;
                            break;
                        }
                    }
                    if (b) {// 单位{'拾','佰','仟','万'}
                        for (int j = 0; j < chArr.length; j++) {
                            if (c == chArr[j]) {
                                // Each unit multiplies only the current group, so 壹万伍仟 builds
                                // 10000, adds it when 伍 arrives, then builds 5000, totalling
                                // 15000.
                                switch (j) {
                                    case 0:
                                        temp *= 10;
                                        break;
                                    case 1:
                                        temp *= 100;
                                        break;
                                    case 2:
                                        temp *= 1000;
                                        break;
                                    case 3:
                                        temp *= 10000;
                                        break;
                                    default:
                                        break;
                                }
                                count++;
                            }
                        }
                    }
                    // The last group is added when the final character is reached, whatever it is.
                    // Trace of 壹佰零伍: 壹 sets temp to 1, 佰 makes it 100 with count 1, 零 is skipped,
                    // 伍 adds 100 to result01 and sets temp to 5, and as the last character adds 5,
                    // giving 105.
                    if (i == chineseNumber.length() - 1) {// 遍历到最后一个字符
                        result01 += temp;
                    }
                }
                System.out.println(result01);
                // The number is stored alongside the raw text, which stays in
                // transportationQuantity.
                commonDTO.setTransportationQuantityNum((long)result01);
            }

            log.info("请求结果为：{}", commonDTO);
            return commonDTO;
        } catch (Exception e) {
            log.info("抛出异常: ", e);
            return null;
        }
    }
}
