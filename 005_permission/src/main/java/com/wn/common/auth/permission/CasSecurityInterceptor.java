/*
 * Spring MVC interceptor, registered only when cas.support.flag is true, that turns a CAS login
 * held in the session into the application's UserContext. On the first request after login it
 * reads the principal's attributes, stores a UserContext and any query string in the session, and
 * redirects to the configured application login URL instead of running the handler. Requests
 * without an assertion, without an attribute principal, or whose user context already exists pass
 * straight through.
 */
package com.wn.common.auth.permission;

import com.alibaba.fastjson.JSONObject;
import com.wn.common.auth.UserContext;
import com.wn.common.auth.UserContextUtil;
import com.wn.common.auth.config.SpringCasAutoconfig;

import java.io.IOException;
import java.security.Principal;
import java.text.ParseException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.validation.Assertion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * CAS校验拦截器
 *
 */
@Component
@ConditionalOnProperty(name = "cas.support.flag", havingValue = "true", matchIfMissing = false)
public class CasSecurityInterceptor extends HandlerInterceptorAdapter{

    private static final Logger log = LoggerFactory.getLogger(CasSecurityInterceptor.class);

    @Autowired
    private SpringCasAutoconfig autoconfig;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws IOException, ParseException {

        HttpSession session = request.getSession();

        // This is the same session attribute the CAS client fills after validation; without it
        // there is nothing to convert, so the request proceeds unchanged.
        final Assertion assertion = (Assertion) request.getSession().getAttribute("_const_cas_assertion_");

        if (assertion ==  null) {
            log.info("URL{}无须CAS登录，直接返回！", request.getServletPath());
            return true;
        }

        String loginName = assertion.getPrincipal().getName();
        log.info("当前登录用户名:{}", loginName);

        Principal principal= request.getUserPrincipal();

        // Attributes are only available when the container principal is the CAS
        // AttributePrincipal; for any other principal the request proceeds without building a
        // context.
        if(request.getUserPrincipal()!=null && (principal instanceof AttributePrincipal)){
            Map<String, Object> result= ((AttributePrincipal)principal).getAttributes();

            log.info("当前用户的详细信息：{}", JSONObject.toJSONString(result));

            // 当用户上下文不存在的时候，执行初始化用户信息
            if (UserContextUtil.getUserContext() == null) {

                log.info("用户信息在session中不存在，初始化...");

                // 用户信息的初始化
                Long userId = Long.valueOf(result.get("id").toString());

                // The id attribute read above, plus realName, telephone and staffId, must all be
                // present: a missing one throws NullPointerException on toString, and an id or
                // staffId that is not a whole number throws NumberFormatException.
                String realName = result.get("realName").toString();
                String telephone = result.get("telephone").toString();
                Long staffId = Long.valueOf(result.get("staffId").toString());
                // Besides the individual fields, the full attribute map is kept in the context as
                // a JSON string.
                UserContext userContext = UserContext.custom().loginName(loginName).userName(realName)
                        .telephone(telephone).userId(userId).staffId(staffId)
                        .jsonObject(JSONObject.toJSONString(result)).build();

                // The session idle timeout becomes one day, 24 * 60 * 60 = 86400 seconds.
                session.setMaxInactiveInterval(PermissionDefinition.MAX_INACTIVE_SECONDS_ONE_DAY);
                // The context is stored under an attribute named after the session's own id.
                session.setAttribute(session.getId(), userContext);

                String expandParameter = request.getQueryString();

                log.info("用户信息已经初始化成功，expandParameter:{}", expandParameter);

                // Only a non-blank query string is kept, as expand_parameter, because the redirect
                // target below does not carry it.
                if (StringUtils.isNotBlank(expandParameter)) {
                    session.setAttribute("expand_parameter", expandParameter);

                    log.info("用户信息已经初始化成功，expand_parameter:{}存入session中！", expandParameter);

                }

                log.info("用户信息{}已经初始化成功，存入session中！", JSONObject.toJSONString(userContext));

                // 执行页面的跳转
                response.sendRedirect(autoconfig.getAppServerLoginUrl());
                // Returning false stops the handler after the redirect; on later requests a
                // non-null user context skips this whole block.
                return false;

            }
        }

        return true;
    }
}
