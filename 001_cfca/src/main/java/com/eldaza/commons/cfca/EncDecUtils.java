package com.eldaza.commons.cfca;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.Session;
import cfca.sadk.util.EncryptUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * 加解密服务
 *
 */
public class EncDecUtils {
    /**
     * One SM2 mechanism instance is shared by every encrypt and decrypt call in this class.
     */
    private static Mechanism mechanism = new Mechanism("SM2");

    private EncDecUtils(){
    }

    /**
     * 功能：用国密X509证书的公钥加密.
     *
     * @param certPath       证书文件路径
     * @param sourceContext  原始数据
     * @param session        当前会话
     * @return byte[] 字节数组
     * @throws PKIException          PKI异常
     * @throws IOException           IO异常
     * @throws CertificateException  证书异常
     * @throws NoSuchProviderException  提供者异常
     * @throws UnsupportedEncodingException  编码不支持异常
     */
    public static byte[] encryptbyX509(String certPath, String sourceContext, Session session) throws PKIException, IOException, CertificateException, NoSuchProviderException {
        // The certificate is read from a file path, and the file stream is closed by the loader
        // even if parsing fails.
        X509Certificate x509Certificate = SM2CertUtils.getX509CertFromCer(certPath);
        return encryptbyX509(x509Certificate, sourceContext, session);
    }

    /**
     * 功能：用国密X509证书的公钥加密.
     *
     * @param cert  证书数据
     * @param sourceContext  原始数据
     * @param session 当前会话
     * @return byte[] 字节数组
     * @throws PKIException          PKI异常
     * @throws IOException           IO异常
     * @throws CertificateException  证书异常
     * @throws NoSuchProviderException  提供者异常
     * @throws UnsupportedEncodingException  编码不支持异常
     */
    public static byte[] encryptbyX509(byte[] cert, String sourceContext, Session session) throws PKIException,
            IOException, CertificateException, NoSuchProviderException {
        X509Certificate x509Certificate = SM2CertUtils.getX509CertFromCer(cert);
        return encryptbyX509(x509Certificate, sourceContext, session);
    }

    /**
     * 功能：用国密X509证书的公钥加密.
     *
     * @param x509Certificate   国密X509证书
     * @param sourceContext     原始数据
     * @param session      当前会话
     * @return byte[] 字节数组
     * @throws PKIException          PKI异常
     * @throws UnsupportedEncodingException  编码不支持异常
     */
    public static byte[] encryptbyX509(X509Certificate x509Certificate, String sourceContext, Session session) throws PKIException, UnsupportedEncodingException {
        // The plaintext is encoded as UTF-8 before encryption, so whoever decrypts must decode the
        // result as UTF-8 to get the same string back.
        return EncryptUtil.encrypt(mechanism, x509Certificate.getPublicKey(), sourceContext.getBytes("UTF8"), session);
    }

    /**
     * 功能：用SM2的关联(交易)私钥解密.
     *
     * @param sm2CerData          SM2证书
     * @param sm2FilePass        SM2的证书密码
     * @param encbase64Bytes   密文字节数组
     * @param session       当前会话
     * @return byte[] 字节数组
     * @throws PKIException          PKI异常
     */
    public static byte[] decryptbySm2(byte[] sm2CerData, String sm2FilePass, byte[] encbase64Bytes, Session session) throws PKIException {
        // The private key is read from the SM2 container with its password on every call; nothing
        // is cached between calls.
        PrivateKey privateKey = SM2CertUtils.getPrivateKeyFromSm2(sm2CerData, sm2FilePass);
        return EncryptUtil.decrypt(mechanism, privateKey, encbase64Bytes, session);
    }
}
