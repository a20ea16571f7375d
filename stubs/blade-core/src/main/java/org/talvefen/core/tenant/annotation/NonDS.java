/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.tenant.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a controller or route that uses the default data source, never a tenant's own. There is one data source.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NonDS {
}
