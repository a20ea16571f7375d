package org.talvefen.modules.app.config;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * Settings of the smart-pay (浙商银行快捷支付) calls that the gateway properties file does not hold.
 */
@Data
@Component
@RefreshScope
public class SmartPayConfig {

	/**
	 * Page notify address handed to the gateway with a quick-pay order (pageNotifyUrl).
	 */
	@Value("${smartPay.notifyUrl}")
	private String notifyUrl;
}
