// Stand-in for the XMPP client library (obfuscated Smack, org.a.a): the XMPP connection. It opens a TCP socket to
// host:port, opens a jabber:client stream, logs in with jabber:iq:auth (XEP-0078; no TLS), and reads the server's
// stanzas on a thread: each <iq> whose child element/namespace has a provider in org.a.a.c.c is parsed by it, and
// the packet goes to every packet listener whose filter accepts it.
package org.a.a;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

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

    /** Logs in (jabber:iq:auth); a refusal throws ai with the error code, e.g. "not-authorized(401)". */
    public void a(String user, String password, String resource) throws ai {
        if (!connected) {
            throw new ai("Not connected to server.");
        }
        replies.clear();
        try {
            send("<iq type='set' id='auth_1'><query xmlns='jabber:iq:auth'><username>" + esc(user)
                    + "</username><password>" + esc(password) + "</password><resource>" + esc(resource)
                    + "</resource></query></iq>");
            String reply = replies.poll(10, TimeUnit.SECONDS);
            if (reply == null) {
                throw new ai("No response from the server.");
            }
            if (!"result".equals(reply)) {
                throw new ai("not-authorized(" + reply + ")");
            }
        } catch (IOException | InterruptedException e) {
            throw new ai("login failed: " + e, e);
        }
        authenticated = true;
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

    private void readIq(XmlPullParser p) throws Exception {
        String type = p.getAttributeValue(null, "type");
        String code = null;
        org.a.a.b.d packet = null;
        for (int t = p.next(); t != XmlPullParser.END_TAG || p.getDepth() != 2; t = p.next()) {
            if (t == XmlPullParser.END_DOCUMENT) {
                throw new EOFException("stream ended inside <iq>");
            }
            if (t == XmlPullParser.START_TAG) {
                Object provider = p.getDepth() == 3 ? org.a.a.c.c.a().b(p.getName(), p.getNamespace()) : null;
                if (provider instanceof org.a.a.c.a_2) {
                    packet = ((org.a.a.c.a_2) provider).a(p);
                } else if ("error".equals(p.getName())) {
                    code = p.getAttributeValue(null, "code");
                }
            }
        }
        if (packet != null) {
            for (Map.Entry<m, org.a.a.a.c> e : packetListeners.entrySet()) {
                if (e.getValue() == null || e.getValue().a(packet)) {
                    e.getKey().a(packet);
                }
            }
        } else if ("result".equals(type) || "error".equals(type)) {
            replies.offer(code != null ? code : type);
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }
}
