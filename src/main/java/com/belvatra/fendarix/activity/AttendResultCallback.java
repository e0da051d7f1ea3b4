/*
 * Applies the server's answer to an attend or cancel-attend request on the detail screen. The
 * progress dialog is closed and the message shown for every code. Code "1" refreshes the attendee
 * list, switches the join button to the attended icon and text, shows the subscribe button in
 * green and sets joinFlag. Code "3" reverses the button and hides the subscribe button, and other
 * codes change nothing more.
 */
package com.belvatra.fendarix.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belvatra.fendarix.R;
import com.fendarix.request.ActivityAttendSender;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 参加活动响应回调
 */
class AttendResultCallback implements ActivityAttendSender.AttendCallback {
	final HuoDongDetailActivity activity;

	AttendResultCallback(HuoDongDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAttendResult(String code, String msg, boolean isCache) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, msg);
        if (code.equals("1")) {// 参加成功
            // 刷新参加人列表
            activity.loadAttends();
            // 置活动按钮为已参加
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.icon_attended);
            // setCompoundDrawables needs bounds already set on the drawable, so its own minimum
            // size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            activity.joinButton.setCompoundDrawables(drawable, null,
                    null, null);
            activity.joinButton.setText("已参加");
            activity.subscribeButton.setVisibility(View.VISIBLE);
            activity.subscribeButton.setTextColor(activity
                    .getResources().getColor(R.color.myGreen));
            activity.joinFlag = true;
        } else if (code.equals("3")) {// 取消参加成功
            // 刷新参加人列表
            activity.loadAttends();
            // 置活动按钮为未参加
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.icon_attend);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            activity.joinButton.setCompoundDrawables(drawable, null,
                    null, null);
            activity.joinButton.setText("参加");
            // joinFlag is not touched on cancel, so it keeps whatever value it had.
            activity.subscribeButton.setVisibility(View.GONE);
        }
    }
}
