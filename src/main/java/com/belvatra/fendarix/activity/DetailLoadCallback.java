/*
 * Fills the activity detail screen once the detail request returns. On code "1" the record is
 * stored on the activity and the title, time ranges, place, tags, host and cover image are
 * written. The web view is prepared, the description HTML is posted to load half a second later,
 * and comments start loading. The interest and join buttons are then set from the record. Where
 * the join state depends on the server time measured against the application window, joinFlag and
 * the subscribe button's colour are set too. Any other code only shows a load-failure toast.
 */
package com.belvatra.fendarix.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.ActivityDetail;
import com.belvatra.fendarix.request.ActivityDetailLoader;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 活动详情加载回调，接收从 {@link ActivityDetailLoader} 加载完成后的结果， 包括图片、标题与内容
 * <p/>
 * Activity details loading callback, receive the results loaded from
 * {@link ActivityDetailLoader} , include image, title and content
 */
class DetailLoadCallback implements ActivityDetailLoader.DetailResultListener {
	final HuoDongDetailActivity activity;

	DetailLoadCallback(HuoDongDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDetailLoaded(String code, String msg, ActivityDetail data, boolean isCache) {
        CommonUtils.dismissProgressDialog();
        if (code.equals("1")) {
            // huodongInfo is stored first because the join checks below read the times back from
            // it.
            activity.huodongInfo = data;
            activity.titleView.setText(data.getName());// 置活动名称
            // 置活动时间
            activity.timeView.setText("活动时间:" + activity.stripYear(data.getStartTime()) + "至"
                    + activity.stripYear(data.getEndTime()));
            activity.applyTimeView.setText("报名时间:"
                    + activity.formatDate(CommonUtils.formatMonthDayTime(data.getApplyStartTime()))
                    + "至"
                    + activity.formatDate(CommonUtils.formatMonthDayTime(data.getApplyEndTime())));
            activity.locationView.setText("地点:" + data.getLocation());
            activity.tagTypeView.setText("标签:" + data.getTags());
            activity.hostView.setText("主办方:" + data.getHost());
            activity.coverImage.setImageUrl(CommonUtils.toThumbnailName(data.getImageUrl()), Integer.valueOf(R.drawable.default_huodong));
            // The view shows the thumbnail, with default_huodong as placeholder, while the full
            // image URL is kept as its tag.
            activity.coverImage.setTag(data.getImageUrl());


            WebSettings webSettings = activity.webView.getSettings();
            // SINGLE_COLUMN fits the content to the view's width, and LOAD_NO_CACHE keeps the view
            // from reusing cached resources.
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            // An empty page is loaded at once, and DetailHtmlLoader loads the real HTML 500 ms
            // later, so the view is blank until then.
            activity.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8",
                    null);
            Handler handler = new Handler();
            handler.postDelayed(new DetailHtmlLoader(this, data), 500);
            activity.loadComments(); //加载活动评论
            // The tags value picks the interest state: "yes" shows the interested icon and text,
            // "no" the plain one, and any other value leaves the button as it was.
            if (data.getTags().equals("yes")) {// 无感兴趣、已感兴趣按钮
                Drawable drawable = activity.getResources().getDrawable(
                        R.drawable.icon_interested);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                activity.interestButton.setCompoundDrawables(drawable, null, null,
                        null);
                activity.interestButton.setText("已感兴趣");
            } else if (data.getTags().equals("no")) {
                Drawable drawable = activity.getResources().getDrawable(
                        R.drawable.icon_interest);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                activity.interestButton.setCompoundDrawables(drawable, null, null,
                        null);
                activity.interestButton.setText("感兴趣");
            }
            // The host value picks the join state: "yes" means already joined, "no" means not
            // joined, and any other value leaves the join and subscribe buttons untouched.
            if (data.getHost().equals("yes")) {// 无参加、已参加按钮
                Drawable drawable = activity.getResources().getDrawable(
                        R.drawable.icon_attended);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                activity.joinButton
                        .setCompoundDrawables(drawable, null, null, null);
                activity.joinButton.setText("已参加");
                activity.subscribeButton.setVisibility(View.VISIBLE);
                // Subscribing is live only while the server time lies strictly inside the
                // application window. E.g. with a window of 10:00 to 12:00, a server time of 11:00
                // gives green text and joinFlag true, while exactly 12:00 falls to the grey branch
                // with joinFlag false.
                if (CommonUtils.parseDateTimeToMillis(activity.huodongInfo
                        .getServerTime()) > CommonUtils
                        .parseDateTimeToMillis(activity.huodongInfo.getApplyStartTime())
                        && CommonUtils.parseDateTimeToMillis(activity.huodongInfo
                        .getServerTime()) < CommonUtils
                        .parseDateTimeToMillis(activity.huodongInfo.getApplyEndTime())) {
                    activity.subscribeButton.setTextColor(activity.getResources()
                            .getColor(R.color.myGreen));
                    activity.joinFlag = true;
                } else {
                    activity.subscribeButton.setTextColor(activity.getResources()
                            .getColor(R.color.itemsummary));
                    activity.joinFlag = false;
                }
            } else if (data.getHost().equals("no")) {
                activity.subscribeButton.setVisibility(View.GONE);
                // A user who has not joined may join only inside the window: before the start or
                // after the end the button is disabled, though it still shows the attended icon.
                // At exactly the start or end time neither test holds, so the button is enabled;
                // joinFlag is not changed on this path.
                if (CommonUtils.parseDateTimeToMillis(activity.huodongInfo
                        .getServerTime()) < CommonUtils
                        .parseDateTimeToMillis(activity.huodongInfo.getApplyStartTime())) {
                    Drawable drawable = activity.getResources().getDrawable(
                            R.drawable.icon_attended);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    activity.joinButton.setCompoundDrawables(drawable, null,
                            null, null);
                    activity.joinButton.setText("参加");
                    activity.joinButton.setEnabled(false);
                } else if (CommonUtils.parseDateTimeToMillis(activity.huodongInfo
                        .getServerTime()) > CommonUtils
                        .parseDateTimeToMillis(activity.huodongInfo.getApplyEndTime())) {
                    Drawable drawable = activity.getResources().getDrawable(
                            R.drawable.icon_attended);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    activity.joinButton.setCompoundDrawables(drawable, null,
                            null, null);
                    activity.joinButton.setText("参加");
                    activity.joinButton.setEnabled(false);
                } else {
                    Drawable drawable = activity.getResources().getDrawable(
                            R.drawable.icon_attend);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    activity.joinButton.setCompoundDrawables(drawable, null,
                            null, null);
                    activity.joinButton.setText("参加");
                    activity.joinButton.setEnabled(true);
                }
            }
        } else {
            CommonUtils.showToast(activity.mContext, "数据加载失败");
        }
    }
}
