// Stand-in for the sauronsoftware Base64 library: decoding hands on to java.util.Base64 (MIME, so line breaks pass).
package it.sauronsoftware.base64;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
