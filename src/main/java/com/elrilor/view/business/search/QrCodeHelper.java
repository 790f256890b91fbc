/*
 * QR code conversions: content to a Bitmap of a given size, a Bitmap back to text, an image file
 * path to a ZXing Result, and a device list to encoded text; getSize depends on the large flag.
 */
package com.elrilor.view.business.search;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.elrilor.view.entity.SavedDevice;

import java.util.List;

/**
 * 二维码帮助类
 */
public interface QrCodeHelper {
    /**
     * 根据内容生成二维码图片
     *
     * @param content 内容
     */
    Bitmap encode(String content, int width, int height, boolean dither);

    /**
     * 从二维码图片解析内容
     *
     * @param bitmap 二维码图片
     */
    String decodeBitmap(Bitmap bitmap);

    Result decode(String picPath);

    String createCode();

    String encodeDevices(List<SavedDevice> items);

    int getSize(boolean large);
}
