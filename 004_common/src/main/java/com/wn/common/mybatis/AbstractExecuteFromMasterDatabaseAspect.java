/*
 * Wraps each call matched by a subclass's pointcut in around advice that sets a per-thread Boolean
 * flag to TRUE while the call runs, then puts back whatever value the flag held before.
 */
package com.wn.common.mybatis;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 从主库执行sql语句切面类抽象类
 * 
 */
public abstract class AbstractExecuteFromMasterDatabaseAspect {
    public static ThreadLocal<Boolean> executeFromMasterDatabaseCache = new ThreadLocal<>();

    @Pointcut("execution(* com.wn.*.service..*.*FromMaster(..))")
    abstract void pointcut();

    @Around("pointcut()")
    public Object executeFromMasterDatabase(ProceedingJoinPoint joinPoint) throws Throwable {
        // Saving the prior value keeps nested calls correct: an inner call restores TRUE, not
        // null, for the outer one still running.
        Boolean previous = executeFromMasterDatabaseCache.get();
        try {
            executeFromMasterDatabaseCache.set(Boolean.TRUE);
            return joinPoint.proceed(joinPoint.getArgs());
        } finally {
            // Restored to the enclosing call's value even when the call throws.
            executeFromMasterDatabaseCache.set(previous);
        }
    }
}
