/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.kanq.support.traceid;

import java.util.UUID;

import org.slf4j.MDC;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.context.request.WebRequestInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Puts a trace id into the log context (MDC key {@code traceId}) for the length of each request: the caller's
 * {@code traceId} header, or a new one. Registered by the {@code @Import} of the program that wants it. Works on
 * WebRequest, so it holds no servlet type and runs on javax and jakarta alike.
 */
public class TraceIdAppendConfiguration implements WebMvcConfigurer {

	public static final String TRACE_ID = "traceId";

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		registry.addWebRequestInterceptor(new WebRequestInterceptor() {
			@Override
			public void preHandle(WebRequest request) {
				String traceId = request.getHeader(TRACE_ID);
				MDC.put(TRACE_ID, traceId != null && !traceId.isEmpty() ? traceId : UUID.randomUUID().toString().replace("-", ""));
			}

			@Override
			public void postHandle(WebRequest request, ModelMap model) {
			}

			@Override
			public void afterCompletion(WebRequest request, Exception ex) {
				MDC.remove(TRACE_ID);
			}
		});
	}
}
