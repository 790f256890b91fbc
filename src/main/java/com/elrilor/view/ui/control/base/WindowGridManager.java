/*
 * Lays out play-item containers in a square grid that is paged across screens, and tracks dragging
 * one container onto another to swap them or into a delete zone. A container's window serial
 * decides its screen, row and column; the order of the windows list gives the index used for
 * selection, focus and swapping. captureScreenLocation must run before updateDragTarget, because
 * the delete-zone test compares against the captured group position. updateDragTarget records the
 * source and target containers, and endDrag then uses them to call swapWindows.
 */
package com.elrilor.view.ui.control.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.ui.component.CustomSurfaceView;
import com.elrilor.view.ui.component.PlayItemContainer;
import com.elrilor.view.ui.component.WindowGroup;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;

import java.util.ArrayList;

/**
 * @hide
 */
public class WindowGridManager {
	/**
	 * Number of rows and columns on one screen; layoutWindows divides by it, so it must be set to
	 * a nonzero value before layout.
	 */
	public int gridSize;
	
	/* window group */
	public WindowGroup windowGroup;
	
	/* delete view */
	public ImageView deleteView;
	
	/* in delete zone fl */
	public boolean inDeleteZone;
	
	/* replaced container */
	private PlayItemContainer targetContainer;
	
	/* src container */
	private PlayItemContainer sourceContainer;
	
	/**
	 * Filled by captureScreenLocation; index 1 is the group's top on screen and is the reference
	 * for the delete-zone test. It stays {0,0} until captured.
	 */
	private int []screenLocation = new int[2];
	
	public WindowGridManager(boolean persistLayout){
		this.persistLayout = persistLayout;
	}
	
	/**
	 * Returns the container's window serial, not its list position, or -1 when no item in windows
	 * owns it; a hidden container with serial -1 also yields -1.
	 */
	private int indexOfContainer(PlayItemContainer container){
		int result = -1;
		for (LivePlayItem window : windows) {
			if (window.getContainer() == container){
				result = window.getContainer().getWindowSerial();
				break;
			}
		}
		return result;
	}
	
	/**
	 * Hides containers with a negative serial and shows the rest, sizes cells to the screen, gives
	 * each visible container its grid position and rect, resizes its child views, and returns the
	 * number of screens needed.
	 */
	public int layoutWindows(WindowGroup windowGroup, ArrayList<LivePlayItem> windows) {
		ArrayList<LivePlayItem> visibleWindows = new ArrayList<LivePlayItem>();
		for(LivePlayItem window : windows) {
			if (window.getContainer().getWindowSerial() > -1) {//有效窗口序列
				window.getContainer().setVisibility(View.VISIBLE);
				visibleWindows.add(window);
				
				// A visible but idle window with nothing playing gets empty text and a hidden
				// surface, so no stale frame or label remains.
				if(window.getContainer().isHavePlayingChannel() == false && window.getState() == PlayState.IDLE) {
					window.getContainer().getWindowInfoText().setText("");
					window.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
				}
			}
			else {
				window.getContainer().setVisibility(View.GONE);
				window.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
				window.getContainer().getWindowInfoText().setText("");
			}
		}
		
		// Ceiling division: 5 visible windows with gridSize 2 gives 5/4=1, plus 1 for the
		// remainder, so 2 screens; no visible windows gives 0.
		int screenCount = visibleWindows.size() / (gridSize * gridSize);
		if (visibleWindows.size() % (gridSize * gridSize) != 0)
			screenCount++;
				
		boolean fullScreen = CustomApplication.getInstance().getStatusHelper().isLandscape();
		int screenWidth = CustomApplication.getInstance().getStatusHelper().getScreenWidth();
		int borderWidth = CustomApplication.getInstance().getStatusHelper().getBorderWidth();
		int windowSpliWidth = CustomApplication.getInstance().getStatusHelper().getWindowSplitWidth();
		
		int gridWidth = screenWidth / gridSize;
		// Rounds up only when the remainder is at least 2: width 1082 with gridSize 3 gives 360
		// with remainder 2, and 2+2>3, so 361.
		if (screenWidth % gridSize + (gridSize - 1) > gridSize)
			gridWidth += 1; 
		
		int gridHeight;
		int surfaceWidth;
		int surfaceHeight;
		//not full-screen
		if (fullScreen == false) {
			// Portrait cell height is based on 92.3% of the width. For example 1080 gives 996, and
			// gridSize 2 gives 498; the >= test adds one for any nonzero remainder.
			int fullGoogleScreenWidth = (int)(screenWidth * (1 - 0.077f));
			gridHeight = fullGoogleScreenWidth / gridSize;
			if (fullGoogleScreenWidth % gridSize + (gridSize - 1) >= gridSize)
				gridHeight += 1;
			
			// The surface loses both borders, one split width and 4 more pixels in height, but
			// only the two borders in width.
			surfaceHeight = gridHeight - borderWidth * 2 - windowSpliWidth - 4;
			surfaceWidth = gridWidth - borderWidth * 2; //surfaceWidth
		} else {
			int fullGoogleScreenHeight = CustomApplication.getInstance().getStatusHelper().getScreenHeight();
			gridHeight = fullGoogleScreenHeight / gridSize;
			if (fullGoogleScreenHeight % gridSize + (gridSize - 1) >= gridSize)
				gridHeight += 1;
			
			surfaceHeight = gridHeight - borderWidth * 2 - windowSpliWidth - 4;
			surfaceWidth = gridWidth - borderWidth * 2; //surfaceWidth
		}
		
		windowGroup.setLiveWindowWidth(gridWidth);
		windowGroup.setLiveWindowHeight(gridHeight);
		
		CustomApplication.getInstance().getStatusHelper().setLiveWindowWidth(gridWidth);
		CustomApplication.getInstance().getStatusHelper().setLiveWindowHeight(gridHeight);
		
		/* 更新窗口布局信息 */
		for (int i = 0; i < visibleWindows.size(); i++) {
			PlayItemContainer container = visibleWindows.get(i).getContainer();
			int windowIndex = container.getWindowSerial();
			// Example: gridSize 2, serial 6 gives screen 6/4=1, then remainder 2 gives row 1 and
			// column 0.
			int screenIndex = windowIndex / (gridSize * gridSize);
			int rowIndex = (windowIndex % (gridSize * gridSize)) / gridSize;
			int columIndex = (windowIndex % (gridSize * gridSize)) % gridSize;
			container.setScreenIndex(screenIndex);
			container.setRowIndex(rowIndex);
			container.setColumnIndex(columIndex);
			// The rect comes from the windowGroup field, not the parameter, so the field must
			// already be assigned.
			container.setCGRect(this.windowGroup.getWindowRect(screenIndex, columIndex, rowIndex));
		}
		
		/* 更新布局及尺寸 */
		for (int i = 0; i < windowGroup.getChildCount(); i++) {
			// The cast expects every child of the group to be a PlayItemContainer; only children
			// that belong to windows with a nonnegative serial are resized.
			PlayItemContainer container = (PlayItemContainer) windowGroup.getChildAt(i);
			if (indexOfContainer(container) >= 0) {
				container.getWindowLayout().invalidate();
				
				FrameLayout playWindowFrame = (FrameLayout) container.findViewById(R.id.window_playwindow_frame);
				LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) playWindowFrame.getLayoutParams(); 
				frameParams.width = surfaceWidth;
				frameParams.height = surfaceHeight; 
				playWindowFrame.setLayoutParams(frameParams);
				
				CustomSurfaceView surfaceView = (CustomSurfaceView) container.findViewById(R.id.window_surfaceview);
				LinearLayout.LayoutParams surfaceParams = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
				surfaceParams.width = surfaceWidth;
				surfaceParams.height = surfaceHeight;
				surfaceView.setLayoutParams(surfaceParams);
				
				ImageView flashImageView = (ImageView)container.findViewById(R.id.window_flash_imageview);
				FrameLayout.LayoutParams flashParams = (FrameLayout.LayoutParams)flashImageView.getLayoutParams();
				flashParams.width = surfaceWidth;
				flashParams.height = surfaceHeight;
				flashImageView.setLayoutParams(flashParams);
				
				 /* adjust bottom layout size */
				TextView bottomView = (TextView) container.findViewById(R.id.window_bottom_textview);
				LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
				bottomParams.width = surfaceWidth;
				bottomView.setLayoutParams(bottomParams);
			}
		}
		
		windowGroup.setScreenCount(screenCount);
		windowGroup.requestLayout();
		return screenCount;
	}

	/**
	 * List order is the index that selectWindow, getFocusedIndex and swapWindows work with;
	 * swapWindows keeps each swapped item's serial equal to its new list position.
	 */
	public final ArrayList<LivePlayItem> windows = new ArrayList<LivePlayItem>();
	
	private boolean persistLayout = true;

	public void setDeleteView(ImageView deleteView){
		this.deleteView = deleteView;
	}
	
	/**
	 * Does nothing unless the focused window's container is A, and expects some window to be
	 * focused, since getFocusedWindow returns null when none is.
	 */
	public void updateDragTarget(PlayItemContainer playItemContainerA, PlayItemContainer playItemContainerB) {
		sourceContainer = playItemContainerA;
		targetContainer = playItemContainerB;
	
		LivePlayItem focusedWindow = getFocusedWindow();
		if (focusedWindow.getContainer() == playItemContainerA){
			inDeleteZone = false;
			if (playItemContainerA.isHavePlayingChannel()){
				int []location = new int[2];
				playItemContainerA.getWindowLayout().getLocationOnScreen(location);
				
				/* @brief include top margin value, while the delete zone height is windowHeigth / 6 */
				int unit = CustomApplication.getInstance().getStatusHelper().getMainWindowHeight() / 6;
				if (location[1] < screenLocation[1] - unit){
					int deleteBgColor = CustomApplication.getInstance().getApplicationContext().getResources().getColor(R.color.delete_bg_color); 
					Drawable deleteIcon = CustomApplication.getInstance().getApplicationContext().getResources().getDrawable(R.mipmap.delete);
					deleteView.setBackgroundColor(deleteBgColor);
					deleteView.setImageDrawable(deleteIcon);
					
					inDeleteZone = true;
				}else{
					int deleteBgColor = CustomApplication.getInstance().getApplicationContext().getResources().getColor(R.color.delete_dis_bg_color); 
					Drawable deleteIcon = CustomApplication.getInstance().getApplicationContext().getResources().getDrawable(R.mipmap.delete_dis);
					deleteView.setBackgroundColor(deleteBgColor);
					deleteView.setImageDrawable(deleteIcon);
				}
			}
			
			// Outside the zone only B is marked replaced; inside it every mark is cleared and the
			// target is dropped, so endDrag will not swap.
			for (int i = 0; i < windows.size(); i++) {
				if (!inDeleteZone){
					if (playItemContainerB == windows.get(i).getContainer()) {
						targetContainer.getWindowLayout().setViewReplaced(true);
					} else {
						windows.get(i).getContainer().getWindowLayout().setViewReplaced(false);
					}
				}else{
					windows.get(i).getContainer().getWindowLayout().setViewReplaced(false);
					targetContainer = null;
				}
			}
		}
	}
	
	//swap serial
	protected void swapWindows(boolean syncServer) {
		
		// Exchanges the grid position and rect of source and target, then their serials, list
		// positions and stored order. It needs both containers set.
		int sourceScreenIndex = sourceContainer.getScreenIndex();
		int sourceColumnIndex = sourceContainer.getColumnIndex();
		int sourceRowIndex = sourceContainer.getRowIndex();
		
		sourceContainer.setScreenIndex(targetContainer.getScreenIndex());
		sourceContainer.setColumnIndex(targetContainer.getColumnIndex());
		sourceContainer.setRowIndex(targetContainer.getRowIndex());
		sourceContainer.setCGRect(windowGroup.getWindowRect(sourceContainer.getScreenIndex(), sourceContainer.getColumnIndex(), sourceContainer.getRowIndex()));
	
		targetContainer.setScreenIndex(sourceScreenIndex);
		targetContainer.setColumnIndex(sourceColumnIndex);
		targetContainer.setRowIndex(sourceRowIndex);
	
		targetContainer.setCGRect(windowGroup.getWindowRect(targetContainer.getScreenIndex(), targetContainer.getColumnIndex(), targetContainer.getRowIndex()));
		// Zero is kept if a container is not found in windows.
		int sourceIndex = 0;
		int targetIndex = 0;
		/* 查找A、B playWindow在 windows中位置并记录 */
		for (int i = 0; i < windows.size(); i++) {
			LivePlayItem playWindow = windows.get(i);
			if (playWindow.getContainer() == sourceContainer) {
				sourceIndex = i;
			}

			if (playWindow.getContainer() == targetContainer) {
				targetIndex = i;
			}
		}
	
		LivePlayItem sourceWindow = windows.get(sourceIndex);
		sourceWindow.getContainer().setWindowSerial(targetIndex);
	
		LivePlayItem targetWindow = windows.get(targetIndex);
		targetWindow.getContainer().setWindowSerial(sourceIndex);
	
		// Both items are removed and the lower index is re-added first. Example: source 1, target
		// 3 in five items: after removal add(1,target) then add(3,source) puts each at the other's
		// old index.
		windows.remove(sourceWindow);
		windows.remove(targetWindow);
	
		if (sourceIndex < targetIndex) {
			windows.add(sourceIndex, targetWindow);
			windows.add(targetIndex, sourceWindow);
		} else {
			windows.add(targetIndex, sourceWindow);
			windows.add(sourceIndex, targetWindow);
		}
	
		// With persistence and no server sync, each memory channel whose sortIndex matches either
		// index takes the other index and is passed to deleteChannel; otherwise the playback
		// manager swaps the two indexes.
		if (persistLayout && !syncServer) {
			for (MemoryChannel channel : MemoryChannelManager.getInstance().getChannels()) {
				if (channel.getSortIndex() == sourceIndex) {
					channel.setSortIndex(targetIndex);
					MemoryChannelManager.getInstance().deleteChannel(channel);
				} else if (channel.getSortIndex() == targetIndex) {
					channel.setSortIndex(sourceIndex);
					MemoryChannelManager.getInstance().deleteChannel(channel);
				}
			}
		} else {
			PlaybackChannelManager.getInstance().swapWindows(sourceIndex, targetIndex);
		}
		
		windowGroup.requestLayout();
	}

	/**
	 * windowIndex is a list position; a value outside the list deselects every window.
	 */
	public void selectWindow(int windowIndex) {
		for (int i = 0; i < windows.size(); i++) {
			LivePlayItem window = windows.get(i);
			
			if (windowIndex == i) {
				window.getContainer().getWindowLayout().setViewSelected(true);//设置view被选择   
			} else {
				window.getContainer().getWindowLayout().setViewSelected(false);
			}
		}
	}
	
	/**
	 * Swaps only when both containers are set, so a drop in the delete zone, which nulls the
	 * target, swaps nothing; replaced marks are then cleared on all windows.
	 */
	public void endDrag(boolean syncServer){
		
		//swap windows if replaced
		if (sourceContainer != null && targetContainer != null)
			swapWindows(syncServer);
		
		for (int i = 0; i < windows.size(); i++) {
			windows.get(i).getContainer().getWindowLayout().setViewReplaced(false);
		}
	}
	
	/**
	 * Returns the live list, so callers' changes affect layout and swapping.
	 */
	public ArrayList<LivePlayItem> getWindows() {
		return windows;
	}
	
	/**
	 * First focused item in list order, or null when none is focused.
	 */
	public LivePlayItem getFocusedWindow() {
		for (LivePlayItem window : windows) {
			if (window.getContainer().getWindowLayout().isViewFocused())
				return window;
		}
		return null;
	}
	
	/**
	 * Call before a drag so the delete-zone test uses the group's current position.
	 */
	public void captureScreenLocation(){
		windowGroup.getLocationOnScreen(screenLocation);
	}
	
	public boolean isAnyPlaying(){
		for (LivePlayItem livePlayItem : windows) {
			if (livePlayItem.getState() == PlayState.PLAYING)
				return true;
		}
		return false;
	}
	
	public int getGridSize() {
		return gridSize;
	}
	
	/**
	 * Returns 0 both when the first window is focused and when none is, and calls getFocusedWindow
	 * on every step.
	 */
	public int getFocusedIndex(){
		for (int i = 0; i < windows.size(); i++){
			if (getFocusedWindow() == windows.get(i)){
				return  i;
			}
		}
		
		return 0;
	}
	
	public WindowGroup getWindowGroup() {
		return windowGroup;
	}
}
