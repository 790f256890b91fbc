/*
 * Makes, stores and reads device QR codes. encodeDevices builds the code text from saved devices
 * and keeps it for createCode. encode renders text into a black-and-white bitmap of the size
 * getSize gives, and saveQrBitmap writes a bitmap as a PNG to the public pictures folder. decode
 * and decodeBitmap read a QR code back from a file or a bitmap through decodeResult, which returns
 * null when nothing is found.
 */
package com.elrilor.view.business.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.dalsabex.mobileutility.MobileUtility;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.search.QrCodeHelper;
import com.elrilor.view.entity.SavedDevice;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * 设备二维码：生成、保存与解析
 */
public class QrCodeDecoder implements QrCodeHelper {
    private static QrCodeDecoder instance;
    /**
     * Text from the last encodeDevices call, returned as is by createCode; it is empty before the
     * first call.
     */
    private String qrContent = "";

    public static synchronized QrCodeDecoder getInstance() {
        if (instance == null) {
            instance = new QrCodeDecoder();
        }
        return instance;
    }

    @Override
    public String encodeDevices(List<SavedDevice> items) {
        qrContent = MobileUtility.getInstance().getDeviceQRString(SavedDevice.toQrInfos(items));
        return qrContent;
    }

    @Override
    public String createCode() {
        return qrContent;
    }

    // large: the size shown on screen; otherwise the size of the saved picture
    @Override
    public int getSize(boolean large) {
        DisplayMetrics dm = CustomApplication.getInstance().getResources().getDisplayMetrics();
        int side = Math.min(dm.widthPixels, dm.heightPixels);
        // Large is three fifths of the shorter screen side: a 1080x1920 screen gives 648,
        // otherwise 1080.
        return large ? side * 3 / 5 : side;
    }

    @Override
    public Bitmap encode(String content, int width, int height, boolean large) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // The text is encoded as UTF-8 bytes, so non-ASCII characters survive.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major ARGB with stride width, as setPixels expects: set modules are
                    // opaque black, the rest opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            // Any error from the writer or bitmap creation gives null.
            e.printStackTrace();
            return null;
        }
    }

    public String saveQrBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A millisecond timestamp in the name keeps saves apart unless two happen in the same
        // millisecond.
        File file = new File(dir, "QRCode_" + System.currentTimeMillis() + ".png");
        try {
            // The result of mkdirs is not checked; if the folder is missing, opening the stream
            // throws and null is returned.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Result decode(String picPath) {
        if (picPath == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, opts);
        // Shrinks large images: a 4000x3000 file gives 4000 / 1024 = 3. An unreadable file gives
        // outWidth -1, so the sample size is 1, the second decode returns null, and so does
        // decodeResult.
        opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 1024);
        opts.inJustDecodeBounds = false;
        return decodeResult(BitmapFactory.decodeFile(picPath, opts));
    }

    @Override
    public String decodeBitmap(Bitmap bitmap) {
        Result result = decodeResult(bitmap);
        return result == null ? null : result.getText();
    }

    private Result decodeResult(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied out as ARGB ints, which RGBLuminanceSource turns to grey levels.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // Only QR codes are read; any reader exception, including finding no code, gives null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            return null;
        }
    }
}
