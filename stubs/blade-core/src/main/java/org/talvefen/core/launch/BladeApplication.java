/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.launch;

import org.apache.commons.logging.LogFactory;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts a Spring Boot program under the given application name.
 */
public final class BladeApplication {

	private BladeApplication() {
	}

	/**
	 * Runs the Spring Boot program of {@code source} with {@code spring.application.name} set to {@code appName}.
	 */
	public static ConfigurableApplicationContext run(String appName, Class<?> source, String... args) {
		ConfigurableApplicationContext context = new SpringApplicationBuilder(source)
			.properties("spring.application.name=" + appName)
			.run(args);
		LogFactory.getLog(BladeApplication.class).info("---[" + appName + "]---started on port "
			+ context.getEnvironment().getProperty("local.server.port"));
		return context;
	}
}
