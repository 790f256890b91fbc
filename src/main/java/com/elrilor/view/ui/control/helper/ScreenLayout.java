/*
 * Measures the screen and stores sizes in the application's shared status helper.
 * applyActivityLayout records the large-screen flag, density, width, content height, status bar
 * height and fixed bar heights from dimension resources, then derives the main window height.
 * setScreenSize later updates width, height and main height from the bar heights already stored,
 * so it relies on applyActivityLayout having run first.
 */
package com.elrilor.view.ui.control.helper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;

public class ScreenLayout {
	
	
	public static void applyActivityLayout(Activity activity, boolean isFullscreen) {
		
		Display display = activity.getWindowManager().getDefaultDisplay();
		
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		// Large means a diagonal over 6 inches; the flag also decides how getContentHeight treats
		// full screen.
		boolean isBigScreen = ControlUtils.isLargeScreen(metrics);
		CustomApplication.getInstance().getStatusHelper().setLargeScreen(isBigScreen);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = activity.getResources().getDisplayMetrics();

		float scaleSize = displayMetrics.density;
		
		
		// Density is the scale from dp to pixels, e.g. 2.0 when one dp is two pixels.
		CustomApplication.getInstance().getStatusHelper().setDensity ( scaleSize );
		
		// 屏幕宽度
		int width = display.getWidth();
		// 主内容窗口高度
		int height = ControlUtils.getContentHeight (
				activity,
				isBigScreen,
				isFullscreen);

		// height excludes the status bar unless the window counts as full screen.
		CustomApplication.getInstance().getStatusHelper().setScreenWidth(width);
		CustomApplication.getInstance().getStatusHelper().setScreenHeight(height);
		
		
		// 状态栏窗口高度
		int statusHeight = ControlUtils.getStatusBarHeight(activity);
		CustomApplication.getInstance().getStatusHelper().setStatusBarHeight(statusHeight);
				
		
		
		// 标题窗口高度
		int titleHeight = (int) CustomApplication.getInstance ().getResources ().getDimension (
				R.dimen.content_title_height);
		
		CustomApplication.getInstance().getStatusHelper().setTitleHeight(titleHeight);

		// 控制条窗口高度
		int controlBarHeight = (int) CustomApplication.getInstance ().getApplicationContext ().getResources ().getDimension (
				R.dimen.toolbar_height);

		CustomApplication.getInstance().getStatusHelper().setControlBarHeight(controlBarHeight);
		
		
		// 工具栏窗口高度
		int toolBarHeight = (int) CustomApplication.getInstance ().getApplicationContext ().getResources ().getDimension (
				R.dimen.controlbar_height);

		CustomApplication.getInstance().getStatusHelper().setToolBarHeight(toolBarHeight);
		
		// 空白区域高度
		int blankHeight = (int) CustomApplication.getInstance ().getResources ().getDimension (
				R.dimen.surface_container_space);

		CustomApplication.getInstance().getStatusHelper().setBlankHeight(blankHeight);

		
		
		
		// 窗口上标题高度
		int windowTextHeight = (int) CustomApplication.getInstance ().getResources ().getDimension (
				R.dimen.window_text_height);
		
		CustomApplication.getInstance().getStatusHelper().setWindowTextHeight(windowTextHeight);
		
		
		
		int mainWindowHeight = height ;
		
		// E.g. content height 1230 with title 48, control bar 60 and tool bar 40 gives 1082; the
		// blank and window text heights are stored but not subtracted.
		if ( isBigScreen == true) {
			mainWindowHeight = height - titleHeight - controlBarHeight - toolBarHeight;
		} else {
			mainWindowHeight = height - titleHeight - controlBarHeight -toolBarHeight;
		}

		CustomApplication.getInstance().getStatusHelper().setMainWindowHeight(mainWindowHeight);
		
	}


	/**
	 * In landscape the main window takes the full height; otherwise the title, control bar and
	 * tool bar heights are subtracted, as in applyActivityLayout.
	 */
	public static void setScreenSize(int width, int height) {
		// 标题窗口高度
		int titleHeight = CustomApplication.getInstance ().getStatusHelper().getTitleHeight();
							
		// The stored tool bar height serves as the time axis height.
		int timeAxisHeight = CustomApplication.getInstance ().getStatusHelper().getToolBarHeight();

		// 控制条窗口高度
		int controlBarHeight = CustomApplication.getInstance ().getStatusHelper().getControlBarHeight();
		
		CustomApplication.getInstance().getStatusHelper().setScreenWidth( width );
		CustomApplication.getInstance().getStatusHelper().setScreenHeight( height );

		int mainWindowHeight = height ;
		
		if ( CustomApplication.getInstance ().getStatusHelper().isLandscape() == false ) {
			mainWindowHeight = height - titleHeight - controlBarHeight - timeAxisHeight;
		}
		
		CustomApplication.getInstance().getStatusHelper().setMainWindowHeight(mainWindowHeight);
		
		
	}

}
