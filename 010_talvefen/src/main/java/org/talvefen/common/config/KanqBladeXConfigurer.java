/*
 * Wires Blade-side platform pieces: it imports the trace-id and REST exception translation
 * configurations and pushes JwtProperties into JwtUtil once the context has refreshed. It
 * registers a MyBatis customizer that adds the SQL log interceptor and an Object-type handler
 * wrapping the unknown type handler. It also exposes a BladeRedisAdapter bean.
 */
package org.talvefen.common.config;

import cn.hutool.core.convert.Convert;

import com.baomidou.mybatisplus.autoconfigure.ConfigurationCustomizer;
import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.kanq.zrzy.plateform.dao.mybatis.plugin.ExecutableSqlLogMybatisPlugin;
import com.kanq.zrzy.plateform.dao.mybatis.typehandler.NullTypeHandlerEnhancer;

import org.apache.ibatis.type.UnknownTypeHandler;
import org.talvefen.common.config.adapter.BladeRedisAdapter;
import org.talvefen.core.jwt.JwtUtil;
import org.talvefen.core.jwt.props.JwtProperties;
import org.talvefen.core.kanq.support.friendlyexception.KanqBladeRestExceptionTranslator;
import org.talvefen.core.kanq.support.traceid.TraceIdAppendConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;

@Configuration
@Import({TraceIdAppendConfiguration.class,
    KanqBladeRestExceptionTranslator.class})
public class KanqBladeXConfigurer {

    // Runs on every ContextRefreshedEvent. Each run replaces JwtUtil's static properties with the
    // bean from that event's context, so static JWT code has no properties from here before the
    // first refresh.
    @EventListener(ContextRefreshedEvent.class)
    public void contextRefresh(ContextRefreshedEvent event) {
        JwtUtil.setJwtProperties(event.getApplicationContext().getBean(JwtProperties.class));
    }

    // The explicit name keeps this customizer apart from beans named after the method, such as the
    // customizer in KanqDaoConfigurer.
    @Bean("kanqBladeXConfigurationCustomizer")
    public ConfigurationCustomizer mybatisConfigurationCustomizer() {
        return (MybatisConfiguration configuration) -> {
            ExecutableSqlLogMybatisPlugin sqlLogMybatisPlugin =
                new ExecutableSqlLogMybatisPlugin();
            configuration.addInterceptor(sqlLogMybatisPlugin);
            //补null 值插入时转换类型
            UnknownTypeHandler unknownTypeHandler = Convert.convert(UnknownTypeHandler.class,
                configuration.getTypeHandlerRegistry().getUnknownTypeHandler());
            // The unknown handler is read from the registry before this call and wrapped in the
            // enhancer. Registering the enhancer under Object.class then makes it the handler for
            // values whose Java type is Object.
            configuration.getTypeHandlerRegistry()
                .register(Object.class, new NullTypeHandlerEnhancer(unknownTypeHandler));
        };
    }


    @Bean
    public BladeRedisAdapter bladeRedisAdapter(){
        return new BladeRedisAdapter();
    }

}
