package com.brareza.Zxing.Demo.a;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.brareza.Zxing.Demo.camera.AutoFocusCallbackHandler;

import java.io.IOException;

/**
 * Camera manager of the scanner: opens the camera on the preview surface and hands
 * preview frames and auto-focus results to the capture handler.
 */
public final class c {
    private static c manager;
    private final AutoFocusCallbackHandler autoFocusCallback = new AutoFocusCallbackHandler();
    private Camera camera;

    private c() {
    }

    /** init */
    public static void a(Context context) {
        if (manager == null) {
            manager = new c();
        }
    }

    /** get */
    public static c a() {
        return manager;
    }

    /** opens the driver and starts the preview on the holder */
    public void a(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        }
    }

    /** stops the preview and closes the driver */
    public void b() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** the next preview frame goes to the handler: obj = data, arg1 = width, arg2 = height */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null) {
            autoFocusCallback.setHandler(handler, what);
            camera.autoFocus(autoFocusCallback);
        }
    }
}
