package org.talvefen.bdcdj.modules.extend.service;

/**
 * Works on one case, identified by its receipt number.
 */
public interface FlowSuperviseService {
    /**
     * 处理流程监督数据
     *
     * @param slid 受理编号
     */
    void dealWithFlowSupervise(String slid);
}
