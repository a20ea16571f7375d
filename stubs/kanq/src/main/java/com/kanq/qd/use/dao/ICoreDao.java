/*
 * Stand-in for the Kanq quick-development platform (com.kanq.qd.use), which no registry serves: written from
 * its callers in 010_talvefen.
 */
package com.kanq.qd.use.dao;

import java.util.List;

/** Runs MyBatis statements by their id ("namespace.id"). */
public interface ICoreDao {

    @SuppressWarnings("rawtypes")
    List selectList(String sqlId, Object param);

    <T> T selectOneDirect(String sqlId, Object param);

    int insert(String sqlId, Object param);
}
