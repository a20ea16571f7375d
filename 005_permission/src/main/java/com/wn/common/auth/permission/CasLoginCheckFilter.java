/*
 * Servlet filter that lets a request through when it needs no CAS login or already shows signs of
 * one, and otherwise redirects the browser to the CAS login page. It resolves the Spring MVC
 * handler for each request itself, using the web application context captured in init, so it can
 * skip paths that lead to no controller. Settings come from SpringCasAutoconfig, which must be
 * supplied through setAutoconfig before the first request, since the class has no injection
 * annotations of its own.
 */
package com.wn.common.auth.permission;

import com.wn.common.auth.config.SpringCasAutoconfig;
import com.wn.common.controller.BaseController;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.jasig.cas.client.validation.Assertion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.HandlerMapping;

/**
 * <p/>
 * 功能描述：通过CAS方式登录，过滤器检查
 */
public class CasLoginCheckFilter implements Filter {

    /**
     * Root web application context looked up in init; getHandlerMethod searches it and its
     * ancestors for HandlerMapping beans.
     */
    private ApplicationContext context;
    private SpringCasAutoconfig autoconfig;
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    public void setAutoconfig(final SpringCasAutoconfig autoconfig) {
        this.autoconfig = autoconfig;
    }

    public CasLoginCheckFilter() {
        super();
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        this.context = WebApplicationContextUtils.getWebApplicationContext(filterConfig.getServletContext());
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        final HttpServletRequest request = (HttpServletRequest) servletRequest;
        final HttpServletResponse response = (HttpServletResponse) servletResponse;
        // This is the session attribute under which the Jasig CAS client keeps the validated
        // assertion; getSession also creates a session when none exists yet.
        final Assertion assertion =
                (Assertion) request.getSession().getAttribute("_const_cas_assertion_");
        final Map requestParams = request.getParameterMap();
        String ignoreFilters = autoconfig.getIgnoreFilters();
        // The pattern is recompiled on every request, and find() matches anywhere in the URI, so
        // an ignore pattern of /static/ also skips /app/static/x.js; a null setting makes compile
        // throw.
        Pattern pattern = Pattern.compile(ignoreFilters);
        String url = request.getRequestURI();
        HandlerMethod handlerMethod = getHandlerMethod(request);

        // Login is not enforced when the URI matches the ignore pattern, no HandlerMethod is
        // found, the controller is not a BaseController, or the method carries DisableLoginVerify.
        if (pattern.matcher(url).find()
                || handlerMethod == null
                || !(handlerMethod.getBean() instanceof BaseController)
                || handlerMethod.hasMethodAnnotation(DisableLoginVerify.class)) {

            logger.debug("URL {} 不校验CAS登录，继续下一步...", request.getServletPath());
            filterChain.doFilter(servletRequest, servletResponse);
        } else if ((requestParams.size() > 0 && requestParams.get("ticket") != null
                && StringUtils.isNotEmpty(request.getParameter("ticket")))
                || assertion != null) {
            // Reached when a non-empty ticket parameter is present or the session already holds an
            // assertion; the ticket itself is not validated in this filter.
            logger.debug("URL {} 已经CAS登录成功，继续下一步...", request.getServletPath());
            filterChain.doFilter(servletRequest, servletResponse);
        } else {
            // currentPath is the server name plus the request URI without its query string,
            // appended unencoded: with server name S and URI /app/order/3 the target is the CAS
            // login address followed by ?currentPath=S/app/order/3.
            response.sendRedirect(autoconfig.getRedirectToCasLogin() + "?currentPath=" + autoconfig.getServerName() + url);
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Returns the first HandlerMethod offered by any HandlerMapping in the context or its
     * ancestors and skips handlers of other types; a lookup exception is logged and ends the
     * search with null, which doFilter treats as no login needed.
     */
    private HandlerMethod getHandlerMethod(HttpServletRequest request) {
        Map<String, HandlerMapping> requestMappings = BeanFactoryUtils.beansOfTypeIncludingAncestors(context,HandlerMapping.class, true, false);
        try {
            for (HandlerMapping handlerMapping : requestMappings.values()) {
                HandlerExecutionChain handlerExecutionChain = handlerMapping.getHandler(request);
                if (handlerExecutionChain != null) {
                    if (handlerExecutionChain.getHandler() instanceof HandlerMethod) {
                        return (HandlerMethod) handlerExecutionChain.getHandler();
                    }
                }
            }
        } catch (Exception e) {
            logger.error("获取URL{}对应的处理方法出现异常：{}", request.getServletPath(), e);
        }
        return null;
    }
}
