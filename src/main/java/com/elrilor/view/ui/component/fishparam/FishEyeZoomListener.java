/*
 * Callback fired after a two-finger pinch changes the zoom; it receives the updated params.
 */
package com.elrilor.view.ui.component.fishparam;

/**
 * 鱼眼缩放监听
 */
public interface FishEyeZoomListener {
    void onZoomAction(FishEyeParams params);
}
