/*
 * Reads a whole byte stream into a String using a charset the caller chooses.
 */
package org.talvefen.common.upyzt.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Objects;

public class StreamUtils {
    private static final int DEFAULT_BUF_SIZE = 1024;

    /**
     * Decodes through a 1024-char buffer, appending each chunk until read returns -1. The
     * try-with-resources closes the reader and with it the caller's stream, so the stream cannot
     * be reused afterwards. A null stream or charset throws NullPointerException before anything
     * is read.
     */
    public static String readToEnd(InputStream stream, Charset charset) throws IOException {
        Objects.requireNonNull(stream);
        Objects.requireNonNull(charset);
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[DEFAULT_BUF_SIZE];
        try (Reader in = new InputStreamReader(stream, charset)) {
            int len = 0;
            while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                sb.append(buffer, 0, len);
            }
        }
        return sb.toString();
    }

}
