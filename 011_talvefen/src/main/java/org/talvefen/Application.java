/*
 * Starts the program through BladeApplication under the name "blade-api". Alongside Spring Boot
 * auto-configuration it turns on scheduled methods, @Async methods and AspectJ proxies that code
 * can reach as the current proxy, and it defines the xxl-job executor bean from xxl.job.*
 * properties.
 */
package org.talvefen;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import org.talvefen.core.launch.BladeApplication;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 系统启动类
 */
@EnableScheduling
@EnableAsync
@EnableAspectJAutoProxy(exposeProxy = true)
@SpringBootApplication
public class Application {
	public static void main(String[] args) {
		BladeApplication.run("blade-api", Application.class, args);
	}

	/**
	 * The xxl-job executor that runs the @XxlJob handlers (app/job) when its admin triggers them; it registers
	 * with the admin in the background, so the program starts without one.
	 */
	@Bean
	public XxlJobSpringExecutor xxlJobExecutor(@Value("${xxl.job.admin.addresses}") String adminAddresses,
			@Value("${xxl.job.accessToken:}") String accessToken, @Value("${xxl.job.executor.appname}") String appname,
			@Value("${xxl.job.executor.port}") int port, @Value("${xxl.job.executor.logpath}") String logPath,
			@Value("${xxl.job.executor.logretentiondays}") int logRetentionDays) {
		// Each setting comes straight from a property, and only the access token may be absent
		// from configuration; a missing admin address, app name, port, log path or retention days
		// stops the context from starting.
		XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
		executor.setAdminAddresses(adminAddresses);
		executor.setAccessToken(accessToken);
		executor.setAppname(appname);
		executor.setPort(port);
		executor.setLogPath(logPath);
		executor.setLogRetentionDays(logRetentionDays);
		return executor;
	}
}
