/*
 * Spring MVC interceptor, created only when cas.support.flag is true, that turns a completed CAS
 * login into a session UserContext. It takes the login name from the CAS assertion in the session
 * and the user details from the AttributePrincipal's attributes. It builds the UserContext, stores
 * it in the session with a one-day timeout, and redirects to the application's login URL. Requests
 * pass through unchanged when they have no assertion, when the principal is not an
 * AttributePrincipal, or when UserContextUtil already returns a context.
 */
package org.talvefen.common.auth.permission;

import com.alibaba.fastjson.JSONObject;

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
import org.talvefen.common.auth.UserContext;
import org.talvefen.common.auth.UserContextUtil;
import org.talvefen.common.auth.config.SpringCasAutoconfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Component
@ConditionalOnProperty(name = "cas.support.flag", havingValue = "true" , matchIfMissing = false)
public class CasSecurityInterceptor extends HandlerInterceptorAdapter {
    private final static Logger log = LoggerFactory.getLogger(CasSecurityInterceptor.class);
    @Autowired
    private SpringCasAutoconfig autoconfig;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException, ParseException {
        HttpSession session = request.getSession();
        //1、获取CAS登录注册的信息
        Assertion assertion = (Assertion) request.getSession().getAttribute("_const_cas_assertion_");
        // With no assertion in the session there is nothing to initialize, so the handler runs as
        // usual.
        if(assertion == null) {
            //没有CAS登录的请求，直接返回
            log.info("URL{}无须CAS登录，直接返回！" , request.getServletPath());
            return true;
        }

        //2、获取当前登录人user name
        String loginName = assertion.getPrincipal().getName();
        log.info("当前登录用户名:{}" , loginName);

        //3、获取当前登陆用户的详细信息
        Principal principal = request.getUserPrincipal();
        if(request.getUserPrincipal() != null && principal instanceof AttributePrincipal) {
            Map<String, Object> result = ((AttributePrincipal) principal).getAttributes();
            log.info("当前用户的详细信息：{}", JSONObject.toJSONString(result));

            //4、初始化当前用户信息，并把用户信息存入Session,
            // 只有用户在Session中的信息为NULL时，才初始化用户信息，已经存在说明不是第一次登录，不需要初始化
            if(UserContextUtil.getUserContext() == null) {
                log.info("用户信息在session中不存在，初始化...");
                // The attributes must hold id, realName, telephone and staffId. A missing entry
                // throws NullPointerException, and an id or staffId that is not a whole number
                // throws NumberFormatException, so the request fails instead of redirecting.
                Long userId = Long.valueOf(result.get("id").toString());
                String realName = result.get("realName").toString();
                String telephone = result.get("telephone").toString();
                Long staffId = Long.valueOf(result.get("staffId").toString());
                UserContext userContext = UserContext.custom().loginName(loginName).userName(realName)
                        .telephone(telephone).userId(userId).staffId(staffId).jsonObject(JSONObject.toJSONString(result))
                        .build();
                // The session expires after 86400 seconds without activity.
                session.setMaxInactiveInterval(PermissionDefinition.MAX_INACTIVE_SECONDS_ONE_DAY);
                // The attribute name is the session's own id, so session ABC stores its context
                // under attribute ABC.
                session.setAttribute(session.getId(), userContext);
                //4.1、获取扩展参数
                String expandParameter = request.getQueryString();
                log.info("用户信息已经初始化成功，expandParameter:{}" , expandParameter);
                if(StringUtils.isNotBlank(expandParameter)) {
                    session.setAttribute("expand_parameter", expandParameter);
                    log.info("用户信息已经初始化成功，expand_parameter:{}存入session中！" , expandParameter);
                }
                log.info("用户信息{}已经初始化成功，存入session中！" , JSONObject.toJSONString(userContext));
                // Returning false after the redirect stops this request's handler from running.
                response.sendRedirect(autoconfig.getAppServerLoginUrl());
                return false;
            }
        }
        return true;
    }
}
