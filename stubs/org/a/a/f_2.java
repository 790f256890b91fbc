// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): connection configuration (host, port, security
// mode and two switches). The stand-in connection is plain TCP; the security mode and switches are only kept.
package org.a.a;

public class f_2 {
    final String host;
    final int port;
    g mode = g.required;
    boolean sasl, compression;

    public f_2(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void a(g mode) {
        this.mode = mode;
    }

    public void b(boolean on) {
        sasl = on;
    }

    public void c(boolean on) {
        compression = on;
    }
}
