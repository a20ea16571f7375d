/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.algorithm.common;

/** Names the algorithm of an operation, e.g. {@code new Mechanism("SM2")}. */
public class Mechanism {

    private final String mechanismType;

    public Mechanism(String mechanismType) {
        this.mechanismType = mechanismType;
    }

    public String getMechanismType() {
        return mechanismType;
    }
}
