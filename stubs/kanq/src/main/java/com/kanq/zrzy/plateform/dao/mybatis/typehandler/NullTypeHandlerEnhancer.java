/*
 * Stand-in for the Kanq platform data access (com.kanq.zrzy.plateform.dao), which no registry serves: written
 * from its callers in 010_talvefen; the work is done by MyBatis.
 */
package com.kanq.zrzy.plateform.dao.mybatis.typehandler;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.apache.ibatis.type.UnknownTypeHandler;

/**
 * Handler for parameters and results of unknown type: a null parameter with no (or the generic OTHER) JDBC
 * type is bound as a null VARCHAR, which every driver takes; everything else goes to MyBatis' own handler.
 */
public class NullTypeHandlerEnhancer implements TypeHandler<Object> {

    private final UnknownTypeHandler delegate;

    public NullTypeHandlerEnhancer(UnknownTypeHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setParameter(PreparedStatement ps, int i, Object parameter, JdbcType jdbcType) throws SQLException {
        if (parameter == null) {
            ps.setNull(i, jdbcType == null || jdbcType == JdbcType.OTHER ? Types.VARCHAR : jdbcType.TYPE_CODE);
            return;
        }
        delegate.setParameter(ps, i, parameter, jdbcType);
    }

    @Override
    public Object getResult(ResultSet rs, String columnName) throws SQLException {
        return delegate.getResult(rs, columnName);
    }

    @Override
    public Object getResult(ResultSet rs, int columnIndex) throws SQLException {
        return delegate.getResult(rs, columnIndex);
    }

    @Override
    public Object getResult(CallableStatement cs, int columnIndex) throws SQLException {
        return delegate.getResult(cs, columnIndex);
    }
}
