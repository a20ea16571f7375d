/*
 * Contract for flow-sending helpers: refreshing a case's current step, reordering or filtering
 * users in a send-tree payload, refreshing attachment-presence status, and logging changes to
 * registration records.
 */
package org.talvefen.bdcdj.modules.extend.service;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * 过程销毁相关
 */
public interface FlowDestroyService {
    void callUpdateRec(String slid);

    Map<String, Object> flowSendDestory(ObjectNode parameter) throws Exception;

    void getOnlineUsers();
    /**
     * 附件丢失状态更新入口service
     */
    void findAffix();

    /**
     * 登记变更信息保存至日志表中
     * @param djkid
     * @param oid
     * @param slid
     * @param djlx
     * @return
     */
    String saveDjbxxToLog(String djkid,String oid,String slid,String djlx,String type,String user);

    Map<String, Object> tachSendDestory(ObjectNode parameter) throws Exception;
}
