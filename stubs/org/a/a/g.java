// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): the connection security mode.
package org.a.a;

public enum g {
    required
}
