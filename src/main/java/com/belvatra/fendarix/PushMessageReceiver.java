/*
 * Handles Getui push broadcasts by the PushConsts.CMD_ACTION value. A client id is copied into
 * SessionState.pushClientId, BaseApplication.clientId and the session. A message payload is parsed
 * as JSON by onMessage, which fills the SessionState singleton's page type and target id for later
 * use and shows a notification. It then sends a delivery receipt with the stored user's login name
 * and id; the receipt result is only logged.
 */
package com.belvatra.fendarix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.MessageSyncRequest;
import com.igexin.sdk.PushConsts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推广播接收：保存推送客户端标识；收到透传消息时记下要打开的页面，发出通知，并回报消息已送达。
 * 透传内容：{"type":"1-6","id":"打开的对象标识","title":"通知标题","text":"通知内容","msgId":"消息标识"}
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt(PushConsts.CMD_ACTION)) {
		case PushConsts.GET_CLIENTID:
			SessionState.pushClientId = BaseApplication.clientId = bundle.getString("clientid");
			BaseApplication.getSession().setClientId(BaseApplication.clientId);
			break;
		case PushConsts.GET_MSG_DATA:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Bytes are decoded with the platform default charset, and an absent payload is
				// skipped.
				onMessage(context, new String(payload));
			}
			break;
		}
	}

	private void onMessage(Context context, String data) {
		try {
			JSONObject push = new JSONObject(data);
			// Fields are read in order, so a missing title, text or msgId throws after type and id
			// are already stored, and the catch below only logs.
			SessionState.getInstance().pushPageType = push.getInt("type");
			SessionState.getInstance().pushTargetId = push.isNull("id") ? "" : push.getString("id");
			CommonUtils.showNotification(context, push.getString("title"), push.getString("text"));

			UserInfo user = DatabaseManager.getInstance().getUser();
			new MessageSyncRequest().requestMessageSync(push.getString("msgId"), user.getLoginName(),
					user.getUserId(), new MessageSyncRequest.MessageSyncCallback() {
						@Override
						public void onResult(String resultCode, String message) {
							Log.e("DAI", "推送消息回执：" + resultCode + " " + message);
						}
					}, context);
		} catch (JSONException e) {
			Log.e("DAI", "推送消息解析出错：" + data);
		}
	}
}
