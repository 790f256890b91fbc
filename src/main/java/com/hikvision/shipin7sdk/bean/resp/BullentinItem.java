/*
 * Response bean holding one bulletin: its id, title, content, type, operator, validity window,
 * read and valid flags, and create and update times. Each accessor gets or sets one field with no
 * checks.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class BullentinItem {
	/**
	 * 开始有效时间 yyyy-MM-dd hh:mm:ss
	 */
	private String beginValidTime;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 创建时间，yyyy-MM-dd hh:mm:ss
	 */
	private String createTime;
	/**
	 * 结束时间，yyyy-MM-dd hh:mm:ss
	 */
	private String endValidTime;
	/**
	 * ID,唯一标识，作为阅读标签的主键使用
	 */
	private String id;
	/**
	 * 是否已阅读，1：已阅读；0：未阅读
	 */
	private int isCheck;
	/**
	 * 是否有效；1：有效；0：非有效
	 */
	private int isValid;
	/**
	 * 操作者
	 */
	private String operatorId;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 公告类型：1、房讯通；2、软件升级；3、系统消息;4、服务商更新；5、重大事件
	 */
	private int type;
	/**
	 * 更新时间，yyyy-MM-dd hh:mm:ss
	 */
	private String updateTime;

	/**
	 * The time fields stay as text in the format their comments give, so checking whether a moment
	 * falls between beginValidTime and endValidTime needs parsing by the caller.
	 */
	public String getBeginValidTime() {
		return beginValidTime;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEndValidTime() {
		return endValidTime;
	}

	/**
	 * The field comment names this id as the key for read marking; it is a String, like
	 * bullentinId in MarkSysReadMsg.
	 */
	public String getId() {
		return id;
	}

	/**
	 * isCheck and isValid are 0/1 int flags; unset, they read 0, which means unread and not valid
	 * per the field comments.
	 */
	public int getIsCheck() {
		return isCheck;
	}

	public int getIsValid() {
		return isValid;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setBeginValidTime(String beginValidTime) {
		this.beginValidTime = beginValidTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEndValidTime(String endValidTime) {
		this.endValidTime = endValidTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
