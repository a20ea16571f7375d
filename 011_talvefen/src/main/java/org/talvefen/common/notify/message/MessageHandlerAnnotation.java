package org.talvefen.common.notify.message;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Marks an MqMessageHandler bean as an MQ message handler. RocketConsumerInitProcessor finds these
 * beans and starts a consumer for each; the annotation is also a @Component, so marked classes in
 * scanned packages become beans.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface MessageHandlerAnnotation {
}
