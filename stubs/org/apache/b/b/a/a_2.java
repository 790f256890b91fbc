// Stand-in for Apache HttpClient's request configuration under its obfuscated name (org.apache.b = org.apache.http):
// hands on to httpclient 4.5's RequestConfig. q() = custom(), builder b(int) = connect timeout (ms), a() = build().
package org.apache.b.b.a;

import org.apache.http.client.config.RequestConfig;

public final class a_2 {
    public final RequestConfig config;

    private a_2(RequestConfig config) {
        this.config = config;
    }

    public static a q() {
        return new a();
    }

    public static final class a {
        private final RequestConfig.Builder builder = RequestConfig.custom();

        public a b(int connectTimeout) {
            builder.setConnectTimeout(connectTimeout);
            return this;
        }

        public a_2 a() {
            return new a_2(builder.build());
        }
    }
}
