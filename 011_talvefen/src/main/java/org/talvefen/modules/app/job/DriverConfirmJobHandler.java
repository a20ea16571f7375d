/*
 * Runs as the XXL-JOB handler "driverConfirmJobHandler", and each trigger hands the driver
 * auto-confirm scan to TransportManager.driverConfirmJobHandler. Failures are not rethrown; they
 * are logged and reported with XxlJobHelper.handleFail, so the start and finish log lines are
 * written on every run.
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
public class DriverConfirmJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(DriverConfirmJobHandler.class);

    @Autowired
    private TransportManager transportManager;

    @Override
    @ServiceTimeLog
    @XxlJob("driverConfirmJobHandler")
    public void execute() throws Exception {

        log.info("司机自动确认 定时扫描任务处理中...");
        try {
            transportManager.driverConfirmJobHandler();
        } catch (BusinessException be) {
            log.info("司机自动确认 定时调度执行失败，错误原因是：{}", be.getMessage());
            XxlJobHelper.handleFail();
        } catch (Exception e) {
            log.error("司机自动确认 定时调度执行抛异常：", e);
            XxlJobHelper.handleFail();
        }
        log.info("司机自动确认 定时扫描任务处理完成！");
    }
}
