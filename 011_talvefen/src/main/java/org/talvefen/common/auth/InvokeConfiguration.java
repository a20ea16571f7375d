/*
 * Resolves the session ID for the current call: an ID held by SessionIdContextUtil wins when it is
 * not blank, and otherwise the ID comes from the servlet session of the request bound to the
 * current thread.
 */
package org.talvefen.common.auth;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.permission.SessionIdContextUtil;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Configuration
public class InvokeConfiguration {
    private static final Logger log = LoggerFactory.getLogger(InvokeConfiguration.class);

    private String getSessionId() {
        String sessionId = SessionIdContextUtil.getCurrentSessionId();
        if (StringUtils.isNotBlank(sessionId)) {
            return sessionId;
        }

        return getDefaultSessionId();
    }

    private String getDefaultSessionId() {
        final ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();

        // Outside a request-bound thread there are no attributes, so the caller gets null and an
        // error is logged.
        if (attributes == null) {
            log.error("Get attributes failed! Cannot get the default session ID...");
            return null;
        }

        final HttpServletRequest request = attributes.getRequest();
        // getSession() creates a session when the request has none, so inside a request this
        // fallback always yields an ID.
        final HttpSession session = request.getSession();
        return session.getId();
    }
}
