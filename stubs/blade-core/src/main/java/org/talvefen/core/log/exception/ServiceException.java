/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.log.exception;

/**
 * A business failure with a message for the caller.
 */
public class ServiceException extends RuntimeException {

	public ServiceException(String message) {
		super(message);
	}
}
