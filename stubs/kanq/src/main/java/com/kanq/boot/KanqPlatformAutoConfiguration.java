/*
 * Stand-in for the Spring Boot auto-configuration of the Kanq platform jars, which no registry serves: it
 * registers the platform beans that 010_talvefen uses but does not declare itself.
 */
package com.kanq.boot;

import com.kanq.affix.NativeAffixOperater;
import com.kanq.affix.configfile.ConfigFile;
import com.kanq.affix2.NativeRoutingAffixOperater;
import com.kanq.qd.use.util.SpringBeanFactory;

import java.nio.file.Paths;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;

/**
 * {@code kanq.affix.base-path}: folder(s) of the attachment store, ";"-separated (default: kanq-affix in the
 * temporary folder).
 */
@AutoConfiguration
public class KanqPlatformAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public static SpringBeanFactory springBeanFactory() {
        return new SpringBeanFactory();
    }

    @Bean
    @ConditionalOnMissingBean
    public ConfigFile affixConfigFile(Environment env) {
        return new ConfigFile(env.getProperty("kanq.affix.base-path",
            Paths.get(System.getProperty("java.io.tmpdir"), "kanq-affix").toString()));
    }

    @Bean
    @ConditionalOnMissingBean
    public NativeAffixOperater nativeAffixOperater(ConfigFile affixConfigFile) {
        return new NativeAffixOperater(affixConfigFile);
    }

    @Bean
    @ConditionalOnMissingBean
    public NativeRoutingAffixOperater nativeRoutingAffixOperater(ConfigFile affixConfigFile) {
        return new NativeRoutingAffixOperater(affixConfigFile);
    }
}
