/*
 * Builds the BdcConfig bean at startup. It resolves the path in the kanq.config.configPath
 * property through Spring's ResourceLoader and deserializes the XML stream with XStreamUtil.
 */
package org.talvefen.bdcdj.config.xstream;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;

@Configuration
public class BdcReadconfig {
    private static final Logger log = LoggerFactory.getLogger(BdcReadconfig.class);

    @Value("${kanq.config.configPath}")
    private String configPath;

    @Bean
    public BdcConfig bdcConfig(ResourceLoader rl) {
        BdcConfig config = null;
        // A prefix such as classpath: or file: in the configured path decides where ResourceLoader
        // looks for the file.
        Resource resource = rl.getResource(configPath);
        try {
            config = XStreamUtil.toBean(resource.getInputStream(), BdcConfig.class);
        } catch (IOException e) {
            log.error("加载config.xml出错", e);
            throw new IllegalStateException("加载config.xml出错", e);
        }
        return config;
    }

}
