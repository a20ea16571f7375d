package com.wn.common.perfmonitor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防止重复提交注解
 */
@Target(ElementType.METHOD)//方法
@Retention(RetentionPolicy.RUNTIME)
public @interface NoRepeatSubmit {
}
