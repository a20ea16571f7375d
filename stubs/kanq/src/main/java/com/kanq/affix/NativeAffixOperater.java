/*
 * Stand-in for the Kanq attachment store (com.kanq.affix, com.kanq.affix2), which no registry serves: written
 * from its callers in 010_talvefen. Files live on local disk under the base path(s) of kanq.affix.base-path.
 */
package com.kanq.affix;

import com.kanq.affix.configfile.ConfigFile;

/** Attachment store on local disk. */
public class NativeAffixOperater {

    private final ConfigFile config;

    public NativeAffixOperater(ConfigFile config) {
        this.config = config;
    }

    public ConfigFile getConfig() {
        return config;
    }
}
