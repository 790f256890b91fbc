/*
 * Plays one local video file, named by intent extras, with a seek bar, play and pause, capture and
 * sound controls, and returns to ImagesViewActivity on back. onCreate reads the index, count and
 * path extras before binding views and listeners, and onStart lays the screen out for the current
 * orientation. startPlayback opens the VideoRecorder on the surface and starts a ProgressPollTask
 * on the thread pool. updateProgress refreshes the time label and seek bar, and hides the controls
 * after ten seconds without a touch; dispatchTouchEvent keeps lastTouchTime current. onPause
 * pauses a file in state 1, onResume resumes it, and onDestroy stops it.
 */
package com.elrilor.view.ui.control.images;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.business.localvideo.VideoRecorder;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.ui.component.ToastUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class LocalPlayActivity extends Activity implements OnClickListener, AnimationListener, OnSeekBarChangeListener {
    private ImageView flashImageView;

    private RelativeLayout rootLayout;

    private Button backButton;

    TextView titleTextView;

    private TextView playedTimeTextView;

    private TextView totalTimeTextView;

    private SeekBar progressSeekBar;

    private SurfaceView surfaceView;

    private Button startPlayButton;

    private Button playPauseButton;

    private Button captureButton;

    private Button soundButton;

    private RelativeLayout navigationBarLayout;

    private LinearLayout progressLayout;

    private LinearLayout toolbarLayout;

    RelativeLayout playWindowLayout;
    
    /**
     * Navigation bar height read once from the layout in bindViews. Landscape uses half of it and
     * portrait restores it, so repeated rotations never keep shrinking the bar.
     */
    private int navBarHeight;

    private LinearLayout toolbarLeftBlank;

    private LinearLayout toolbarRightBlank;

    private String filePath;

    /**
     * Shown as the first number of the title; openImagesView sends back one less.
     */
    int currentIndex;

    int totalCount;

    private Handler handler;

    /**
     * Flag mark whether the toolbar view is hided.
     */
    private boolean controlsHided = false;

    /**
     * Time of the last touch event.
     */
    private long lastTouchTime;

    /**
     * True while the user drags the seek bar, so updateProgress leaves the bar position alone.
     * onStartTrackingTouch sets it and the end of onStopTrackingTouch clears it.
     */
    private boolean seekingByUser = false;

    /**
     * Player implementation.
     */
    VideoRecorder player = new VideoRecorder();

    /**
     * Set only when onPause pauses a player in state 1, so onResume resumes only playback that
     * onPause itself paused, not playback the user paused.
     */
    private boolean pausedInBackground = false;

    /**
     * Flag marking that a capture is in progress.
     */
    boolean capturing = false;

    /**
     * Animation for flash view fading out.
     */
    private final Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);

    /**
     * To play sound effect for capture success.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Task polling the playback progress.
     */
    private ProgressPollTask progressTask;

    /**
     * Seek bar maximum and divisor for the seek ratio in onStopTrackingTouch. Starting at 1 keeps
     * that ratio a plain number before startPlayback replaces it with the player's duration.
     */
    private int duration = 1;

    /**
     * Splits a count of seconds into hours, minutes and seconds, e.g. 3725 gives 1, 125 / 60 = 2
     * and 5, shown as 01:02:05; hours above 99 just print more digits.
     */
    private String formatTime(final long seconds) {
        int hour = (int) (seconds / 3600);
        int minute = (int) (seconds % 3600 / 60);
        int second = (int) (seconds % 60);

        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * update last touched time.
     */
    private void updateLastTouchTime() {
        // Wall-clock milliseconds; updateProgress compares this against the current time to decide
        // when to auto-hide the controls.
        lastTouchTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Changes the selected state only when the player agrees: a selected button clears only while
     * isRecording is true, and an unselected one sets only while isOpened is true.
     */
    private void updateSoundButton(boolean flag) {

        if (soundButton.isSelected()) {
            if (player.isRecording()) {
                soundButton.setSelected(false);
            }
        } else {
            if (player.isOpened()) {
                soundButton.setSelected(true);
            }
        }
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.localplay_back_btn);
        titleTextView = (TextView) findViewById(R.id.localplay_navigationbar_title);
        playedTimeTextView = (TextView) findViewById(R.id.localplay_played_time_textview);
        totalTimeTextView = (TextView) findViewById(R.id.localplay_total_time_textview);
        progressSeekBar = (SeekBar) findViewById(R.id.localplay_progress_seekbar);
        rootLayout = (RelativeLayout) findViewById(R.id.localplay_root_layout);
        surfaceView = (SurfaceView) findViewById(R.id.localplay_surfaceview);
        flashImageView = (ImageView) findViewById(R.id.localplay_flash_imageview);
        startPlayButton = (Button) findViewById(R.id.localplay_startplaybtn);
        playPauseButton = (Button) findViewById(R.id.localplay_play_pause_btn);
        captureButton = (Button) findViewById(R.id.localplay_capture_btn);
        soundButton = (Button) findViewById(R.id.localplay_sound_btn);
        navigationBarLayout = (RelativeLayout) findViewById(R.id.localplay_navigationbar_layout);
        progressLayout = (LinearLayout) findViewById(R.id.localplay_progress_layout);
        toolbarLayout = (LinearLayout) findViewById(R.id.localplay_toolbar_layout);
        playWindowLayout = (RelativeLayout) findViewById(R.id.localplay_playwindow_layout);
        toolbarLeftBlank = (LinearLayout) findViewById(R.id.localplay_toolbar_blank_layout_left);
        toolbarRightBlank = (LinearLayout) findViewById(R.id.localplay_toolbar_blank_layout_right);

        // The title uses currentIndex and totalCount, so onCreate must read the extras before
        // calling bindViews, or the title would show 0/0.
        String title = String.format(Locale.getDefault(), "%d/%d", currentIndex, totalCount);
        titleTextView.setText(title);
        
        LayoutParams navLayoutParams = (LayoutParams) navigationBarLayout.getLayoutParams();
        // Captured before applyOrientationLayout first changes the height, so this always holds
        // the layout's own value.
        navBarHeight = navLayoutParams.height;
    }

    /**
     * The activity itself handles clicks on the five buttons and the root layout, seek bar events
     * and fade animation events; onClick tells the views apart by id.
     */
    private void bindListeners() {
        backButton.setOnClickListener(LocalPlayActivity.this);

        startPlayButton.setOnClickListener(LocalPlayActivity.this);

        playPauseButton.setOnClickListener(LocalPlayActivity.this);

        captureButton.setOnClickListener(LocalPlayActivity.this);

        soundButton.setOnClickListener(LocalPlayActivity.this);

        rootLayout.setOnClickListener(LocalPlayActivity.this);

        progressSeekBar.setOnSeekBarChangeListener(LocalPlayActivity.this);

        fadeAnimation.setAnimationListener(LocalPlayActivity.this);
        
        IntentFilter intent = new IntentFilter(); 
        intent.addAction(Intent.ACTION_SCREEN_OFF); 
        intent.addAction(Intent.ACTION_SCREEN_ON);

        player.setCallback(new PlaybackCallback(LocalPlayActivity.this));
    }

    private void applyOrientationLayout() {
        // Only landscape and portrait are handled; any other orientation value leaves the layout
        // as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Fullscreen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            ((LayoutParams) navigationBarLayout.getLayoutParams()).height = navBarHeight/2;
            backButton.setVisibility(View.GONE);
            ((LayoutParams) progressLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.localplay_navigationbar_layout);

            LayoutParams localPlayWindowLayoutLp = (LayoutParams) playWindowLayout.getLayoutParams();
            localPlayWindowLayoutLp.width = LayoutParams.MATCH_PARENT;
            localPlayWindowLayoutLp.height = LayoutParams.MATCH_PARENT;
            playWindowLayout.setLayoutParams(localPlayWindowLayoutLp);

            toolbarLeftBlank.setVisibility(View.INVISIBLE);
            toolbarRightBlank.setVisibility(View.INVISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Not fullscreen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Show navigation bar in protrait mode.
            ((LayoutParams) navigationBarLayout.getLayoutParams()).height = navBarHeight;
            backButton.setVisibility(View.VISIBLE);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Size the play window in protrait mode.
            LayoutParams playWindowLayoutLp = (LayoutParams) playWindowLayout.getLayoutParams();
            playWindowLayoutLp.width = LayoutParams.MATCH_PARENT;
            // The portrait play window is three quarters of the screen width high, e.g. 1080 px
            // wide gives 810 px.
            playWindowLayoutLp.height = (int) (dm.widthPixels * 0.75f);
            playWindowLayout.setLayoutParams(playWindowLayoutLp);

            ((LayoutParams) progressLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.localplay_playwindow_layout);

            toolbarLeftBlank.setVisibility(View.GONE);
            toolbarRightBlank.setVisibility(View.GONE);
        }
    }

    private void goBack() {
        this.openImagesView();
    }

    private void onStartPlayClicked() {
        // State 2 resumes from the current position; any other state opens the file again through
        // startPlayback.
        if (2 == player.getState()) {
            this.resumePlayback();
        } else {
            this.startPlayback();
        }
    }

    private void onPlayPauseClicked() {
        // State 1 pauses and state 2 resumes; other states ignore the tap.
        if (1 == player.getState()) {
            pausePlayback();
        } else if (2 == player.getState()) {
            resumePlayback();
        }
    }

    private void onCaptureClicked() {
        // With fisheye enabled on the surface, only a toast is shown and nothing is captured.
        if (surfaceView != null && PlayerManager.getInstance().isFisheyeEnabled(surfaceView)) {
            ToastUtil.showToast(LocalPlayActivity.this, R.string.kNotSupportCaptureAndEnlargeAndFisheye,
                    Toast.LENGTH_SHORT);
        } else if (0 != player.getState()) {
            // A second tap is ignored while capturing is set, so overlapping captures are not
            // started.
            if (capturing) {
                return;
            } else {
                capturing = true;
            }

            // CountUpdateTask runs on the thread pool while the flash animation and the shutter
            // sound run on the UI thread.
            new CountUpdateTask(LocalPlayActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            flashImageView.startAnimation(fadeAnimation);
            playCaptureSound();
        }
    }

    /**
     * Called for taps on the root layout; the controlsHided flag decides which way to switch.
     */
    private void toggleControls() {
        if (controlsHided) {
            showControls();
        } else {
            hideControls();
        }
    }

    private void showControls() {
        navigationBarLayout.setVisibility(View.VISIBLE);
        
        progressLayout.setVisibility(View.VISIBLE);
        
        toolbarLayout.setVisibility(View.VISIBLE);
        
        controlsHided = false;

        // A white background is used while the controls are visible and black once they are
        // hidden.
        rootLayout.setBackgroundColor(getResources().getColor(R.color.list_bg_white));
    }

    private void hideControls() {
        navigationBarLayout.setVisibility(View.GONE);
        
        progressLayout.setVisibility(View.GONE);
        
        toolbarLayout.setVisibility(View.GONE);

        controlsHided = true;

        rootLayout.setBackgroundColor(getResources().getColor(R.color.black));
    }
    
    /**
     * Returns false with a toast when the player cannot open the file. On success, the seek bar
     * maximum is set to the player duration, so the bar is in the same units as getProgress, and a
     * new poll task is started each time.
     */
    final boolean startPlayback() {
        boolean resultValue = false;
        if (!player.start(filePath, surfaceView.getHolder())) {
            Toast.makeText(this, R.string.kPlayFail, Toast.LENGTH_SHORT).show();
        } else {
            if (soundButton != null) {
                soundButton.setSelected(player.isPaused());
            }

            duration = (int) player.getDuration();

            totalTimeTextView.setText(formatTime(duration));

            progressSeekBar.setMax(duration);

            updatePlayButtons();

            progressTask = new ProgressPollTask(LocalPlayActivity.this);
            progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            resultValue = true;
        }

        return resultValue;
    }

    private void stopPlayback() {
        // cancel(false) does not interrupt a running step; clearing the reference lets the next
        // startPlayback create a fresh task.
        if (progressTask != null) {
            progressTask.cancel(false);
            progressTask = null;
        }

        if (0 != player.getState()) {
            player.stop();
            updatePlayButtons();
        }
    }
    
    private void pausePlayback() {
        // Buttons are updated only when the player reports that the pause or resume succeeded.
        if (player.pause()) {
            updatePlayButtons();
        }
    }

    private void resumePlayback() {
        if (player.resume()) {
            updatePlayButtons();
        }
    }

    /**
     * State 2 leaves the time labels as they are, so a paused file keeps showing its position;
     * unknown states change nothing.
     */
    private void updatePlayButtons() {
        switch (player.getState()) {
        case 0:
            startPlayButton.setVisibility(View.VISIBLE);
            
            playedTimeTextView.setVisibility(View.INVISIBLE);
            
            totalTimeTextView.setVisibility(View.INVISIBLE);
            
            playPauseButton.setSelected(false);
            break;

        case 1:
            startPlayButton.setVisibility(View.INVISIBLE);
            
            playedTimeTextView.setVisibility(View.VISIBLE);
            
            totalTimeTextView.setVisibility(View.VISIBLE);
            
            playPauseButton.setSelected(false);
            break;

        case 2:
            startPlayButton.setVisibility(View.VISIBLE);
            
            playPauseButton.setSelected(true);
            break;

        default:
            break;
        }
    }
    /**
     * Reads the position only in state 1. Controls hide once 10 000 ms have passed since the last
     * touch, e.g. a touch at 5 000 ms and a poll at 15 000 ms hide them.
     */
    final void updateProgress() {
        if (1 == player.getState()) {
            int currentProgress = player.getProgress();
            
            String time = formatTime(currentProgress);
            
            playedTimeTextView.setText(time);
            
            if (!seekingByUser) {
                progressSeekBar.setProgress(currentProgress);
            }
        }

        if (!controlsHided && (Calendar.getInstance().getTimeInMillis() - lastTouchTime) >= 10 * 1000) {
            hideControls();
        }
    }

    final void returnToImages() {
        this.openImagesView();
    }

    private void playCaptureSound() {
        try {
            // reset returns the single MediaPlayer to its idle state, which setDataSource
            // requires, so the same player can be reused for every capture. On failure the stack
            // trace is printed and the capture goes on without sound.
            mediaPlayer.reset();
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.paizhao);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The title's first number is sent back one lower, e.g. 3 of 10 opens image index 2. finish
     * removes this activity after the viewer starts.
     */
    final void openImagesView() {
        Bundle data = new Bundle();
        data.putInt("current_image_index", currentIndex - 1);
        Intent intent = new Intent(LocalPlayActivity.this, ImagesViewActivity.class);
        intent.putExtras(data);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Every touch anywhere on screen resets the auto-hide timer before the touch reaches the
        // views.
        updateLastTouchTime();

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        flashImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        flashImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(final View view) {
        if (backButton.getId() == view.getId()) {
            goBack();
        } else if (startPlayButton.getId() == view.getId()) {
            onStartPlayClicked();
        } else if (playPauseButton.getId() == view.getId()) {
            onPlayPauseClicked();
        } else if (captureButton.getId() == view.getId()) {
            onCaptureClicked();
        } else if (soundButton.getId() == view.getId()) {
            updateSoundButton(false);
        } else if (rootLayout.getId() == view.getId()) {
            toggleControls();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((LayoutParams) progressLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.localplay_navigationbar_layout);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((LayoutParams) progressLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.localplay_playwindow_layout);
        }

        applyOrientationLayout();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localplay_activity);

        Bundle data = this.getIntent().getExtras();
        // getInt gives 0 for a missing key, so a missing index or count shows as 0 in the title.
        currentIndex = data.getInt("current_index");
        totalCount = data.getInt("all_count");
        filePath = data.getString("file_path");

        // The capture flash fades from opaque to transparent over 300 ms; the animation listener
        // shows the flash at the start and hides it at the end.
        fadeAnimation.setDuration(300);

        handler = new Handler();
        bindViews();
        bindListeners();

        updateLastTouchTime();
        
        
        // The activity is pushed onto the ActivityStack here and removed in onDestroy.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        // Stops any open file and cancels the poll task before the activity goes away.
        if (0 != player.getState()) {
            stopPlayback();
            pausedInBackground = false;
        }

        super.onDestroy();

        ActivityStack.getInstance().remove(this);
        
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean resultValue = false;
        
        switch (keyCode) {
            // Back leaves through openImagesView and consumes the key; other keys go to the
            // default handling.
            case KeyEvent.KEYCODE_BACK:
                openImagesView();
                resultValue =  true;
                break;
            default:
                resultValue =  super.onKeyDown(keyCode, event);
            break;
        }
        
        return resultValue;
    }

    @Override
    protected void onPause() {
        if (1 == player.getState()) {
            pausePlayback();
            pausedInBackground = true;
        }

        super.onPause();
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (player.getState() == 0) {
            // With nothing open, an AutoHideRunnable is posted to run 20 ms later; otherwise only
            // playback that onPause paused is resumed.
            handler.postDelayed(new AutoHideRunnable(LocalPlayActivity.this), 20);
        } else if (pausedInBackground) {
                resumePlayback();
                pausedInBackground = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is applied on every start, so a return from the background matches the
        // current orientation.
        applyOrientationLayout();
    }

    /**
     * Track touch on the SeekBar.
     * 
     * @see OnSeekBarChangeListener#onStartTrackingTouch(SeekBar)
     */
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        seekingByUser = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Track touch on the SeekBar, seeking to the requested position.
     * 
     * @see OnSeekBarChangeListener#onStopTrackingTouch(SeekBar)
     */
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        int currentProgress = progressSeekBar.getProgress();
        // The seek position is sent as a ratio of the bar, e.g. progress 30 on a duration of 120
        // seeks to 0.25.
        player.seekByRatio(currentProgress * 1.0 / duration);

        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
        }

        // The flag is cleared only after the 400 ms pause; until then updateProgress leaves the
        // bar position alone.
        seekingByUser = false;
    }
}
