/*
 * Once an animation ends, the image view is given its current view matrix, so it is drawn with the
 * final transform. The start and repeat callbacks do no work.
 */
package com.elrilor.view.ui.control.images;

import android.view.animation.Animation;

/**
 * 缩放回弹动画结束后按新的矩阵重绘图片
 */
class ZoomAnimationListener implements Animation.AnimationListener {
	final ImageViewTouch imageView;

	ZoomAnimationListener(ImageViewTouch imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		imageView.setImageMatrix(imageView.getImageViewMatrix());
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
