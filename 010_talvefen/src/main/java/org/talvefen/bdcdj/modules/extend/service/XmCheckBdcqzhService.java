/*
 * Contract for three case operations keyed by acceptance number or a JSON ObjectNode: a check, a
 * status return and an automatic self-flow send.
 */
package org.talvefen.bdcdj.modules.extend.service;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

public interface XmCheckBdcqzhService {
    Map<String, Object> checkCf(String slid);

    /**
     *
     * 返回合同签约状态
     * @param parameter
     */
    void returnHtsyzt(ObjectNode parameter);

    /**
     *
     * @param slid 受理 id
     * @return
     */
    Map<String, String> autoSendSelfFlow(String slid);
}
