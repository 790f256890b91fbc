// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): an <iq> stanza.
package org.a.a.b;

public class d extends j {
}
