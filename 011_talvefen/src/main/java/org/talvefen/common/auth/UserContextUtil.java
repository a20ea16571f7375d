/*
 * Reads the user's UserContext from the HTTP session, where it is stored under the session's own
 * ID as the attribute name. The no-argument form reaches the session through the current thread's
 * request. A missing request, a missing attribute or an attribute of the wrong type yields null.
 */
package org.talvefen.common.auth;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class UserContextUtil {
    private static final Logger logger = LoggerFactory.getLogger(UserContextUtil.class);

    @SuppressWarnings("SameParameterValue")
    public static UserContext getUserContext(HttpSession session) {
        try {
            if (session.getAttribute(session.getId()) == null) {
                return null;
            }
            if (!(session.getAttribute(session.getId()) instanceof UserContext)) {
                return null;
            }
            return (UserContext) session.getAttribute(session.getId());
        } catch (IllegalStateException e) {
            logger.error("get user context error, session is invalidate." + e.getMessage());
            return null;
        }
    }

    public static UserContext getUserContext() {
        HttpSession session = getSession();
        if (session == null) {
            return null;
        }
        return getUserContext(session);
    }

    private static HttpSession getSession() {
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // outside of a request thread there are no request attributes
        if (attrs == null) {
            return null;
        }
        // getSession() creates a new session when none exists, so a lookup can leave an empty
        // session behind.
        return attrs.getRequest().getSession();
    }

}
