/*
 * Holds the one method key, ALL, whose text is the same word, for permission codes that cover any
 * request method.
 */
package org.talvefen.common.auth.permission;

/**
 * 权限映射中的请求方法类型
 */
public enum RequestMethodTypeEnum {
    /**
     * 任意请求方法：URL的权限CODE不区分请求方法时使用的key
     */
    ALL("ALL");

    private final String text;

    RequestMethodTypeEnum(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
