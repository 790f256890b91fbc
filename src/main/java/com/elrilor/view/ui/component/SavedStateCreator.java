/*
 * Parcelable creator that rebuilds SlidingPaneLayout.SavedState objects from a parcel and
 * allocates typed arrays of them when the platform unparcels saved state.
 */
package com.elrilor.view.ui.component;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlidingPaneLayout.SavedState>
{
	@Override
	public SlidingPaneLayout.SavedState createFromParcel(Parcel in)
	{
		return new SlidingPaneLayout.SavedState(in);
	}

	@Override
	public SlidingPaneLayout.SavedState[] newArray(int size)
	{
		return new SlidingPaneLayout.SavedState[size];
	}
}
