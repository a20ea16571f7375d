/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.secure;

import java.io.Serializable;

/**
 * The signed-in user of the framework's sign-in. The sign-in is not here: controllers that take a BladeUser
 * parameter get an empty one (Spring binds it like any other parameter object) and read nothing from it.
 */
public class BladeUser implements Serializable {
}
