/*
 * Settings hub. onCreate routes five views to this listener, reads the stored user to decide
 * whether logout is enabled, and shows the current version. onClick opens the advice, help and
 * password screens, runs checkVersion, or logs out by sending a logout request and clearing the
 * login fields on the stored user. checkVersion passes a SettingVersionCheckCallback bound to this
 * activity. downloadApk queues an APK download into a fixed public directory once
 * ensureDownloadDir confirms the directory.
 */
package com.belvatra.fendarix.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.AppVersionChecker;
import com.fendarix.request.LogoutRequest;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;

import java.io.File;

/**
 * File descripition:设置中心页面，包括我的建议，版本更新(软件更新)，帮助（打开网页），
 * 修改登录密码，退出(登出)
 * 
 */
public class SettingActivity extends BaseTitleActivity implements
		OnClickListener {

	private TextView logoutView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting, true, false);
		tvTitle.setText("设置");
		// Kept for LoginPromptDialog, which is built from this activity's context.
		context=this;
		logoutView = (TextView) findViewById(R.id.tvLoginOut);
		((RelativeLayout) findViewById(R.id.rlMyAdvise))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rlHelp)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rlNewVersion))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rlModifyPW))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.tvLoginOut)).setOnClickListener(this);
		UserInfo user=DatabaseManager.getInstance().getUser();
		// Always selected with a dark gray background; only the enabled flag depends on login
		// state.
		logoutView.setSelected(true);
		logoutView.setBackgroundResource(R.color.myDarkGray);
		// Disabled when there is no stored user or its loginState is anything but "1".
		if (user == null || !user.getLoginState().equals("1")) {
			logoutView.setEnabled(false);
		} 
		((TextView) findViewById(R.id.tvVersionNow)).setText("(当前版本: V"
				+ BaseApplication.VERSION_NAME + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlMyAdvise:
			startActivity(new Intent(this, MyAdviseActivity.class));
			break;
		case R.id.rlNewVersion:
			checkVersion();
			break;
		case R.id.rlHelp:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("pageurl", "http://www.appmaker.example/help/help.html");
			intent.putExtra("title", "帮助");
			startActivity(intent);
			break;
		case R.id.rlModifyPW:

			// An empty userId shows a login prompt; a non-empty one still needs loginState "1" to
			// open ModifyPWActivity.
			if(DatabaseManager.getInstance().getUser().getUserId().equals("")){
				new LoginPromptDialog(context).show();
			}else{
				UserInfo user = DatabaseManager.getInstance().getUser();
				if (user != null && user.getLoginState().equals("1")) {
					startActivity(new Intent(this,
							ModifyPWActivity.class));
				} else {
					CommonUtils.showToast(mContext, "未登录");
				}
			}
			break;
		case R.id.tvLoginOut:
			UserInfo user = DatabaseManager.getInstance().getUser();
			// The logout request is sent without a callback, and local state is cleared right
			// after without waiting for a reply.
			new LogoutRequest().logout(user.getLoginName(), mContext);
			user.setAutoLogin("0");
			user.setLoginState("0");
			// With userId empty, screens that check it, such as ToolActivity, treat the user as
			// logged out.
			user.setUserId("");
			DatabaseManager.getInstance().saveUser(user);
			finish();
			break;
		default:
			break;
		}
	}

	// 检查版本更新
	private void checkVersion() {
		Log.e("DevLog", "versionCheck");
		CommonUtils.showProgressDialog(mActivity);
		new AppVersionChecker().query(BaseApplication.PRODUCT_NAME, BaseApplication.PLATFORM,
				BaseApplication.VERSION_NAME, new SettingVersionCheckCallback(
						this), mContext);
	}

	// 下载app
	@SuppressLint("NewApi")
	final void downloadApk(String downloadUrl) {
		CommonUtils.showToast(mContext, "开始下载……");

		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(downloadUrl);

		DownloadManager.Request request = new DownloadManager.Request(uri);
		// Either Wi-Fi or mobile data is allowed, but not while roaming.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);
		request.setAllowedOverRoaming(false);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);

		// If the directory neither exists nor can be created, no download is queued.
		if (ensureDownloadDir("/FendaRix/Download_APK/")) {
			Log.e("DEVLOG", "目录存在");
			File oldFile = new File(
					Environment
							.getExternalStoragePublicDirectory("/FendaRix/Download_APK")
							+ "/城青通.apk");
			// Deleting an earlier copy frees the target name before the new request is queued into
			// it.
			if (oldFile.exists()) {
				Log.e("DEVLOG", "城青通.apk存在");
				oldFile.delete();
			}
			request.setDestinationInExternalPublicDir(
					"/FendaRix/Download_APK/", "城青通.apk");
			request.setTitle("城青通");
			downloadManager.enqueue(request);
		}
	}

	private boolean ensureDownloadDir(String relativeDir) {
		File dir = Environment.getExternalStoragePublicDirectory(relativeDir);
		// A path that exists as a plain file fails isDirectory, and mkdirs then returns false for
		// it.
		if (dir.exists() && dir.isDirectory()) {
			return true;
		}
		return dir.mkdirs();
	}
}
