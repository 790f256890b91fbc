/*
 * Builds a bitmap QR code that encodes Wi-Fi join details taken from a ChannelMeta, using the
 * WIFI:T:…;S:…;P:…;; payload format. A lazily created shared instance is handed out by
 * getInstance, and createQrCode escapes the name and password, asks ZXing for a bit matrix, then
 * copies that matrix into an ARGB pixel array.
 */
package com.elrilor.view.business.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elrilor.view.entity.ChannelMeta;
import com.elrilor.view.common.WifiEncryptions;

import java.util.Hashtable;

public class QrCodeGenerator {
    private static QrCodeGenerator instance;

    public static synchronized QrCodeGenerator getInstance() {
        if (instance == null) {
            instance = new QrCodeGenerator();
        }
        return instance;
    }

    public Bitmap createQrCode(ChannelMeta wifi, int width, int height) {
        Bitmap qrCode = null;
        try {
            // A zero width or height skips encoding and the method returns null.
            if (!(width == 0 || height == 0)) {
                // The sort order is used as the index into encryptionNames, so it must lie within
                // that array's bounds.
                String wifiEncryption = WifiEncryptions.encryptionNames[wifi.getSortOrder()];
                String wifiName = wifi.getTitle();
                String wifiPassword = wifi.getSubtitle();

                String payload = "WIFI:T:" + wifiEncryption + ";S:" + escape(wifiName)
                        + ";P:" + escape(wifiPassword) + ";;";
                Hashtable hashtable = new Hashtable();
                // The UTF-8 hint lets non-ASCII network names and passwords encode correctly.
                hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");

                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix matrix = writer.encode(payload, BarcodeFormat.QR_CODE,
                        width, height, hashtable);

                int[] pixels = new int[width * height];

                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            // Pixels are stored row by row; with width 200, point (3, 2) lands at
                            // index 403.
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                qrCode = bitmap;
            }
        } catch (WriterException e) {
            // After an encoding failure qrCode stays null, so callers receive null.
            e.printStackTrace();
        }
        return qrCode;
    }

    private static String escape(String value) {
        if (value == null) {
            // A null value passes through unchanged.
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Each reserved character gains a leading backslash, so "a;b" becomes "a\;b".
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
