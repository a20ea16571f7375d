/*
 * Applies the flag-setting advice to any method carrying the ExecuteFromMasterDatabase annotation,
 * by overriding the pointcut with an annotation match.
 */
package com.wn.common.mybatis;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 根据注解从主库执行sql语句切面类
 * 
 */
@Aspect
public class ExecuteFromMasterDatabaseByAnnotationAspect extends AbstractExecuteFromMasterDatabaseAspect {
    @Override
    @Pointcut("@annotation(com.wn.common.mybatis.ExecuteFromMasterDatabase)")
    void pointcut() {
    }
}
