package com.elrilor.view.common;

/**
 * Enum for item type
 * 
 */
public enum ItemType {
	
	// playback start time type
	PLAY_BACK_START_TIME,

	// playback end time type
	PLAY_BACK_END_TIME,

	// device/group ezviz type
	DEVICE_EZVIZ,

	// channel ezviz type
	CHANNEL_EZVIZ,

	// device/group local type
	DEVICE_LOCAL,
	
	// favorite type
	FAVORITE,

	// channel local type
	CHANNEL_LOCAL,

	// favorite item type
	FAVORITE_ITEM

}
