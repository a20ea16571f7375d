/*
 * Collects shared Spring setup for services: it scans the common auth, notify, cache, lock,
 * perfmonitor and message packages, enables Feign clients under the message client package and
 * Swagger docs, and declares common beans. Outgoing HTTP goes either through a RestTemplate built
 * on Apache HttpClient or through Feign, which has its own retry and logging beans. Database calls
 * pass through one MyBatis-Plus interceptor chain, and optional aspects are switched on by a
 * property. Uploads are staged in a temp directory beside the running jar.
 */
package com.wn.common.app;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.spring4all.swagger.EnableSwagger2Doc;
import com.wn.common.exception.RestfulResponseEntityExceptionHandler;
import com.wn.common.mybatis.ExecuteFromMasterDatabaseByAnnotationAspect;
import com.wn.common.mybatis.ExecuteFromMasterDatabaseByMethodNameAspect;
import com.wn.common.mybatis.ExecuteQueryFormMasterDatabaseInterceptor;

import feign.Logger;
import feign.Retryer;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

import javax.servlet.MultipartConfigElement;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClientBuilder;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.system.ApplicationHome;
import org.springframework.boot.web.servlet.MultipartConfigFactory;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.ComponentScans;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.session.web.http.DefaultCookieSerializer;
import org.springframework.web.client.RestTemplate;

@ComponentScans(value = {@ComponentScan(value = "com.wn.common.auth"),
        @ComponentScan(value = "com.wn.common.notify"), @ComponentScan(value = "com.wn.common.cache"),
        @ComponentScan(value = "com.wn.common.lock"), @ComponentScan(value = "com.wn.common.perfmonitor"),
        @ComponentScan(value = "com.wn.cloud.message")})
@EnableFeignClients(basePackages = {"com.wn.cloud.message.client"})
@EnableSwagger2Doc
public class BaseApplication {

    @Bean
    public RestTemplate restTemplate() {
        // Each of the three timeouts is 30000 ms: waiting for a connection from the pool, opening
        // the socket, and waiting between data packets.
        RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(30000)
                .setConnectTimeout(30000).setSocketTimeout(30000).build();
        // Retries a failed request up to 3 times, and the true flag allows a retry even when the
        // request was already fully sent, so non-idempotent calls may be repeated.
        HttpClientBuilder builder = HttpClientBuilder.create().setDefaultRequestConfig(requestConfig)
                .setRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
        HttpClient httpClient = builder.build();

        ClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory(httpClient);
        RestTemplate restTemplate = new RestTemplate(requestFactory);
        // Index 1 of RestTemplate's default converter list holds the String converter; replacing
        // it makes text bodies read and write as UTF-8 instead of that converter's default
        // charset.
        restTemplate.getMessageConverters().set(1, new StringHttpMessageConverter(StandardCharsets.UTF_8));
        return restTemplate;
    }

    @Bean
    public RestfulResponseEntityExceptionHandler getRestfulResponseEntityExceptionHandler() {
        return new RestfulResponseEntityExceptionHandler();
    }

    /**
     * mybatis-plus拦截器配置
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        // Inner interceptors run in the order they are added: optimistic locking first, then MySQL
        // pagination, then the master-database query interceptor.
        MybatisPlusInterceptor mybatisPlusInterceptor = new MybatisPlusInterceptor();

        mybatisPlusInterceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());

        PaginationInnerInterceptor paginationInnerInterceptor = new PaginationInnerInterceptor();
        paginationInnerInterceptor.setDbType(DbType.MYSQL);
        mybatisPlusInterceptor.addInnerInterceptor(paginationInnerInterceptor);

        mybatisPlusInterceptor.addInnerInterceptor(new ExecuteQueryFormMasterDatabaseInterceptor());
        return mybatisPlusInterceptor;
    }

    @Bean
    @ConditionalOnExpression("'${customer.sql.execute.from.master.database.support.type:null}'.contains('annotation')")
    public ExecuteFromMasterDatabaseByAnnotationAspect getExecuteFromMasterDatabaseByAnnotationAspect() {
        return new ExecuteFromMasterDatabaseByAnnotationAspect();
    }

    @Bean
    @ConditionalOnExpression("'${customer.sql.execute.from.master.database.support.type:null}'.contains('methodName')")
    public ExecuteFromMasterDatabaseByMethodNameAspect getExecuteFromMasterDatabaseByMethodNameAspect() {
        return new ExecuteFromMasterDatabaseByMethodNameAspect();
    }

    @Bean
    MultipartConfigElement multipartConfigElement() throws FileNotFoundException {
        File path = this.getBaseJarPath();
        // If the jar location is unknown the base falls back to the filesystem root, giving
        // /temp/upload; for a jar at /opt/app/app.jar the directory is /opt/app/temp/upload.
        File upload = new File(path == null ? "/" : path.getAbsolutePath(), "temp/upload/");
        if (!upload.exists()) {
            upload.mkdirs();
        }
        MultipartConfigFactory factory = new MultipartConfigFactory();
        factory.setLocation(upload.getAbsolutePath());
        return factory.createMultipartConfig();
    }

    private File getBaseJarPath() {
        ApplicationHome home = new ApplicationHome(this.getClass());
        // getSource is the jar or classes directory that holds this class and may be null; its
        // parent is the folder the upload directory is built under.
        File jarFile = home.getSource();
        return jarFile == null ? null : jarFile.getParentFile();
    }

    @Bean
    public Retryer feignRetryer() {
        return new Retryer.Default();
    }

    @Bean
    public Logger.Level feignLoggerLevel() {
        // FULL logs the headers, bodies and metadata of every Feign request and response.
        return Logger.Level.FULL;
    }

    @Bean
    public DefaultCookieSerializer getDefaultCookieSerializer() {
        DefaultCookieSerializer cookieSerializer = new DefaultCookieSerializer();
        // Writes the session id into the cookie as-is rather than Base64-encoded, and a null
        // SameSite leaves that attribute off the cookie.
        cookieSerializer.setUseBase64Encoding(false);
        cookieSerializer.setSameSite(null);
        return cookieSerializer;
    }

    @Bean
    public BaseSqlInjector sqlInjector() {
        return new BaseSqlInjector();
    }
}
