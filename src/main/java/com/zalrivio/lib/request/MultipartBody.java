/*
 * Streams a multipart/form-data body: one text part per param, then the byte array as a file part
 * named fieldName, then the closing boundary.
 */
package com.zalrivio.lib.request;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.entity.ContentProducer;

public final class MultipartBody implements ContentProducer {
    private String fieldName = "image";
    private byte[] data;
    private String contentType;
    private HashMap<String,?> params;

    public MultipartBody(byte[] data, String contentType, HashMap<String,?> params) {
        this.data = data;
        this.contentType = contentType;
        this.params = params;
    }

    /**
     * Fixed delimiter. The request's Content-Type must carry this boundary for a server to split
     * the parts, and the sequence must not occur inside data.
     */
    public final static String BOUNDARY = "----123456789";
    /**
     * Must be called before writeTo to change the file part's name from the default, image.
     */
    final void setFieldName(String name) {
        fieldName = name;
    }

    public final void writeTo(OutputStream out) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null && params.size() > 0) {
            for (Iterator<String> ii = params.keySet().iterator(); ii.hasNext(); ) {
                String k = ii.next();
                sb.append("--");
                sb.append(BOUNDARY);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"");
                sb.append(k);
                sb.append("\"\r\n\r\n");
                // Values are appended with String.valueOf semantics, so a null value appears as
                // the text null.
                Object val = (params.get(k));
                sb.append(val);
                sb.append("\r\n");
            }
        }
        
        sb.append("--");
        sb.append(BOUNDARY);
        sb.append("\r\n");
        sb.append("Content-Disposition: form-data; name=\"");
        sb.append(fieldName);
        sb.append("\"; filename=\"upload\"");
        sb.append("\r\n");
        sb.append("Content-Type: ");
        sb.append(contentType);
        sb.append("\r\n\r\n");
        
        // getBytes uses the platform default charset for the part headers and param values.
        byte[] ar = sb.toString().getBytes();
        out.write(ar);
        
        out.write(data);
        
        // Reuses the builder for the trailer: CRLF ends the file bytes, then --boundary-- closes
        // the body.
        sb.setLength(0);
        sb.append("\r\n");
        sb.append("--");
        sb.append(BOUNDARY);
        sb.append("--\r\n");
        
        out.write(sb.toString().getBytes());
        out.flush();
    }
}
