/*
 * Playback version of the capture controller. On construction it copies the fragment's activity
 * and window group into the base class, sets up the base callback and subscribes to the toolbar. A
 * capture-picture action then takes a picture from the fragment's current player, but only while
 * that player is playing or paused.
 */
package com.elrilor.view.ui.control.playback;

import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.PlayState;

/**
 * 回放抓图：工具栏 CAPTURE_PIC 对当前播放或暂停的窗口抓图
 */
public class CaptureController extends com.elrilor.view.ui.control.base.CaptureController implements ActionListener {
    private PlaybackFragment fragment;

    public CaptureController(PlaybackFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.windowGroup = fragment.getWindowController().getWindowGroup();
        initCallback();
        toolbar.addActionListener(this);
    }

    @Override
    public void onAction(ActionButton button) {
        // The player is read again on every action, so the capture follows whichever window is
        // current at the click; a null player means no capture.
        playWindow = fragment.getPlayer();
        if (button.getItemData().getAction() == ToolbarAction.CAPTURE_PIC && playWindow != null
                && (playWindow.getState() == PlayState.PLAYING || playWindow.getState() == PlayState.PAUSE)) {
            capture(false);
        }
    }
}
