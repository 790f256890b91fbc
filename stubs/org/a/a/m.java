// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): packet listener.
package org.a.a;

public interface m {
    void a(org.a.a.b.j packet);
}
