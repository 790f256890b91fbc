/*
 * Handles a snapshot request for one play window. The request is refused with a toast when fisheye
 * is on for the window's surface, when external storage is not mounted, or when less than 56 MB is
 * free. Otherwise two CAPTURE tasks are dispatched through the Invoker: a surface task, then a
 * callback task wrapping captureCallback. initCallback must run before capture, or the callback
 * task carries null. The controller also listens to its own flash animation and uses the
 * playWindow, windowGroup and context fields, which are not assigned here.
 */
package com.elrilor.view.ui.control.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.business.preview.Callback;
import com.elrilor.view.business.preview.CallbackTask;
import com.elrilor.view.business.preview.SurfaceTask;
import com.elrilor.view.invoke.Invoker;
import com.elrilor.view.invoke.Task;
import com.elrilor.view.invoke.TaskType;
import com.elrilor.view.ui.component.CustomSurfaceView;
import com.elrilor.view.ui.component.FlashAnimation;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.component.WindowGroup;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;

import java.io.IOException;
import java.util.ArrayList;

/** @hide */
public class CaptureController implements Animation.AnimationListener {
	/**
	 * Released and replaced on each shutter sound, so at most one player is held at a time.
	 */
	private MediaPlayer mediaPlayer = null;
	
	/* Callback */
	private Callback captureCallback = null;
	
	public LivePlayItem playWindow;
	
	protected WindowGroup windowGroup;
	
	protected Context context;
	
	/*
	 * @brief init callback
	 */
	public void initCallback(){
		// Creates the callback that capture will later wrap in its callback task.
		captureCallback = new CaptureCallback(this);
	}
	
	/**
	 * @brief capture 
	 */
	public void capture(boolean autoFocus){
		
		/* Capture is not supported by fishEye live or fishEye play */
		
		if (autoFocus){
			// autoFocus decides which PlayerManager is asked: getInstance when true,
			// getSharedInstance when false. The toast and early return are the same in both cases.
			if (playWindow != null && PlayerManager.getInstance().isFisheyeEnabled(playWindow.getContainer().getSurfaceView())) {
				ToastUtil.showToast(context, R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
				return;
			}
		}else{
			if (playWindow != null && PlayerManager.getSharedInstance().isFisheyeEnabled(playWindow.getContainer().getSurfaceView())) {
				ToastUtil.showToast(context, R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
				return;
			}
		}
		
		if (ControlUtils.isExternalStorageMounted()){
			/* Verify is enough Stroage space for 56MB */
			if (ControlUtils.getAvailableStorage() < 56 * 1024 * 1024){
				ToastUtil.showToast(context, R.string.kExternalStoragyInsufficientSpace, Toast.LENGTH_SHORT);
				return;
			}
			
			ArrayList<Task> taskList = new ArrayList<Task>();
			
			// This check runs after the toasts, so a null playWindow skips the fisheye check and
			// then returns without any message.
			if (playWindow == null) {
				return;
			}
			CustomSurfaceView surfaceView = playWindow.getContainer().getSurfaceView();
			SurfaceTask surfaceTask = new SurfaceTask(surfaceView,autoFocus);
			Task task = new Task(TaskType.CAPTURE, false, surfaceTask);
			
			CallbackTask callbackTask = new CallbackTask(captureCallback);
			Task task2 = new Task(TaskType.CAPTURE, true, callbackTask);
			
			// The surface task is added ahead of the callback task, so the invoker receives them
			// in that order.
			taskList.add(task);
			taskList.add(task2);
			
			/* execute task */
			Invoker.getInstance().dispatch(taskList);	
		}else{
			ToastUtil.showToast(context, R.string.kExternalStoragyDisable, Toast.LENGTH_SHORT);
		}
	}
	
	/*
	 * @brief flash animation
	 */
	final void showFlashAnimation(LivePlayItem playWindow, WindowGroup windowGroup){
		playWindow.getContainer().getFlashImageView().setVisibility(View.VISIBLE);
		
		/* @brief start flash animation effect */
		FlashAnimation animation = new FlashAnimation(playWindow.getContainer().getFlashImageView(), windowGroup);
		// Lasts 300 ms, and this controller is the listener, so onAnimationStart and
		// onAnimationEnd show and hide the flash view.
		animation.setDuration(300);
		animation.setAnimationListener(this);
		playWindow.getContainer().getFlashImageView().startAnimation(animation);
	}
	
	/*
	 * @brief play shutter sound
	 */  
	void playShutterSound(){
		try { 
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.reset();
			}
			AssetFileDescriptor fd;  
			fd = context.getResources().openRawResourceFd(R.raw.paizhao);
			mediaPlayer.setDataSource(fd.getFileDescriptor(),  
					fd.getStartOffset(), fd.getLength());  
			// Once the data source is set, the descriptor is closed, and prepare runs
			// synchronously before start.
			fd.close(); 
			mediaPlayer.prepare(); 
			mediaPlayer.start(); 
		} catch (IllegalStateException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		}
	}
	
	/**
	 * @brief implement AnimationListener 
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
		// This method reads the playWindow and windowGroup fields, not the arguments passed to
		// showFlashAnimation, so both must refer to the same window and group.
		playWindow.getContainer().getFlashImageView().setVisibility(View.INVISIBLE);
		windowGroup.invalidate();
	}
	
	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}
	
	@Override
	public void onAnimationStart(Animation arg0) {
		playWindow.getContainer().getFlashImageView().setVisibility(View.VISIBLE);
		windowGroup.invalidate();
	}
}
