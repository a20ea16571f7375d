/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.tool.api;

/**
 * A result code with its message, handed to {@link R#fail(IResultCode)}.
 */
public interface IResultCode {

	int getCode();

	String getMessage();
}
