/*
 * Checks the access token before a Spring MVC controller method runs. The "accessToken" request
 * header is compared with the token held in the session's user context. On a mismatch it writes a
 * JSON error body and stops the request. The check applies only when both flags are on, the
 * handler is a method on a BaseController bean without DisableLoginVerify, and the session user is
 * not an inner-login user. postHandle and afterCompletion do nothing.
 */
package org.talvefen.common.auth.security;

import com.alibaba.fastjson.JSON;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.UserContext;
import org.talvefen.common.auth.UserContextUtil;
import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.common.auth.support.AuthErrorConstants;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@Component
public class AccessTokenInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(AccessTokenInterceptor.class);
    /**
     * Defaults to false, so without this property every request passes unchecked.
     */
    @Value("${security.accesstoken.check.flag:false}")
    private boolean accessTokenCheckFlag = false;

    /**
     * Read only after accessTokenCheckFlag is true; setting it to false also switches off the
     * token comparison.
     */
    @Value("${security.permission.check.flag:true}")
    private boolean permissionCheckFlag = true;

    public AccessTokenInterceptor() {
    }

    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        if (!this.accessTokenCheckFlag) {
            return true;
        } else {
            if (!this.permissionCheckFlag) {
                return true;
            }
            // Handlers that are not controller methods, such as resource handlers, are let
            // through.
            if (!(handler instanceof HandlerMethod)) {
                return true;
            }
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            if (!(handlerMethod.getBean() instanceof BaseController)) {
                return true;
            }
            if (handlerMethod.hasMethodAnnotation(DisableLoginVerify.class)) {
                return true;
            }
            UserContext userContext = UserContextUtil.getUserContext(request.getSession());
            // Inner-login users skip the header comparison entirely.
            if (userContext != null && userContext.isInnerLoginUser()) {
                return true;
            }
            // With no user context the expected token is null, and equalsIgnoreCase(null) is
            // false, so any header is rejected: a request sending "abc" with no session context
            // gets the error.
            String accessToken = userContext == null ? null : userContext.getAccessToken();
            String inputAccessToken = request.getHeader("accessToken");
            // The comparison ignores case, so header "ABC" matches a stored "abc"; a missing or
            // whitespace-only header always fails.
            if (StringUtils.isBlank(inputAccessToken) || !inputAccessToken.equalsIgnoreCase(accessToken)) {
                response.setContentType("application/json;charset=UTF-8");
                response.getWriter().write(this.createErrorResp(AuthErrorConstants.INVALID_ACCESS_TOKEN));
                response.getWriter().flush();
                // Returning false stops the handler chain, so the JSON written above is all the
                // client receives.
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Builds the failure body as fastjson JSON from a ResultDTO with success false and the code
     * and message of the given error.
     */
    public String createErrorResp(AuthErrorConstants error) {
        ResultDTO errorResult = new ResultDTO();
        errorResult.setCode(error.getCode());
        errorResult.setMessage(error.getMessage());
        errorResult.setSuccess(false);
        return JSON.toJSONString(errorResult);
    }

    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView mv) throws Exception {
    }

    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
    }

    public void setAccessTokenCheckFlag(final boolean accessTokenCheckFlag) {
        this.accessTokenCheckFlag = accessTokenCheckFlag;
    }

    public void setPermissionCheckFlag(final boolean permissionCheckFlag) {
        this.permissionCheckFlag = permissionCheckFlag;
    }
}
