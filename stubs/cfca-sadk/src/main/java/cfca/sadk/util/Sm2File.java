/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.util;

import cfca.sadk.algorithm.common.PKIException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

/**
 * Reads an ".sm2" file: the signer's certificate and its password-protected private key, in this stand-in
 * kept as PEM (RFC 7468): a {@code CERTIFICATE} block followed by an {@code ENCRYPTED PRIVATE KEY} block
 * (PKCS#8 EncryptedPrivateKeyInfo, RFC 5958; e.g. PBES2 with PBKDF2 and AES-256-CBC). OpenSSL 3 and
 * BouncyCastle read and write both blocks.
 */
final class Sm2File {

    static final Provider BC = new BouncyCastleProvider();

    private Sm2File() {
    }

    static X509Certificate certificate(byte[] sm2Data) throws PKIException {
        Object block = find(sm2Data, X509CertificateHolder.class);
        try {
            return new JcaX509CertificateConverter().setProvider(BC).getCertificate((X509CertificateHolder) block);
        } catch (Exception e) {
            throw new PKIException("bad certificate in SM2 file", e);
        }
    }

    static PrivateKey privateKey(byte[] sm2Data, String password) throws PKIException {
        Object block = find(sm2Data, PKCS8EncryptedPrivateKeyInfo.class);
        if (password == null) {
            throw new PKIException("no password for the SM2 private key");
        }
        try {
            PKCS8EncryptedPrivateKeyInfo info = (PKCS8EncryptedPrivateKeyInfo) block;
            return new JcaPEMKeyConverter().setProvider(BC).getPrivateKey(info.decryptPrivateKeyInfo(
                    new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(BC).build(password.toCharArray())));
        } catch (Exception e) {
            throw new PKIException("cannot decrypt the SM2 private key (wrong password?)", e);
        }
    }

    private static Object find(byte[] sm2Data, Class<?> type) throws PKIException {
        if (sm2Data == null) {
            throw new PKIException("no SM2 file data");
        }
        try (PEMParser parser = new PEMParser(new InputStreamReader(new ByteArrayInputStream(sm2Data),
                StandardCharsets.US_ASCII))) {
            for (Object o = parser.readObject(); o != null; o = parser.readObject()) {
                if (type.isInstance(o)) {
                    return o;
                }
            }
        } catch (IOException e) {
            throw new PKIException("unreadable SM2 file", e);
        }
        throw new PKIException("SM2 file holds no " + type.getSimpleName());
    }
}
