/*
 * Stand-in for Koal's signature-server client (com.koalii.svs.*), which no registry serves. Written from its
 * callers in 001_cfca and 002_api; the work is done locally by BouncyCastle.
 */
package com.koalii.svs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/** Reads certificates and checks that a certificate was issued by a CA certificate. */
public final class X509CertChecker {

    private X509CertChecker() {
    }

    /** Reads an X.509 certificate file (DER or PEM). */
    public static X509Certificate parseX509Cert(String path) throws IOException, CertificateException {
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            return (X509Certificate) CertificateFactory.getInstance("X.509", P7.BC).generateCertificate(in);
        }
    }

    /**
     * Checks that {@code cert} was issued by {@code caCert}, without looking at validity dates.
     *
     * @return 0 issued by the CA; -1 a certificate is missing; 600 the issuer of {@code cert} is not the CA
     *         (no matching upper certificate); 900 the signature on {@code cert} does not verify with the CA's
     *         key; 1000 the CA is self-signed and its own signature does not verify
     */
    public static int checkCertNotCheckTime(X509Certificate caCert, X509Certificate cert) {
        if (caCert == null || cert == null) {
            return -1;
        }
        if (caCert.getSubjectX500Principal().equals(caCert.getIssuerX500Principal())
                && !verifies(caCert, caCert)) {
            return 1000;
        }
        if (!cert.getIssuerX500Principal().equals(caCert.getSubjectX500Principal())) {
            return 600;
        }
        return verifies(cert, caCert) ? 0 : 900;
    }

    private static boolean verifies(X509Certificate cert, X509Certificate issuer) {
        try {
            cert.verify(issuer.getPublicKey(), P7.BC);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
