/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.boot.config;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.talvefen.core.jwt.props.JwtProperties;

/**
 * The {@link JwtProperties} bean, on Spring Boot 2.7 (META-INF/spring.factories) and 3
 * (META-INF/spring/...AutoConfiguration.imports).
 */
@AutoConfiguration
public class BladeCoreAutoConfiguration {

	@Bean
	@ConditionalOnMissingBean
	public JwtProperties jwtProperties() {
		return new JwtProperties();
	}
}
