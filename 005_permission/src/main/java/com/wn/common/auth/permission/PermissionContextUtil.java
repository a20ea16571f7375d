/*
 * Holds the Application chosen for the current request in a per-thread slot that starts empty;
 * PermissionInterceptor clears it when checking each controller request and sets it after a
 * permission match.
 */
package com.wn.common.auth.permission;

import com.wn.common.auth.support.Application;

/**
 * <p/>
 * 功能描述：应用权限上下文的工具类，支持多应用的权限管理
 */
public class PermissionContextUtil {

    private static ThreadLocal<Application> context = new ThreadLocal<Application>() {
        @Override
        protected Application initialValue() {
            return null;
        }
    };

    public static void setCurrentApplication(Application application) {
        context.set(application);
    }

    public static Application getCurrentApplication() {
        return context.get();
    }

    public static void clearCurrentApplication() {
        context.set(null);
    }

}
