package org.talvefen.common.auth.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * CAS登录配置（spring.cas.*）
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "spring.cas")
public class SpringCasAutoconfig {
    /**
     * 不需要CAS登录校验的URL（正则表达式）
     */
    private String ignoreFilters;

    /**
     * 跳转CAS登录的地址
     */
    private String redirectToCasLogin;

    /**
     * 当前服务的名称（地址）
     */
    private String serverName;

    /**
     * CAS登录成功后跳转的应用登录地址
     */
    private String appServerLoginUrl;

    /**
     * CAS服务器地址前缀（校验票据）
     */
    private String casServerUrlPrefix;
}
