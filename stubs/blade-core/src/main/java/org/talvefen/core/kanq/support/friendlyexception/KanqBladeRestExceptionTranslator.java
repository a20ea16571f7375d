/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.kanq.support.friendlyexception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.talvefen.core.tool.api.R;

/**
 * Turns an exception that leaves a controller into an {@link R} failure carrying the exception's message,
 * with HTTP status 500. Requests that reach no controller (e.g. an unknown path) keep Spring's own answer. Registered by the {@code @Import} of the program that wants it: neither this class
 * nor its (inner, so never component-scanned) advice is a component, so a program scanning {@code org.talvefen}
 * does not pick it up by accident.
 */
public class KanqBladeRestExceptionTranslator {

	private static final Logger log = LoggerFactory.getLogger(KanqBladeRestExceptionTranslator.class);

	@Bean
	public Advice kanqBladeRestExceptionAdvice() {
		return new Advice();
	}

	@RestControllerAdvice(annotations = Controller.class)
	public class Advice {

		@ExceptionHandler(Exception.class)
		@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
		public R<Void> handle(Exception e) {
			log.error("Request failed", e);
			R<Void> result = R.fail(e.getMessage());
			result.setCode(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return result;
		}
	}
}
