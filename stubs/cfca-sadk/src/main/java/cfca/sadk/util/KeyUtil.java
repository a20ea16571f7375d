/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.util;

import cfca.sadk.algorithm.common.PKIException;

import java.security.PrivateKey;

/** Private keys from SM2 files. */
public final class KeyUtil {

    private KeyUtil() {
    }

    /** The private key held in an SM2 file (format: see {@link Sm2File}), opened with its password. */
    public static PrivateKey getPrivateKeyFromSM2(byte[] sm2Data, String password) throws PKIException {
        return Sm2File.privateKey(sm2Data, password);
    }
}
