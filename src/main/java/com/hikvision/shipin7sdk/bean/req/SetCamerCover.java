package com.hikvision.shipin7sdk.bean.req;

public class SetCamerCover extends BaseCameraInfo {
	/**
	 * 设置封面类型：1、随机生成;2、客户端指定系统封面;3、本地上传
	 */
	private int uploadType;
	/**
	 * 标识该照片，用于当前用户区分pic是否需要重新上传
	 */
	private String userId;
	/**
	 * base64压缩的图片数据
	 */
	private String imageData;

	/**
	 * @return 设置封面类型：1、随机生成;2、客户端指定系统封面;3、本地上传
	 */
	public int getUploadType() {
		return uploadType;
	}

	/**
	 * @return 标识该照片，用于当前用户区分pic是否需要重新上传
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return base64压缩的图片数据
	 */
	public String getImageData() {
		return imageData;
	}

	/**
	 * @param uploadType 设置封面类型：1、随机生成;2、客户端指定系统封面;3、本地上传
	 */
	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}

	/**
	 * @param userId 标识该照片，用于当前用户区分pic是否需要重新上传
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @param imageData base64压缩的图片数据
	 */
	public void setImageData(String imageData) {
		this.imageData = imageData;
	}
}
