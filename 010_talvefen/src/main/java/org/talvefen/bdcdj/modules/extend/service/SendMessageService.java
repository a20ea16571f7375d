/*
 * Contract for saving and sending messages; each takes a JSON string and returns a result map.
 */
package org.talvefen.bdcdj.modules.extend.service;

import java.util.Map;

/**
 * @Description 发送消息相关的服务
 **/
public interface SendMessageService {
    public Map<String,Object> saveMessage(String jsonstr);
    public Map<String,Object> sendmessageQXT(String jsonstr);

}
