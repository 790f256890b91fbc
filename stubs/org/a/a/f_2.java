// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): connection configuration (host, port, security
// mode and two switches). The stand-in connection is plain TCP with SASL; the security mode and switches are taken
// and not used.
package org.a.a;

public class f_2 {
    final String host;
    final int port;

    public f_2(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void a(g mode) {
    }

    public void b(boolean on) {
    }

    public void c(boolean on) {
    }
}
