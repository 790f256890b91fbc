/*
 * Callbacks for the start and end of a stop-all action.
 */
package com.elrilor.view.ui.control.liveview;

public interface StopAllCallback {

   void onStopAllStart();

   void onStopAllEnd();

}
