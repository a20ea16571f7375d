/*
 * Registers a PreviewFilter bean only when the property blade.preview.enabled equals true; when
 * the property is missing or holds any other value, no filter is created.
 */
package org.talvefen.common.config;

import org.talvefen.common.filter.PreviewFilter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(value = "blade.preview.enabled", havingValue = "true")
public class BladePreviewConfiguration {
	@Bean
	public PreviewFilter previewFilter() {
		return new PreviewFilter();
	}
}
