// Stand-in for the SASL library's PLAIN client (RFC 4616): one initial response
// "authzid NUL authcid NUL password" in UTF-8, user and password from the callback handler.
package org.apache.c.a.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.apache.a.a.a.a.a.b;
import org.apache.a.a.a.b.c;

public class a_2 implements c {
    private final String authorizationId;
    private final b handler;
    private boolean complete;

    public a_2(String authorizationId, b handler) {
        this.authorizationId = authorizationId;
        this.handler = handler;
    }

    @Override
    public String a() {
        return "PLAIN";
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public byte[] a(byte[] challenge) throws IOException {
        if (complete) {
            throw new IOException("PLAIN authentication already complete");
        }
        NameCallback name = new NameCallback("PLAIN authentication id: ");
        PasswordCallback password = new PasswordCallback("PLAIN password: ", false);
        try {
            handler.handle(new Callback[]{name, password});
        } catch (Exception e) {
            throw new IOException("cannot get user name and password", e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (authorizationId != null) {
            out.write(authorizationId.getBytes(StandardCharsets.UTF_8));
        }
        out.write(0);
        out.write(name.getName().getBytes(StandardCharsets.UTF_8));
        out.write(0);
        out.write(new String(password.getPassword()).getBytes(StandardCharsets.UTF_8));
        password.clearPassword();
        complete = true;
        return out.toByteArray();
    }

    @Override
    public boolean c() {
        return complete;
    }
}
