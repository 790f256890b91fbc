package com.elrilor.view.common;

/**
 * Enum representing the source of an item - favorite, device local or
 * device ezviz
 * 
 */
public enum ItemSource {

	// favorite
	FAVORITE,

	// device local
	DEVICE_LOCAL,

	// device ezviz
	DEVICE_EZVIZ,
	
	// start time of playback
	PLAY_BACK_START_TIME,

	// end time of playback
	PLAY_BACK_END_TIME

}
