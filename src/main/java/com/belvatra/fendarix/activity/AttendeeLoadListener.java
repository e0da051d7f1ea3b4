/*
 * Fills HuoDongDetailActivity's row of six attendee slots. It shows or hides the empty tip and
 * blanks every slot. It then starts one AvatarLoadTask thread for each attendee shown, which posts
 * that attendee's URL, name and slot index back to the activity's handler for the UI update.
 */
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
    public void onAttendListLoaded(String code, List<PersonItem> attendees, boolean iserr) {
        if (attendees.size() == 0)
            activity.findViewById(R.id.tvAttendTips).setVisibility(View.VISIBLE);
        else
            activity.findViewById(R.id.tvAttendTips).setVisibility(View.GONE);
        // All six slots are reset first, so a shorter new list leaves the extra slots blank;
        // attendsContainer needs at least six children.
        for (int i = 0; i < 6; i++) {
            ((SmartCircleImageView) activity.attendsContainer.getChildAt(i).findViewById(R.id.ivHead)).setVisibility(View.GONE);
            ((TextView) activity.attendsContainer.getChildAt(i).findViewById(R.id.tvJoinName)).setText("");
        }
        // At most six attendees are shown; for example, nine attendees fill slots 0 to 5 and the
        // rest are ignored.
        for (int i = 0; i < (attendees.size() > 6 ? 6 : attendees.size()); i++) {
            String avatarUrl = attendees.get(i).getAvatarUrl();
            String name = attendees.get(i).getNickname();
            new Thread(new AvatarLoadTask(this, avatarUrl, name, i)).start();
        }
    }
}
