/*
 * Mutable holder for fisheye view settings in normalized coordinates, where a centre of 0.5,0.5 is
 * the middle of the view. Only zoom and the centre have setters, so offset, scale and rotation
 * keep their initial values. The defaults match what FishEyeLinearLayout.resetParams restores.
 */
package com.elrilor.view.ui.component.fishparam;

public class FishEyeParams {
    private float offsetX = 0.0f, offsetY = 0.0f, scaleX = 1.0f, scaleY = 1.0f, rotation = 0.0f, zoom = 0.005f, centerX = 0.6f, centerY = 0.5f;

    public float getOffsetX() {
        return offsetX;
    }

    public void setZoom(float zoom){
        this.zoom = zoom;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setCenterX(float centerX){
        this.centerX = centerX;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setCenterY(float centerY){
        this.centerY = centerY;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getZoom() {
        return zoom;
    }

    public float getCenterX(){
        return this.centerX;
    }

    public float getCenterY(){
        return this.centerY;
    }
}
