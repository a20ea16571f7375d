/*
 * Stand-in for Koal's signature-server client (com.koalii.svs.*), which no registry serves. Written from its
 * callers in 001_cfca and 002_api; the work is done locally by BouncyCastle.
 */
package com.koalii.svs;

import java.util.Collection;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignerDigestMismatchException;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

/** Verifies PKCS#7 signatures with the signer certificates they carry. */
public class SvsVerify {

    /**
     * @param oriData  the original data for a detached PKCS#7, or null to verify the data inside it
     * @param signData the PKCS#7 as Base64 text
     * @return 0 every signature holds; 1 a signature does not hold; -1 bad parameters (no or unreadable
     *         PKCS#7, no signer, no data to verify against); -2 verification could not be carried out
     */
    public int verifyPkcs7Sign(byte[] oriData, String signData) {
        CMSSignedData signed;
        try {
            signed = P7.parse(signData);
            if (oriData != null) {
                signed = new CMSSignedData(new CMSProcessableByteArray(oriData), signed.getEncoded());
            }
        } catch (Exception e) {
            return -1;
        }
        Collection<SignerInformation> signers = signed.getSignerInfos().getSigners();
        if (signers.isEmpty() || signed.getSignedContent() == null) {
            return -1;
        }
        try {
            for (SignerInformation signer : signers) {
                if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(P7.BC)
                        .build(P7.signerCert(signed, signer)))) {
                    return 1;
                }
            }
            return 0;
        } catch (CMSSignerDigestMismatchException e) {
            return 1;
        } catch (IllegalArgumentException e) {
            return -1;
        } catch (Exception e) {
            return -2;
        }
    }
}
