/*
 * Holds the current request's Application per thread. PermissionInterceptor clears it at the start
 * of each checked request and sets it after a successful permission check; later code on that
 * thread reads it with getCurrentApplication.
 */
package org.talvefen.common.auth.permission;

import org.talvefen.common.auth.support.Application;

/**
 * 用户应用权限上下文信息
 */
public class PermissionContextUtil {
    /**
     * 每个线程拥有自己的当前应用权限信息
     */
    private static ThreadLocal<Application> context = new ThreadLocal<Application>() {
        @Override
        protected Application initialValue() {
            return null;
        }
    };

    /**
     * 设置当前的应用权限信息
     * @param application 当前应用权限信息
     */
    public static void setCurrentApplication(Application application) {
        context.set(application);
    }

    /**
     * 获取当前的应用权限信息
     * @return 用户应用权限信息
     */
    public static Application getCurrentApplication(){
        return context.get();
    }
    /**
     * 清空当前用户的应用权限信息
     */
    public static void clearCurrentApplication(){
        context.set(null);
    }
}
