package com.elrilor.view.ui.control.liveview.quality;

public enum QualityDimension {
	STREAM, // 码流
	RESOLUTION, // 分辨率
	FRAMERATE, // 编码帧频
	BITRATE // 编码码率
}
