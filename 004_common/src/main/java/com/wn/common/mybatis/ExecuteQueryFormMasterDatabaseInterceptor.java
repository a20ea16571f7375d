package com.wn.common.mybatis;

import com.baomidou.mybatisplus.core.toolkit.PluginUtils;
import com.baomidou.mybatisplus.extension.plugins.inner.InnerInterceptor;

import java.sql.Connection;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.SqlCommandType;

/**
 * While AbstractExecuteFromMasterDatabaseAspect has set its flag on this thread, every SELECT
 * (count queries of paging included) is prefixed with the read/write-splitting proxy hint
 * {@value #MASTER_HINT}, so the proxy sends it to the master database instead of a replica.
 */
public class ExecuteQueryFormMasterDatabaseInterceptor implements InnerInterceptor {

    public static final String MASTER_HINT = "/*FORCE_MASTER*/";

    @Override
    public void beforePrepare(StatementHandler sh, Connection connection, Integer transactionTimeout) {
        if (!Boolean.TRUE.equals(AbstractExecuteFromMasterDatabaseAspect.executeFromMasterDatabaseCache.get())) {
            return;
        }
        PluginUtils.MPStatementHandler mpSh = PluginUtils.mpStatementHandler(sh);
        if (mpSh.mappedStatement().getSqlCommandType() != SqlCommandType.SELECT) {
            return;
        }
        PluginUtils.MPBoundSql mpBs = mpSh.mPBoundSql();
        String sql = mpBs.sql();
        if (!sql.startsWith(MASTER_HINT)) {
            mpBs.sql(MASTER_HINT + " " + sql);
        }
    }
}
