/*
 * Receives push broadcasts, acknowledges each payload delivery to the push SDK and routes the
 * payload text to a handler. receiveMsgDispose parses the text and reads the message type from the
 * nested content JSON. It then looks up the matching handler class and passes it the original
 * text, so the handler parses that text again.
 */
package com.zalnetia.linju.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.zalnetia.core.util.ToastUtils;

import org.json.JSONObject;

public class LinJuPushReceiver extends BroadcastReceiver {

	private final String TAG = this.getClass().getSimpleName();

	public static void receiveMsgDispose(String data, boolean needSound) {
		try {
			JSONObject json = new JSONObject(data);
			MessageListItem message = new MessageListItem(json);
			GMDMessage gmsMessage = JSON.parseObject(message.getContent(),
					GMDMessage.class);
			MessageHandlerType handlerType = MessageHandlerType
					.getHandler(gmsMessage.getMessageType());
			if (handlerType != null) {
				// newInstance needs a public no-argument constructor. A new handler is created for
				// each message, and any failure here is printed and dropped.
				BaseMessageHandler handler = handlerType.getMessageHandler()
						.newInstance();
				handler.startParseMessage(data, needSound);
			} else {
                    ToastUtils.showToast("没有找到操作码对应的处理类,该操作码为: "
						+ gmsMessage.getMessageType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		switch (bundle.getInt("action")) {

		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid,
					messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// Decodes with the platform default charset, which is UTF-8 on Android.
				String data = new String(payload);
				try {
					receiveMsgDispose(data, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case 10002:
			bundle.getString("clientid");
			break;

		default:
			break;
		}

	}
}
