/*
 * Mutable set of float settings that a player receives through setClip: offsets, scales, rotation,
 * and three values named threshold, smoothing and ratio. Defaults are zero offsets and rotation,
 * scales of 1, threshold 0.005, smoothing 0.6 and ratio 0.5. Every setter stores its value as
 * given.
 */
package com.elrilor.view.business.playback3;

public class PlayerParams {
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float rotation = 0.0F;
    /**
     * No setter clamps or checks its argument, so negative values or NaN are kept exactly as
     * passed.
     */
    private float threshold = 0.005F;
    private float smoothing = 0.6F;
    private float ratio = 0.5F;

    public float getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetY(float value) {
        this.offsetY = value;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public void setScaleX(float value) {
        this.scaleX = value;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public void setOffsetX(float value) {
        this.offsetX = value;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(float value) {
        this.scaleY = value;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float value) {
        this.rotation = value;
    }

    public float getThreshold() {
        return this.threshold;
    }

    public void setThreshold(float value) {
        this.threshold = value;
    }

    public float getSmoothing() {
        return this.smoothing;
    }

    public void setSmoothing(float value) {
        this.smoothing = value;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setRatio(float value) {
        this.ratio = value;
    }
}
