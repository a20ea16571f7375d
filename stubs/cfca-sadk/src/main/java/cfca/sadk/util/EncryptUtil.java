/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.util;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.Session;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Base64;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;

/**
 * SM2 public-key encryption. The cipher text is C1||C3||C2 (GB/T 32918.4-2016) and is handed out and taken
 * in Base64.
 */
public final class EncryptUtil {

    private EncryptUtil() {
    }

    public static byte[] encrypt(Mechanism mechanism, PublicKey publicKey, byte[] data, Session session)
            throws PKIException {
        checkMechanism(mechanism);
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(ECUtil.generatePublicKeyParameter(publicKey),
                    new SecureRandom()));
            return Base64.getEncoder().encode(engine.processBlock(data, 0, data.length));
        } catch (Exception e) {
            throw new PKIException("SM2 encryption failed", e);
        }
    }

    public static byte[] decrypt(Mechanism mechanism, PrivateKey privateKey, byte[] base64Data, Session session)
            throws PKIException {
        checkMechanism(mechanism);
        try {
            byte[] cipherText = Base64.getMimeDecoder().decode(base64Data);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            CipherParameters key = ECUtil.generatePrivateKeyParameter(privateKey);
            engine.init(false, key);
            return engine.processBlock(cipherText, 0, cipherText.length);
        } catch (Exception e) {
            throw new PKIException("SM2 decryption failed", e);
        }
    }

    private static void checkMechanism(Mechanism mechanism) throws PKIException {
        if (mechanism == null || !"SM2".equalsIgnoreCase(mechanism.getMechanismType())) {
            throw new PKIException("unsupported mechanism: "
                    + (mechanism == null ? null : mechanism.getMechanismType()));
        }
    }
}
