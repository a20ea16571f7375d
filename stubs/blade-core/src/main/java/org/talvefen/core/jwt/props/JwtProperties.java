/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.jwt.props;

/**
 * Settings of the framework's token sign-in, a bean (see BladeCoreAutoConfiguration). No caller reads a member.
 */
public class JwtProperties {
}
