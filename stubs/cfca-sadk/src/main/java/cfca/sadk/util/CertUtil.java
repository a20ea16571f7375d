/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.util;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.x509.certificate.X509Cert;

/** Certificates from SM2 files. */
public final class CertUtil {

    private CertUtil() {
    }

    /** The certificate held in an SM2 file (format: see {@link Sm2File}). */
    public static X509Cert getCertFromSM2(byte[] sm2Data) throws PKIException {
        return new X509Cert(Sm2File.certificate(sm2Data));
    }
}
