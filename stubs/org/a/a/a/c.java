// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): packet filter by packet class.
package org.a.a.a;

public class c {
    private final Class<?> type;

    public c(Class<?> type) {
        this.type = type;
    }

    public boolean a(org.a.a.b.j packet) {
        return type.isInstance(packet);
    }
}
