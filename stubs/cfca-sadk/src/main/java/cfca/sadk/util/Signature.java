/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.util;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.Session;
import cfca.sadk.x509.certificate.X509Cert;

import java.security.PrivateKey;
import java.security.Provider;
import java.util.Base64;
import java.util.Collection;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSSignerDigestMismatchException;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * PKCS#7 signatures. Signed data is a CMS SignedData (RFC 5652) that carries the signer's certificate,
 * DER-encoded and handed out and taken in Base64.
 */
public class Signature {

    /**
     * Signs {@code source} and puts it inside the PKCS#7 (attached).
     *
     * @param signAlg {@code "sm3WithSM2Encryption"} (also accepted: {@code "SM3withSM2"})
     * @return the Base64 of the PKCS#7
     */
    public byte[] p7SignMessageAttach(String signAlg, byte[] source, PrivateKey privateKey, X509Cert cert,
            Session session) throws PKIException {
        if (!"sm3WithSM2Encryption".equalsIgnoreCase(signAlg) && !"SM3withSM2".equalsIgnoreCase(signAlg)) {
            throw new PKIException("unsupported signature algorithm: " + signAlg);
        }
        Provider provider = session.getProvider();
        try {
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(provider).build())
                    .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(provider).build(privateKey),
                            cert.getX509Certificate()));
            generator.addCertificate(new JcaX509CertificateHolder(cert.getX509Certificate()));
            CMSSignedData signed = generator.generate(new CMSProcessableByteArray(source), true);
            return Base64.getEncoder().encode(signed.getEncoded(ASN1Encoding.DER));
        } catch (Exception e) {
            throw new PKIException("PKCS#7 signing failed", e);
        }
    }

    /**
     * Verifies a PKCS#7 against {@code source} given apart (detached): every signer's signature must hold
     * over {@code source}, checked with the signer certificate that the PKCS#7 carries.
     *
     * @param signData the Base64 of the PKCS#7
     * @return true if every signature holds, false if one does not
     */
    public boolean p7VerifyMessageDetach(byte[] source, byte[] signData, Session session) throws PKIException {
        CMSSignedData signed = parse(new CMSProcessableByteArray(source), signData);
        Collection<SignerInformation> signers = signed.getSignerInfos().getSigners();
        if (signers.isEmpty()) {
            throw new PKIException("PKCS#7 holds no signer");
        }
        try {
            for (SignerInformation signer : signers) {
                X509CertificateHolder cert = signerCert(signed, signer);
                if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(session.getProvider())
                        .build(cert))) {
                    return false;
                }
            }
            return true;
        } catch (CMSSignerDigestMismatchException e) {
            return false;
        } catch (PKIException e) {
            throw e;
        } catch (Exception e) {
            throw new PKIException("PKCS#7 verification failed", e);
        }
    }

    /** The certificate of the (first) signer of a PKCS#7 given in Base64. */
    public X509Cert getSignerX509CertFromP7SignData(byte[] signData) throws PKIException {
        CMSSignedData signed = parse(null, signData);
        Collection<SignerInformation> signers = signed.getSignerInfos().getSigners();
        if (signers.isEmpty()) {
            throw new PKIException("PKCS#7 holds no signer");
        }
        try {
            return new X509Cert(new JcaX509CertificateConverter().setProvider(Sm2File.BC)
                    .getCertificate(signerCert(signed, signers.iterator().next())));
        } catch (PKIException e) {
            throw e;
        } catch (Exception e) {
            throw new PKIException("bad signer certificate in PKCS#7", e);
        }
    }

    private static CMSSignedData parse(CMSProcessableByteArray detached, byte[] signData) throws PKIException {
        if (signData == null) {
            throw new PKIException("no PKCS#7 data");
        }
        try {
            byte[] der = Base64.getMimeDecoder().decode(signData);
            return detached == null ? new CMSSignedData(der) : new CMSSignedData(detached, der);
        } catch (IllegalArgumentException | CMSException e) {
            throw new PKIException("unreadable PKCS#7", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static X509CertificateHolder signerCert(CMSSignedData signed, SignerInformation signer)
            throws PKIException {
        Collection<X509CertificateHolder> matches = signed.getCertificates().getMatches(signer.getSID());
        if (matches.isEmpty()) {
            throw new PKIException("PKCS#7 does not carry the signer certificate");
        }
        return matches.iterator().next();
    }
}
