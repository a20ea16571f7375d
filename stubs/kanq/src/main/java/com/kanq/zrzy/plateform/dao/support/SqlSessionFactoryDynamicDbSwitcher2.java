/*
 * Stand-in for the Kanq platform data access (com.kanq.zrzy.plateform.dao), which no registry serves: written
 * from its callers in 010_talvefen; the work is done by MyBatis and mybatis-spring.
 */
package com.kanq.zrzy.plateform.dao.support;

import org.apache.ibatis.session.SqlSessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Routes by the mapping to the session-factory bean it names. Where the program has no such bean (one
 * database only), the statement runs on the default factory.
 */
public class SqlSessionFactoryDynamicDbSwitcher2 implements SqlSessionFactorySelecter, ApplicationContextAware {

    private static final Logger LOG = LoggerFactory.getLogger(SqlSessionFactoryDynamicDbSwitcher2.class);

    private final SqlIdPrefixSqlSessionBeanIdMapping mapping;

    private final SqlSessionFactory defaultFactory;

    private ApplicationContext context;

    public SqlSessionFactoryDynamicDbSwitcher2(SqlIdPrefixSqlSessionBeanIdMapping mapping,
            SqlSessionFactory defaultFactory) {
        this.mapping = mapping;
        this.defaultFactory = defaultFactory;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;
    }

    @Override
    public SqlSessionFactory select(String dbKey, String sqlId) {
        String beanId = mapping.getSqlSessionFactoryBeanId(dbKey, sqlId);
        if (beanId == null) {
            return defaultFactory;
        }
        if (context != null && context.containsBean(beanId)) {
            return context.getBean(beanId, SqlSessionFactory.class);
        }
        LOG.debug("no session factory [{}] for [{}], using the default one", beanId, sqlId);
        return defaultFactory;
    }
}
