/*
 * Shows one school's details. onCreate titles the screen from the schoolname extra and, given a
 * non-empty schoolid extra, wires the back icon and starts loadSchoolDetail. Without a schoolid it
 * finishes at once with a toast.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belvatra.fendarix.R;
import com.fendarix.request.SchoolDetailRequest;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * File descripition:学校详情（webview加载）页面
 * 
 */
public class SchoolDeatilActivity extends BaseTitleActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schooldetail, true, true);
		webView = (WebView) findViewById(R.id.wvSchoolDetail);
		tvTitle.setText(getIntent().getStringExtra("schoolname"));
		// Null and empty schoolid both take the finish branch, so the back listener is never set
		// there.
		if (getIntent().getStringExtra("schoolid") != null
				&& !getIntent().getStringExtra("schoolid").equals("")) {
			((ImageView) findViewById(R.id.ivBack))
					.setOnClickListener(new SchoolDetailBackListener(this));
			loadSchoolDetail(getIntent().getStringExtra("schoolid"));
		} else {
			finish();
			CommonUtils.showToast(mContext, "无此学校信息");
		}
	}

	/**
	 * 加载学校详情
	 * 
	 * @param schoolId
	 */
	private void loadSchoolDetail(String schoolId) {
		SchoolDetailRequest schoolDetailRequest = new SchoolDetailRequest();
		// The progress dialog is shown before the request; SchoolDetailLoadCallback, bound to this
		// activity, receives the result.
		CommonUtils.showProgressDialog(mActivity);
		schoolDetailRequest.requestSchoolDetail(schoolId,
				new SchoolDetailLoadCallback(this), mContext);

	}
}
