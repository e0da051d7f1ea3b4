/*
 * Shows an organization's name, type and HTML introduction, all passed as intent extras under the
 * keys that start() writes. The WebView first gets an empty page, and 500 ms later gets the
 * introduction. By then each img tag has a width and height added, every backslash is removed, and
 * SCRIPT_SHRINK_IMAGES is appended.
 */
package com.belvatra.fendarix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvatra.fendarix.R;

public class OrgIntroActivity extends BaseTitleActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orgintro, true, false);
		tvTitle.setText("组织介绍");
		loadOrgInfo();
	}

	private void loadOrgInfo() {
		((TextView) findViewById(R.id.tvOrgName)).setText(getIntent()
				.getExtras().getString("orgname"));
		// The type label is only set when the "orgtype" extra is non-empty, so an empty type
		// leaves the layout's own text.
		if (!getIntent().getExtras().getString("orgtype").equals(""))
			((TextView) findViewById(R.id.tvOrgType)).setText("类型："
					+ getIntent().getExtras().getString("orgtype"));
		webView = (WebView) findViewById(R.id.wvOrgIntro);
		// SINGLE_COLUMN makes the WebView lay content out to the view's width.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// A blank HTML page is loaded first so the WebView has a document before the delayed
		// content replaces it.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

		// Show the introduction a little later, once the empty page is loaded
		new Handler().postDelayed(new Runnable() {
			public void run() {
				String body = getIntent().getExtras().getString("orgintro");
				// Every "<img" gets fixed sizing attributes, e.g. <img src="a.png"> becomes <img
				// width="96%" height="auto" src="a.png">.
				body = body.replaceAll("<img", "<img width=\"96%\" height=\"auto\"");
				// The regex pattern here is two backslashes, which matches one literal backslash,
				// so all of them are dropped, e.g. a\"b becomes a"b.
				body = body.replaceAll("\\\\", "");
				final String html = body + SCRIPT_SHRINK_IMAGES;
				webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			}
		}, 500);
	}

	public static String SCRIPT_SHRINK_IMAGES = "<script> function hhh() {var myimg,oldwidth,oldheight,nowheight;     var maxwidth=300; //-缩放系数-     for(i=0;i <document.images.length;i++){     myimg = document.images[i];     if(myimg.width > maxwidth){     oldwidth = myimg.width;     oldheight = myimg.height;     myimg.width = maxwidth;     nowheight = oldheight * (maxwidth/oldwidth); myimg.height=nowheight;     myimg.style.width = maxwidth;     myimg.style.height = nowheight; document.body.style.offsetWidth=maxwidth; document.body.style.overflow='hidden';     document.body.offsetHeight -= (oldheight - myimg.height); window.scrollTo(0,0); } hhh();</script>";

	/**
	 * Writes the three values under the same keys that loadOrgInfo reads back.
	 */
	public static void start(Context context, String orgName, String orgType,
			String orgIntro) {
		Intent intent = new Intent(context, OrgIntroActivity.class);
		intent.putExtra("orgname", orgName);
		intent.putExtra("orgtype", orgType);
		intent.putExtra("orgintro", orgIntro);
		context.startActivity(intent);
	}

}
