/*
 * Stand-in for the BouncyCastle classes that CFCA's SADK toolkit (which no registry serves) bundles under
 * cfca.sadk.org.bouncycastle.*. Written from its caller in 001_cfca (SM2CertUtils); a thin wrapper that
 * hands on to the real org.bouncycastle class.
 */
package cfca.sadk.org.bouncycastle.asn1.x500;

import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;

/** An X.500 name; wraps {@link org.bouncycastle.asn1.x500.X500Name}. */
public class X500Name {

    private final org.bouncycastle.asn1.x500.X500Name name;

    public X500Name(org.bouncycastle.asn1.x500.X500Name name) {
        this.name = name;
    }

    /** The RDNs of the given attribute type, in the order the name holds them. */
    public RDN[] getRDNs(ASN1ObjectIdentifier attributeType) {
        org.bouncycastle.asn1.x500.RDN[] rdns = name.getRDNs(attributeType.unwrap());
        RDN[] wrapped = new RDN[rdns.length];
        for (int i = 0; i < rdns.length; i++) {
            wrapped[i] = new RDN(rdns[i]);
        }
        return wrapped;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
