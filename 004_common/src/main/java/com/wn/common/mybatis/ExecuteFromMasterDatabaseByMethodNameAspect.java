/*
 * Applies the flag-setting advice to methods whose names end in FromMaster, in service packages
 * one segment below com.wn.
 */
package com.wn.common.mybatis;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 根据方法名后缀从主库执行sql语句切面类
 * 
 */
@Aspect
public class ExecuteFromMasterDatabaseByMethodNameAspect extends AbstractExecuteFromMasterDatabaseAspect {
    @Override
    @Pointcut("execution(* com.wn.*.service..*.*FromMaster(..))")
    void pointcut() {
    }
}
