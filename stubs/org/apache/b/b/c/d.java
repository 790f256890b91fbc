// Stand-in for Apache HttpClient's closeable response under its obfuscated name (org.apache.b = org.apache.http):
// an HttpResponse holding httpclient 4.5's response (status, headers, entity); close() closes that one.
package org.apache.b.b.c;

import java.io.Closeable;
import java.io.IOException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.message.BasicHttpResponse;

public class d extends BasicHttpResponse implements Closeable {
    private final CloseableHttpResponse response;

    public d(CloseableHttpResponse response) {
        super(response.getStatusLine());
        this.response = response;
        setHeaders(response.getAllHeaders());
        setEntity(response.getEntity());
    }

    @Override
    public void close() throws IOException {
        response.close();
    }
}
