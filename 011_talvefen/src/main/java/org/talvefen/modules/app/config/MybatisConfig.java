package org.talvefen.modules.app.config;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * mybatis 插件配置
 */
@Configuration
public class MybatisConfig {

    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(MybatisConfig.class);

    /**
     * 乐观锁插件
     */
    @Bean
    public MybatisPlusInterceptor optimisticLockerInnerInterceptor() {
        // Only the optimistic-lock interceptor is registered. An update on a versioned entity
        // whose version no longer matches changes no row.
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());
        return interceptor;
    }
}
