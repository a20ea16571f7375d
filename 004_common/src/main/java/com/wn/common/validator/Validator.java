package com.wn.common.validator;

import com.wn.common.exception.BusinessException;
import com.wn.common.exception.IllegalParameterException;
import com.wn.common.exception.LocalError;

import org.springframework.util.StringUtils;

/**
 * 断言类，如果断言失败将抛出异常
 * 
 */
public class Validator {
    /**
     * 判断参数{@code true/false},true时不会抛出异常
     * 
     * @param expression
     *            逻辑表达式
     * @param re
     *            将要抛出的异常
     * @throws RuntimeException
     *             逻辑表达式为{@code false}
     */
    public static void isTrue(boolean expression, RuntimeException re) {
        // The caller builds re before the check, so it is created even when expression is true; it
        // is thrown as passed, without wrapping.
        if (!expression) {
            throw re;
        }
    }

    /**
     * 判断参数{@code true/false},true时不会抛出异常
     * 
     * @param expression
     *            逻辑表达式
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws BusinessException
     *             逻辑表达式为{@code false}
     * @see BusinessException
     */
    public static void isTrue(boolean expression, LocalError error, Object...params) {
        // params go to BusinessException unchanged; the Parameter variants differ only in throwing
        // IllegalParameterException instead.
        if (!expression) {
            throw new BusinessException(error, params);
        }
    }

    /**
     * 判断参数{@code true/false},true时不会抛出异常
     * 
     * @param expression
     *            逻辑表达式
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws IllegalParameterException
     *             逻辑表达式为{@code false}
     * @see IllegalParameterException
     */
    public static void isTrueParameter(boolean expression, LocalError error, Object...params) {
        // Same check as isTrue; only the exception type differs, so callers choose it to mark bad
        // input rather than a broken business rule.
        if (!expression) {
            throw new IllegalParameterException(error, params);
        }
    }

    /**
     * 判读字符串不为空，即{@code null/""}，不只是null
     * 
     * @param obj
     *            object
     * @param re
     *            将要抛出的异常
     * @throws RuntimeException
     *             字符串是empty值
     */
    public static void notEmpty(Object obj, RuntimeException re) {
        // Spring's isEmpty(Object) is true only for null or the empty string, so " ", an empty
        // collection or an empty array all pass.
        if (StringUtils.isEmpty(obj)) {
            throw re;
        }
    }

    /**
     * 判读字符串不为空，即{@code null/""}，不只是null
     * 
     * @param obj
     *            object
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws BusinessException
     *             字符串是empty值
     * @see BusinessException
     */
    public static void notEmpty(Object obj, LocalError error, Object...params) {
        // Whitespace-only strings pass here; notBlank rejects them.
        if (StringUtils.isEmpty(obj)) {
            throw new BusinessException(error, params);
        }
    }

    /**
     * 判读字符串不为空，即{@code null/""}，不只是null
     * 
     * @param obj
     *            object
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws IllegalParameterException
     *             字符串是empty值
     * @see IllegalParameterException
     */
    public static void notEmptyParameter(Object obj, LocalError error, Object...params) {
        // Any non-null object other than the empty string passes, whatever its contents.
        if (StringUtils.isEmpty(obj)) {
            throw new IllegalParameterException(error, params);
        }
    }

    /**
     * 判断字符串不为{@code null}， 且长度是不为0的字符串{@code "","","  "}
     * 
     * @param obj
     *            待判断的object
     * @param re
     *            将要抛出的异常
     * @throws RuntimeException
     *             字符串为空或都是空格
     */
    public static void notBlank(Object obj, RuntimeException re) {
        // Checked through toString, so any object counts; null is tested first because toString
        // would fail on it. " " and a lone tab are rejected, "a " passes.
        if (obj == null || !StringUtils.hasText(obj.toString())) {
            throw re;
        }
    }

    /**
     * 判断字符串不为{@code null}， 且长度是不为0的字符串{@code "","","  "}
     * 
     * @param obj
     *            待判断的object
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws BusinessException
     *             字符串为空或都是空格
     * @see BusinessException
     */
    public static void notBlank(Object obj, LocalError error, Object...params) {
        // Unlike notEmpty, whitespace-only text such as three spaces fails here.
        if (obj == null || !StringUtils.hasText(obj.toString())) {
            throw new BusinessException(error, params);
        }
    }

    /**
     * 判断字符串不为{@code null}， 且长度是不为0的字符串{@code "","","  "}
     * 
     * @param obj
     *            待判断的object
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws IllegalParameterException
     *             字符串为空或都是空格
     * @see IllegalParameterException
     */
    public static void notBlankParameter(Object obj, LocalError error, Object...params) {
        // An object whose toString returns only whitespace is rejected like a blank string.
        if (obj == null || !StringUtils.hasText(obj.toString())) {
            throw new IllegalParameterException(error, params);
        }
    }

    /**
     * 判定参数{@code obj}不为{@code null},{@code null}!=""
     * 
     * @param obj
     *            待判断的对象
     * @param re
     *            将要抛出的异常
     * @throws RuntimeException
     *             参数为空
     */
    public static void notNull(Object obj, RuntimeException re) {
        // Only null fails; an empty string passes.
        if (obj == null) {
            throw re;
        }
    }

    /**
     * 判定参数{@code obj}不为{@code null},{@code null}!=""
     * 
     * @param obj
     *            待判断的对象
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws BusinessException
     *             参数为空
     * @see BusinessException
     */
    public static void notNull(Object obj, LocalError error, Object...params) {
        // Empty strings and empty collections pass; only the reference is checked.
        if (obj == null) {
            throw new BusinessException(error, params);
        }
    }

    /**
     * 判定参数{@code obj}不为{@code null},{@code null}!=""
     * 
     * @param obj
     *            待判断的对象
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws IllegalParameterException
     *             参数为空
     * @see IllegalParameterException
     */
    public static void notNullParameter(Object obj, LocalError error, Object...params) {
        if (obj == null) {
            throw new IllegalParameterException(error, params);
        }
    }

    /**
     * 判断参数{@code obj}为{@code null}
     * 
     * @param obj
     *            待判断的对象
     * @param re
     *            将要抛出的异常
     * @throws RuntimeException
     *             参数不为空
     */
    public static void isNull(Object obj, RuntimeException re) {
        // Inverse of notNull: any non-null value fails, including an empty string.
        if (obj != null) {
            throw re;
        }
    }

    /**
     * 判断参数{@code obj}为{@code null}
     * 
     * @param obj
     *            待判断的对象
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws BusinessException
     *             参数不为空
     * @see BusinessException
     */
    public static void isNull(Object obj, LocalError error, Object...params) {
        // Whitespace and empty strings count as non-null and throw.
        if (obj != null) {
            throw new BusinessException(error, params);
        }
    }

    /**
     * 判断参数{@code obj}为{@code null}
     * 
     * @param obj
     *            待判断的对象
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws IllegalParameterException
     *             参数不为空
     * @see IllegalParameterException
     */
    public static void isNullParameter(Object obj, LocalError error, Object...params) {
        if (obj != null) {
            throw new IllegalParameterException(error, params);
        }
    }

    /**
     * 判断字符串长度是{@code len}
     * 
     * @param str
     *            待判断的字符串
     * @param len
     *            字符串的长度
     * @param re
     *            将要抛出的异常
     * @throws RuntimeException
     *             字符串长度不等于{@code len}
     */
    public static void isSize(String str, int len, RuntimeException re) {
        // null always fails, even for len 0; length counts UTF-16 units, so one emoji counts as 2.
        if (str == null || str.length() != len) {
            throw re;
        }
    }

    /**
     * 判断字符串长度是{@code len}
     * 
     * @param str
     *            待判断的字符串
     * @param len
     *            字符串的长度
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws BusinessException
     *             字符串长度不等于{@code len}
     * @see BusinessException
     */
    public static void isSize(String str, int len, LocalError error, Object...params) {
        // For len 0, only the empty string passes.
        if (str == null || str.length() != len) {
            throw new BusinessException(error, params);
        }
    }

    /**
     * 判断字符串长度是{@code len}
     * 
     * @param str
     *            待判断的字符串
     * @param len
     *            字符串的长度
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws IllegalParameterException
     *             字符串长度不等于{@code len}
     * @see IllegalParameterException
     */
    public static void isSizeParameter(String str, int len, LocalError error, Object...params) {
        // A negative len can never match, so every call then throws.
        if (str == null || str.length() != len) {
            throw new IllegalParameterException(error, params);
        }
    }

    /**
     * 判断字符串长度为{@code min} ~ {@code max}的范围内
     * 
     * @param str
     *            待判断的字符串
     * @param min
     *            字符串长度最小值
     * @param max
     *            字符串长度最大值
     * @param re
     *            将要抛出的异常
     * @throws RuntimeException
     *             字符串的长度不在{@code min}~{@code max}范围内
     */
    public static void isSize(String str, int min, int max, RuntimeException re) {
        // Both bounds are inclusive: with min 2 and max 4, "ab" and "abcd" pass, "a" and "abcde"
        // fail. If min exceeds max, every string fails.
        if (str == null || str.length() < min || str.length() > max) {
            throw re;
        }
    }

    /**
     * 判断字符串长度为{@code min} ~ {@code max}的范围内
     * 
     * @param str
     *            待判断的字符串
     * @param min
     *            字符串长度最小值
     * @param max
     *            字符串长度最大值
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws BusinessException
     *             字符串的长度不在{@code min}~{@code max}范围内
     * @see BusinessException
     */
    public static void isSize(String str, int min, int max, LocalError error, Object...params) {
        // null fails even when min is 0 or negative.
        if (str == null || str.length() < min || str.length() > max) {
            throw new BusinessException(error, params);
        }
    }

    /**
     * 判断字符串长度为{@code min} ~ {@code max}的范围内
     * 
     * @param str
     *            待判断的字符串
     * @param min
     *            字符串长度最小值
     * @param max
     *            字符串长度最大值
     * @param error
     *            将要抛出的异常所携带的异常信息
     * @param params
     *            将要抛出的异常所携带的异常参数
     * @throws IllegalParameterException
     *             字符串的长度不在{@code min}~{@code max}范围内
     * @see IllegalParameterException
     */
    public static void isSizeParameter(String str, int min, int max, LocalError error, Object...params) {
        // Lengths are UTF-16 char counts, not code points or bytes.
        if (str == null || str.length() < min || str.length() > max) {
            throw new IllegalParameterException(error, params);
        }
    }
}
