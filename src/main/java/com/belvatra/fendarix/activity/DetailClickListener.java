/*
 * Routes clicks on HuoDongDetailActivity's views by view id. The cases send a comment, hide the
 * keyboard, open the cover image, toggle interest or participation, and open the sub-message or
 * attendee screens. The interest and join buttons choose the action from their current label. They
 * then set result 2001 or 2002 with an intent naming the matching list activity.
 */
package com.belvatra.fendarix.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.imageshow.ImageShowActivity;

class DetailClickListener implements View.OnClickListener {

    final HuoDongDetailActivity activity;

    DetailClickListener(HuoDongDetailActivity huoDongDetailActivity) {
        activity = huoDongDetailActivity;
    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tvSendComment:
                // The cursor and keyboard are hidden before sendComment runs; these same two steps
                // alone make up a tap on llHuodong.
                InputMethodManager imm = (InputMethodManager) activity.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                activity.commentInput.setCursorVisible(false);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                activity.sendComment();
                break;

            case R.id.llHuodong:
                imm = (InputMethodManager) activity.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                activity.commentInput.setCursorVisible(false);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.ivCover:
                Intent intent1 = new Intent(activity.mActivity, ImageShowActivity.class);
                // The image address travels in the cover view's tag; without a tag, nothing opens.
                if (view.getTag() != null) {
                    intent1.putExtra("showimage", view.getTag().toString());
                    activity.mActivity.startActivity(intent1);
                }
                break;
            case R.id.btnInterest:
                // The label is compared literally: this exact text passes true and any other label
                // passes false, so changing the button text elsewhere changes what a tap does.
                if (((Button) view).getText().equals("感兴趣"))
                    activity.handleInterest(true);
                else
                    activity.handleInterest(false);
                intent = new Intent(activity, MyInterestHuodongActivity.class);
                // setResult only records 2001 for when this activity later finishes; it does not
                // close it.
                activity.setResult(2001, intent);
                break;
            case R.id.btnJoin:
                if (((Button) view).getText().equals("参加"))
                    activity.handleJoin(true);
                else
                    activity.handleJoin(false);
                intent = new Intent(activity, MyHuodongActivity.class);
                activity.setResult(2002, intent);
                break;
            case R.id.btnSubMsg:
                intent = new Intent(activity.mContext, HuoDongSubMsgActivity.class);
                intent.putExtra("huodongid", activity.huodongId);
                // joinFlag goes to the sub-message screen under the key "canedit".
                intent.putExtra("canedit", activity.joinFlag);
                activity.startActivity(intent);
                break;
            // Both attendee areas share this case and open HuoDongAttendActivity with the
            // "huodongid" extra.
            case R.id.llAttends:
            case R.id.rlAttends:
                intent = new Intent(activity.mActivity, HuoDongAttendActivity.class);
                intent.putExtra("huodongid", activity.huodongId);
                activity.mActivity.startActivity(intent);
                break;

        }
    }
}
