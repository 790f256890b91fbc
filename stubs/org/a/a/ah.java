// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): the XMPP connection. It opens a TCP socket to
// host:port, opens a jabber:client stream, logs in with SASL (RFC 6120; no TLS, no stream restart or resource
// binding) through the app's SASL provider (sasl.clientfactory) for the mechanisms the server offers, and reads the
// server's stanzas on a thread: each <iq> whose child element/namespace has a provider in org.a.a.c.c is parsed by it,
// and the packet goes to every packet listener whose filter accepts it.
package org.a.a;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.apache.a.a.a.b.c;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import sasl.clientfactory.SaslClientSelector;

/**
 * Only <iq> stanzas reach the packet listeners here, while Smack also hands message and presence
 * stanzas to them; any other top-level element of the stream is queued as a SASL reply instead.
 */
public class ah {
    private final f_2 config;
    private final List<i> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<m, org.a.a.a.c> packetListeners = new ConcurrentHashMap<>();
    private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    private Socket socket;
    private Writer out;
    private volatile boolean connected, authenticated;

    public ah(f_2 config) {
        this.config = config;
    }

    /** Connects and opens the stream. */
    public void t() throws ai {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(config.host, config.port), 10000);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            send("<stream:stream to='" + esc(config.host) + "' xmlns='jabber:client'"
                    + " xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(socket.getInputStream(), "UTF-8");
            for (int t = parser.next(); t != XmlPullParser.START_TAG; t = parser.next()) {
                if (t == XmlPullParser.END_DOCUMENT) {
                    throw new EOFException("stream closed");
                }
            }
            connected = true;
            Thread reader = new Thread(() -> read(parser), "xmpp-reader");
            reader.setDaemon(true);
            reader.start();
        } catch (Exception e) {
            close();
            throw new ai("XMPPError connecting to " + config.host + ":" + config.port + ": " + e, e);
        }
    }

    public boolean e() {
        return connected;
    }

    public boolean n() {
        return authenticated;
    }

    /** Logs in with SASL; a refusal throws ai with the server's condition, e.g. "not-authorized(401)". */
    public void a(String user, String password, String resource) throws ai {
        // Logging in before connecting throws ai here, where Smack throws IllegalStateException. A
        // second login after a successful one is not refused, as Smack refuses it. The resource
        // argument is never used.
        if (!connected) {
            throw new ai("Not connected to server.");
        }
        org.apache.a.a.a.a.a.b handler = callbacks -> {
            for (Callback callback : callbacks) {
                if (callback instanceof NameCallback) {
                    ((NameCallback) callback).setName(user);
                } else if (callback instanceof PasswordCallback) {
                    ((PasswordCallback) callback).setPassword(password == null ? new char[0] : password.toCharArray());
                }
            }
        };
        try {
            String features = reply();
            c sasl = SaslClientSelector.createSaslClient(features.substring(features.indexOf(' ') + 1).split(" "),
                    user, "xmpp", config.host, null, handler);
            if (sasl == null) {
                throw new ai("No SASL mechanism in common with the server: " + features);
            }
            send("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='" + sasl.a() + "'>"
                    + (sasl.b() ? base64(sasl.a(new byte[0])) : "") + "</auth>");
            for (String reply = reply(); !reply.startsWith("success"); reply = reply()) {
                if (!reply.startsWith("challenge ")) {
                    throw new ai(reply.substring(reply.indexOf(' ') + 1) + "(401)");
                }
                send("<response xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                        + base64(sasl.a(Base64.getDecoder().decode(reply.substring(10)))) + "</response>");
            }
            if (!sasl.c()) {
                throw new ai("SASL exchange not complete");
            }
        } catch (IOException | InterruptedException e) {
            throw new ai("login failed: " + e, e);
        }
        authenticated = true;
    }

    private String reply() throws ai, InterruptedException {
        String reply = replies.poll(10, TimeUnit.SECONDS);
        if (reply == null) {
            throw new ai("No response from the server.");
        }
        return reply;
    }

    private static String base64(byte[] data) {
        return data.length == 0 ? "=" : Base64.getEncoder().encodeToString(data);
    }

    /** Disconnects. */
    public void h() {
        if (!connected) {
            return;
        }
        connected = authenticated = false;
        try {
            send("</stream:stream>");
        } catch (IOException ignored) {
        }
        close();
        for (i l : connectionListeners) {
            l.a();
        }
    }

    public void a(i listener) {
        connectionListeners.add(listener);
    }

    public void b(i listener) {
        connectionListeners.remove(listener);
    }

    public void a(m listener, org.a.a.a.c filter) {
        // A null filter makes ConcurrentHashMap throw NullPointerException here, while Smack
        // accepts a null filter and treats it as letting every packet through.
        packetListeners.put(listener, filter);
    }

    public void a(m listener) {
        packetListeners.remove(listener);
    }

    private synchronized void send(String xml) throws IOException {
        out.write(xml);
        out.flush();
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void read(XmlPullParser p) {
        Exception error;
        try {
            for (int t = p.next(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
                if (t == XmlPullParser.START_TAG && p.getDepth() == 2 && "iq".equals(p.getName())) {
                    readIq(p);
                } else if (t == XmlPullParser.START_TAG && p.getDepth() == 2) {
                    readSasl(p);
                }
            }
            error = new ai("stream closed by the server");
        } catch (Exception e) {
            error = e;
        }
        if (connected) {
            connected = authenticated = false;
            close();
            for (i l : connectionListeners) {
                l.a(error);
            }
        }
    }

    /** Queues stream features as "features MECH...", and challenge, success and failure as the name and their text. */
    private void readSasl(XmlPullParser p) throws Exception {
        StringBuilder reply = new StringBuilder(p.getName());
        for (int t = p.next(); t != XmlPullParser.END_TAG || p.getDepth() != 2; t = p.next()) {
            if (t == XmlPullParser.END_DOCUMENT) {
                throw new EOFException("stream ended inside <" + reply + ">");
            }
            if (t == XmlPullParser.TEXT && !p.getText().trim().isEmpty()) {
                reply.append(' ').append(p.getText().trim());
            } else if (t == XmlPullParser.START_TAG && "failure".equals(reply.toString())) {
                reply.append(' ').append(p.getName());
            }
        }
        replies.offer(reply.toString());
    }

    private void readIq(XmlPullParser p) throws Exception {
        org.a.a.b.d packet = null;
        for (int t = p.next(); t != XmlPullParser.END_TAG || p.getDepth() != 2; t = p.next()) {
            if (t == XmlPullParser.END_DOCUMENT) {
                throw new EOFException("stream ended inside <iq>");
            }
            if (t == XmlPullParser.START_TAG) {
                Object provider = p.getDepth() == 3 ? org.a.a.c.c.a().b(p.getName(), p.getNamespace()) : null;
                if (provider instanceof org.a.a.c.a_2) {
                    packet = ((org.a.a.c.a_2) provider).a(p);
                }
            }
        }
        if (packet != null) {
            for (Map.Entry<m, org.a.a.a.c> e : packetListeners.entrySet()) {
                if (e.getValue() == null || e.getValue().a(packet)) {
                    e.getKey().a(packet);
                }
            }
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }
}
