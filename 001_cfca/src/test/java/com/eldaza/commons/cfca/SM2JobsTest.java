/*
 * Checks SignVerUtils and EncDecUtils against one SM2 certificate and its key, through a JCrypto
 * session that open creates once for the class. Both tests depend on that session and on the key
 * bytes open loads. One test signs, verifies, and then verifies altered data; the other encrypts
 * to the certificate file and decrypts with the key.
 */
package com.eldaza.commons.cfca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cfca.sadk.lib.crypto.JCrypto;
import cfca.sadk.lib.crypto.Session;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** signer.sm2: an SM2 certificate with its key (password test1234); signer.cer: the same certificate. */
class SM2JobsTest {

    private static Session session;
    private static byte[] sm2;

    @BeforeAll
    static void open() throws Exception {
        // The JSOFT_LIB device must be initialized before openSession can open a session on it.
        JCrypto.getInstance().initialize("JSOFT_LIB", null);
        session = JCrypto.getInstance().openSession("JSOFT_LIB");
        sm2 = Files.readAllBytes(resource("/signer.sm2"));
    }

    @Test
    void signatureVerifiesAndFailsOnAChangedByte() throws Exception {
        byte[] data = "method=queryBank&merId=M0001".getBytes(StandardCharsets.UTF_8);
        byte[] signed = SignVerUtils.signature(sm2, "test1234", data, session);

        assertTrue(SignVerUtils.verify(data, signed, session));
        // XOR with 1 flips the low bit of the first byte, so the same signature must no longer
        // verify.
        data[0] ^= 1;
        assertFalse(SignVerUtils.verify(data, signed, session));
    }

    @Test
    void encryptsWithTheCertificateAndDecryptsWithItsKey() throws Exception {
        byte[] encrypted = EncDecUtils.encryptbyX509(resource("/signer.cer").toString(), "账户 6222000011112222", session);

        assertEquals("账户 6222000011112222",
                new String(EncDecUtils.decryptbySm2(sm2, "test1234", encrypted, session), StandardCharsets.UTF_8));
    }

    private static Path resource(String name) throws Exception {
        return Paths.get(SM2JobsTest.class.getResource(name).toURI());
    }
}
