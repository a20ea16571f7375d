package org.talvefen.common.upyzt.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

/**
 * Request signatures: SM2 (SM3 digest, default user ID) with the hex-encoded SM2 private key, the
 * same key form as the hex public keys Sm2Utils takes. The DER signature is Base64-encoded.
 */
public class UpyztSignature {

    private static final X9ECParameters x9ECParameters = GMNamedCurves.getByName(Sm2Utils.SPEC_NAME);

    private static final ECDomainParameters ecDomainParameters = new ECDomainParameters(
            x9ECParameters.getCurve(), x9ECParameters.getG(), x9ECParameters.getN());

    /**
     * @param data        待签名数据
     * @param privateKey  签名私钥（16进制）
     * @param charsetName 数据编码
     * @return Base64编码的签名，私钥或编码不正确时为null
     */
    public static String sign(String data, String privateKey, String charsetName) {
        try {
            ECPrivateKeyParameters key = new ECPrivateKeyParameters(
                    new BigInteger(1, Hex.decode(privateKey)), ecDomainParameters);
            SM2Signer signer = new SM2Signer();
            signer.init(true, key);
            byte[] bytes = data.getBytes(charsetName);
            signer.update(bytes, 0, bytes.length);
            return Base64.toBase64String(signer.generateSignature());
        } catch (CryptoException | UnsupportedEncodingException | RuntimeException e) {
            return null;
        }
    }

}
