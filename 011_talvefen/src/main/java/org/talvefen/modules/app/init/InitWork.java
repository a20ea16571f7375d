package org.talvefen.modules.app.init;

import com.eldaza.gateway.api.APIConstance;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class InitWork implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(InitWork.class);

    /** The payment gateway's properties file (smart pay): a classpath resource or a file path. */
    @Value("${smartPay.config}")
    private String gatewayConfig;

    @Override
    public void run(String... args) throws Exception {
        APIConstance.initialize(getResPath(gatewayConfig));
        log.info("init pem success");
    }


    private String getResPath(String subPath) {
        // Null is rejected here, before it reaches the class loader.
        if (subPath == null) {
            throw new NullPointerException();
        }
        URL resource = Thread.currentThread().getContextClassLoader().getResource(subPath);
        // Returns the input unchanged when the classpath has no such resource, so a plain
        // filesystem path passes through as is.
        return resource != null ? resource.getPath() : subPath;
    }
}
