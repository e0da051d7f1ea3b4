/*
 * Main-thread handler that fills one attendee slot of HuoDongDetailActivity from a message.
 * msg.what is the slot index, and the bundle carries the avatar URL under "bmp" and the nickname
 * under "name". It shows the round image and the name, and sizes both to a sixth of the container
 * width.
 */
package com.belvatra.fendarix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.loopj.android.myimage.SmartCircleImageView;

class AvatarHandler extends Handler {
    final HuoDongDetailActivity activity;

    AvatarHandler(HuoDongDetailActivity huoDongDetailActivity) {
        activity = huoDongDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            //处理UI改变
            Bundle data = msg.getData();
            String avatarUrl = data.getString("bmp");
            String name = data.getString("name");
            SmartCircleImageView iv = (SmartCircleImageView) activity.attendsContainer.getChildAt(msg.what).findViewById(R.id.ivHead);
            iv.setVisibility(View.VISIBLE);
            TextView tv = (TextView) activity.attendsContainer.getChildAt(msg.what).findViewById(R.id.tvJoinName);
            iv.setImageUrl(avatarUrl, R.drawable.icon_headerdefault);
            iv.setBorderWidth(0);
            iv.setBorderColor(Color.WHITE);
            iv.setVisibility(View.VISIBLE);
            tv.setText(name);

            // Before the container is laid out its width is 0, so 330 is used; a 720 px container
            // gives 120 px slots, and an unmeasured one gives 55 px.
            int itemwidth = activity.attendsContainer.getWidth() > 0 ? activity.attendsContainer.getWidth() : 330;
            itemwidth = itemwidth / 6;
            // Both views' layout params must be LinearLayout.LayoutParams; otherwise the cast
            // throws and the rest of this update goes to the catch.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
            lp.width = itemwidth;
            lp.height = itemwidth;
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) tv.getLayoutParams();
            lp1.width = itemwidth;
            lp1.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            super.handleMessage(msg);
        } catch (Exception e) {

        }
    }
}
