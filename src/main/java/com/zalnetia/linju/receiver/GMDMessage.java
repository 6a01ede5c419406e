/*
 * Plain bean for the JSON held in a push message's content field, which fastjson fills through the
 * setters. The receiver reads messageType from it to choose a handler, and the notification code
 * uses that type as a tag suffix or as an id.
 */
package com.zalnetia.linju.receiver;

public class GMDMessage {
	/** 消息类型 */
	private String messageType;
	/** 消息标题 */
	private String title;
	/** 消息内容 */
	private String content;

	/** 流程ID */
	private String flowId;

	/** 申诉ID */
	private String complaintId;


	public String getComplaintId() {
		return complaintId;
	}

	public String getContent() {
		return content;
	}

	public String getFlowId() {
		return flowId;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getTitle() {
		return title;
	}

	public void setComplaintId(String complaintId) {
		this.complaintId = complaintId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
