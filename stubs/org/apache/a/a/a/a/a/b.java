// Stand-in for the SASL library's callback handler (obfuscated Apache Harmony javax.security.auth.callback
// CallbackHandler): the JDK's CallbackHandler; the SASL clients ask it for a NameCallback and a PasswordCallback.
package org.apache.a.a.a.a.a;

import javax.security.auth.callback.CallbackHandler;

public interface b extends CallbackHandler {
}
