/*
 * Shows the current user's push message list. It binds an adapter to the list view and, if the
 * stored login state is "1", shows a progress dialog and requests push notes with the login name,
 * user id and the literal arguments shown, leaving the reply to MsgListCallback. Otherwise it only
 * asks the user to log in, and the list stays as the adapter built it.
 */
package com.belvatra.fendarix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.MessageAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.MessageItem;
import com.fendarix.request.PushSyncNoteRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgAPushListActivity extends BaseTitleActivity {

	ListView listView;
	List<MessageItem> messages = new ArrayList<MessageItem>();
	MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgsys, true, true);

		tvTitle.setText("我的消息");
		ivRight.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.lvMsgSys);

		adapter = new MessageAdapter(mContext);

		listView.setAdapter(adapter);

		// A logged-out user gets only a toast; no request is sent.
		if (!DatabaseManager.getInstance().getUser().getLoginState()
				.equals("1")) {
			CommonUtils.showToast(mContext, "请先登录");
		} else {
			CommonUtils.showProgressDialog(mActivity);
			// 请求消息列表
			PushSyncNoteRequest request = new PushSyncNoteRequest();

			request.requestPushNotes(true,
					DatabaseManager.getInstance().getUser().getLoginName(),
					DatabaseManager.getInstance().getUser().getUserId(), "",
					"100", "1", "0", new MsgListCallback(this), mContext);
		}

	}

	/**
	 * Starts this screen from any caller context.
	 */
	public static void start(Context context) {
		Intent it = new Intent(context, MsgAPushListActivity.class);
		context.startActivity(it);
	}
}
