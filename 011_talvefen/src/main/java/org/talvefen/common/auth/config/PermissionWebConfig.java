/*
 * Registers the web interceptors for every service except the one named gateway-service. In
 * registration order these are the CAS interceptor (only when cas.support.flag is true), the
 * Redis-backed PermissionInterceptor and the access-token interceptor, and all of them skip the
 * same four report, waybill and payment paths. It also exposes the XSS parameter filter as a bean.
 */
package org.talvefen.common.auth.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.permission.CasSecurityInterceptor;
import org.talvefen.common.auth.permission.PermissionInterceptor;
import org.talvefen.common.auth.security.AccessTokenInterceptor;
import org.talvefen.common.auth.security.XssParamSecurityFilter;
import org.talvefen.core.redis.cache.BladeRedis;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
public class PermissionWebConfig extends WebMvcConfigurerAdapter {
	private static final Logger logger = LoggerFactory.getLogger(PermissionWebConfig.class);

	@Autowired
	private ApplicationContext context;

	@Autowired
	private BladeRedis redis;

	@Autowired
	private AccessTokenInterceptor accessTokenInterceptor;

	/**
	 * Defaults to false when the property is absent, which leaves the CAS interceptor out.
	 */
	@Value("${cas.support.flag:false}")
	private boolean casSupportFlag;

	@Value("${spring.application.name}")
	private String appName;

	@Bean
	public PermissionInterceptor permissionInterceptor() {
		// Shares the Redis cache that also holds the URL permission codes read by
		// OperationLogAspect.
		return new PermissionInterceptor(redis);
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		/**
		 * gateway-service不需要拦截器
		 */
		if (appName != null && appName.equalsIgnoreCase("gateway-service")) {
			logger.info("Interceptors will be ignored for gateway service.");
			return;
		}
		if (this.casSupportFlag) {
			// Looked up by name only when the flag is set, so the bean is needed only in CAS mode.
			CasSecurityInterceptor casSecurityInterceptor = this.context.getBean("casSecurityInterceptor",
					CasSecurityInterceptor.class);
			registry.addInterceptor(casSecurityInterceptor).excludePathPatterns("/app/report/**")
					.excludePathPatterns("/app/waybill/carPush")
					.excludePathPatterns("/app/smart/pay/notify")
					.excludePathPatterns("/app/smart/pay/sendSms");
		}
		// Because this is a @Configuration class, calling the @Bean method here returns the
		// container's singleton rather than a fresh instance.
		registry.addInterceptor(this.permissionInterceptor()).excludePathPatterns("/app/report/**")
				.excludePathPatterns("/app/waybill/carPush")
				.excludePathPatterns("/app/smart/pay/notify")
				.excludePathPatterns("/app/smart/pay/sendSms");

		/**
		 * restful拦截器，主要是验证token信息
		 */
		registry.addInterceptor(accessTokenInterceptor)
				.excludePathPatterns("/app/report/**")
				.excludePathPatterns("/app/waybill/carPush")
				.excludePathPatterns("/app/smart/pay/notify")
				.excludePathPatterns("/app/smart/pay/sendSms");
	}

	@Bean
	public XssParamSecurityFilter securityFilter() {
		return new XssParamSecurityFilter();
	}

	/**
	 * Replaces the injected value; it must be set before addInterceptors runs for it to take
	 * effect.
	 */
	public void setCasSupportFlag(final boolean casSupportFlag) {
		this.casSupportFlag = casSupportFlag;
	}

	public void setAppName(final String appName) {
		this.appName = appName;
	}
}
