/*
 * Registers three servlet filters, only when cas.support.flag is "true", and sets their order to
 * 0, 1 and 2 so that Spring runs them in that sequence on each request. The login check gets the
 * spring.cas settings object. The CAS 3.0 ticket validation filter gets two init parameters from
 * those settings. The request wrapper filter needs no settings.
 */
package org.talvefen.common.auth.config;

import org.jasig.cas.client.util.HttpServletRequestWrapperFilter;
import org.jasig.cas.client.validation.Cas30ProxyReceivingTicketValidationFilter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.talvefen.common.auth.permission.CasLoginCheckFilter;

/**
 * CAS登录的过滤器（cas.support.flag=true）：未登录的请求先跳转CAS登录，再校验CAS票据并把断言存入Session，
 * 最后让请求带上CAS的用户主体，供 CasSecurityInterceptor 初始化用户信息。
 */
@Configuration
@ConditionalOnProperty(name = "cas.support.flag", havingValue = "true", matchIfMissing = false)
public class CasFilterConfig {

    @Bean
    public FilterRegistrationBean<CasLoginCheckFilter> casLoginCheckFilter(SpringCasAutoconfig autoconfig) {
        CasLoginCheckFilter filter = new CasLoginCheckFilter();
        // The filter is built with new rather than by Spring, so its settings must be set by hand
        // here.
        filter.setAutoconfig(autoconfig);
        FilterRegistrationBean<CasLoginCheckFilter> registration = new FilterRegistrationBean<>(filter);
        registration.setOrder(0);
        return registration;
    }

    @Bean
    public FilterRegistrationBean<Cas30ProxyReceivingTicketValidationFilter> casValidationFilter(SpringCasAutoconfig autoconfig) {
        FilterRegistrationBean<Cas30ProxyReceivingTicketValidationFilter> registration =
                new FilterRegistrationBean<>(new Cas30ProxyReceivingTicketValidationFilter());
        // Both values come straight from spring.cas.cas-server-url-prefix and
        // spring.cas.server-name.
        registration.addInitParameter("casServerUrlPrefix", autoconfig.getCasServerUrlPrefix());
        registration.addInitParameter("serverName", autoconfig.getServerName());
        registration.setOrder(1);
        return registration;
    }

    @Bean
    public FilterRegistrationBean<HttpServletRequestWrapperFilter> casRequestWrapperFilter() {
        FilterRegistrationBean<HttpServletRequestWrapperFilter> registration =
                new FilterRegistrationBean<>(new HttpServletRequestWrapperFilter());
        // Order 2 runs it after ticket validation at order 1.
        registration.setOrder(2);
        return registration;
    }
}
