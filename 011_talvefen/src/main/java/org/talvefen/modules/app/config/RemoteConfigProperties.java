package org.talvefen.modules.app.config;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * These values can be refreshed, but GeTuiConfig reads them once, so a refresh leaves the built
 * PushApi unchanged.
 */
@Data
@Component
@RefreshScope
public class RemoteConfigProperties {

	/**
	 * 	个推 App 配置
	 */
	@Value("${geTui.appId}")
	private String appId;

	@Value("${geTui.appKey}")
	private String appKey;

	@Value("${geTui.masterSecret}")
	private String masterSecret;

	@Value("${geTui.maxConnections}")
	private String maxConnections;

	@Value("${geTui.maxConnectionsNum}")
	private String maxConnectionsNum;

	/**
	 * Address of the GeTui push API (the SDK's own default unless set).
	 */
	@Value("${geTui.domain:https://restapi.getui.com/v2/}")
	private String domain;
}
