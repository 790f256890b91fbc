/*
 * Hosts the playback screen. It inflates separate views for the title, the player windows, the
 * time bar, speed and quality panels and the toolbar, then arranges them inside one
 * RelativeLayout. refreshLayout picks the portrait arrangement (stopLiveTask) or the full-screen
 * landscape one (startLiveTask), and updateViewVisibility picks which bottom panel is showing from
 * the speedMode and qualityMode flags. Four controller objects are built in onViewCreated over
 * those views and reached through getters. Lifecycle callbacks, which screen on/off intents can
 * also trigger directly, show or hide playback, and onActivityResult applies a quality change
 * returned from another screen.
 */
package com.elrilor.view.ui.control.playback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.business.playback.player.ProgressListener;
import com.elrilor.view.business.quality.ability.RecordAbilityProvider;
import com.elrilor.view.business.search.PlaybackCallbackRegistry;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.component.ToolbarContainer;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.IntentHandler;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.ui.control.playback.quality.QualityConfig;
import com.elrilor.view.ui.control.playback.quality.QualityOption;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;
import com.elrilor.view.util.Logger;

public class PlaybackFragment extends BaseFragment {
	/**
	 * Points to the fragment from onCreateView until onDestroy, and is null outside that span.
	 */
	public static PlaybackFragment instance = null;
	
	public static String TAG="PlaybackFragment";
	/**
	 * Created with the fragment, and used to post stream tasks from onActivityResult.
	 */
	Handler handler = new Handler();
	
    private RelativeLayout rootLayout;
    private RelativeLayout topLayout;
    private FrameLayout windowGroupLayout;
    private LinearLayout speedLayout;
    private LinearLayout qualityLayout;
    private LinearLayout speedLandscapeLayout;
    private FrameLayout landscapeControlBar;
    private FrameLayout timebarLayout;
    private ToolbarContainer toolbarContainer;


    private PlaybackTimeBarControl timeBarController;
    private PlaybackToolbarControl toolbarController;
    PlaybackWindowGroupControl windowController;
	private PlaybackTitleBar titleBarController;
	private IntentHandler stateListener;
	/**
	 * Becomes true when onResume runs its body and false when onPause runs its body; it is read
	 * through isPlaybackResumed.
	 */
	private boolean resumed = false;
	
    /**
     * When this and qualityMode are both true, updateViewVisibility shows the speed panels.
     */
    private boolean speedMode = false;
    /**
     * While true, onPause leaves playback visible. A result with request code 111 clears it.
     */
    private boolean ignoreUpdate = false;
    private boolean streamTypeChanged = true;
    private boolean qualityMode = false;
	
	//true after onPause until the next onResume
	private volatile boolean paused = false;
	//true after onResume until the next onPause
	private volatile boolean isResumedFlag = false;

	
	/**
	 * Decides which of three panel sets is visible: speed, then quality, otherwise the time bar.
	 * The title frame and the toolbar are always shown, which undoes the hiding done in
	 * clearPaused.
	 */
	private void updateViewVisibility(){
		this.titleBarController.setTitleFrameVisible(true);
		this.toolbarContainer.setVisibility(View.VISIBLE);

		if(speedMode){
			this.timebarLayout.setVisibility(View.INVISIBLE);
			this.speedLayout.setVisibility(View.VISIBLE);
			this.speedLandscapeLayout.setVisibility(View.VISIBLE);

			this.qualityLayout.setVisibility(View.INVISIBLE);
			this.landscapeControlBar.setVisibility(View.INVISIBLE);
		}else if (qualityMode) {
			this.timebarLayout.setVisibility(View.INVISIBLE);
			this.qualityLayout.setVisibility(View.VISIBLE);
			this.landscapeControlBar.setVisibility(View.VISIBLE);

			this.speedLayout.setVisibility(View.INVISIBLE);
			this.speedLandscapeLayout.setVisibility(View.INVISIBLE);
		}else{
			this.timebarLayout.setVisibility(View.VISIBLE);
			this.speedLayout.setVisibility(View.INVISIBLE);
			this.speedLandscapeLayout.setVisibility(View.INVISIBLE);

			this.qualityLayout.setVisibility(View.INVISIBLE);
			this.landscapeControlBar.setVisibility(View.INVISIBLE);
		}
			
	}
	
	/**
	 * Calls the fragment's own onPause and onResume when the screen turns off or on, but only
	 * while playback is the current fragment. The paused and isResumedFlag checks keep these calls
	 * from repeating a pause or resume that has already happened.
	 */
	void handleScreenReceiver(Intent intent) {
    	if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {    //开屏
    		Logger.info(TAG, "ACTION_SCREEN_ON");
    		if( !isResumedFlag && currentFragmentIndex == FRAGMENT_PLAYBACK) {
    			onResume();
    		}
    	} else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {    //锁屏
    		Logger.info(TAG, "ACTION_SCREEN_OFF");
    		if( !paused && currentFragmentIndex == FRAGMENT_PLAYBACK) {
    			onPause();
    		}
    	}
	}
	
	/**
	 * Each view is inflated with no parent, so none is on screen until stopLiveTask or
	 * startLiveTask adds it to rootLayout. TouchBlocker is set on the portrait panels but not on
	 * the two landscape side panels. The intent receiver added here is removed in refreshContent
	 * and in onDestroy.
	 */
	private void initViews(LayoutInflater inflater) {

		this.topLayout = (RelativeLayout) inflater.inflate(R.layout.playback_top_layout, null);
		this.windowGroupLayout = (FrameLayout) inflater.inflate(R.layout.playback_window_group_layout, null);
		this.speedLayout = (LinearLayout) inflater.inflate(R.layout.playback_speed_layout, null);
		this.qualityLayout = (LinearLayout) inflater.inflate(R.layout.playback_quality_layout, null);
		this.timebarLayout = (FrameLayout) inflater.inflate(R.layout.playback_timebar_layout, null);
		this.toolbarContainer = (ToolbarContainer) inflater.inflate(R.layout.toolbar_container, null);
		this.speedLandscapeLayout = (LinearLayout) inflater.inflate(R.layout.playback_speed_layout_landscape, null);
		this.landscapeControlBar = (FrameLayout) inflater.inflate(R.layout.landscape_control_bar, null);
		
		TouchBlocker blocker = new TouchBlocker(this);
		this.topLayout.setOnTouchListener(blocker);
		this.speedLayout.setOnTouchListener(blocker);
		this.qualityLayout.setOnTouchListener(blocker);
		this.timebarLayout.setOnTouchListener(blocker);
		this.toolbarContainer.setOnTouchListener(blocker);
		
		this.getRootActivity().getContentLayout().setOnSizeChangedListener(new PlaybackDragListener(this));
		this.stateListener = new PlaybackIntentReceiver(this);
		CustomApplication.getInstance().getReceiverRegistry().addListener(this.stateListener);
	}

	/**
	 * In portrait, the height of the player area is the content height minus the title bar, the
	 * control bar and the status bar. For example, 1000 - 100 - 80 - 50 gives 770. In landscape
	 * the full content height is kept and the window is made full screen. On the first call, panel
	 * visibility is left as it was inflated. The title is chosen in this order: ENLARGE, then
	 * PLAY_SPEED, then QUALITY, otherwise none.
	 */
	private void refreshLayout(boolean firstCall){
		//screen
		boolean isLandscape = CustomApplication.getInstance().getStatusHelper().isLandscape();
		//titlebar
		int titlebarHeight = CustomApplication.getInstance().getStatusHelper().getTitleHeight();
		//statusbar
		int statusbarHeight =ControlUtils.getStatusBarHeight(this.getActivity());
		//navbar
		int navbarHeight = CustomApplication.getInstance().getStatusHelper().getControlBarHeight();
		
		int screenWidth = this.getWindowManagerCompat().getDefaultDisplay().getWidth();
		// Both orientation arguments come from the same isLandscape value.
		int windowHeight = ControlUtils.getContentHeight(this.getActivity(), isLandscape, CustomApplication.getInstance().getStatusHelper().isLandscape());
		CustomApplication.getInstance().getStatusHelper().setScreenWidth(screenWidth);
		CustomApplication.getInstance().getStatusHelper().setScreenHeight(windowHeight);
		
		//decide the statusbar
		boolean isFullScreenFlag = CustomApplication.getInstance().getStatusHelper().isLandscape();
		if(isFullScreenFlag){
			this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			this.startLiveTask();
		}else{
			windowHeight = windowHeight - titlebarHeight - navbarHeight - statusbarHeight;
			this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.stopLiveTask();
		}
		CustomApplication.getInstance().getStatusHelper().setMainWindowHeight(windowHeight);
		
		this.titleBarController.setLandscapeMode(isFullScreenFlag);
		this.timeBarController.setLandscapeMode(isFullScreenFlag);
		this.toolbarController.setLandscape(isFullScreenFlag);
		this.toolbarController.onPlayWindowChanged(this.getPlayer());
		
		if (!firstCall) {
			this.updateViewVisibility();
		}
		
		// The window group is darkened and switched to its mode only after the bars have been
		// repositioned.
		this.windowController.setBackgroundDark(isFullScreenFlag);
		
		this.windowController.refreshWindowMode();
		
		
		
		
		if(this.toolbarController.getToolbar().isItemSelected(ToolbarAction.ENLARGE)){
			this.titleBarController.updateTitle(ToolbarAction.ENLARGE);
		}else if(this.toolbarController.getToolbar().isItemSelected(ToolbarAction.PLAY_SPEED)){
			this.titleBarController.updateTitle(ToolbarAction.PLAY_SPEED);
		}else if(this.toolbarController.getToolbar().isItemSelected(ToolbarAction.QUALITY)){
			this.titleBarController.updateTitle(ToolbarAction.QUALITY);
		}else{
			this.titleBarController.updateTitle(null);
		}
	}

	/**
	 * Stops every playback window and detaches this screen's listeners from the shared
	 * PlayerManager. The receiver is unregistered even when the window controller was never
	 * created.
	 */
	@Override
	public void refreshContent() {
		if(this.windowController != null){
			this.windowController.stopAllWindows(true);
			PlayerManager.getSharedInstance().setListener((PlaybackCallbackRegistry)null);
			PlayerManager.getSharedInstance().setViewListener((ProgressListener)null);
		}
		CustomApplication.getInstance().getReceiverRegistry().removeListener(this.stateListener);
	}
	
	//for enter and exit speed mode.
    public void setSpeedMode(boolean speedMode) {
    	// Unlike refreshLayout, the title choice here does not consider QUALITY when speed mode
    	// ends; it falls back to ENLARGE or none.
    	this.speedMode = speedMode;
    	
		this.updateViewVisibility();
		if(speedMode){
			this.titleBarController.updateTitle(ToolbarAction.PLAY_SPEED);
		}else if(this.toolbarController.getToolbar().isItemSelected(ToolbarAction.ENLARGE)){
			this.titleBarController.updateTitle(ToolbarAction.ENLARGE);
		}else{
			this.titleBarController.updateTitle(null);
		}
    }

	/**
	 * In portrait this does nothing, and the base class is not told to pause.
	 */
	@Override
	protected void pauseLiveView(){
		//only applies in full screen
		if(CustomApplication.getInstance().getStatusHelper().isLandscape()){
			this.updateViewVisibility();
			super.pauseLiveView();
		}
	}

	public void setQualityMode(boolean qualityMode) {
		this.qualityMode = qualityMode;
		this.updateViewVisibility();
		if (qualityMode) {
			this.titleBarController.updateTitle(ToolbarAction.QUALITY);
		} else if (this.toolbarController.getToolbar().isItemSelected(ToolbarAction.ENLARGE)) {
			this.titleBarController.updateTitle(ToolbarAction.ENLARGE);
		} else {
			this.titleBarController.updateTitle(null);
		}
	}
	
	@Override
	protected void clearPaused(){
		if(CustomApplication.getInstance().getStatusHelper().isLandscape()){
			this.titleBarController.setTitleFrameVisible(false);
			
			this.timebarLayout.setVisibility(View.INVISIBLE);
			this.speedLandscapeLayout.setVisibility(View.INVISIBLE);
			this.landscapeControlBar.setVisibility(View.INVISIBLE);
			this.toolbarContainer.setVisibility(View.INVISIBLE);
			super.clearPaused();
		}
	}
	
	public void setIgnoreUpdate(boolean ignoreUpdate){
		this.ignoreUpdate = ignoreUpdate;
	}

	/**
	 * Portrait arrangement. Each bar is removed and added again with new parameters. The speed,
	 * time bar and quality panels all sit directly above the toolbar at the same height, so
	 * updateViewVisibility decides which one shows. The landscape speed panel and the landscape
	 * control bar are removed and not added back.
	 */
	public void stopLiveTask(){
		//titlebar
		this.rootLayout.removeView(this.topLayout);
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)this.getActivity().getResources().getDimension(R.dimen.content_title_height));
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.rootLayout.addView(this.topLayout, topLayoutParams);
		
		//toolbar
		this.rootLayout.removeView(this.toolbarContainer);
		RelativeLayout.LayoutParams toolbarContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		toolbarContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.rootLayout.addView(this.toolbarContainer, toolbarContainerLayoutParams);

		//speedlayout
		this.rootLayout.removeView(this.speedLayout);
		//speed landscape layout;
		this.rootLayout.removeView(this.speedLandscapeLayout);

		//speedlayout above the toolbar
		RelativeLayout.LayoutParams timeBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)this.getActivity().getResources().getDimension(R.dimen.playback_timebar_height));
		timeBarLayoutParams.addRule(RelativeLayout.ABOVE, this.toolbarContainer.getId());
		this.rootLayout.addView(this.speedLayout, timeBarLayoutParams);
		
		//timebar
		this.rootLayout.removeView(this.timebarLayout);
		RelativeLayout.LayoutParams timebarLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)this.getActivity().getResources().getDimension(R.dimen.playback_timebar_height));	
		timebarLayoutLayoutParams.addRule(RelativeLayout.ABOVE, this.toolbarContainer.getId());		
		this.rootLayout.addView(this.timebarLayout, timebarLayoutLayoutParams);

		// handle quality menu
		this.rootLayout.removeView(this.qualityLayout);
		this.rootLayout.removeView(this.landscapeControlBar);
		RelativeLayout.LayoutParams qualityLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) this.getActivity().getResources().getDimension(R.dimen.playback_timebar_height));
		qualityLayoutLayoutParams.addRule(RelativeLayout.ABOVE, this.toolbarContainer.getId());
		this.rootLayout.addView(this.qualityLayout, qualityLayoutLayoutParams);

		//window group
        RelativeLayout.LayoutParams wgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        wgParams.addRule(RelativeLayout.BELOW, this.topLayout.getId());
        wgParams.addRule(RelativeLayout.ABOVE, this.timebarLayout.getId());
		// The window group is never removed, so the player surface is not torn down. It is added
		// only if absent; otherwise it just gets the new parameters.
		boolean toadd = true;
		for(int i = 0; i < this.rootLayout.getChildCount(); i++){
			if(this.rootLayout.getChildAt(i).equals(this.windowGroupLayout)){
				toadd = false;
			}
		}
		if(toadd){
			this.rootLayout.addView(this.windowGroupLayout, wgParams);
		}else{
			this.windowGroupLayout.setLayoutParams(wgParams);
		}
	}
	
	/**
	 * Landscape arrangement. The window group is placed first and fills the whole parent, so the
	 * bars added after it draw on top of the video. Both landscape side panels share the right
	 * edge, between the title and the toolbar, with the same width. The portrait speed and quality
	 * panels are removed and not added back.
	 */
	public void startLiveTask(){
		//window group
        RelativeLayout.LayoutParams wgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		boolean toadd = true;
		for(int i = 0; i < this.rootLayout.getChildCount(); i++){
			if(this.rootLayout.getChildAt(i).equals(this.windowGroupLayout)){
				toadd = false;
			}
		}
		if(toadd){
			this.rootLayout.addView(this.windowGroupLayout, wgParams);
		}else{
			this.windowGroupLayout.setLayoutParams(wgParams);
		}

		//titleBarLayout
		this.rootLayout.removeView(this.topLayout);
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)this.getActivity().getResources().getDimension(R.dimen.landsacpe_titlebar_height));
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.rootLayout.addView(this.topLayout, topLayoutParams);

		// timebar
		this.rootLayout.removeView(this.timebarLayout);
		RelativeLayout.LayoutParams timeBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)this.getActivity().getResources().getDimension(R.dimen.playback_timebar_height_landscape));
		timeBarLayoutParams.addRule(RelativeLayout.BELOW, this.topLayout.getId());
		this.rootLayout.addView(this.timebarLayout, timeBarLayoutParams);

		//toolbarLayout
		this.rootLayout.removeView(this.toolbarContainer);
		RelativeLayout.LayoutParams toolbarContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)this.getActivity().getResources().getDimension(R.dimen.toolbar_height));
		toolbarContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.rootLayout.addView(this.toolbarContainer, toolbarContainerLayoutParams);


		// handle quality menu
		this.rootLayout.removeView(this.qualityLayout);
		this.rootLayout.removeView(this.landscapeControlBar);
		RelativeLayout.LayoutParams speedLandscapelayoutLayoutParams = new RelativeLayout.LayoutParams(
				(int) this.getActivity().getResources().getDimension(R.dimen.playback_speedbar_width_landscape),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		speedLandscapelayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		speedLandscapelayoutLayoutParams.addRule(RelativeLayout.BELOW, this.topLayout.getId());
		speedLandscapelayoutLayoutParams.addRule(RelativeLayout.ABOVE, this.toolbarContainer.getId());
		this.rootLayout.addView(this.landscapeControlBar, speedLandscapelayoutLayoutParams);

		//speedlayout
		this.rootLayout.removeView(this.speedLayout);
		//speed landscape layout;
		this.rootLayout.removeView(this.speedLandscapeLayout);

		RelativeLayout.LayoutParams speedlayoutLayoutParams = new RelativeLayout.LayoutParams(
				(int) this.getActivity().getResources().getDimension(R.dimen.playback_speedbar_width_landscape),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		speedlayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		speedlayoutLayoutParams.addRule(RelativeLayout.BELOW, this.topLayout.getId());
		speedlayoutLayoutParams.addRule(RelativeLayout.ABOVE, this.toolbarContainer.getId());
		this.rootLayout.addView(this.speedLandscapeLayout, speedlayoutLayoutParams);
	}

	/**
	 * Returns true only in speed mode.
	 */
	public boolean cancelLiveTask() {
		if (this.speedMode) {
			return true;
		}else{
			return false;
		}
		
	}
	
	public boolean isQualityMode() {
		return this.qualityMode;
	}

	public LivePlayItem getPlayer(){
		return this.windowController.getFocusedWindow();
	}
	
	public Handler getHandler(){
		return this.handler;
	}
	
	public PlaybackTitleBar getTitleBarController(){
		return this.titleBarController;
	}
	
	public PlaybackWindowGroupControl getWindowController(){
		return this.windowController;
	}
	public PlaybackTimeBarControl getTimeBarController(){
		return this.timeBarController;
	}
	
	public PlaybackToolbarControl getToolbarController(){
		return this.toolbarController;
	}
	
	public LinearLayout getSpeedLayout(){
		return this.speedLayout;
	}
	public LinearLayout getSpeedLandscapeLayout(){
		return this.speedLandscapeLayout;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 111 marks a return from a screen during which onPause had been told to keep
		// playback visible.
		if(requestCode == 111){
			this.setIgnoreUpdate(false);
		}
		
		// The quality control is pointed at the focused window for every result, before the
		// request code is checked.
		this.toolbarController.getQualityControl().setPlayItem(this.windowController.getFocusedWindow());
		
		// Request code 999 returns quality settings. They are applied only when the focused window
		// is playing or paused and data is present. The window's player entity and channel info
		// must be a LocalChannel and a DeviceConfig, or the casts throw.
		if (requestCode == 999){
			this.toolbarController.getQualityControl().setWaiting(false);
			LivePlayItem playItem = this.windowController.getFocusedWindow();
			if(playItem != null){
				this.toolbarController.getQualityControl().setWaiting(false);
				if(playItem.getState() == PlayState.PLAYING || playItem.getState() == PlayState.PAUSE){
					LocalChannel ch = (LocalChannel) playItem.getPlayerEntity();
					DeviceConfig device = (DeviceConfig) playItem.getChannelInfo();
					if(data != null){
						ControlUtils.showModifyingInfo(playItem);
						this.streamTypeChanged = data.getBooleanExtra("convert_stream_type_changed", false);
						// The option is applied to the channel. If the device reports the quality
						// as ready, playback is stopped and restarted with it: success refreshes
						// the player, and failure posts a StreamLogTask. If the quality is not
						// ready, or no option came back, the channel's selected quality is reset
						// to the device's configured indices, and a failure message is shown only
						// when an option was present.
						if(this.streamTypeChanged){
							//we need to refresh the player according to the following information
							QualityOption qualityOption = (QualityOption) data.getSerializableExtra("convert_show_channel_compress");
							QualityConfig qualityConfig = device.getQualityController();
							if(qualityOption != null){
								RecordAbilityProvider.getInstance().applyQuality(ch, qualityOption);
								if(RecordAbilityProvider.getInstance().checkQualityReady(device, ch)){
									this.windowController.stopPlayback(playItem, false);
									if(this.windowController.playWithQuality(playItem, ch, true)){
										this.refreshPlayer();
									}else {
										this.handler.post(new StreamLogTask(this, playItem, ch));
									}
								}else{
									ch.setSelectedQuality(new QualityLevel(qualityConfig.getResolution().getIndex(), qualityConfig.getFrameRate().getIndex(), qualityConfig.getBitrate().getIndex()));
									
									ControlUtils.showInfoWithOptionalResource(playItem, playItem.getChannelInfo().getTitle(), ch.getDescription(), R.string.kModifyQualityFail, true);
								}
							}else {
								ch.setSelectedQuality(new QualityLevel(qualityConfig.getResolution().getIndex(), qualityConfig.getFrameRate().getIndex(), qualityConfig.getBitrate().getIndex()));
							}
						}else {
							// When the stream type did not change, the update is posted to the
							// handler instead of being run here.
							this.handler.post(new StreamUpdateTask(this, playItem));
						}
					}
				}
			}
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.refreshLayout(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		instance = PlaybackFragment.this;
		// An unspecified orientation lets the screen rotate, and each rotation reaches
		// onConfigurationChanged and refreshLayout.
		super.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.setCurrentFragmentIndex(FRAGMENT_PLAYBACK);
		this.registerCallback();
		// The root is inflated without being attached, because the fragment returns it to its
		// container.
		this.rootLayout = (RelativeLayout)inflater.inflate(R.layout.playback_fragment, container, false);
		this.initViews(inflater);
		
		return this.rootLayout;
	}
	
	@Override
	public void onDestroy() {
		PlayerManager.getSharedInstance().setListener((PlaybackCallbackRegistry)null);
		PlayerManager.getSharedInstance().setViewListener((ProgressListener)null);
		CustomApplication.getInstance().getReceiverRegistry().removeListener(this.stateListener);
		instance = null;
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// When a screen-off intent has already paused the fragment, a second pause skips hiding
		// playback but still calls super.onPause. Playback stays visible when ignoreUpdate is set
		// or when the quality control asks to keep playing.
		if(!paused) {
			this.resumed = false;
			if(!this.ignoreUpdate && !this.toolbarController.getQualityControl().isKeepPlaying()){
				this.windowController.setPlaybackVisible(false);
			}
		}
		
		super.onPause();
		isResumedFlag = false;
		paused = true;
	}
	
	@Override
	public void onResume() {
		// Runs the resume body once per pause. The menu wrap layout is hidden in full screen and
		// shown in portrait.
		if(!isResumedFlag) {
			this.resumed = true;
			
			this.windowController.setPlaybackVisible(true);

			
			boolean fullScreenFlag = CustomApplication.getInstance().getStatusHelper().isLandscape();
			if(this.getRootActivity() != null && this.getRootActivity().getMenuWrapLayout() != null){
				FrameLayout content = this.getRootActivity().getMenuWrapLayout();
				if(fullScreenFlag){
					content.setVisibility(View.INVISIBLE);
				}else{
					content.setVisibility(View.VISIBLE);
				}
			}
		}
		super.onResume();
		isResumedFlag = true;
		paused = false;
	}

	@Override
	public void onStart() {
		this.windowController.setPlaybackVisible(true);
		super.onStart();
	}

	@Override
	public void onStop() {
		this.windowController.setPlaybackVisible(false);
		super.onStop();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The controllers are built only after onCreateView has inflated their views. The window
		// controller must exist before refreshLayout, because refreshLayout passes getPlayer() to
		// the toolbar controller.
		this.titleBarController = new PlaybackTitleBar(this, this.topLayout);
		this.windowController = new PlaybackWindowGroupControl(this, this.windowGroupLayout);
		this.timeBarController = new PlaybackTimeBarControl(this, this.timebarLayout);
		this.toolbarController = new PlaybackToolbarControl(this, this.toolbarContainer);
		this.refreshLayout(true);
		
	}

	public LinearLayout getQualityLayout() {
		return this.qualityLayout;
	}

	public FrameLayout getLandscapeControlBar() {
		return this.landscapeControlBar;
	}

	// 画质窗口只在画质模式下打开
	public boolean isReady(){
		return this.qualityMode;
	}

	public boolean isPlaybackResumed(){
		return this.resumed;
	}

	/**
	 * Expects a focused window to exist. If that window's entity is recording, its record state is
	 * cleared. The page is then refreshed, and keep-playing is set so that a later onPause leaves
	 * playback visible.
	 */
	public void refreshPlayer(){
		LivePlayItem player = this.windowController.getFocusedWindow();
		if(player.getPlayerEntity().isRecording()){
			this.toolbarController.getSoundControl().setRecordState(player, false);
		}
		this.windowController.refreshPage();
		this.toolbarController.getQualityControl().setKeepPlaying(true);
	}
	

}
