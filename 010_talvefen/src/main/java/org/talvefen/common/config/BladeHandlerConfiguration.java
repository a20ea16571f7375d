/*
 * Publishes BladeScopeModelHandler as the application's data-scope handler bean, built with the
 * JdbcTemplate that Lombok's generated constructor injects into the final field.
 */
package org.talvefen.common.config;

import lombok.AllArgsConstructor;
import org.talvefen.common.handler.BladeScopeModelHandler;
import org.talvefen.core.datascope.handler.ScopeModelHandler;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 自定义数据权限处理器
 * @ClassName BladeHandlerConfiguration
 */
@Configuration(proxyBeanMethods = false)
@AllArgsConstructor
public class BladeHandlerConfiguration {

	private final JdbcTemplate jdbcTemplate;

	@Bean
	public ScopeModelHandler scopeModelHandler() {
		// With proxyBeanMethods=false, a direct call to this method would build a fresh handler;
		// Spring itself calls it once for the singleton.
		return new BladeScopeModelHandler(jdbcTemplate);
	}
}
