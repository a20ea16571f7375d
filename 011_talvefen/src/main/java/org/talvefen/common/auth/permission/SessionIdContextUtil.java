package org.talvefen.common.auth.permission;

/**
 * 当前线程使用的Session ID
 */
public class SessionIdContextUtil {
    /**
     * 每个线程拥有自己的当前Session ID
     */
    private static ThreadLocal<String> context = new ThreadLocal<>();

    /**
     * 设置当前的Session ID
     * @param sessionId Session ID
     */
    public static void setCurrentSessionId(String sessionId) {
        context.set(sessionId);
    }

    /**
     * 获取当前的Session ID
     * @return Session ID，未设置时为null
     */
    public static String getCurrentSessionId() {
        return context.get();
    }

    /**
     * 清空当前的Session ID
     */
    public static void clearCurrentSessionId() {
        context.remove();
    }
}
