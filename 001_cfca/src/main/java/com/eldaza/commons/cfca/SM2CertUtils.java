package com.eldaza.commons.cfca;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.util.CertUtil;
import cfca.sadk.util.KeyUtil;
import cfca.sadk.util.Signature;
import cfca.sadk.x509.certificate.X509Cert;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 证书相关的服务
 *
 */
public class SM2CertUtils {

    static {
        // Registers Bouncy Castle when the class loads so that the "BC" provider lookup below
        // succeeds. Adding a provider that is already present changes nothing.
        Security.addProvider(new BouncyCastleProvider());
    }

    private SM2CertUtils() {
    }

    /**
     * 功能：获取X509证书.
     *
     * @param certFilePath   证书文件路径
     * @return X509Certificate X509证书对象
     * @throws IOException           IO异常
     * @throws CertificateException  证书异常
     * @throws NoSuchProviderException  提供者异常
     */
    public static X509Certificate getX509CertFromCer(String certFilePath) throws IOException, CertificateException, NoSuchProviderException {
        // Stays null until the stream opens, so when the file is missing the constructor throws
        // and the finally block skips close.
        InputStream is = null;
        try {
            is = new FileInputStream(certFilePath);
            return getX509CertFromCer(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * 功能：获取X509证书.
     *
     * @param certBytes   证书文件
     * @return X509Certificate X509证书对象
     * @throws CertificateException  证书异常
     * @throws NoSuchProviderException  提供者异常
     */
    public static X509Certificate getX509CertFromCer(byte[] certBytes) throws CertificateException, NoSuchProviderException {
        ByteArrayInputStream bais = new ByteArrayInputStream(certBytes);
        return getX509CertFromCer(bais);
    }

    /**
     * 功能：获取X509证书.
     *
     * @param is   文件输入流
     * @return X509Certificate X509证书对象
     * @throws CertificateException  证书异常
     * @throws NoSuchProviderException  提供者异常
     */
    public static X509Certificate getX509CertFromCer(InputStream is) throws CertificateException, NoSuchProviderException {
        // Needs the "BC" provider registered in the static block; without it this throws
        // NoSuchProviderException.
        CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
        // Parses a single certificate from the stream. The stream is not closed here, so the
        // caller owns it.
        return (X509Certificate) cf.generateCertificate(is);
    }

    /**
     * 功能：获取国密X509证书.
     *
     * @param certBytes  证书字节数组
     * @return X509Cert 国密证书对象
     * @throws PKIException             PKI异常
     */
    public static X509Cert getX509CertFromSm2(byte []certBytes) throws PKIException {
        // Unlike the X.509 loaders above, this parses through the CFCA library and returns its own
        // X509Cert type.
        return CertUtil.getCertFromSM2(certBytes);
    }

    /**
     * 功能：从国密Sm2证书获取公钥
     *
     * @param certBytes  证书字节数组
     * @return PublicKey 公钥
     * @throws PKIException             PKI异常
     */
    public static PublicKey getPublicKeyFromSm2(byte[] certBytes) throws PKIException {
        X509Cert x509Cert = getX509CertFromSm2(certBytes);
        return x509Cert.getPublicKey();
    }

    /**
     * 功能：根据国密Sm2证书获取私钥(获取签字私钥)
     *
     * @param certBytes  SM2证书字节数组
     * @param sm2FilePass    SM2的证书密码
     * @return PrivateKey 国密私钥
     * @throws PKIException             PKI异常
     */
    public static PrivateKey getPrivateKeyFromSm2(byte[] certBytes, String sm2FilePass) throws PKIException {
        // Both the signing and the decrypting utilities get their private key through this method.
        return KeyUtil.getPrivateKeyFromSM2(certBytes, sm2FilePass);
    }

    /**
     * 功能：从sm2证书中提取DN
     *
     * @param sm2CertData   国密sm2证书字节数组
     * @return String DN字串
     * @throws PKIException             PKI异常
     */
    public static String getDNFromSm2Cert(byte[] sm2CertData) throws PKIException {
        return getX509CertFromSm2(sm2CertData).getSubject();
    }

    /**
     * 功能：从X509证书文件中提取DN
     *
     * @param certfilePath  证书文件的路径
     * @return String DN字串
     * @throws CertificateException    证书异常
     * @throws NoSuchProviderException  提供者异常
     * @throws IOException              IO异常
     */
    public static String getDNFromX509Cert(String certfilePath) throws CertificateException, NoSuchProviderException, IOException {
        X509Certificate certificate = getX509CertFromCer(certfilePath);
        // Returns the full subject name string from the JDK. The byte-array overload below returns
        // only the first CN value.
        return certificate.getSubjectDN().getName();
    }

    /**
     * 功能：从X509证书中，取得CN中的第一个用户标识。
     *
     * @param x509CertData  证书二进制
     * @return String CN字串
     * @throws CertificateException    证书异常
     * @throws NoSuchProviderException  提供者异常
     */
    public static String getDNFromX509Cert(byte[] x509CertData) throws CertificateException, NoSuchProviderException {
        X509Certificate certificate = getX509CertFromCer(x509CertData);
        X500Name x500Name = X500Name.getInstance(certificate.getSubjectX500Principal().getEncoded());
        // Takes the first CN entry. If the subject has no CN, the array is empty and this index
        // throws ArrayIndexOutOfBoundsException.
        RDN rdn = x500Name.getRDNs(BCStyle.CN)[0];
        return IETFUtils.valueToString(rdn.getFirst().getValue());
    }


    /**
     * 功能：从P7签名数据，提取x509签名人信息。
     *
     * @param signData    P7签名字节数组
     * @return String DN字串
     * @throws PKIException             PKI异常
     */
    public static String getDNFromSignData(byte[] signData) throws PKIException {
        Signature signKit = new Signature();
        // Reads only the signer certificate embedded in the P7 data; the signature itself is not
        // verified here.
        X509Cert cert = signKit.getSignerX509CertFromP7SignData(signData);
        return cert.getSubject();
    }
}
