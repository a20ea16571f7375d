package org.talvefen.common.handler;

import org.springframework.jdbc.core.JdbcTemplate;
import org.talvefen.core.datascope.handler.ScopeModelHandler;

/**
 * The program's data-scope handler, working on the program's database through the given
 * JdbcTemplate.
 */
public class BladeScopeModelHandler implements ScopeModelHandler {

	private final JdbcTemplate jdbcTemplate;

	public BladeScopeModelHandler(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
