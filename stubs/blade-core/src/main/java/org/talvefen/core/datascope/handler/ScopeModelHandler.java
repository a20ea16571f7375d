/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.datascope.handler;

/**
 * The data-scope handler type that a program registers as a bean. No caller calls a member of it.
 */
public interface ScopeModelHandler {
}
