package com.elrilor.view.ui.control.images;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap + a rotation code.
 */
public class RotatableBitmap {
	private Bitmap bitmap;
	private int rotation;

	public RotatableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		rotation = 0;
	}

	/**
	 * Get rotation in degrees.
	 *
	 * @return rotation in degrees
	 */
	public int getRotation() {
		return rotation;
	}

	/**
	 * Set rotation in degrees.
	 *
	 * @param rotation rotation in degrees
	 */
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}

	/**
	 * Get rotation matrix for the currently set rotation.
	 *
	 * @return rotation matrix
	 */
	public Matrix getRotationMatrix() {
		Matrix m = new Matrix();
		if (rotation != 0) {
			m.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
			m.postRotate(rotation);
			m.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
		}
		return m;
	}

	/**
	 * Check whether the rotation swaps width and height.
	 *
	 * @return true if the rotation is an odd multiple of 90 degrees.
	 */
	public boolean isRotated() {
		return ((rotation / 90) % 2) != 0;
	}

	/**
	 * Get the height of the bitmap, taking into account the rotation
	 *
	 * @return bitmap height
	 */
	public int getRotatedHeight() {
		return isRotated() ? bitmap.getWidth() : bitmap.getHeight();
	}

	/**
	 * Get the width of the bitmap, taking into account the rotation
	 *
	 * @return bitmap width
	 */
	public int getRotatedWidth() {
		return isRotated() ? bitmap.getHeight() : bitmap.getWidth();
	}
}
