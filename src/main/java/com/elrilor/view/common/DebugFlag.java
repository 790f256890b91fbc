package com.elrilor.view.common;

/**
 * Enum that encapsulates all debug flags
 */
public enum DebugFlag {

	// flag to enable/disable custom logs
	CUSTOM_LOG(false),

	// flag to enable/disable custom logs in PC version
	PC_CUSTOM_LOG(false),

	// flag to print data buffers
	PRINT_DATA_BUF(false),

	// flag to enable/disable sdk network logs
	NET_SDK_LOG(false),

	// flag to enable/disable close or open double sign app
	CLOSE_DOUBLE_SIGN_APP(false),

	// flag to enable/disable test DDNS server address
	TEST_DDNS_ADDRESS(false),
	
	// flag to enable/disable printing AppLog to SDCard
	PRINT_APP_LOG_TO_SDCARD(false);

	private boolean enabled;

	// sole constructor
	private DebugFlag(boolean enable) {
		this.enabled = enable;
	}

	/** Always reports the flag as disabled */
	public boolean isEnabled() {
		return false;
	}

}
