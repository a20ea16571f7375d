/*
 * Encrypts strings with SM2 public-key encryption on the sm2p256v1 curve, using Bouncy Castle's
 * SM2Engine. A static block loads the curve once. The public overloads decode a hex-encoded public
 * key point, run the engine in the chosen or default mode, and return either raw ciphertext or its
 * Base64 text. Blank input yields null instead of ciphertext, and that null passes through every
 * overload unchanged.
 */
package org.talvefen.common.upyzt.util;

import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.security.Security;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

public class Sm2Utils {

    public static final String SPEC_NAME = "sm2p256v1";

    /**
     * Curve parameters shared by all calls and set once in the static block; its curve decodes the
     * public key points.
     */
    private static final X9ECParameters x9ECParameters;

    /**
     * Curve, base point G and order N bundled together as the domain that every decoded public key
     * is bound to.
     */
    private static final ECDomainParameters ecDomainParameters;

    /**
     * Used by the two-argument overloads; the ciphertext is laid out as C1, then C3, then C2, so a
     * decrypting side must expect the same order.
     */
    private static final SM2Engine.Mode defaultMode = SM2Engine.Mode.C1C3C2;

    static {
        // Registers Bouncy Castle only when no provider named BC is present, so an existing
        // registration is kept rather than duplicated.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        x9ECParameters = GMNamedCurves.getByName(SPEC_NAME);
        ecDomainParameters = new ECDomainParameters(x9ECParameters.getCurve(), x9ECParameters.getG(), x9ECParameters.getN());
    }

    /**
     * 用指定算法加密
     *
     * @param data         待加密数据
     * @param publicKeyHex 受信方公钥
     * @param mode         算法类型
     * @return 加密后的数据
     */
    public static byte[] encryptToBytes(String data, String publicKeyHex, SM2Engine.Mode mode) throws InvalidKeyException {
        // decodePoint rejects bytes that do not encode a point on this curve with
        // IllegalArgumentException, which is rethrown below as InvalidKeyException carrying the
        // cause.
        byte[] pointBytes = Hex.decode(publicKeyHex);
        ECPublicKeyParameters ecPublicKeyParameters = null;
        try {
            ECPoint Q = x9ECParameters.getCurve().decodePoint(pointBytes);
            ecPublicKeyParameters = new ECPublicKeyParameters(Q, ecDomainParameters);
        } catch (IllegalArgumentException e) {
            throw new InvalidKeyException("Invalid public key point", e);
        }
        return encryptToBytes(data, ecPublicKeyParameters, mode);
    }

    /**
     * 用指定算法加密
     *
     * @param data                  待加密数据
     * @param ecPublicKeyParameters 受信方公钥
     * @param mode                  算法类型
     * @return 加密后的数据
     */
    private static byte[] encryptToBytes(String data, ECPublicKeyParameters ecPublicKeyParameters, SM2Engine.Mode mode) throws InvalidKeyException {
        // Blank input, as StringUtils.isBlank decides, returns null before the key is checked, so
        // the null-key check below is reached only for non-blank data.
        if (StringUtils.isBlank(data)) {
            return null;
        }
        if (null == ecPublicKeyParameters) {
            throw new InvalidKeyException("ECPublicKeyParameters is null");
        }
        SM2Engine sm2Engine = new SM2Engine(mode);
        // A fresh SecureRandom supplies the per-call ephemeral key, so encrypting the same text
        // twice gives different ciphertext.
        ParametersWithRandom pwr = new ParametersWithRandom(ecPublicKeyParameters, new SecureRandom());
        sm2Engine.init(true, pwr);
        // The text is encoded with the platform default charset, so the decrypting side must
        // decode with that same charset.
        byte[] dataBytes = data.getBytes();
        try {
            return sm2Engine.processBlock(dataBytes, 0, dataBytes.length);
        } catch (InvalidCipherTextException ignored) {
            return null;
        }
    }

    /**
     * encrypt
     *
     * @param data         待加密数据
     * @param publicKeyHex 受信方公钥
     * @return 加密后的数据
     */
    public static byte[] encryptToBytes(String data, String publicKeyHex) throws InvalidKeyException {
        return encryptToBytes(data, publicKeyHex, defaultMode);
    }

    /**
     * 用指定算法加密，并将加密后的二进制数据转为Base64编码的字符串
     *
     * @param data         待加密数据
     * @param publicKeyHex 受信方公钥
     * @param mode         算法类型
     * @return 加密后的数据经过Base64编码后的字符串
     */
    public static String encrypt(String data, String publicKeyHex, SM2Engine.Mode mode) throws InvalidKeyException {
        byte[] cipherText = encryptToBytes(data, publicKeyHex, mode);
        if (null == cipherText) {
            return null;
        }
        // Base64 output is ASCII, so building the String with the default charset leaves it
        // unchanged.
        return new String(Base64.encode(cipherText));
    }

    /**
     * 用默认的的算法加密，并将加密后的二进制数据转为Base64编码的字符串
     *
     * @param data         待加密数据
     * @param publicKeyHex 受信方公钥
     * @return 加密后的数据经过Base64编码后的字符串
     */
    public static String encrypt(String data, String publicKeyHex) throws InvalidKeyException {
        return encrypt(data, publicKeyHex, defaultMode);
    }

}
