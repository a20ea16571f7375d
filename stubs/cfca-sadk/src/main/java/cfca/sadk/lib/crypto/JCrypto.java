/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.lib.crypto;

import cfca.sadk.algorithm.common.PKIException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Entry to the crypto devices. Only the software device {@link #JSOFT_LIB} exists here; it is BouncyCastle.
 * A device must be initialized before a session can be opened on it.
 */
public final class JCrypto {

    public static final String JSOFT_LIB = "JSOFT_LIB";

    private static final JCrypto INSTANCE = new JCrypto();

    private final Map<String, Session> devices = new ConcurrentHashMap<>();

    private JCrypto() {
    }

    public static JCrypto getInstance() {
        return INSTANCE;
    }

    /**
     * Initializes a device.
     *
     * @param deviceType only {@code "JSOFT_LIB"}
     * @param param      device parameters (none for the software device)
     * @return true once the device is ready
     */
    public boolean initialize(String deviceType, Object param) throws PKIException {
        if (!JSOFT_LIB.equals(deviceType)) {
            throw new PKIException("unsupported device: " + deviceType);
        }
        devices.computeIfAbsent(deviceType, d -> new Session(d, new BouncyCastleProvider()));
        return true;
    }

    public Session openSession(String deviceType) throws PKIException {
        Session session = devices.get(deviceType);
        if (session == null) {
            throw new PKIException("device not initialized: " + deviceType);
        }
        return session;
    }
}
