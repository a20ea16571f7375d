/*
 * Stand-in for the Kanq platform data access (com.kanq.zrzy.plateform.dao), which no registry serves: written
 * from its callers in 010_talvefen; the work is done by MyBatis and mybatis-spring.
 */
package com.kanq.zrzy.plateform.dao.support;

import org.apache.ibatis.session.SqlSessionFactory;

/** Picks the session factory a statement runs on. */
public interface SqlSessionFactorySelecter {

    /** @param dbKey database key, or null to route by the statement id */
    SqlSessionFactory select(String dbKey, String sqlId);
}
