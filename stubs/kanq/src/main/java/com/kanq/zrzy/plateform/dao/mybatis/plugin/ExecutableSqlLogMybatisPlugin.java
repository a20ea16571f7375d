/*
 * Stand-in for the Kanq platform data access (com.kanq.zrzy.plateform.dao), which no registry serves: written
 * from its callers in 010_talvefen; the work is done by MyBatis.
 */
package com.kanq.zrzy.plateform.dao.mybatis.plugin;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.mapping.ParameterMode;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.type.TypeHandlerRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs each statement as it can be run by hand: the SQL with its parameter values written in, its id and
 * how long it took. An executor is wrapped once, however often the plugin is added.
 */
@Intercepts({
    @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
    @Signature(type = Executor.class, method = "query",
        args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
    @Signature(type = Executor.class, method = "query",
        args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class,
            BoundSql.class})})
public class ExecutableSqlLogMybatisPlugin implements Interceptor {

    private static final Logger LOG = LoggerFactory.getLogger(ExecutableSqlLogMybatisPlugin.class);

    private static final Set<Object> OWN_HANDLERS = Collections.synchronizedSet(
        Collections.newSetFromMap(new WeakHashMap<>()));

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object[] args = invocation.getArgs();
        MappedStatement ms = (MappedStatement) args[0];
        BoundSql boundSql = args.length == 6 ? (BoundSql) args[5] : ms.getBoundSql(args[1]);
        long start = System.currentTimeMillis();
        try {
            return invocation.proceed();
        } finally {
            if (LOG.isInfoEnabled()) {
                LOG.info("[{}] {} ; {} ms", ms.getId(), executableSql(ms.getConfiguration(), boundSql),
                    System.currentTimeMillis() - start);
            }
        }
    }

    @Override
    public Object plugin(Object target) {
        if (!(target instanceof Executor)
            || Proxy.isProxyClass(target.getClass()) && OWN_HANDLERS.contains(Proxy.getInvocationHandler(target))) {
            return target;
        }
        Object wrapped = Plugin.wrap(target, this);
        if (wrapped != target) {
            OWN_HANDLERS.add(Proxy.getInvocationHandler(wrapped));
        }
        return wrapped;
    }

    static String executableSql(Configuration configuration, BoundSql boundSql) {
        String sql = boundSql.getSql().replaceAll("\\s+", " ").trim();
        Object parameterObject = boundSql.getParameterObject();
        List<ParameterMapping> mappings = boundSql.getParameterMappings();
        TypeHandlerRegistry registry = configuration.getTypeHandlerRegistry();
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (ParameterMapping mapping : mappings) {
            if (mapping.getMode() == ParameterMode.OUT) {
                continue;
            }
            int mark = sql.indexOf('?', from);
            if (mark < 0) {
                break;
            }
            String property = mapping.getProperty();
            Object value;
            if (boundSql.hasAdditionalParameter(property)) {
                value = boundSql.getAdditionalParameter(property);
            } else if (parameterObject == null) {
                value = null;
            } else if (registry.hasTypeHandler(parameterObject.getClass())) {
                value = parameterObject;
            } else {
                MetaObject meta = configuration.newMetaObject(parameterObject);
                value = meta.getValue(property);
            }
            out.append(sql, from, mark).append(literal(value));
            from = mark + 1;
        }
        return out.append(sql.substring(from)).toString();
    }

    private static String literal(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof Date) {
            value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
