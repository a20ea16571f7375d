/*
 * Each intercepted Executor call runs inside try/finally, so one line goes to the CAT logger
 * whether the statement returns or throws. A thrown Throwable is rethrown unchanged after its
 * simple name becomes the status.
 */
package org.talvefen.common.config.cat;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Request tracing of SQL (kanq.request.tracing.enabled=true): each statement is recorded as a "SQL"
 * transaction with the request's trace id, the statement id, its kind, how long it took and whether
 * it failed.
 */
@Intercepts({
	@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
	@Signature(type = Executor.class, method = "query",
		args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
	@Signature(type = Executor.class, method = "query",
		args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class,
			BoundSql.class})})
public class CatMybatisPlugin implements Interceptor {

	private static final Logger log = LoggerFactory.getLogger("CAT");

	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		// The MappedStatement is the first argument of all three intercepted signatures, so the
		// cast holds for each.
		MappedStatement ms = (MappedStatement) invocation.getArgs()[0];
		long start = System.currentTimeMillis();
		// The status stays 0 on success and becomes the exception's simple name, e.g.
		// SQLException, on failure.
		String status = "0";
		try {
			return invocation.proceed();
		} catch (Throwable e) {
			status = e.getClass().getSimpleName();
			throw e;
		} finally {
			// The duration is wall-clock milliseconds from before proceed; traceId is null when
			// the MDC holds none on this thread.
			log.info("type=SQL traceId={} name={} method={} duration={}ms status={}", MDC.get("traceId"),
				ms.getId(), ms.getSqlCommandType(), System.currentTimeMillis() - start, status);
		}
	}
}
