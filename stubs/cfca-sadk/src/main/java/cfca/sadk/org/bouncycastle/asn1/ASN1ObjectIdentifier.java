/*
 * Stand-in for the BouncyCastle classes that CFCA's SADK toolkit (which no registry serves) bundles under
 * cfca.sadk.org.bouncycastle.*. Written from its caller in 001_cfca (SM2CertUtils); a thin wrapper that
 * hands on to the real org.bouncycastle class.
 */
package cfca.sadk.org.bouncycastle.asn1;

/** An object identifier; wraps {@link org.bouncycastle.asn1.ASN1ObjectIdentifier}. */
public class ASN1ObjectIdentifier {

    private final org.bouncycastle.asn1.ASN1ObjectIdentifier oid;

    public ASN1ObjectIdentifier(String identifier) {
        this(new org.bouncycastle.asn1.ASN1ObjectIdentifier(identifier));
    }

    private ASN1ObjectIdentifier(org.bouncycastle.asn1.ASN1ObjectIdentifier oid) {
        this.oid = oid;
    }

    /**
     * @param obj an identifier of this package, or anything that
     *            {@link org.bouncycastle.asn1.ASN1ObjectIdentifier#getInstance(Object)} takes
     */
    public static ASN1ObjectIdentifier getInstance(Object obj) {
        if (obj == null || obj instanceof ASN1ObjectIdentifier) {
            return (ASN1ObjectIdentifier) obj;
        }
        return new ASN1ObjectIdentifier(org.bouncycastle.asn1.ASN1ObjectIdentifier.getInstance(obj));
    }

    public String getId() {
        return oid.getId();
    }

    /** The wrapped BouncyCastle identifier. */
    public org.bouncycastle.asn1.ASN1ObjectIdentifier unwrap() {
        return oid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ASN1ObjectIdentifier && oid.equals(((ASN1ObjectIdentifier) o).oid);
    }

    @Override
    public int hashCode() {
        return oid.hashCode();
    }

    @Override
    public String toString() {
        return oid.toString();
    }
}
