/*
 * Holds the start and end x,y of one touch, along with an index and its PTZPopFrame. Each point is
 * a two-element array made once; setters overwrite it in place, and getters return that same
 * array.
 */
package com.elrilor.view.ui.component;

class TouchState {
	final PTZPopFrame frame;
    private float startPoint[];
    private float endPoint[];
    private int index;

    public TouchState(PTZPopFrame frame, int index) {
        this.frame = frame;
        startPoint = new float[2];
        endPoint = new float[2];
        this.index = index;
    }

    public void setStartPoint(float x, float y) {
        startPoint[0] = x;
        startPoint[1] = y;
    }

    public float[] getStartPoint() {
        return startPoint;
    }

    public void setEndPoint(float x, float y) {
        endPoint[0] = x;
        endPoint[1] = y;
    }

    public float[] getEndPoint() {
        return endPoint;
    }
}
