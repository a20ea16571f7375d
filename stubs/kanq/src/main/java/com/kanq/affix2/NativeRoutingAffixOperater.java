/*
 * Stand-in for the Kanq attachment store (com.kanq.affix, com.kanq.affix2), which no registry serves: written
 * from its callers in 010_talvefen. Files live on local disk under the base path(s) of kanq.affix.base-path.
 */
package com.kanq.affix2;

import com.kanq.affix.configfile.ConfigFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Reads attachments by their stored path, looked for under each base folder in turn (";"-separated);
 * an absolute path that is in none of them is taken as it is.
 */
public class NativeRoutingAffixOperater {

    private final ConfigFile config;

    public NativeRoutingAffixOperater(ConfigFile config) {
        this.config = config;
    }

    public boolean isExist(String path) {
        return find(path) != null;
    }

    public InputStream download(String path) throws IOException {
        Path file = find(path);
        if (file == null) {
            throw new FileNotFoundException("attachment not found: " + path);
        }
        return Files.newInputStream(file);
    }

    private Path find(String path) {
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        String relative = path.trim().replaceFirst("^[/\\\\]+", "");
        for (String base : config.getAffixBasePath().split(";")) {
            if (!base.trim().isEmpty() && Files.isRegularFile(Paths.get(base.trim(), relative))) {
                return Paths.get(base.trim(), relative);
            }
        }
        Path given = Paths.get(path.trim());
        return given.isAbsolute() && Files.isRegularFile(given) ? given : null;
    }
}
