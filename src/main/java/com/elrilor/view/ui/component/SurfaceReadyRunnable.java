/*
 * Runnable that sets the surface view's shared surfaceReady flag to true when it runs; a flag
 * already set stays unchanged.
 */
package com.elrilor.view.ui.component;

class SurfaceReadyRunnable implements Runnable {
final CustomSurfaceView surfaceView;

SurfaceReadyRunnable(CustomSurfaceView surfaceView) {
    this.surfaceView = surfaceView;
}

public void run() {
    if (!this.surfaceView.surfaceReady) {
        this.surfaceView.surfaceReady = true;
    }
}
}
