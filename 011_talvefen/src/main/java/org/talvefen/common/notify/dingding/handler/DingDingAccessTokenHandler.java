/*
 * Requests a DingDing access token with a GET to the gettoken endpoint, passing the configured
 * corpid and corpsecret as query parameters. Each call opens a new HTTP client and keeps no token
 * between calls, so every notification in DingDingMsgNotify fetches its own token. On status 200
 * the token string is returned even when blank or missing; any other status logs the body and
 * returns null, while I/O and JSON parse errors propagate.
 */
package org.talvefen.common.notify.dingding.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DingDingAccessTokenHandler {

    private static final Logger log = LoggerFactory.getLogger(DingDingAccessTokenHandler.class);
    private static final String GET_TOKEN_URL = "/gettoken?corpid=%s&corpsecret=%s";
    /** 钉钉开放接口地址 */
    @Value("${msg.notify.dingding.url:https://oapi.dingtalk.com}")
    private String dingUrl = "https://oapi.dingtalk.com";
    @Value("${msg.notify.dingding.corpId:YOUR_CORP_ID}")
    private String corpId = "YOUR_CORP_ID";
    /**
     * The secret falls back first to the property msg.notify.dingding and then to the placeholder;
     * the field initializers matter only when the class is built outside Spring, since injection
     * overwrites them.
     */
    @Value("${msg.notify.dingding.corpSecret:${msg.notify.dingding:YOUR_CORP_SECRET}}")
    private String corpSecrect = "YOUR_CORP_SECRET";

    public String getAccessToken() throws Exception{
        String url = dingUrl + String.format(GET_TOKEN_URL, corpId, corpSecrect);

        HttpGet httpget = new HttpGet(url);
        try (CloseableHttpClient httpclient = HttpClients.createDefault();
             CloseableHttpResponse response = httpclient.execute(httpget)) {
            // the secret is masked in the logged request
            log.info("调用钉钉接口的入参是：{}", String.format(GET_TOKEN_URL, corpId, "******"));
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity(), "utf-8");
                JSONObject obj = JSON.parseObject(result);
                String accessToken = obj.getString("access_token");
                // A blank token is logged with the full response and still returned;
                // DingDingMsgNotify treats an empty value as failure.
                if (StringUtils.isBlank(accessToken)){
                    log.error("DingDingAccessTokenHandler.getAccessToken can't parse accessToken. result = {}", result);
                }
                return accessToken;
            } else {
                if (response.getEntity() != null) {
                    log.error("DingDingAccessTokenHandler.getAccessToken failure, " + EntityUtils.toString(response.getEntity(), "utf-8"));
                }
            }
        }
        // Reached only on a non-200 status.
        return null;
    }

}
