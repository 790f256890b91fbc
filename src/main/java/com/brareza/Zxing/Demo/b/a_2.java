/*
 * Runs the scan loop. The constructor sets decode hints on the reader, starts a decode thread, and
 * asks the camera manager c for one auto-focus and one preview frame. Each frame comes back to
 * this handler as a DECODE message and is posted to the decode thread, whose result returns as
 * DECODE_SUCCEEDED or DECODE_FAILED. A failure asks for the next frame and each focus result asks
 * for another focus while running is true. A success or a() clears running, which ends both loops.
 */
package com.brareza.Zxing.Demo.b;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.brareza.Zxing.Demo.a.c;
import com.elrilor.view.ui.control.devices.qrcode.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Capture handler of the scanner: asks the camera for frames and focus, decodes the frames on
 * its own thread and hands a found code to the activity.
 */
public final class a_2 extends Handler {
    /**
     * AUTO_FOCUS and DECODE are handed to c as the what of its focus and frame messages; decode()
     * sends DECODE_SUCCEEDED and DECODE_FAILED.
     */
    private static final int AUTO_FOCUS = 1;
    private static final int DECODE = 2;
    private static final int DECODE_SUCCEEDED = 3;
    private static final int DECODE_FAILED = 4;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * Read by handleMessage before asking for focus or a frame again, so once it is false neither
     * loop restarts itself.
     */
    private boolean running = true;

    public a_2(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // A null or empty format list means only QR codes are searched for.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // Built after start() so the thread's looper exists; decode runs on this thread, away from
        // the thread this handler dispatches on.
        decodeHandler = new Handler(decodeThread.getLooper());
        c.a().requestAutoFocus(this, AUTO_FOCUS);
        c.a().requestPreviewFrame(this, DECODE);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case AUTO_FOCUS:
            if (running) {
                c.a().requestAutoFocus(this, AUTO_FOCUS);
            }
            break;
        case DECODE:
            final byte[] data = (byte[]) msg.obj;
            final int width = msg.arg1;
            final int height = msg.arg2;
            // The frame and its size are taken out of msg into finals first, so the runnable does
            // not read msg later.
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    decode(data, width, height);
                }
            });
            break;
        case DECODE_SUCCEEDED:
            // Cleared before handing the result on, so a focus result still on its way does not
            // start another focus.
            running = false;
            activity.handleDecode((Result) msg.obj, null);
            break;
        case DECODE_FAILED:
            if (running) {
                c.a().requestPreviewFrame(this, DECODE);
            }
            break;
        }
    }

    // decodes the square in the middle of the frame, where the viewfinder is
    private void decode(byte[] data, int width, int height) {
        // Crops a centred square three quarters of the shorter edge: a 640x480 frame gives side
        // 360 at (140, 60).
        int side = Math.min(width, height) * 3 / 4;
        Result result = null;
        try {
            // A failed decode throws and is swallowed here, leaving result null so the next branch
            // sends DECODE_FAILED.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, width, height, (width - side) / 2, (height - side) / 2, side, side, false))));
        } catch (Exception e) {
        } finally {
            // decodeWithState keeps state between calls, so the reader is reset after every frame,
            // found or not.
            reader.reset();
        }
        if (result != null) {
            // Sent to this handler, so success and failure are handled on its thread rather than
            // the decode thread.
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            sendEmptyMessage(DECODE_FAILED);
        }
    }

    /** quitSynchronously */
    public void a() {
        // Stops both loops, ends the decode thread's looper and drops every message and callback
        // still queued on this handler.
        running = false;
        decodeThread.quit();
        removeCallbacksAndMessages(null);
    }
}
