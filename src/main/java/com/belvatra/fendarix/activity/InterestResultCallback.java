/*
 * Applies the answer to an interest or remove-interest request to the detail screen's interest
 * button. The progress dialog closes and the message is shown for any code. Code "1" switches the
 * button to the interested icon and text, code "3" switches it back to the plain one, and other
 * codes leave it alone.
 */
package com.belvatra.fendarix.activity;

import android.graphics.drawable.Drawable;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.request.InterestSender;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 感兴趣响应回调
 * <p/>
 * Interest response callback
 */
class InterestResultCallback implements InterestSender.InterestResultListener {
    final HuoDongDetailActivity activity;

    InterestResultCallback(HuoDongDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onInterestResult(String code, String msg, boolean isFirst) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, msg);
        if (code.equals("1")) {
            // 置成已感兴趣
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.icon_interested);
            // Bounds must be set before setCompoundDrawables or the icon is not drawn, so the
            // drawable's minimum size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.interestButton.setCompoundDrawables(
                    drawable, null, null, null);
            activity.interestButton.setText("已感兴趣");
        } else if (code.equals("3")) {// 移除感兴趣成功
            // 置成未感兴趣
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.icon_interest);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.interestButton.setCompoundDrawables(
                    drawable, null, null, null);
            activity.interestButton.setText("感兴趣");
        }
    }
}
