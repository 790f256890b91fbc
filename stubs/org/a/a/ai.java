// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): the XMPP exception.
package org.a.a;

public class ai extends Exception {
    public ai(String message) {
        super(message);
    }

    public ai(String message, Throwable cause) {
        super(message, cause);
    }
}
