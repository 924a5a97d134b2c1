/*
 * Serves an in-memory byte array as a read-only JavaBeans Activation DataSource. The array is kept
 * as passed, and the content type can be set at construction or later. Writing is refused, and the
 * name is always the fixed text from getName.
 */
package com.priritix.applock.security;

import javax.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayDataSource implements DataSource {
    private byte[] data;
    private String type;

    public ByteArrayDataSource(byte[] data) {
        super();
        this.data = data;
    }

    public ByteArrayDataSource(byte[] data, String contentType) {
        super();
        this.data = data;
        type = contentType;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("Not Supported");
    }

    public void setContentType(String contentType) {
        type = contentType;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Each call opens a fresh stream at the first byte, so the data can be read more than
        // once.
        return new ByteArrayInputStream(data);
    }

    @Override
    public String getContentType() {
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public String getName() {
        return "ByteArrayDataSource";
    }
}
