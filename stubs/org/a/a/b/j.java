// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): a stanza (packet).
package org.a.a.b;

public class j {
}
