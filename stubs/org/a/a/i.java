// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): connection listener
// (a() closed, a(Exception) closed on error, b() reconnected).
package org.a.a;

public interface i {
    void a();

    void a(Exception e);

    void b();
}
