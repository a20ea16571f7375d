package org.talvefen.common.config;

import com.wn.common.exception.RestfulResponseEntityExceptionHandler;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.client.RestTemplate;

/**
 * Also registers the 004 handler that answers coded exceptions (Validator's) with a ResultDTO; 011
 * scans only org.talvefen.
 */
@Configuration
@Import(RestfulResponseEntityExceptionHandler.class)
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
