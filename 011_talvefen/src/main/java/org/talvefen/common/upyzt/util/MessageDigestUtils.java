/*
 * Hashes a file's content with SHA-256, reading it in 8 KB chunks so memory use stays the same
 * whatever the file size.
 */
package org.talvefen.common.upyzt.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.util.encoders.Hex;

public class MessageDigestUtils {

    /**
     * SHA-256 of the file's content, as lower-case hex.
     */
    public static String sha256(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this turns a checked exception that
            // should not occur into an unchecked one.
            throw new IllegalStateException(e);
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = Files.newInputStream(file.toPath())) {
            int len;
            // The loop ends when read returns -1 at end of file; only the len bytes actually read
            // go into the digest, so a short last chunk adds no stale bytes from the earlier
            // chunk.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
        }
        return Hex.toHexString(digest.digest());
    }

}
