/*
 * Stand-in for Koal's signature-server client (com.koalii.svs.*), which no registry serves. Written from its
 * callers in 001_cfca and 002_api; the work is done locally by BouncyCastle.
 */
package com.koalii.svs;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

/**
 * Makes PKCS#7 signatures with a signer certificate and key loaded from a file: SM3withSM2 for an SM2 key,
 * SHA256withRSA for an RSA key.
 */
public class SvsSign {

    private X509Certificate signCert;
    private PrivateKey signKey;

    /**
     * Loads the signer's certificate and private key from one PEM file (RFC 7468): a {@code CERTIFICATE}
     * block and an {@code ENCRYPTED PRIVATE KEY} block (PKCS#8, RFC 5958) opened with {@code password}.
     */
    public void initSignCertAndKey(String certPath, String password) throws IOException, GeneralSecurityException {
        X509CertificateHolder cert = null;
        PKCS8EncryptedPrivateKeyInfo key = null;
        try (Reader reader = Files.newBufferedReader(Paths.get(certPath), StandardCharsets.US_ASCII);
                PEMParser parser = new PEMParser(reader)) {
            for (Object o = parser.readObject(); o != null; o = parser.readObject()) {
                if (cert == null && o instanceof X509CertificateHolder) {
                    cert = (X509CertificateHolder) o;
                } else if (key == null && o instanceof PKCS8EncryptedPrivateKeyInfo) {
                    key = (PKCS8EncryptedPrivateKeyInfo) o;
                }
            }
        }
        if (cert == null || key == null) {
            throw new GeneralSecurityException(certPath + " lacks the certificate or the encrypted private key");
        }
        try {
            this.signKey = new JcaPEMKeyConverter().setProvider(P7.BC).getPrivateKey(key.decryptPrivateKeyInfo(
                    new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(P7.BC).build(password.toCharArray())));
        } catch (Exception e) {
            throw new GeneralSecurityException("cannot decrypt the private key (wrong password?)", e);
        }
        this.signCert = P7.toX509(cert);
    }

    /** Signs {@code data} and puts it inside the PKCS#7 (attached); returns the PKCS#7 as Base64 text. */
    public String pkcs7SignData(byte[] data) throws GeneralSecurityException {
        if (signKey == null) {
            throw new IllegalStateException("initSignCertAndKey was not called");
        }
        try {
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(P7.BC).build())
                    .build(new JcaContentSignerBuilder("RSA".equals(signKey.getAlgorithm()) ? "SHA256withRSA"
                            : "SM3withSM2").setProvider(P7.BC).build(signKey), signCert));
            generator.addCertificate(new X509CertificateHolder(signCert.getEncoded()));
            return Base64.getEncoder().encodeToString(
                    generator.generate(new CMSProcessableByteArray(data), true).getEncoded(ASN1Encoding.DER));
        } catch (Exception e) {
            throw new GeneralSecurityException("PKCS#7 signing failed", e);
        }
    }
}
