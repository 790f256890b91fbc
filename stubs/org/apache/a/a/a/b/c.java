// Stand-in for the SASL library's client mechanism (obfuscated Apache Harmony javax.security.sasl.SaslClient):
// a() mechanism name, b() has an initial response, a(challenge) evaluates a server challenge, c() is complete.
package org.apache.a.a.a.b;

import java.io.IOException;

public interface c {
    String a();

    boolean b();

    byte[] a(byte[] challenge) throws IOException;

    boolean c();
}
