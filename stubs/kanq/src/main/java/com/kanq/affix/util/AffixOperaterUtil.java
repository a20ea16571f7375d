/*
 * Stand-in for the Kanq attachment store (com.kanq.affix, com.kanq.affix2), which no registry serves: written
 * from its callers in 010_talvefen. Files live on local disk under the base path(s) of kanq.affix.base-path.
 */
package com.kanq.affix.util;

import com.kanq.affix.NativeAffixOperater;
import com.kanq.affix.configfile.ConfigFile;

public final class AffixOperaterUtil {

    private AffixOperaterUtil() {
    }

    public static ConfigFile getConfig(NativeAffixOperater operater) {
        return operater.getConfig();
    }
}
