package org.talvefen.common.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.TestPropertySource;
import org.talvefen.BladeApiTest;
import org.talvefen.common.auth.config.SpringCasAutoconfig;
import org.talvefen.common.auth.producer.OperationLogProducer;

/**
 * blade-api started with the README's CAS switches alone and the settings of application.yml; in a JVM of its own
 * (tag cas-start: see the 011 pom).
 */
@Tag("cas-start")
@TestPropertySource(properties = {"cas.support.flag=true", "ali.mq.producer.support.flag=true"})
class CasStartTest extends BladeApiTest {

	@Autowired
	private ApplicationContext context;

	@Test
	void startsWithTheCasSwitchesOfTheReadme() {
		assertEquals(1, context.getBeanNamesForType(OperationLogProducer.class).length);
		assertEquals("http://127.0.0.1:8080/", context.getBean(SpringCasAutoconfig.class).getAppServerLoginUrl());
	}
}
