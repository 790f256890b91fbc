/*
 * Base class for encoders that turn bytes into lines of text. encode reads one line's worth of
 * bytes at a time, splits it into atoms for the subclass's encodeAtom, and brackets the output
 * with overridable prefix and suffix hooks. The byte[] form returns the result as an ISO-8859-1
 * string.
 */
package com.elrilor.view.encoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder {
    protected PrintStream out;

    /**
     * Stops when buf is full or the stream ends, and returns the number of bytes stored; 0 means
     * the stream was already exhausted.
     */
    protected int readFully(InputStream in, byte[] buf) throws IOException {
        int i;
        for (i = 0; i < buf.length; ++i) {
            int q = in.read();
            if (q == -1) break;
            buf[i] = (byte) q;
        }
        return i;
    }

    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    public String encode(byte[] aBuffer) {
        ByteArrayOutputStream lOutStream = new ByteArrayOutputStream();
        ByteArrayInputStream lInStream = new ByteArrayInputStream(aBuffer);
        try {
            encode(lInStream, lOutStream);
            return lOutStream.toString("8859_1");
        } catch (Exception lException) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public void encode(InputStream aInStream, OutputStream aOutStream)
            throws IOException {
        byte[] lBuffer = new byte[bytesPerLine()];
        encodeBufferPrefix(aOutStream);
        do {
            int lNumBytes = readFully(aInStream, lBuffer);
            if (lNumBytes == 0) {
                break;
            }
            encodeLinePrefix(aOutStream, lNumBytes);
            // With 3 bytes per atom and 57 per line, 60 bytes give a first line of 19 atoms plus a
            // line suffix, then a second line holding one 3-byte atom. A short last atom is passed
            // with its real length.
            for (int i = 0; i < lNumBytes; i += bytesPerAtom()) {
                if (i + bytesPerAtom() <= lNumBytes)
                    encodeAtom(aOutStream, lBuffer, i, bytesPerAtom());
                else {
                    encodeAtom(aOutStream, lBuffer, i, lNumBytes - i);
                }
            }
            // A short line ends the output without a line suffix. Input that fills its last line
            // exactly gets a suffix, then stops on the following empty read.
            if (lNumBytes < bytesPerLine()) {
                break;
            }
            encodeLineSuffix(aOutStream);
        } while (true);
        encodeBufferSuffix(aOutStream);
    }

    protected abstract void encodeAtom(OutputStream aOutStream, byte[] aBuffer,
                                       int aOffset, int aLen) throws IOException;

    protected void encodeBufferSuffix(OutputStream aOutStream) {
    }

    protected void encodeBufferPrefix(OutputStream aOutStream) {
        // encodeLineSuffix writes through out, so a subclass overriding this must still set out.
        this.out = new PrintStream(aOutStream);
    }

    protected void encodeLinePrefix(OutputStream aOutStream, int aLineLen) {
    }

    protected void encodeLineSuffix(OutputStream aOutStream) {
        this.out.println();
    }

}
