/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.algorithm.common;

/** Checked failure of a toolkit operation (bad input, wrong password, unsupported mechanism). */
public class PKIException extends Exception {

    private static final long serialVersionUID = 1L;

    public PKIException(String message) {
        super(message);
    }

    public PKIException(String message, Throwable cause) {
        super(message, cause);
    }
}
