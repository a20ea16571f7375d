package org.talvefen.modules.app.config;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * Access key, secret, endpoint and protocol of the Aliyun OCR API (ocr_api20210707) used by OcrService; the
 * same "aliyunocr" prefix as the market-API app code.
 */
@Data
@Component
@RefreshScope
public class OcrConfig {

	@Value("${aliyunocr.key}")
	private String key;

	@Value("${aliyunocr.secret}")
	private String secret;

	@Value("${aliyunocr.endpoint}")
	private String endpoint;

	/** http or https; empty: the SDK's default (https). */
	@Value("${aliyunocr.protocol:}")
	private String protocol;
}
