/*
 * Stand-in for the BouncyCastle classes that CFCA's SADK toolkit (which no registry serves) bundles under
 * cfca.sadk.org.bouncycastle.*. Written from its caller in 001_cfca (SM2CertUtils); a thin wrapper that
 * hands on to the real org.bouncycastle class.
 */
package cfca.sadk.org.bouncycastle.cert.jcajce;

import cfca.sadk.org.bouncycastle.asn1.x500.X500Name;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/** A certificate holder built from a JCA certificate; wraps {@link org.bouncycastle.cert.jcajce.JcaX509CertificateHolder}. */
public class JcaX509CertificateHolder {

    private final org.bouncycastle.cert.jcajce.JcaX509CertificateHolder holder;

    public JcaX509CertificateHolder(X509Certificate cert) throws CertificateEncodingException {
        this.holder = new org.bouncycastle.cert.jcajce.JcaX509CertificateHolder(cert);
    }

    public X500Name getSubject() {
        return new X500Name(holder.getSubject());
    }
}
