/*
 * Action for an UPDATE_CLOUD_MSG task that calls onDataChanged on each listener in the snapshot it
 * was given. It returns false only when that list is null.
 */
package com.elrilor.view.core.manager;

import com.elrilor.view.core.api.DataObserver;
import com.elrilor.view.invoke.Action;

import java.util.ArrayList;

public class UpdateCloudTask extends Action {

	private ArrayList<DataObserver> listeners = null;

	public UpdateCloudTask(ArrayList<DataObserver> listenerList) {
		listeners = listenerList;
	}

	@Override
	public boolean execute() {
		boolean success = false;
		if (listeners != null) {
			for (DataObserver listener : listeners) {
				listener.onDataChanged();
			}
			success = true;
		}
		return success;
	}
}
