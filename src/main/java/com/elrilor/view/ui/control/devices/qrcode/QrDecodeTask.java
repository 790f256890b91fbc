/*
 * Decodes a QR code from an image the user picked, off the UI thread, then either passes the
 * result to the capture activity or restarts live camera scanning. onPreExecute shows a wait
 * dialog, doInBackground turns the picked URI into a file path and decodes it, and onPostExecute
 * dismisses the dialog and branches on the result. The task reads and writes the activity's fields
 * directly, so that activity must still be alive when it finishes.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.elrilor.view.R;
import com.elrilor.view.business.device.QrCodeDecoder;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.helper.DialogUtils;

class QrDecodeTask extends AsyncTask {
    final Intent data;
    final String[] columns;
    Dialog dialog = null;
    final CaptureActivity activity;
    QrDecodeTask(CaptureActivity activity, Intent data, String[] columns){
        super();
        this.activity = activity;
        this.data = data;
        this.columns = columns;
    }

    @Override
    protected void onPreExecute() {
        dialog = DialogUtils.showWaitDialog(activity, false, false);
    }

    protected Result decodeImage (Object... objects) {
        ContentResolver resolver = activity.getContentResolver();
        // A null cursor or an empty result leaves photoPath null, and that null still goes to the
        // decoder.
        Cursor cursor = resolver.query(data.getData(), columns, null, null, null);
        String photoPath = null;
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            photoPath = cursor.getString(columnIndex);

            // When the "_data" column holds no path, UriPathResolver gets a second try at the same
            // URI.
            if (photoPath == null) {
                photoPath = UriPathResolver.getPath(activity.getApplicationContext(), data.getData());
            }

        }
        // The cursor is closed before decoding, whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return QrCodeDecoder.getInstance().decode(photoPath);
    }

    protected void onDecodeResult(Result result) {
        // onPreExecute always runs first, so dialog is set by now.
        dialog.dismiss();
        cancel(true);

        if (result == null) {
            if (activity.captureHandler != null) {
                activity.captureHandler.a();
                activity.captureHandler = null;
            }
            com.brareza.Zxing.Demo.a.c.a().b();
            ToastUtil.makeToast(activity.getApplicationContext(), R.string.kLoadQRCodeFail, Toast.LENGTH_LONG).show();

            SurfaceView surfaceView = (SurfaceView) activity.findViewById(R.id.preview_view);

            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            // If the preview surface already exists, the camera starts now; otherwise the
            // activity's surface callback starts it once the surface is created.
            if (activity.hasSurface) {
            	activity.initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(activity);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}

            activity.decodeFormats = null;
            activity.characterSet = null;
            activity.playBeep = true;
            AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // The beep plays only when the ringer mode is normal.
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            	activity.playBeep = false;
            }
           	activity.initBeep();
           	activity.vibrate = true;
        } else {
            activity.handleDecode(result, null);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // This runs on a worker thread, and decodeImage touches no views.
        return decodeImage(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDecodeResult((Result)result);
    }
}
