/*
 * Stand-in for the Kanq attachment store (com.kanq.affix, com.kanq.affix2), which no registry serves: written
 * from its callers in 010_talvefen. Files live on local disk under the base path(s) of kanq.affix.base-path.
 */
package com.kanq.affix.configfile;

/** Settings of the attachment store. */
public class ConfigFile {

    private final String affixBasePath;

    /** @param affixBasePath one or more folders, separated by ";" */
    public ConfigFile(String affixBasePath) {
        this.affixBasePath = affixBasePath;
    }

    public String getAffixBasePath() {
        return affixBasePath;
    }
}
