// Stand-in for the Hikvision key protection library: derives key bytes from the given material (SHA-256 in
// counter mode) into the output buffer.
package com.hikvision.keyprotect;

import java.security.MessageDigest;

public class KeyProtect {
    private static final KeyProtect INSTANCE = new KeyProtect();

    public static KeyProtect a() {
        return INSTANCE;
    }

    public int ENCRYPT_GetKey(byte[] in, int inLen, byte[] out, int outLen) {
        if (in == null || out == null || inLen > in.length) return -1;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            int n = Math.min(outLen, out.length);
            for (int pos = 0, block = 0; pos < n; block++) {
                md.update(in, 0, inLen);
                md.update((byte) block);
                byte[] d = md.digest();
                System.arraycopy(d, 0, out, pos, Math.min(d.length, n - pos));
                pos += d.length;
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
