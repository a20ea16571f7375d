/*
 * Stand-in for CFCA's SADK toolkit (cfca.sadk.*), which no registry serves. Written from its callers in
 * 001_cfca and 002_api; the work is done by BouncyCastle.
 */
package cfca.sadk.lib.crypto;

import java.security.Provider;

/** An open session on a crypto device; opened by {@link JCrypto#openSession(String)}. */
public final class Session {

    private final String deviceType;
    private final Provider provider;

    Session(String deviceType, Provider provider) {
        this.deviceType = deviceType;
        this.provider = provider;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** The JCA provider that carries out this session's operations. */
    public Provider getProvider() {
        return provider;
    }
}
