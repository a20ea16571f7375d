/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.x509.certificate;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/** A parsed X.509 (SM2) certificate. */
public class X509Cert {

    private final X509Certificate certificate;

    public X509Cert(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public PublicKey getPublicKey() {
        return certificate.getPublicKey();
    }

    /**
     * The subject DN, most specific name first, parts joined by {@code ", "}
     * (RFC 1779 form, e.g. {@code CN=Gateway, OU=Sign, OU=Pay, O=Bank, C=CN}).
     */
    public String getSubject() {
        return certificate.getSubjectX500Principal().getName(X500Principal.RFC1779);
    }

    public X509Certificate getX509Certificate() {
        return certificate;
    }
}
