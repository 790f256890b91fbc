// Stand-in for Apache HttpClient's closeable client under its obfuscated name (org.apache.b = org.apache.http):
// hands on to httpclient 4.5. a(request) = execute.
package org.apache.b.h.b;

import java.io.Closeable;
import java.io.IOException;

import org.apache.b.b.c.d;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;

public class e implements Closeable {
    private final CloseableHttpClient client;

    e(CloseableHttpClient client) {
        this.client = client;
    }

    public d a(HttpUriRequest request) throws IOException {
        return new d(client.execute(request));
    }

    @Override
    public void close() throws IOException {
        client.close();
    }
}
