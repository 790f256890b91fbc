/*
 * Unchecked exception carrying an int error code beside its message.
 */
package com.hikvision.shipin7sdk.exception;

/**
 * 萤石网SDK异常，携带服务器返回的错误码
 */
public class VideoGoNetSDKException extends RuntimeException {

	private final int errorCode;

	public VideoGoNetSDKException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
