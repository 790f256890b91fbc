/*
 * Base64-encodes three bytes at a time into four characters of the standard alphabet, padding a
 * short final group with '='; the overrides report 3-byte atoms and 57-byte lines, which is 76
 * output characters per line.
 */
package com.elrilor.view.encoding;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 编码（RFC 2045 字母表，每行 57 字节输入）
 */
public class Base64Encoder extends BaseEncoder {
    private static final char[] PEM_ARRAY =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    protected int bytesPerAtom() {
        return 3;
    }

    @Override
    protected int bytesPerLine() {
        return 57;
    }

    @Override
    protected void encodeAtom(OutputStream aOutStream, byte[] aBuffer, int aOffset, int aLen)
            throws IOException {
        // Example with the single byte 0x4D: a=77 gives index 19, 'T'; (77<<4)&0x30 is 16, 'Q';
        // two '=' follow for the missing bytes, giving "TQ==".
        int a = aBuffer[aOffset] & 0xff;
        int b = aLen > 1 ? aBuffer[aOffset + 1] & 0xff : 0;
        int c = aLen > 2 ? aBuffer[aOffset + 2] & 0xff : 0;
        aOutStream.write(PEM_ARRAY[a >>> 2]);
        aOutStream.write(PEM_ARRAY[((a << 4) & 0x30) | (b >>> 4)]);
        aOutStream.write(aLen > 1 ? PEM_ARRAY[((b << 2) & 0x3c) | (c >>> 6)] : '=');
        aOutStream.write(aLen > 2 ? PEM_ARRAY[c & 0x3f] : '=');
    }
}
