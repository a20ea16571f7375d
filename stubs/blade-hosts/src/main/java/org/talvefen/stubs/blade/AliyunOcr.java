/*
 * Stand-in for Aliyun OCR as 011 calls it (there is no OCR engine here: an image shows the fields registered for its
 * address with image(), or with POST /ocr/_image?url=... and the fields as a JSON object):
 * - the API-market services that ImageRecognitionManager posts to (hosts aliyunocr.host.*, 011 sets
 *   http://127.0.0.1:8091/ocr): /rest/160601/ocr/ocr_business_license.json, ocr_idcard.json, ocr_driver_license.json,
 *   ocr_vehicle.json with a JSON body naming the image ("image"), answered with the image's fields at the top level
 *   plus success true; and /ocrservice/advanced (general text, "url"), answered with one prism_wordsInfo word per
 *   field, its name followed by its text. The header "Authorization: APPCODE <code>" must carry the app code (system
 *   property ocr.appcode, default as in 011's application.yml): else 401; an unknown image answers 400.
 * - the OCR API 2021-07-07 that OcrService calls through the Aliyun SDK (endpoint aliyunocr.endpoint, 011 sets
 *   127.0.0.1:8091/ocr/api with protocol http): a POST with header x-acs-action RecognizeIdcard, the image's Url as
 *   query parameter and an ACS3-HMAC-SHA256 authorization of the access key id (system property ocr.key, default as
 *   in 011; the signature itself is not checked), answered with Data, the JSON text of
 *   {data: {face: {data: fields}}}; a wrong key or an unknown image answers 400 with Code and Message.
 */
package org.talvefen.stubs.blade;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.talvefen.stubs.hosts.Json;

public class AliyunOcr {

    public static final String PREFIX = "/ocr/";

    private final String appCode = System.getProperty("ocr.appcode", "bladeApiAppCode");
    private final String accessKeyId = System.getProperty("ocr.key", "bladeApiOcrKey");
    private final Map<String, Map<String, Object>> images = new ConcurrentHashMap<>();

    /** What the image at the address shows, field by field (e.g. name, address, num for an identity card). */
    public void image(String url, Map<String, ?> fields) {
        images.put(url, new LinkedHashMap<>(fields));
    }

    void routes(BladeHosts hosts) {
        hosts.route(PREFIX, call -> {
            String path = call.path().substring(PREFIX.length());
            if ("_image".equals(path)) {
                image(call.params().get("url"), Json.readObject(call.body()));
                return Map.of("success", true);
            }
            if (path.equals("api") || path.equals("api/")) {
                return recognize(call);
            }
            if (!path.matches("rest/160601/ocr/ocr_(business_license|idcard|driver_license|vehicle)\\.json|ocrservice/advanced")) {
                return null;
            }
            if (!("APPCODE " + appCode).equals(call.headers().get("authorization"))) {
                return new BladeHosts.Answer(401, "text/plain", "Invalid AppCode");
            }
            Map<String, Object> request = Json.readObject(call.body());
            Map<String, Object> fields = images.get(String.valueOf(request.getOrDefault("image", request.get("url"))));
            if (fields == null) {
                return new BladeHosts.Answer(400, "text/plain", "Invalid Image: nothing recognized");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            if (path.startsWith("ocrservice")) {
                List<Map<String, Object>> words = fields.entrySet().stream()
                    .map(e -> Map.<String, Object>of("word", e.getKey() + e.getValue())).toList();
                answer.put("sid", UUID.randomUUID().toString());
                answer.put("content", String.join(" ", words.stream().map(w -> (String) w.get("word")).toList()));
                answer.put("prism_wnum", words.size());
                answer.put("prism_wordsInfo", words);
            } else {
                answer.putAll(fields);
                answer.put("request_id", UUID.randomUUID().toString());
                answer.put("success", true);
            }
            return answer;
        });
    }

    private Object recognize(BladeHosts.Call call) {
        Map<String, String> params = call.params();
        Map<String, Object> fields = images.get(params.get("Url"));
        String authorization = call.headers().getOrDefault("authorization", "");
        String error = !authorization.startsWith("ACS3-HMAC-SHA256 Credential=" + accessKeyId + ",") ? "InvalidAccessKeyId.NotFound"
            : !"RecognizeIdcard".equals(call.headers().get("x-acs-action")) ? "InvalidAction.NotFound"
            : fields == null ? "illegalImageContent" : null;
        String requestId = UUID.randomUUID().toString().toUpperCase();
        if (error != null) {
            return new BladeHosts.Answer(400, "application/json",
                Json.write(Map.of("RequestId", requestId, "Code", error, "Message", error)));
        }
        return Map.of("RequestId", requestId, "Data", Json.write(Map.of("data", Map.of("face", Map.of("data", fields)))));
    }
}
