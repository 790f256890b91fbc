// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): an IQ provider. It gets the parser on the START_TAG
// of the <iq>'s child element and returns when it has read that element's END_TAG.
package org.a.a.c;

import org.xmlpull.v1.XmlPullParser;

public interface a_2 {
    org.a.a.b.d a(XmlPullParser parser) throws Exception;
}
