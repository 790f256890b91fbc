/*
 * Callback given the previous and the new state item when a state change is reported.
 */
package com.elrilor.view.ui.component;

import com.elrilor.view.business.playback3.StateItem;

public interface StateChangeListener {
	  
     public void onStateChanged(StateItem oldState,StateItem newState);
}
