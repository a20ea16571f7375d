/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.boot.ctrl;

/**
 * Base of the Blade-style CRUD controllers. They call none of its members, so it has none.
 */
public class BladeController {
}
