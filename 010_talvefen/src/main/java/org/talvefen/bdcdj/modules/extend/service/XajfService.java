/*
 * Contract returning a String map of details found by acceptance number.
 */
package org.talvefen.bdcdj.modules.extend.service;

import java.util.Map;

public interface XajfService {

    /**
     * 通过受理编号获取缮证和打证基本信息
     * @param slid
     * @return
     */
    Map<String, String> getjfInfo(String slid);
}
