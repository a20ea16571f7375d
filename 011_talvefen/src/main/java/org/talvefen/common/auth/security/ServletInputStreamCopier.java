package org.talvefen.common.auth.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;

/**
 * A request body stream over a copy of the body, so the body can be read again.
 */
public class ServletInputStreamCopier extends ServletInputStream {
    private final ByteArrayInputStream input;

    public ServletInputStreamCopier(byte[] body) {
        this.input = new ByteArrayInputStream(body);
    }

    @Override
    public int read() {
        return input.read();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        return input.read(b, off, len);
    }

    @Override
    public boolean isFinished() {
        return input.available() == 0;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setReadListener(ReadListener readListener) {
        // The whole body is already in memory, so it is available at once.
        try {
            if (!isFinished()) {
                readListener.onDataAvailable();
            }
            readListener.onAllDataRead();
        } catch (IOException e) {
            readListener.onError(e);
        }
    }
}
