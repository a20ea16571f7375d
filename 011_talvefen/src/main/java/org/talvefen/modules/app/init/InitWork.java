/*
 * At Spring Boot startup, resolves the configured gateway config location to a file-system path
 * and passes it to APIConstance.initialize. A classpath file is used in place, and a resource
 * inside an archive is copied to a temporary file. A name not found on the classpath passes
 * through unchanged as a path.
 */
package org.talvefen.modules.app.init;

import com.eldaza.gateway.api.APIConstance;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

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
        // A failure here escapes run and stops application startup.
        APIConstance.initialize(getResPath(gatewayConfig));
        log.info("init pem success");
    }


    private String getResPath(String subPath) {
        if (subPath == null) {
            throw new NullPointerException();
        }
        URL resource = Thread.currentThread().getContextClassLoader().getResource(subPath);
        if (resource == null) {
            return subPath;
        }
        try {
            if ("file".equals(resource.getProtocol())) {
                return Paths.get(resource.toURI()).toString();
            }
            Path dir = Files.createTempDirectory("gateway");
            // Keeps only the last path segment, so "certs/pay.properties" becomes
            // "pay.properties". With no '/', lastIndexOf gives -1 and the whole name is kept.
            Path copy = dir.resolve(subPath.substring(subPath.lastIndexOf('/') + 1));
            try (InputStream in = resource.openStream()) {
                Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
            }
            // deleteOnExit removes files in reverse order of registration, so the file is deleted
            // before its directory, which must be empty to be deleted.
            copy.toFile().deleteOnExit();
            dir.toFile().deleteOnExit();
            return copy.toString();
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read gateway config " + subPath, e);
        }
    }
}
