/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.report.datasource;

import javax.sql.DataSource;

/**
 * The data source that reports read from: the program's own.
 */
public class ReportDataSource {

	private final DataSource dataSource;

	public ReportDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}
