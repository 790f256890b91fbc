// Stand-in for Apache HttpClient's client builder under its obfuscated name (org.apache.b = org.apache.http): hands on
// to httpclient 4.5's HttpClientBuilder. a() = create(), a(config) / a(credentials) set the defaults, b() = build().
package org.apache.b.h.b;

import org.apache.b.b.a.a_2;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.HttpClientBuilder;

public final class k {
    private final HttpClientBuilder builder = HttpClientBuilder.create();

    public static k a() {
        return new k();
    }

    public k a(a_2 config) {
        builder.setDefaultRequestConfig(config.config);
        return this;
    }

    public k a(CredentialsProvider provider) {
        builder.setDefaultCredentialsProvider(provider);
        return this;
    }

    /** http only: httpclient's SSL factory needs classes the framework's legacy org.apache.http.conn.ssl shadows. */
    public e b() {
        builder.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()));
        return new e(builder.build());
    }
}
