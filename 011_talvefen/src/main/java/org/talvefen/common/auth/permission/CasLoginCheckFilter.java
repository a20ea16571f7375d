/*
 * Servlet filter that redirects requests to CAS login before they reach Spring MVC controllers. It
 * resolves the handler method itself by asking the HandlerMapping beans of the web application
 * context. The check is skipped when the URI matches the whitelist pattern, when the handler is
 * not a BaseController method, or when the method carries DisableLoginVerify. Otherwise a request
 * passes if it has a non-empty ticket parameter or its session already holds a CAS assertion, and
 * is redirected if not.
 */
package org.talvefen.common.auth.permission;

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
import org.talvefen.common.auth.config.SpringCasAutoconfig;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.util.ServletRequestPathUtils;

/**
 * 校验CAS登录的过滤器
 *
 */
public class CasLoginCheckFilter implements Filter {

    /**
     * Looked up once in init; getHandlerMethod searches it and its ancestors for HandlerMapping
     * beans.
     */
    private ApplicationContext context;

    private SpringCasAutoconfig autoconfig;

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Must be called before the first request, because doFilter reads the whitelist, redirect URL
     * and server name from it with no null check.
     */
    public void setAutoconfig(SpringCasAutoconfig autoconfig) {
        this.autoconfig = autoconfig;
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        context = WebApplicationContextUtils.getWebApplicationContext(filterConfig.getServletContext());
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse , FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest  request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        Assertion assertion = (Assertion) request.getSession().getAttribute("_const_cas_assertion_");
        Map requestParams = request.getParameterMap();
        //获取不需要过滤的白名单URL
        String ignoreFilters = autoconfig.getIgnoreFilters();
        // Compiled on every request and applied with find(), so it matches anywhere in the URI: a
        // whitelist of /static also lets /app/static/x.js through.
        Pattern pattern = Pattern.compile(ignoreFilters);

        //获取URL、请求处理方法
        String url = request.getRequestURI();
        HandlerMethod handlerMethod = getHandlerMethod(request);
        // A null handler method skips the check, and getHandlerMethod also returns null after an
        // exception. When there is no skip, no ticket and no assertion, the redirect carries the
        // location as currentPath: server name svc and URI /a/b give the CAS login URL plus
        // ?currentPath=svc/a/b.
        if(pattern.matcher(url).find() || handlerMethod == null ||
                !(handlerMethod.getBean() instanceof BaseController)
                || handlerMethod.hasMethodAnnotation(DisableLoginVerify.class)) {//如果属于白名单，请求方定义不是Controller，或者声明了无需CAS登陆校验的标识，则不校验
            logger.debug("URL {} 不校验CAS登录，继续下一步..." , request.getServletPath());
            filterChain.doFilter(servletRequest, servletResponse);
        }else if ((requestParams.size() > 0 && requestParams.get("ticket") != null
                && StringUtils.isNotEmpty(request.getParameter("ticket"))) || (assertion != null )) {
            //存在ticket参数，说明是单点登录认证
            logger.debug("URL {} 已经CAS登录成功，继续下一步..." , request.getServletPath());
            filterChain.doFilter(servletRequest, servletResponse);
        } else {
            //不存在，跳转单点登录的认证URL
            response.sendRedirect(autoconfig.getRedirectToCasLogin()+"?currentPath="+autoconfig.getServerName()+url);
        }
    }

    /**
     * 获取当前请求对应的处理方法
     */
    private HandlerMethod getHandlerMethod(HttpServletRequest request) {
        // Includes beans from parent contexts; true includes non-singleton beans and false avoids
        // eagerly initializing lazy or factory beans.
        Map<String, HandlerMapping> requestMappings = BeanFactoryUtils.beansOfTypeIncludingAncestors(context , HandlerMapping.class , true , false);
        try {
            // the mappings match by the parsed path, which a filter ahead of the DispatcherServlet must parse itself
            ServletRequestPathUtils.parseAndCache(request);
            for (HandlerMapping handlerMapping : requestMappings.values()) {
                HandlerExecutionChain handlerExecutionChain = handlerMapping.getHandler(request);
                // The first mapping whose chain wraps a HandlerMethod wins; mappings that return
                // null or another kind of handler are passed over.
                if (handlerExecutionChain != null && handlerExecutionChain.getHandler() instanceof HandlerMethod) {
                    return (HandlerMethod)handlerExecutionChain.getHandler();
                }
            }
        }catch (Exception e){
            // The error becomes null, which doFilter treats like a non-controller request and lets
            // through.
            logger.error("获取URL{}对应的处理方法出现异常：{}" , request.getServletPath() , e);
            return null;
        }
        return null;
    }

    @Override
    public void destroy() {
    }
}
