/*
 * Stand-in for the Kanq platform data access (com.kanq.zrzy.plateform.dao), which no registry serves: written
 * from its callers in 010_talvefen; the work is done by MyBatis and mybatis-spring.
 */
package com.kanq.zrzy.plateform.dao.impl;

import com.kanq.qd.use.dao.ICoreDao;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;
import com.kanq.zrzy.plateform.dao.support.SqlSessionFactorySelecter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;

/**
 * Runs each statement through a Spring-managed {@link SqlSessionTemplate} of the session factory that the
 * selecter picks for it. Serves both the routing DAO and the plain core DAO.
 */
@SuppressWarnings("rawtypes")
public class MyBatisRoutingDaoImpl implements IRoutingCoreDao, ICoreDao {

    private SqlSessionFactorySelecter sqlSessionFactorySelecter;

    private final Map<SqlSessionFactory, SqlSessionTemplate> templates = new ConcurrentHashMap<>();

    public void setSqlSessionFactorySelecter(SqlSessionFactorySelecter sqlSessionFactorySelecter) {
        this.sqlSessionFactorySelecter = sqlSessionFactorySelecter;
    }

    @Override
    public List selectList(String sqlId, Object param) {
        return session(null, sqlId).selectList(sqlId, param);
    }

    @Override
    public List selectList(String dbKey, String sqlId, Object param) {
        return session(dbKey, sqlId).selectList(sqlId, param);
    }

    @Override
    public <T> T selectOneDirect(String sqlId, Object param) {
        return session(null, sqlId).selectOne(sqlId, param);
    }

    @Override
    public int insert(String sqlId, Object param) {
        return session(null, sqlId).insert(sqlId, param);
    }

    @Override
    public int update(String sqlId, Object param) {
        return session(null, sqlId).update(sqlId, param);
    }

    private SqlSessionTemplate session(String dbKey, String sqlId) {
        SqlSessionFactory factory = sqlSessionFactorySelecter.select(dbKey, sqlId);
        return templates.computeIfAbsent(factory, SqlSessionTemplate::new);
    }
}
