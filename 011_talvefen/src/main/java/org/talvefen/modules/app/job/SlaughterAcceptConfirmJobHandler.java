/*
 * XXL-JOB handler "slaughterAcceptConfirmJobHandler", which runs the slaughterhouse acceptance
 * auto-confirm through TransportManager.slaughterAcceptConfirm on each trigger. Exceptions are
 * caught rather than thrown, logged, and turned into a failed result via XxlJobHelper.handleFail.
 * The completion log line is reached whether the scan succeeds or fails.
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
public class SlaughterAcceptConfirmJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SlaughterAcceptConfirmJobHandler.class);

    @Autowired
    private TransportManager transportManager;

    @Override
    @ServiceTimeLog
    @XxlJob("slaughterAcceptConfirmJobHandler")
    public void execute() throws Exception {

        log.info("屠宰场验收自动确认 定时扫描任务处理中...");
        try {
            transportManager.slaughterAcceptConfirm();
        } catch (BusinessException be) {
            log.info("屠宰场验收自动确认 定时调度执行失败，错误原因是：{}", be.getMessage());
            // The exception is swallowed here, so without handleFail the scheduler would record
            // this run as successful.
            XxlJobHelper.handleFail();
        } catch (Exception e) {
            log.error("屠宰场验收自动确认 定时调度执行抛异常：", e);
            XxlJobHelper.handleFail();
        }
        log.info("屠宰场验收自动确认 定时扫描任务处理完成！");
    }
}
