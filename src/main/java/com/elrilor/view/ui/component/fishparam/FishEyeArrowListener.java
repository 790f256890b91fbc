/*
 * Callback fired after a single-finger drag moves the fisheye centre; it receives the updated
 * params.
 */
package com.elrilor.view.ui.component.fishparam;

/**
 * 鱼眼箭头监听
 */
public interface FishEyeArrowListener {
    void onArrowAction(FishEyeParams params);
}
