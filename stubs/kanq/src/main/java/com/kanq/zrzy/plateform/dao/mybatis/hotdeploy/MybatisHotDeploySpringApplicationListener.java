/*
 * Stand-in for the Kanq platform data access (com.kanq.zrzy.plateform.dao), which no registry serves: written
 * from its callers in 010_talvefen; the work is done by MyBatis.
 */
package com.kanq.zrzy.plateform.dao.mybatis.hotdeploy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;

/**
 * Plain stand-in for the platform's mapper-XML hot reload: no job of 010 needs mapper files reloaded while
 * the program runs, so it only notes at start that mapper files are read once.
 */
public class MybatisHotDeploySpringApplicationListener implements ApplicationListener<ApplicationReadyEvent> {

    private static final Logger LOG = LoggerFactory.getLogger(MybatisHotDeploySpringApplicationListener.class);

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        LOG.info("mybatis hot deploy: mapper files are read once at start");
    }
}
