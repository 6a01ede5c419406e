/*
 * Holds the top-level fields of a push message, all as strings. The JSON constructor fills them
 * from the parsed text, and the receiver and handlers read content and the other fields through
 * the getters. Being Serializable, it can be put into an Intent or a Bundle.
 */
package com.zalnetia.linju.receiver;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListItem implements Serializable {
	/** sid */
	private String sid;
	/** code */
	private String code;
	/** 消息操作码 */
	private String messageType;
	/** 推送内容 */
	private String content;
	/** 是否可清除 */
	private String isClearable;
	/** 是否响铃 */
	private String isRign;
	/** 标题 */
	private String title;
	/** 是否震动 */
	private String isVibrate;
	/** 推送类型 */
	private String transmissionType;

	public MessageListItem() {
		super();
	}

	public MessageListItem(JSONObject json) {
		// getString throws on the first missing key, and the catch swallows it, so the fields
		// after that key stay null. For example, if isClearable is absent, sid, code, messageType
		// and content are set and the other five fields stay null.
		try {
			// The JSON key id is stored as sid.
			this.sid = json.getString("id");
			this.code = json.getString("code");
			this.messageType = json.getString("messageType");
			this.content = json.getString("content");
			this.isClearable = json.getString("isClearable");
			this.isRign = json.getString("isRign");
			this.title = json.getString("title");
			this.isVibrate = json.getString("isVibrate");
			this.transmissionType = json.getString("transmissionType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public String getIsClearable() {
		return isClearable;
	}

	public String getIsRign() {
		return isRign;
	}

	public String getIsVibrate() {
		return isVibrate;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getSid() {
		return sid;
	}

	public String getTitle() {
		return title;
	}

	public String getTransmissionType() {
		return transmissionType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsClearable(String isClearable) {
		this.isClearable = isClearable;
	}

	public void setIsRign(String isRign) {
		this.isRign = isRign;
	}

	public void setIsVibrate(String isVibrate) {
		this.isVibrate = isVibrate;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTransmissionType(String transmissionType) {
		this.transmissionType = transmissionType;
	}
}
