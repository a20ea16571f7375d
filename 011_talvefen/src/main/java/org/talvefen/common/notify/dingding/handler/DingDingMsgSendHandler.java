/*
 * Posts a text message to DingDing's message/send endpoint, with the access token in the query
 * string and a JSON body built by getSendData from the configured agentId, the target userId and
 * the text. A new HTTP client is opened and closed per call, and transport or JSON parse errors
 * propagate to the caller.
 */
package org.talvefen.common.notify.dingding.handler;

import com.alibaba.fastjson.JSONObject;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DingDingMsgSendHandler {

    private static final Logger log = LoggerFactory.getLogger(DingDingMsgSendHandler.class);
    /** 钉钉开放接口地址 */
    @Value("${msg.notify.dingding.url:https://oapi.dingtalk.com}")
    private String dingUrl = "https://oapi.dingtalk.com";
    @Value("${msg.notify.dingding.agentId:YOUR_AGENT_ID}")
    private String agentId = "YOUR_AGENT_ID";

    /**
     * Returns the 200 body as it is when its errcode is 0, so callers can tell a send that DingDing
     * refused (an errcode other than 0) by the null. Any other status returns null.
     */
    public String send(String accessToken,String userId, String message) throws Exception{
        String url = dingUrl + "/message/send?access_token=" + accessToken;
        String postJson = getSendData(agentId,userId,message);

        HttpPost post = new HttpPost(url);
        StringEntity se = new StringEntity(postJson, "utf-8");
        post.setEntity(se);
        try (CloseableHttpClient httpclient = HttpClients.createDefault();
             CloseableHttpResponse response = httpclient.execute(post)) {
            // the access token is masked in the logged request
            log.info("调用钉钉接口的入参：{}", "https://oapi.dingtalk.com/message/send?access_token=******");
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity(), "utf-8");
                log.info("DingDingMsgSendHandler.send dingding msg. result = {}", result);
                // fastjson's getIntValue returns 0 when errcode is absent, so a 200 body without
                // errcode also counts as success; a body with errcode 0 is returned as is, one
                // with errcode 1 gives null.
                return JSONObject.parseObject(result).getIntValue("errcode") == 0 ? result : null;
            } else {
                if (response.getEntity() != null) {
                    log.error("DingDingMsgSendHandler.send dingding msg failure. result = {}", EntityUtils.toString(response.getEntity(), "utf-8"));
                }
            }
        }
        return null;
    }

    /**
     * The agentId parameter shadows the field, and userIds goes into touser as given.
     */
    private String getSendData(String agentId, String userIds, String message){
        JSONObject subObj = new JSONObject();
        subObj.put("content",message);

        JSONObject obj = new JSONObject();
        // For user u1 and text hi this yields a body like
        // {"touser":"u1","agentid":<agentId>,"msgtype":"text","text":{"content":"hi"}}, with key
        // order left to fastjson.
        obj.put("touser",userIds);
        obj.put("agentid",agentId);
        obj.put("msgtype","text");
        obj.put("text",subObj);
        String result = obj.toJSONString();
        return result;
    }

}
