/*
 * Stand-in for Koal's signature-server client (com.koalii.svs.*), which no registry serves. Written from its
 * callers in 001_cfca and 002_api; the work is done locally by BouncyCastle.
 */
package com.koalii.svs;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;

/** Reads the parts of a PKCS#7 signature (format: Base64 of a DER CMS SignedData). */
public final class SvsHelper {

    private SvsHelper() {
    }

    /**
     * The original data signed inside the PKCS#7 (attached), or null if it holds none (detached).
     *
     * @throws IllegalArgumentException if the text is no PKCS#7
     */
    public static byte[] getOriData(String signData) {
        CMSSignedData signed = P7.parse(signData);
        return signed.getSignedContent() == null ? null : (byte[]) signed.getSignedContent().getContent();
    }

    /**
     * The certificates the PKCS#7 carries: those of its signers first (in signer order), then the others.
     *
     * @throws IllegalArgumentException if the text is no PKCS#7
     */
    @SuppressWarnings("unchecked")
    public static X509Certificate[] getCerts(String signData) {
        CMSSignedData signed = P7.parse(signData);
        List<X509CertificateHolder> holders = new ArrayList<>();
        for (SignerInformation signer : signed.getSignerInfos().getSigners()) {
            X509CertificateHolder cert = P7.signerCert(signed, signer);
            if (!holders.contains(cert)) {
                holders.add(cert);
            }
        }
        for (X509CertificateHolder cert : (Iterable<X509CertificateHolder>) signed.getCertificates().getMatches(null)) {
            if (!holders.contains(cert)) {
                holders.add(cert);
            }
        }
        X509Certificate[] certs = new X509Certificate[holders.size()];
        for (int i = 0; i < certs.length; i++) {
            certs[i] = P7.toX509(holders.get(i));
        }
        return certs;
    }
}
