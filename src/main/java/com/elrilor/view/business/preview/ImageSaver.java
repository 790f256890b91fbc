/*
 * Writes a frame to a file, either as its raw bytes or as an 88x72 JPEG thumbnail, through one
 * lazily created shared instance. Both save methods get the file from ensureFile first, then write
 * it and return true, or delete it and return false on any exception.
 */
package com.elrilor.view.business.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrilor.view.business.playback2.FrameData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * *****************************************************************************
 * Description : 图片存储工具
 */
public class ImageSaver {

    private static ImageSaver instance;

    private ImageSaver(){
    }

    private Bitmap decode(byte[] data, int length, int width, int height) {
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        // Integer division comes first, then truncation: 704x576 gives 405504/6336 = 64, sqrt 8,
        // minus 0.5 is 7.5, so the sample size is 7; 6336 is 88*72.
        factoryOptions.inSampleSize = (int) Math.abs(Math.sqrt(width * height / 6336) - 0.5);
        Bitmap decode = BitmapFactory.decodeByteArray(data, 0, length, factoryOptions);
        if (decode == null) {
            return null;
        }
        // The output is always 88x72, whatever the aspect ratio of the source.
        Bitmap bitmap = Bitmap.createScaledBitmap(decode, 88, 72, true);
        if (bitmap == null) {
            return null;
        }

        return bitmap;
    }

    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized ImageSaver getInstance() {
        if ( null == instance ) {
            instance = new ImageSaver();
        }
        return instance;
    }

    /**
     * Returns an existing file untouched, and null only when creation throws.
     */
    private File ensureFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

    /**
     * 保存jpeg文件到sdcard
     */
    public boolean saveJpeg(FrameData frame, String fileUri) {
        File file = ensureFile(fileUri);
        if (file==null) {
            return false;
        }

        Bitmap bitmap = decode(frame.data,frame.length,frame.frameType,frame.timestamp);

        try {
            FileOutputStream output = new FileOutputStream(file);
            // If decode returned null, this throws, so the file is deleted and false is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
        return false;
    }

    /**
     * 保存原始数据到文件
     */
    public boolean saveRaw(FrameData frame, String fileUri) {

        File file = ensureFile(fileUri);

        if (file==null) {
            return false;
        }

        try {
            // Opening the stream truncates any existing content.
            FileOutputStream output = new FileOutputStream(file);
            output.write(frame.data,0,frame.length);
            output.flush();
            output.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }

        return false;
    }

}
