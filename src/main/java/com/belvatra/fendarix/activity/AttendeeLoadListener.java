package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.TextView;

import com.fendarix.request.ActivityAttendLoader;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.PersonItem;
import com.loopj.android.myimage.SmartCircleImageView;

import java.util.List;

class AttendeeLoadListener implements ActivityAttendLoader.AttendListCallback {

    final HuoDongDetailActivity activity;

    AttendeeLoadListener(HuoDongDetailActivity huoDongDetailActivity) {
        activity = huoDongDetailActivity;
    }

    @Override
    public void onAttendListLoaded(String errmsg, List<PersonItem> comments, boolean b) {
        if (comments.size() == 0)
            activity.findViewById(R.id.tvAttendTips).setVisibility(View.VISIBLE);
        else
            activity.findViewById(R.id.tvAttendTips).setVisibility(View.GONE);
        for (int i = 0; i < 6; i++) {
            ((SmartCircleImageView) activity.attendsContainer.getChildAt(i).findViewById(R.id.ivHead)).setVisibility(View.GONE);
            ((TextView) activity.attendsContainer.getChildAt(i).findViewById(R.id.tvJoinName)).setText("");
        }
        for (int i = 0; i < (comments.size() > 6 ? 6 : comments.size()); i++) {
            String bmp = comments.get(i).getUser();
            String name = comments.get(i).getChannel();
            new Thread(new AvatarLoadTask(this, bmp, name, i)).start();
        }
    }
}
