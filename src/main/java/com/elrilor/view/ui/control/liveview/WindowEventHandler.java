/*
 * Handles drag and mode changes on the window grid. Selecting an occupied window enters title
 * mode, and swaps go to updateDragTarget. On release, a window in the delete zone is stopped and
 * removed; otherwise endDrag settles it. A mode change lays the grid out again and plays the page
 * holding the focused window.
 */
package com.elrilor.view.ui.control.liveview;

import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.ui.component.PlayItemContainer;
import com.elrilor.view.ui.component.PlayItemListener;

class WindowEventHandler implements PlayItemListener {
    final LiveViewControl control;

    WindowEventHandler(LiveViewControl ctrl) {
        this.control = ctrl;
    }

    @Override
    public void onReset() {
        control.view.requestPlayback();
        control.view.setTitleMode(false);
        if (control.inDeleteZone) {
            control.stopSelectedWindow();
            control.view.updatePageCount(control.refreshAndPlay(false));
            // The current page is replayed only when refreshWindows found that the page count
            // changed.
            if (control.autoPaging) {
                control.playPage(control.windowGroup.getCurrentPage());
            }
        } else {
            control.endDrag(control.view.isPreviewing());
        }
    }

    @Override
    public void onItemDragged(int windowSerial, PlayItemContainer container, int oldWindowMode, int newWindowMode) {
        // A mode of -1 toggles between single-window mode and the last multi-window mode, and only
        // this toggle is saved to settings. From mode 3 it remembers 3 and switches to 1; from 1
        // it goes back to the remembered mode.
        if (newWindowMode == -1) {
            if (1 != oldWindowMode) {
                control.windowGroup.setLastWindowMode(oldWindowMode);
                control.windowGroup.setWindowMode(1);
                control.view.setPageMode(1);
            } else {
                control.windowGroup.setWindowMode(control.windowGroup.getLastWindowMode());
                control.view.setPageMode(control.windowGroup.getLastWindowMode());
            }
            SettingsStore.getInstance().setWindowMode(control.windowGroup.getWindowMode());
        } else {
            control.windowGroup.setWindowMode(newWindowMode);
            control.view.setPageMode(newWindowMode);
        }
        control.view.updatePageSelection();
        control.view.updatePageCount(control.refreshAndPlay(control.view.isPreviewing()));
        // The page holding focus in the new grid: focused window 5 in a 2x2 grid is on page 1.
        int pageIndex = control.getFocusedIndex() / (control.windowGroup.getWindowMode() * control.windowGroup.getWindowMode());
        control.playPage(pageIndex);
        control.view.requestClose();
    }

    @Override
    public void onItemSelected(PlayItemContainer container) {
        control.captureScreenLocation();
        if (container.isHavePlayingChannel()) {
            control.view.requestStopAll();
            control.view.setTitleMode(true);
            control.deleteView.setBackgroundResource(R.mipmap.delete_dis);
            control.view.getPlaybackContainer().setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSwapped(PlayItemContainer fromContainer, PlayItemContainer toContainer) {
        control.updateDragTarget(fromContainer, toContainer);
    }
}
