/*
 * Maps each message type code from TCMessageType to the handler class that processes it. Several
 * codes share one handler class; for example, both order codes use one class, and the three group
 * order codes use another.
 */
package com.zalnetia.linju.receiver;

import com.zalnetia.linju.receiver.handler.GroupOrderDetailMessageHandler;
import com.zalnetia.linju.receiver.handler.LogoutMessageHandler;
import com.zalnetia.linju.receiver.handler.OrderDetailMessageHandler;
import com.zalnetia.linju.receiver.handler.RefundOverMessageHandler;
import com.zalnetia.linju.receiver.handler.WithDrawMessageHandler;

public enum MessageHandlerType {
	/** 新订单 */
    Order(TCMessageType.Order, OrderDetailMessageHandler.class),
	/** 退款申请 */
	Refund(TCMessageType.Refund, OrderDetailMessageHandler.class),
	/** 退款完成或驳回 */
	RefundOver(TCMessageType.RefundOver, RefundOverMessageHandler.class),
	/** 其他设备登录 */
    Logout(TCMessageType.Logout, LogoutMessageHandler.class),
	/** 新团购 */
    GroupOrder(TCMessageType.GroupOrder, GroupOrderDetailMessageHandler.class),
	/** 新团购数量更新 */
	GroupOrderNo(TCMessageType.GroupOrderNo, GroupOrderDetailMessageHandler.class),
	/** 新团购人数不足 */
    GroupOrderFail(TCMessageType.GroupOrderFail, GroupOrderDetailMessageHandler.class),

	/** 提现 */
	WithDraw(TCMessageType.WithDraw, WithDrawMessageHandler.class);

	private String code;
	private Class<? extends BaseMessageHandler> messageHandler;

	private MessageHandlerType(String code,
			Class<? extends BaseMessageHandler> messageHandler) {
		this.code = code;
		this.messageHandler = messageHandler;
	}

	/**
	 * A linear scan that returns the first constant whose code equals the argument. A null or
	 * unknown code yields null, which the receiver reports with a toast.
	 */
	public static MessageHandlerType getHandler(String code) {
		for (MessageHandlerType type : MessageHandlerType.values()) {
			if (type.getCode().equals(code)) {
				return type;
			}
		}
		return null;
	}

	public String getCode() {
		return code;
	}

	public Class<? extends BaseMessageHandler> getMessageHandler() {
		return messageHandler;
	}

	/**
	 * Changing a constant's code affects every later getHandler lookup, because enum constants are
	 * shared across the whole process.
	 */
	public void setCode(String code) {
		this.code = code;
	}
}
