/*
 * Stand-in for the Kanq platform data access (com.kanq.zrzy.plateform.dao), which no registry serves: written
 * from its callers in 010_talvefen; the work is done by MyBatis and mybatis-spring.
 */
package com.kanq.zrzy.plateform.dao.support;

/** Names the session-factory bean that a statement id or database key is routed to. */
public interface SqlIdPrefixSqlSessionBeanIdMapping {

    /**
     * The bean id of the session factory for this statement: by {@code dbKey} when one is given, else by the
     * prefix of the statement's own id (the part after the namespace). Null means the default factory.
     */
    String getSqlSessionFactoryBeanId(String dbKey, String sqlId);
}
