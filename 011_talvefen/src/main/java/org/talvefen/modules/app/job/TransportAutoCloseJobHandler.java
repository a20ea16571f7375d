/*
 * XXL-JOB handler "transportAutoCloseJobHandler", which calls TransportManager.autoClose on each
 * scheduled run. Business and unexpected exceptions are logged differently, but both end in
 * XxlJobHelper.handleFail, and neither escapes execute.
 */
package org.talvefen.modules.app.job;

import com.wn.common.exception.BusinessException;
import com.wn.common.perfmonitor.annotation.ServiceTimeLog;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.manager.TransportManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransportAutoCloseJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(TransportAutoCloseJobHandler.class);

    @Autowired
    private TransportManager transportManager;

    @Override
    @ServiceTimeLog
    @XxlJob("transportAutoCloseJobHandler")
    public void execute() throws Exception {

        log.info("运输单自动关闭 定时扫描任务处理中...");
        try {
            // If autoClose throws, the catch blocks log the exception, mark the run failed, and
            // control still continues to the completion log below.
            transportManager.autoClose();
        } catch (BusinessException be) {
            log.info("运输单自动关闭 定时调度执行失败，错误原因是：{}", be.getMessage());
            XxlJobHelper.handleFail();
        } catch (Exception e) {
            log.error("运输单自动关闭 定时调度执行抛异常：", e);
            XxlJobHelper.handleFail();
        }
        log.info("运输单自动关闭 定时扫描任务处理完成！");

    }
}
