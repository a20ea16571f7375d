/*
 * Stand-in for the Kanq platform data access (com.kanq.zrzy.plateform.dao), which no registry serves: written
 * from its callers in 010_talvefen; the work is done by MyBatis and mybatis-spring.
 */
package com.kanq.zrzy.plateform.dao;

import java.util.List;

/**
 * Runs MyBatis statements by their id ("namespace.id") on the database that the id (or the given database
 * key) is routed to.
 */
@SuppressWarnings("rawtypes")
public interface IRoutingCoreDao {

    List selectList(String sqlId, Object param);

    /** Runs the statement on the database named by {@code dbKey} ("master", "slave", ...). */
    List selectList(String dbKey, String sqlId, Object param);

    <T> T selectOneDirect(String sqlId, Object param);

    int insert(String sqlId, Object param);

    int update(String sqlId, Object param);
}
