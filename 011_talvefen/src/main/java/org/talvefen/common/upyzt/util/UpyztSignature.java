package org.talvefen.common.upyzt.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * Request signatures of the "UNIONPAY1-SHA256-RSA" scheme: SHA256withRSA with the PKCS#8 private
 * key given as Base64 text (PEM armour lines allowed, as read from a key file); the signature is
 * Base64-encoded.
 */
public class UpyztSignature {

    /**
     * @param data        待签名数据
     * @param privateKey  签名私钥（PKCS#8，Base64）
     * @param charsetName 数据编码
     * @return Base64编码的签名，私钥或编码不正确时为null
     */
    public static String sign(String data, String privateKey, String charsetName) {
        try {
            String base64 = privateKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(data.getBytes(charsetName));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

}
