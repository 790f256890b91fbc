/*
 * Screen that scans QR codes with the camera and acts on the decoded text according to the scan
 * type passed in the starting intent. The camera is set up from onResume or surfaceCreated,
 * whichever finds the preview surface ready. A decode reaches handleDecode, which beeps and
 * vibrates and then either lists the devices in the code, hands a serial to the EZVIZ add screen,
 * or returns a serial to the caller. In the device-info mode, a picture chosen by the user comes
 * back through onActivityResult and is decoded in a background task. onPause drops the capture
 * handler, so every resume builds a new one.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dalsabex.mobileutility.MobileUtility;
import com.elrilor.view.R;
import com.elrilor.view.business.device.OneStepWifiConfigurator;
import com.elrilor.view.entity.SavedDevice;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.ezviz.EZVIZAddDeviceActivity;
import com.elrilor.view.ui.control.main.BaseActivity;
import com.brareza.Zxing.Demo.view.ViewfinderView;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	/**
	 * Created only in initCamera and set back to null in onPause; getHandler returns it, so it is
	 * null while the camera is not set up.
	 */
	com.brareza.Zxing.Demo.b.a_2 captureHandler;

	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists: surfaceCreated sets it and surfaceDestroyed clears
	 * it. onResume uses it to choose between starting the camera at once and waiting for the
	 * surface callback.
	 */
	boolean hasSurface;
	/**
	 * Both are reset to null on every onResume and passed to the capture handler when it is built.
	 */
	Vector<BarcodeFormat> decodeFormats;
	String characterSet;

	private com.brareza.Zxing.Demo.b.g inactivityTimer;
	private MediaPlayer mediaPlayer;
	boolean playBeep;
	boolean vibrate;
	
	/**
	 * Replaced by the starting intent in onCreate; the local_device branch puts the serial into
	 * this same object and returns it through setResult.
	 */
	private Intent intent = new Intent();
	private Handler handler = new Handler();
	private String scanType = null;		//which screen the scan was started from
	
	LinearLayout maskLayout;
	Button knowButton;
	/**
	 * Set when a chosen picture is being decoded; while it is set and not cancelled, handleDecode
	 * does nothing with camera results.
	 */
	private AsyncTask<Object, Object, Result> decodeTask;
	
	View.OnClickListener clickListener = new CaptureClickListener(this);
	View.OnClickListener inputClickListener = new InputClickListener(this);

	/**
	 * Initialize the camera.
	 *
	 * @param surfaceHolder
	 *            The surface holder to attach the camera to.
	 */
	final void initCamera(SurfaceHolder surfaceHolder) {
		// If either exception is thrown, the method returns before the handler is built, so
		// captureHandler stays null and nothing is decoded.
		try {
			com.brareza.Zxing.Demo.a.c.a().a(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// onResume and surfaceCreated can both reach this method, so building the handler only
		// when it is null keeps a single handler.
		if (captureHandler == null) {
			captureHandler = new com.brareza.Zxing.Demo.b.a_2(this, decodeFormats, characterSet);
		}
	}

	/**
	 * Prepares the beep sound played when a barcode is recognized.
	 */
	final void initBeep() {
		// Runs only when a beep is wanted and no player exists yet, so repeated resumes reuse one
		// prepared player.
		if (playBeep && mediaPlayer == null) {
			// The beep is played on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Rewinds the player after each play, so a single player can beep many times.
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor is closed once the player has its source; if the source cannot be
				// set, the IOException skips the close.
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// With the player null, playBeepAndVibrate plays no sound, and the next onResume
				// tries to build the player again.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	/**
	 * The sound needs both the flag and a prepared player, while vibration depends only on its own
	 * flag.
	 */
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}


	/**
	 * finish() sits after startActivity inside the try, so if the launch throws, the exception is
	 * printed and this screen stays open.
	 */
	public void launchAndFinish(Context context, Class<?> clazz) {
		try {
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	/**
	 * With a null key no extra is added, and the value is ignored.
	 */
	public void launchWithExtraAndFinish(Context context, Class<?> clazz,
			String key, String value) {
		try {
			Intent intent = new Intent();
			if(key != null)
				intent.putExtra(key, value);
			intent.setClass(context, clazz);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}

	/**
	 * A valid barcode has been found, so give an indication of success and
	 * handle the result.
	 *
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            The barcode image
	 */
    public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.a();

		// Results are acted on only when no picture decode is pending or that decode was
		// cancelled; otherwise the call returns without beeping or finishing.
		if (decodeTask == null || decodeTask.isCancelled()) {
			playBeepAndVibrate();
			String result = rawResult.getText();

                // Logs only the length of the decoded text, or 0 for null, not the text itself.
                Log.e("SCAN_TWO_DIMENSIONS", "SCAN_TWO_DIMENSIONS : " + (result == null ? 0 : result.length()));
			// The decoded text is parsed into a device list and shown on ScanResultActivity under
			// the "scanlist" extra; control then falls through to finish() below.
			if("scan_device_info".equals(scanType)) {
				List<SavedDevice> devices = SavedDevice.fromQrInfos(MobileUtility.getInstance().getDeviceList(result));
				Intent i = new Intent(CaptureActivity.this, ScanResultActivity.class);
				i.putExtra("scanlist", (Serializable) devices);
				startActivity(i);
			} else if ("EZVIZ".equals(scanType)) {
				String sn = null;
				
				// Empty or null text leaves sn null. For text split on carriage returns, three or
				// more parts give the second part and fewer give the first: "A\rB\rC" gives "B",
				// while "A\rB" gives "A".
				if (result != null && !"".equals(result)) {
					sn = result;
					// multi-line codes carry the serial on one of their lines
					if(result.contains("\r")){
						String arr[] = result.split("\r");
						if(arr.length > 2)
							sn = arr[1];
						else 
							sn = arr[0];
					}
				}
				
                launchWithExtraAndFinish(CaptureActivity.this, EZVIZAddDeviceActivity.class, "EZVIZ", sn);
            }else if("local_device".equals(scanType)) {
                String sn = null;

                // Unlike the EZVIZ branch, two or more parts already give the second part: "A\rB"
                // gives "B".
                if (result != null && !"".equals(result)) {
                    sn = result;
                    if (result.contains("\r")) {
                        String[] arr = result.split("\r");
                        if (arr.length > 1)
                            sn = arr[1];
                    }
                }
                // An invalid serial shows a toast and restarts scanning after 1800 ms; the return
                // skips finish(), so the screen stays open for another try.
                if (!OneStepWifiConfigurator.getInstance().isValidSerial(sn)) {
                    ToastUtil.showToast(CaptureActivity.this, R.string.kSerialNoInvalid, Toast.LENGTH_SHORT);
                    
                    handler.postDelayed(new RestartCaptureRunnable(this), 1800);
                    return;

                }
                intent.putExtra("two_dimension_code_key", sn);
                // The caller receives the serial under "two_dimension_code_key", with result code
                // RESULT_CANCELED.
                setResult(RESULT_CANCELED, intent);
            }
			// Reached for every scan type, including unknown ones, except for an invalid local
			// serial.
			finish();
		}

	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.a();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 404, switching scanType makes the decoded picture take the device-list
		// branch in handleDecode. The decode task starts only when the returned intent and its
		// data URI are both non-null.
		if (requestCode == 404) {

			scanType = "scan_device_info";
			String[] proj = { MediaStore.Images.Media.DATA };
			if (proj != null && data != null) {
				if (data.getData() != null) {
					decodeTask = new QrDecodeTask(this, data, proj).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_activity);
		com.brareza.Zxing.Demo.a.c.a(this);
		
		intent = getIntent();
		
		// The base title bar is hidden; titleView and the two buttons are pointed at the views of
		// this layout, so later code works on the capture screen's own controls.
		titleBar.setVisibility(View.GONE);
		titleView = (TextView)findViewById(R.id.capture_center_title);
		leftButton = (ImageView)findViewById(R.id.capture_left_button);
		rightButton = (ImageView)findViewById(R.id.capture_right_button);
		rightButton.setBackgroundResource(R.drawable.captrue_right_buttom_selector);
		
		// The scan type decides how the buttons are wired; an unknown or missing type leaves them
		// without listeners.
		scanType = intent.getStringExtra("scan_device_qrcode_type");
		//if from EZVIZ, right button to Add Device page, left button to back
		if("EZVIZ".equals(scanType)){
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(clickListener);
			rightButton.setOnClickListener(clickListener);
			titleView.setVisibility(View.GONE);
		}else if("local_device".equals(scanType)) {
            leftButton.setOnClickListener(clickListener);
            rightButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }		
		else if ("scan_device_info".equals(scanType)) {		//left button to back, right button to pick an input picture
			leftButton.setOnClickListener(clickListener);
			rightButton.setBackgroundResource(R.drawable.captrue_right_input_buttom_selector);
			rightButton.setOnClickListener(inputClickListener);
			titleView.setVisibility(View.GONE);
			// Only this mode shows the help mask; its button hides the mask again through
			// clickListener.
			maskLayout = (LinearLayout) findViewById(R.id.mask_capture_layout);
			maskLayout.setVisibility(View.VISIBLE);
			knowButton = (Button) findViewById(R.id.btn_know_in_mask_captrue);		//I know button
			knowButton.setOnClickListener(clickListener);
		}
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		hasSurface = false;
		inactivityTimer = new com.brareza.Zxing.Demo.b.g(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.b();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the handler so the next initCamera builds a fresh one.
		if (captureHandler != null) {
			captureHandler.a();
			captureHandler = null;
		}
		com.brareza.Zxing.Demo.a.c.a().b();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);

		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		decodeFormats = null;
		characterSet = null;

		// The beep is turned off whenever the ringer is silent or set to vibrate; vibration stays
		// on in every mode.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeep();
		vibrate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag makes the camera start only once per surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With the flag cleared, the next onResume waits for surfaceCreated instead of using a
		// surface that is gone.
		hasSurface = false;
	}

	/**
	 * Field initializers run when the object is built, so this is set before onResume calls
	 * initBeep, even though it is declared last.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

}
