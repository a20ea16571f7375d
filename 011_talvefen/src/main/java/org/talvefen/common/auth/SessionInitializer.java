/*
 * Registers the Spring Session filter in the servlet container, backed by SessionStoreConfig's
 * Redis-stored sessions.
 */
package org.talvefen.common.auth;

import org.springframework.session.web.context.AbstractHttpSessionApplicationInitializer;

public class SessionInitializer extends AbstractHttpSessionApplicationInitializer {
    public SessionInitializer() {
        super(SessionStoreConfig.class);
    }
}
