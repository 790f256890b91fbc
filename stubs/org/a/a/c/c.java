// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): the provider registry (IQ providers by child
// element name and namespace).
package org.a.a.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c {
    private static final c INSTANCE = new c();
    private final Map<String, Object> iqProviders = new ConcurrentHashMap<>();

    public static c a() {
        return INSTANCE;
    }

    public void a(String element, String namespace, Object provider) {
        iqProviders.put(element + ' ' + namespace, provider);
    }

    public Object b(String element, String namespace) {
        return iqProviders.get(element + ' ' + namespace);
    }
}
