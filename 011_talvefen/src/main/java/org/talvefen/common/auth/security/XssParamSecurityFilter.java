/*
 * Servlet filter that wraps requests in SecurityHttpRequestWrapper so that handlers see
 * HTML-escaped body strings and parameters. The application named "gateway-service" passes
 * everything through untouched. So do requests that carry a non-JSON content type and a method
 * other than GET. For wrapped requests, each parameter's escaped value is also stored as a request
 * attribute under the parameter's name.
 */
package org.talvefen.common.auth.security;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.text.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;

public class XssParamSecurityFilter implements Filter {

    /**
     * Injected from spring.application.name when the filter is a Spring bean; setAppName sets it
     * in other cases.
     */
    @Value("${spring.application.name}")
    private String appName;


    public XssParamSecurityFilter() {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        if (this.appName != null && this.appName.equalsIgnoreCase("gateway-service")) {
            chain.doFilter(request, response);
        } else {
            HttpServletRequest httpRequest = (HttpServletRequest) request;
            HttpServletResponse httpResponse = (HttpServletResponse) response;
            // A multipart POST is not wrapped, while a GET with any content type, or any request
            // with no content type, is.
            if (request.getContentType() == null || request.getContentType().contains("application/json") || httpRequest.getMethod().equalsIgnoreCase(HttpMethod.GET.name())) {
                // Built before the chain runs because its constructor reads and escapes the body
                // right away.
                SecurityHttpRequestWrapper requestWrapper = new SecurityHttpRequestWrapper(httpRequest);
                Enumeration<String> paramNames = request.getParameterNames();

                while (paramNames.hasMoreElements()) {
                    String paramName = (String) paramNames.nextElement();
                    String paramValue = request.getParameter(paramName);
                    String escapedValue = StringEscapeUtils.escapeHtml4(paramValue);
                    // Values come from the original request; a null value stays null after
                    // escapeHtml4.
                    request.setAttribute(paramName, escapedValue);
                }

                chain.doFilter(requestWrapper, httpResponse);
            } else {
                chain.doFilter(request, response);
            }

        }
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void destroy() {
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }
}
