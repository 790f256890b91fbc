// Stand-in for the EZVIZ cloud REST server (i.ezviz7.com / i.ys7.com) that com.hikvision.shipin7sdk.Shipin7NetSDK
// posts its forms to: accounts, sessions, SMS and image codes, the cloud devices of CloudCameras owned per account,
// and the server info (CAS and stream server on 127.0.0.1). Answers JSON {"resultCode":"0",...}; /checkcodeServlet
// answers a PNG. start(port) returns the base URL; the app is pointed at it by the system property shipin7.server.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

public final class EzvizServer {
    static final int OK = 0, SERVER_ERROR = 99999, NO_USER = 101013, BAD_PASSWORD = 101014, NEED_IMAGE_CODE = 101015,
            BAD_SMS_CODE = 101011, BAD_CODE = 105002, NEW_TERMINAL = 106002, BAD_SESSION = 106001,
            USER_TAKEN = 101002, PHONE_TAKEN = 101006, EMAIL_TAKEN = 101026, BAD_PHONE = 101008,
            NO_DEVICE = 102000, OFFLINE = 102003, OTHER_OWNER = 105001;
    /** Wrong passwords in a row after which an image code is asked for. */
    static final int MAX_FAILS = 3;
    /** CAS server and stream (VTM) server handed to the app. */
    public static volatile int casPort = 6500, vtmPort = 8554;

    private static final class Account {
        String user, password, phone, email;
        final boolean bindTerminal;
        int fails;
        final Set<String> terminals = new HashSet<>();
        final Set<String> devices = new LinkedHashSet<>();

        Account(String user, String password, String phone, String email, boolean bindTerminal) {
            this.user = user;
            this.password = password;
            this.phone = phone;
            this.email = email;
            this.bindTerminal = bindTerminal;
        }
    }

    /**
     * Accounts, sessions and codes are kept only in memory and reset on each JVM start, unlike a
     * real cloud service.
     */
    private static final List<Account> ACCOUNTS = new ArrayList<>();
    private static final Map<String, String> SESSIONS = new HashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();
    private static final Map<String, String> IMAGES = new HashMap<>();
    private static final SecureRandom RND = new SecureRandom();
    private static final int[] DIGITS = {31599, 11415, 29671, 29647, 23497, 31183, 31215, 29257, 31727, 31695};
    private static HttpServer server;

    static {
        // "test" signs in from any phone; "guard" must confirm each new phone by SMS.
        Account a = new Account("test", md5("Test1234"), "13800000001", "test@example.com", false);
        a.devices.add("C00000001");
        ACCOUNTS.add(a);
        ACCOUNTS.add(new Account("guard", md5("Test1234"), "13800000002", "guard@example.com", true));
    }

    private EzvizServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        // Binds only to the loopback address, so only processes on the same machine can reach it,
        // unlike the public cloud server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", EzvizServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Adds an account (plain password) owning the given CloudCameras devices, that signs in from any phone, like "test". */
    public static synchronized void addAccount(String user, String password, String phone, String email, String... devices) {
        Account a = new Account(user, md5(password), phone, email, false);
        java.util.Collections.addAll(a.devices, devices);
        ACCOUNTS.add(a);
    }

    /** Last SMS (or e-mail) code sent to this phone / e-mail, or to the account with this name. */
    public static synchronized String lastSmsCode(String phoneOrUser) {
        return SMS.get(target(phoneOrUser));
    }

    /** Code shown on the last captcha image fetched for this index code (the account typed at login). */
    public static synchronized String lastImageCode(String indexCode) {
        return IMAGES.get(indexCode);
    }

    /** True if the session is signed in and its account owns the device. */
    public static synchronized boolean sessionOwns(String sessionId, String serial) {
        Account a = find(SESSIONS.get(sessionId));
        return a != null && a.devices.contains(serial);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                f.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String path = ex.getRequestURI().getPath();
        byte[] body;
        synchronized (EzvizServer.class) {
            if (path.equals("/checkcodeServlet")) {
                body = captcha(g(f, "indexCode"));
            } else {
                StringBuilder out = new StringBuilder();
                int code = answer(path, f, out);
                body = ("{\"resultCode\":\"" + code + "\"" + (code == OK ? out : "") + "}")
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type",
                path.equals("/checkcodeServlet") ? "image/png" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static int answer(String path, Map<String, String> f, StringBuilder out) {
        Account a;
        switch (path) {
            case "/api/user/login":
                return login(f, out);
            case "/api/user/regist":
                return register(f, out);
            case "/api/user/verify":
                return find(g(f, "userName")) == null ? OK : USER_TAKEN;
            case "/api/user/sms/check":
                return g(f, "smsCode").equals(SMS.get(target(g(f, "account")))) ? OK : BAD_SMS_CODE;
            case "/api/other/smsCode/regist": {
                String to = g(f, "phoneNumber");
                if (to.isEmpty()) {
                    return BAD_PHONE;
                }
                if (find(to) != null) {
                    return to.contains("@") ? EMAIL_TAKEN : PHONE_TAKEN;
                }
                return imageCheck(f) != OK ? BAD_CODE : sendCode(to);
            }
            case "/api/other/smsCode/bind":
                a = find(g(f, "account"));
                return a == null ? NO_USER : !a.password.equalsIgnoreCase(g(f, "password")) ? BAD_PASSWORD
                        : sendCode(target(a));
            case "/api/other/smsCode/reset":
                a = find(g(f, "account"));
                if (a == null) {
                    return NO_USER;
                }
                if (imageCheck(f) != OK) {
                    return BAD_CODE;
                }
                out.append(",\"phoneNumber\":").append(q(target(a)));
                return sendCode(target(a));
            case "/api/user/password/reset":
                a = find(g(f, "account"));
                if (a == null) {
                    return NO_USER;
                }
                if (!useSms(target(a), g(f, "smsCode"))) {
                    return BAD_SMS_CODE;
                }
                a.password = g(f, "newPassword");
                a.fails = 0;
                return OK;
            default:
                break;
        }
        a = find(SESSIONS.get(g(f, "sessionId")));
        if (a == null) {
            return BAD_SESSION;
        }
        String serial = g(f, "deviceSerialNo");
        switch (path) {
            case "/api/user/logout":
                SESSIONS.remove(g(f, "sessionId"));
                return OK;
            case "/api/user/get":
                out.append(",\"user\":").append(userJson(a));
                return OK;
            case "/api/user/update":
                a.phone = g(f, "phone");
                a.email = g(f, "email");
                return OK;
            case "/api/user/password/modify":
                if (!a.password.equalsIgnoreCase(g(f, "oldPassword"))) {
                    return BAD_PASSWORD;
                }
                a.password = g(f, "newPassword");
                return OK;
            case "/api/user/token/get": {
                int n = Math.max(1, Math.min(10, g(f, "count").isEmpty() ? 1 : Integer.parseInt(g(f, "count"))));
                StringBuilder tokens = new StringBuilder();
                for (int i = 0; i < n; i++) {
                    String t = UUID.randomUUID().toString().replace("-", "");
                    tokens.append(i == 0 ? "" : ",").append(q(t));
                }
                out.append(",\"tokens\":[").append(tokens).append(']');
                return OK;
            }
            case "/api/server/info/get":
                out.append(",\"serverResp\":{\"authAddr\":\"127.0.0.1\",\"stun1Addr\":\"127.0.0.1\",")
                        .append("\"stun2Addr\":\"127.0.0.1\",\"ttsAddr\":\"127.0.0.1\",\"pushAddr\":\"127.0.0.1\",")
                        .append("\"vtmAddr\":\"127.0.0.1\",\"vtmPort\":").append(vtmPort).append('}');
                return OK;
            case "/api/device/list": {
                StringBuilder list = new StringBuilder();
                for (String s : a.devices) {
                    list.append(list.length() == 0 ? "" : ",").append(deviceJson(s));
                }
                out.append(",\"deviceInfos\":[").append(list).append(']');
                return OK;
            }
            case "/api/camera/list": {
                StringBuilder list = new StringBuilder();
                for (String s : a.devices) {
                    list.append(list.length() == 0 ? "" : ",").append(camerasJson(s));
                }
                out.append(",\"cameras\":[").append(list).append(']');
                return OK;
            }
            case "/api/device/search":
                if (!CloudCameras.exists(serial)) {
                    return NO_DEVICE;
                }
                out.append(",\"searchDevice\":{\"displayName\":").append(q(name(serial)))
                        .append(",\"fullSerial\":").append(q(serial)).append(",\"subSerial\":").append(q(serial))
                        .append(",\"availableChannelCount\":").append(CloudCameras.cameraCount(serial)).append('}');
                return OK;
            case "/api/device/add": {
                if (!CloudCameras.exists(serial)) {
                    return NO_DEVICE;
                }
                for (Account other : ACCOUNTS) {
                    if (other != a && other.devices.contains(serial)) {
                        return OTHER_OWNER;
                    }
                }
                if (!CloudCameras.verifyCode(serial).equalsIgnoreCase(g(f, "validateCode"))) {
                    return BAD_CODE;
                }
                if (!CloudCameras.online(serial)) {
                    return OFFLINE;
                }
                a.devices.add(serial);
                out.append(",\"deviceInfo\":").append(deviceJson(serial))
                        .append(",\"cameraInfos\":[").append(camerasJson(serial)).append(']');
                return OK;
            }
            case "/api/device/delete":
                return a.devices.remove(serial) ? OK : NO_DEVICE;
            case "/api/device/getStatus":
                if (!a.devices.contains(serial)) {
                    return NO_DEVICE;
                }
                out.append(",\"devStatus\":{\"onlineStatus\":").append(CloudCameras.online(serial) ? 1 : 0).append('}');
                return OK;
            default:
                return SERVER_ERROR;
        }
    }

    private static int login(Map<String, String> f, StringBuilder out) {
        String account = g(f, "account");
        Account a = find(account);
        if (a == null) {
            return NO_USER;
        }
        if (a.fails >= MAX_FAILS) {
            String want = IMAGES.remove(account);
            if (g(f, "imageCode").isEmpty()) {
                return NEED_IMAGE_CODE;
            }
            if (!g(f, "imageCode").equalsIgnoreCase(want)) {
                return BAD_CODE;
            }
        }
        if (!a.password.equalsIgnoreCase(g(f, "password"))) {
            return ++a.fails == MAX_FAILS ? NEED_IMAGE_CODE : BAD_PASSWORD;
        }
        a.fails = 0;
        String terminal = g(f, "featureCode");
        if (a.bindTerminal && !a.terminals.contains(terminal)) {
            if (g(f, "smCode").isEmpty()) {
                return NEW_TERMINAL;
            }
            if (!useSms(target(a), g(f, "smCode"))) {
                return BAD_CODE;
            }
            a.terminals.add(terminal);
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sid, a.user);
        out.append(",\"loginResp\":{\"sessionId\":").append(q(sid))
                .append(",\"enableP2P\":0,\"enableUserCloud\":0,\"userDto\":").append(userJson(a)).append('}');
        return OK;
    }

    private static int register(Map<String, String> f, StringBuilder out) {
        String phone = g(f, "phoneNumber"), email = g(f, "email");
        String to = phone.isEmpty() ? email : phone;
        String user = g(f, "userName").isEmpty() ? to : g(f, "userName");
        if (user.isEmpty() || find(user) != null) {
            return USER_TAKEN;
        }
        if (find(phone) != null) {
            return PHONE_TAKEN;
        }
        if (find(email) != null) {
            return EMAIL_TAKEN;
        }
        if (!useSms(to, g(f, "smsCode"))) {
            return BAD_SMS_CODE;
        }
        ACCOUNTS.add(new Account(user, g(f, "password"), phone, email, false));
        out.append(",\"userName\":").append(q(user));
        return OK;
    }

    private static Account find(String key) {
        if (key != null && !key.isEmpty()) {
            for (Account a : ACCOUNTS) {
                if (key.equalsIgnoreCase(a.user) || key.equals(a.phone) || key.equalsIgnoreCase(a.email)) {
                    return a;
                }
            }
        }
        return null;
    }

    private static String target(Account a) {
        return a.phone.isEmpty() ? a.email : a.phone;
    }

    private static String target(String key) {
        Account a = find(key);
        return a == null ? key : target(a);
    }

    private static int sendCode(String to) {
        SMS.put(to, String.format("%06d", RND.nextInt(1000000)));
        return OK;
    }

    private static boolean useSms(String to, String code) {
        if (!code.isEmpty() && code.equals(SMS.get(to))) {
            SMS.remove(to);
            return true;
        }
        return false;
    }

    /** An image code fetched for identyCode must be answered (and is used up). */
    private static int imageCheck(Map<String, String> f) {
        String want = IMAGES.remove(g(f, "identyCode"));
        return want == null || want.equalsIgnoreCase(g(f, "imageCode")) ? OK : BAD_CODE;
    }

    /** A new 4-digit code for indexCode, drawn as a PNG (3x5 digit glyphs, 4 px per dot). */
    private static byte[] captcha(String indexCode) throws IOException {
        String code = String.format("%04d", RND.nextInt(10000));
        IMAGES.put(indexCode, code);
        int s = 4;
        BufferedImage img = new BufferedImage((code.length() * 4 + 1) * s, 7 * s, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int col = x / s - 1, row = y / s - 1, d = col / 4, bit = col % 4;
                boolean on = col >= 0 && row >= 0 && row < 5 && d < code.length() && bit < 3
                        && (DIGITS[code.charAt(d) - '0'] >> (14 - row * 3 - bit) & 1) == 1;
                img.setRGB(x, y, on ? 0x202020 : 0xF0F0F0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    private static String name(String serial) {
        return (CloudCameras.cameraCount(serial) > 1 ? "NVR " : "IPC ") + serial;
    }

    private static String userJson(Account a) {
        return "{\"indexCode\":" + q(a.user) + ",\"homeTitle\":" + q(a.user) + ",\"phone\":" + q(a.phone)
                + ",\"email\":" + q(a.email) + ",\"userType\":0}";
    }

    /** Device as the app reads it; encryptPwd is md5(md5(verify code)), the check CasDeviceService makes. */
    private static String deviceJson(String serial) {
        boolean online = CloudCameras.online(serial);
        return "{\"deviceSerialNo\":" + q(serial) + ",\"fullSerial\":" + q(serial) + ",\"name\":" + q(name(serial))
                + ",\"online\":" + online + ",\"status\":" + (online ? 1 : 0) + ",\"isEncrypt\":0,\"encryptPwd\":"
                + q(md5(md5(CloudCameras.verifyCode(serial)))) + ",\"casIp\":\"127.0.0.1\",\"casPort\":" + casPort
                + ",\"vtmDomain\":\"127.0.0.1\",\"vtmPort\":" + vtmPort + "}";
    }

    private static String camerasJson(String serial) {
        StringBuilder sb = new StringBuilder();
        for (int ch = 1; ch <= CloudCameras.cameraCount(serial); ch++) {
            sb.append(ch == 1 ? "" : ",").append("{\"cameraID\":").append(q(serial + "-" + ch))
                    .append(",\"cameraName\":").append(q("Camera " + ch)).append(",\"channelNo\":").append(ch)
                    .append(",\"deviceSerialNo\":").append(q(serial)).append(",\"status\":")
                    .append(CloudCameras.online(serial) ? 1 : 0).append(",\"added\":true,\"videoLevel\":2}");
        }
        return sb.toString();
    }

    private static String g(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    private static String q(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
