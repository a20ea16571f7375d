/*
 * Wraps the application's DataSource bean in a ReportDataSource and registers it. The bean is on
 * by default: it is created when report.enabled is true or absent, and skipped for any other
 * value.
 */
package org.talvefen.common.config;

import javax.sql.DataSource;

import org.talvefen.core.report.datasource.ReportDataSource;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 中台 报表数据源配置
 *
 */
@Configuration
@ConditionalOnProperty(value = "report.enabled", havingValue = "true", matchIfMissing = true)
public class BladeReportConfiguration {

	@Bean
	public ReportDataSource reportDataSource(DataSource dataSource) {
		return new ReportDataSource(dataSource);
	}
}
