/*
 * Stand-in for the BouncyCastle classes that CFCA's SADK toolkit (which no registry serves) bundles under
 * cfca.sadk.org.bouncycastle.*. Written from its caller in 001_cfca (SM2CertUtils); a thin wrapper that
 * hands on to the real org.bouncycastle class.
 */
package cfca.sadk.org.bouncycastle.asn1.x500;

import org.bouncycastle.asn1.x500.AttributeTypeAndValue;

/** A relative distinguished name; wraps {@link org.bouncycastle.asn1.x500.RDN}. */
public class RDN {

    private final org.bouncycastle.asn1.x500.RDN rdn;

    RDN(org.bouncycastle.asn1.x500.RDN rdn) {
        this.rdn = rdn;
    }

    /** The first type and value of this RDN (the BouncyCastle object itself). */
    public AttributeTypeAndValue getFirst() {
        return rdn.getFirst();
    }
}
