package com.eldaza.gateway.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldaza.commons.cfca.SignVerUtils;
import com.koalii.svs.SvsSign;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Test files in resources/gateway (passwords test1234): merchant.sm2 is the merchant's SM2 certificate and key;
 * server.sm2 the gateway's, with which the test signs as the gateway does, and server.cer its certificate.
 * For signMethod 2: server-rsa.pem the gateway's RSA certificate and key, server.jks the trust store holding
 * that certificate, ca-rsa.cer the CA that issued it.
 */
class KeyStoreUtilTest {

    private static final String ORIGIN = "queryBank1.0.0M000120240101120000";

    @Test
    void cfcaMethodSignsAndVerifiesTheGatewaysSignature() throws Exception {
        Path dir = settings("gateway.properties");

        String merchantSign = KeyStoreUtil.signData(ORIGIN);
        assertTrue(SignVerUtils.verify(ORIGIN.getBytes("GBK"), merchantSign.getBytes("GBK"), KeyStoreUtil.getSession()));

        String gatewaySign = new String(SignVerUtils.signature(Files.readAllBytes(dir.resolve("server.sm2")),
                "test1234", ORIGIN.getBytes("GBK"), KeyStoreUtil.getSession()), "GBK");
        assertEquals(0, KeyStoreUtil.verifySignData(ORIGIN, gatewaySign));
        assertEquals(-1, KeyStoreUtil.verifySignData(ORIGIN + "0", gatewaySign));
        assertEquals(-4, KeyStoreUtil.verifySignData(ORIGIN, merchantSign));
    }

    @Test
    void svsMethodChecksTheDataAndTheSignersCa() throws Exception {
        Path dir = settings("gateway.properties");
        APIConstance.initialize(dir.resolve("gateway-svs.properties").toString());

        SvsSign gateway = new SvsSign();
        gateway.initSignCertAndKey(dir.resolve("server-rsa.pem").toString(), "test1234");
        String gatewaySign = gateway.pkcs7SignData(ORIGIN.getBytes("GBK"));
        assertEquals(0, KeyStoreUtil.verifySignData(ORIGIN, gatewaySign));
        assertEquals(-1, KeyStoreUtil.verifySignData(ORIGIN + "0", gatewaySign));
        assertEquals(-2, KeyStoreUtil.verifySignData(ORIGIN, KeyStoreUtil.signData(ORIGIN)));
    }

    static Path settings(String file) throws Exception {
        Path path = Paths.get(KeyStoreUtilTest.class.getResource("/gateway/" + file).toURI());
        APIConstance.initialize(path.toString());
        return path.getParent();
    }
}
