/*
 * Stand-in for the Kanq quick-development platform (com.kanq.qd.use), which no registry serves: written from
 * its callers in 010_talvefen. Registered by KanqPlatformAutoConfiguration.
 */
package com.kanq.qd.use.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/** Hands out the beans of the running program to code that is not itself a bean. */
public class SpringBeanFactory implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    public static Object getBean(String name) {
        return context().getBean(name);
    }

    public static <T> T getBean(Class<T> type) {
        return context().getBean(type);
    }

    private static ApplicationContext context() {
        if (context == null) {
            throw new IllegalStateException("SpringBeanFactory: the application context has not started");
        }
        return context;
    }
}
