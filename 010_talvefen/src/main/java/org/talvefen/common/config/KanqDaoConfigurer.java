/*
 * Sets up the routing data-access layer. The coreDao bean leaves session choice to a
 * SqlSessionFactorySelecter, which is built from a SQL-id-prefix-to-bean-id mapping and the
 * application's SqlSessionFactory. A MyBatis customizer adds either a tracing interceptor or the
 * SQL log interceptor, depending on a property, and registers the Object-type null handler
 * enhancer. A MyBatis hot-deploy listener is added unless a property switches it off.
 */
package org.talvefen.common.config;

import cn.hutool.core.convert.Convert;

import com.baomidou.mybatisplus.autoconfigure.ConfigurationCustomizer;
import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;
import com.kanq.zrzy.plateform.dao.impl.MyBatisRoutingDaoImpl;
import com.kanq.zrzy.plateform.dao.mybatis.hotdeploy.MybatisHotDeploySpringApplicationListener;
import com.kanq.zrzy.plateform.dao.mybatis.plugin.ExecutableSqlLogMybatisPlugin;
import com.kanq.zrzy.plateform.dao.mybatis.typehandler.NullTypeHandlerEnhancer;
import com.kanq.zrzy.plateform.dao.support.DefaultSqlIdPrefixSqlSessionBeanIdMapping;
import com.kanq.zrzy.plateform.dao.support.SqlIdPrefixSqlSessionBeanIdMapping;
import com.kanq.zrzy.plateform.dao.support.SqlSessionFactoryDynamicDbSwitcher2;
import com.kanq.zrzy.plateform.dao.support.SqlSessionFactorySelecter;

import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.type.UnknownTypeHandler;
import org.talvefen.common.config.cat.CatMybatisPlugin;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class KanqDaoConfigurer {

    /**
     * Falls back to false when the property is absent, so SQL logging is used instead of tracing
     * by default.
     */
    @Value("${kanq.request.tracing.enabled:false}")
    private boolean enableTracing;

    /**
     *默认的CoreDao实现,数据库路由处理实现
     */
    @Bean({"coreDaoNew", "coreDao"})
    public IRoutingCoreDao coreDaoNew(SqlSessionFactorySelecter sqlSessionFactorySelecter) {
        MyBatisRoutingDaoImpl routingDaoImpl = new MyBatisRoutingDaoImpl();
        // Without a selecter the routing DAO has nothing from this configuration to choose a
        // SqlSessionFactory with, so it is set before the instance is returned.
        routingDaoImpl.setSqlSessionFactorySelecter(sqlSessionFactorySelecter);
        return routingDaoImpl;
    }

    @Bean
    public SqlIdPrefixSqlSessionBeanIdMapping sqlIdPrefixSqlSessionFactoryBeanIdMapping() {
        return new DefaultSqlIdPrefixSqlSessionBeanIdMapping();
    }

    @Bean
    public SqlSessionFactorySelecter sqlSessionFactorySelecter(
        SqlIdPrefixSqlSessionBeanIdMapping sqlIdPrefixSqlSessionFactoryBeanIdMapping, SqlSessionFactory sqlSessionFactory) {
        // Spring injects the mapping bean defined above and the application's SqlSessionFactory,
        // and the switcher is given both to pick a factory.
        return new SqlSessionFactoryDynamicDbSwitcher2(sqlIdPrefixSqlSessionFactoryBeanIdMapping, sqlSessionFactory);
    }

    @Bean
    public ConfigurationCustomizer mybatisConfigurationCustomizer() {
        return (MybatisConfiguration configuration) -> {

            // Only one interceptor is added. With tracing on, CatMybatisPlugin replaces the SQL
            // log plugin instead of running alongside it.
            if (enableTracing) {
                configuration.addInterceptor(new CatMybatisPlugin());
            } else {
                ExecutableSqlLogMybatisPlugin sqlLogMybatisPlugin =
                    new ExecutableSqlLogMybatisPlugin();
                configuration.addInterceptor(sqlLogMybatisPlugin);
            }

            //补null 值插入时转换类型
            UnknownTypeHandler unknownTypeHandler = Convert.convert(UnknownTypeHandler.class,
                configuration.getTypeHandlerRegistry().getUnknownTypeHandler());
            // The unknown handler must be fetched before this register call, because the enhancer
            // wraps that existing instance.
            configuration.getTypeHandlerRegistry()
                .register(Object.class, new NullTypeHandlerEnhancer(unknownTypeHandler));

        };
    }

    /**
     * Active when the property is true or absent (matchIfMissing), and turned off by any other
     * value. ConfigurationProperties binds settings under the same prefix onto the listener.
     * ConditionalOnMissingBean lets another bean of this type take its place.
     */
    @Bean
    @ConfigurationProperties("kanq.qd.mybatis-hot-deploy")
    @ConditionalOnProperty(name = "kanq.qd.mybatis-hot-deploy", havingValue = "true", matchIfMissing = true)
    @ConditionalOnMissingBean
    public MybatisHotDeploySpringApplicationListener mybatisHotDeploySpringApplicationListener() {
        return new MybatisHotDeploySpringApplicationListener();
    }

}
