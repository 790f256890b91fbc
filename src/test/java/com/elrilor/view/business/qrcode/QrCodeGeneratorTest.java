package com.elrilor.view.business.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.elrilor.view.entity.ChannelMeta;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeGeneratorTest {

    @Test
    public void wifiQrCodeDecodesBackToNamePasswordAndEncryption() throws Exception {
        ChannelMeta wifi = new ChannelMeta();
        wifi.setTitle("home-net");
        wifi.setSubtitle("secret123");
        wifi.setSortOrder(1);

        Bitmap qr = QrCodeGenerator.getInstance().createQrCode(wifi, 300, 300);

        int[] pixels = new int[300 * 300];
        qr.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals("WIFI:T:WPA/WPA2;S:home-net;P:secret123;;", new QRCodeReader().decode(image).getText());
    }
}
