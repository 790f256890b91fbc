/*
 * Request bean adding one int video level to BaseCameraInfo; an unset level reads as 0.
 */
package com.hikvision.shipin7sdk.bean.req;

public class SetVideoLevel extends BaseCameraInfo {
	// 0:流畅1:均衡2:高清:4:超清
	private int videoLevel;
	
	public int getVideoLevel() {
		return videoLevel;
	}
	
	public void setVideoLevel(int videoLevel) {
		this.videoLevel = videoLevel;
	}
}
