/*
 * Contract for writing log entries tied to a case id and an object id.
 */
package org.talvefen.bdcdj.modules.extend.service;

/**
 * 日志相关
 */
public interface LogInfoService {

    void saveFlowSendLog(String slid, String oid, String content);
    void saveCommonLog(String slid, String oid, String djlx,String type,String user, String content);
}
