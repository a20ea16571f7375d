/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.jwt;

import org.talvefen.core.jwt.props.JwtProperties;

/**
 * Token helper of the framework's sign-in. It only keeps the settings handed to it; it makes and checks no tokens.
 */
public final class JwtUtil {

	private static JwtProperties jwtProperties;

	private JwtUtil() {
	}

	public static void setJwtProperties(JwtProperties properties) {
		jwtProperties = properties;
	}
}
