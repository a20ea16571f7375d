/*
 * Stand-in for Koal's signature-server client (com.koalii.svs.*), which no registry serves. Written from its
 * callers in 001_cfca and 002_api; the work is done locally by BouncyCastle.
 */
package com.koalii.svs;

import java.security.Provider;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collection;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The PKCS#7 signed data of this client: a CMS SignedData (RFC 5652), DER, as Base64 text, that carries the
 * signer's certificate.
 */
final class P7 {

    static final Provider BC = new BouncyCastleProvider();

    private P7() {
    }

    /** @throws IllegalArgumentException if the text is no Base64 PKCS#7 */
    static CMSSignedData parse(String signData) {
        if (signData == null) {
            throw new IllegalArgumentException("no PKCS#7 data");
        }
        try {
            return new CMSSignedData(Base64.getMimeDecoder().decode(signData));
        } catch (CMSException e) {
            throw new IllegalArgumentException("unreadable PKCS#7", e);
        }
    }

    /** @throws IllegalArgumentException if the PKCS#7 does not carry the signer's certificate */
    @SuppressWarnings("unchecked")
    static X509CertificateHolder signerCert(CMSSignedData signed, SignerInformation signer) {
        Collection<X509CertificateHolder> matches = signed.getCertificates().getMatches(signer.getSID());
        if (matches.isEmpty()) {
            throw new IllegalArgumentException("PKCS#7 does not carry the signer certificate");
        }
        return matches.iterator().next();
    }

    static X509Certificate toX509(X509CertificateHolder holder) {
        try {
            return new JcaX509CertificateConverter().setProvider(BC).getCertificate(holder);
        } catch (CertificateException e) {
            throw new IllegalArgumentException("bad certificate in PKCS#7", e);
        }
    }
}
