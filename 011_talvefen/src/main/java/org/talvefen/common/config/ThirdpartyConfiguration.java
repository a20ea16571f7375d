package org.talvefen.common.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class ThirdpartyConfiguration {

    /**
     * One shared RestTemplate with default settings, injectable wherever third-party HTTP calls
     * are made.
     */
    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
