/*
 * Two XXL-JOB method handlers, "SubjectJob" and "CheckPointJob", each call one service update:
 * appUserService.updateSupplier and verifyStationService.updateVerifyStation. Unlike the
 * IJobHandler subclasses, nothing is caught here, so an exception leaves the method.
 * ReturnT.SUCCESS is returned only when the update returns normally.
 */
package org.talvefen.modules.app.job;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.IVerifyStationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ZmtJobHandler {

    private static final Logger log = LoggerFactory.getLogger(ZmtJobHandler.class);

    @Autowired
    private IVerifyStationService verifyStationService;

    @Autowired
    private IAppUserService appUserService;

    @XxlJob("SubjectJob")
    public ReturnT<String> SubjectJob() {

        appUserService.updateSupplier();
        return ReturnT.SUCCESS;
    }

    @XxlJob("CheckPointJob")
    public ReturnT<String> CheckPointJob() {

        verifyStationService.updateVerifyStation();
        return ReturnT.SUCCESS;
    }
}
