/*
 * Animation that drives its target's alpha from 1 to 0 and invalidates the given window group on
 * every animation frame.
 */
package com.elrilor.view.ui.component;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * 抓图闪光：闪光层由不透明渐隐，每帧刷新窗口组（窗口为 SurfaceView，需重绘上层）
 */
public class FlashAnimation extends Animation {

    private final WindowGroup windowGroup;

    public FlashAnimation(ImageView flashView, WindowGroup windowGroup) {
        this.windowGroup = windowGroup;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Alpha is one minus progress, so at interpolated time 0.25 the view is drawn at 0.75
        // opacity.
        t.setAlpha(1.0f - interpolatedTime);
        windowGroup.invalidate();
    }
}
