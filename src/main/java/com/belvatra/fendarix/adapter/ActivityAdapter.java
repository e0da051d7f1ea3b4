/*
 * Feeds a ListView with activity rows. A caller hands in a list, either directly or from an
 * ActivityList response, and the adapter keeps that list by reference. getView binds each
 * ActivityItem to a recycled row through ActivityViewHolder. Each row shows the name, the activity
 * and sign-up time ranges, the place, tags, host, three counters, a start countdown and a cover
 * image. Sign-up times pass through CommonUtils.formatMonthDayTime and then trimTime, which cuts
 * boundary times down to the date alone.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.ActivityItem;
import com.belvatra.fendarix.model.ActivityList;
import com.belvatra.fendarix.util.CommonUtils;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before any data arrives; the setters replace this
     * reference rather than copying into it.
     */
    private List<ActivityItem> activities = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public ActivityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setActivityListResponse(ActivityList response) {
        // A response whose items are null leaves the current list and display untouched.
        if (response.items != null) {
            this.activities = response.items;
            notifyDataSetChanged();
        }
    }

    public void setActivityList(List<ActivityItem> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    /**
     * Delegates to setActivityList, under the setItems name the message adapters also use for
     * their setters.
     */
    public void setItems(List<ActivityItem> activities) {
        setActivityList(activities);
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return getActivity(position);
    }

    public ActivityItem getActivity(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActivityItem activity = getActivity(position);

        ActivityViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row brings its
        // holder back through the view tag, which avoids repeating the findViewById calls.
        if (convertView == null) {
            holder = new ActivityViewHolder();
            convertView = inflater.inflate(R.layout.item_huodong, null);
            holder.title = (TextView) convertView.findViewById(R.id.tvActivityName);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.locationView = (TextView) convertView.findViewById(R.id.tvLocation);
            holder.typeView = (TextView) convertView.findViewById(R.id.tvType);
            holder.clickRateView = (TextView) convertView.findViewById(R.id.tvClickRate);
            holder.joinsView = (TextView) convertView.findViewById(R.id.tvJoins);
            holder.interestsView = (TextView) convertView.findViewById(R.id.tvInterests);
            holder.endDaysView = (TextView) convertView.findViewById(R.id.tvEndDays);
            holder.endDaysTextView = (TextView) convertView.findViewById(R.id.tvEndDaysText);
            holder.cover = (SmartImageView) convertView.findViewById(R.id.cover);
            holder.hostView = (TextView) convertView.findViewById(R.id.tvHost);
            holder.applyTimeView = (TextView) convertView.findViewById(R.id.tvApplyTime);
            convertView.setTag(holder);
        } else {
            holder = (ActivityViewHolder) convertView.getTag();
        }

        holder.title.setText(activity.name);
        // startTime and endTime are trimmed of surrounding whitespace, so both must be non-null.
        holder.timeView.setText("活动时间:" + activity.startTime.trim() + "至" + activity.endTime.trim());
        holder.applyTimeView.setText("报名时间:" + trimTime(CommonUtils.formatMonthDayTime(activity.applyStartTime))
                + "至" + trimTime(CommonUtils.formatMonthDayTime(activity.applyEndTime)));
        holder.locationView.setText("地点：" + activity.location);
        holder.typeView.setText("标签：" + activity.tags);
        holder.hostView.setText("主办方：" + activity.host);
        holder.clickRateView.setText(activity.clickCount);
        holder.joinsView.setText(activity.joinCount);
        holder.interestsView.setText(activity.interestCount);

        // daysToStart is compared as text: "-1" marks an ended activity and "0" one in progress,
        // and any other value is shown as a count of days before the start. Every branch sets the
        // text, size and color, because a recycled row still carries the previous item's styling.
        if (activity.daysToStart.equals("-1")) {
            holder.endDaysView.setText("");
            holder.endDaysTextView.setText(" 已结束");
            holder.endDaysTextView.setTextSize(11);
            holder.endDaysTextView.setTextColor(context.getResources().getColorStateList(R.color.itemsummary));
        } else if (activity.daysToStart.equals("0")) {
            holder.endDaysView.setText("");
            holder.endDaysTextView.setText("正在进行");
            holder.endDaysTextView.setTextSize(13);
            holder.endDaysTextView.setTextColor(context.getResources().getColorStateList(R.color.myOrange));
        } else {
            // For daysToStart "3", the number view shows "3" and the label view shows the
            // days-before-start suffix at size 11 in the summary color.
            holder.endDaysView.setText(activity.daysToStart);
            holder.endDaysTextView.setText("天后开始");
            holder.endDaysTextView.setTextSize(11);
            holder.endDaysTextView.setTextColor(context.getResources().getColorStateList(R.color.itemsummary));
        }
        // Loads the URL that CommonUtils.toThumbnailName derives from the cover image, passing
        // default_huodong as the fallback drawable.
        holder.cover.setImageUrl(CommonUtils.toThumbnailName(activity.coverImage),
                R.drawable.default_huodong);

        return convertView;
    }

    // Drops the time part when it is 00:00 or 23:59
    String trimTime(String value) {
        // The value is split on spaces and its second piece compared: for an input such as "03-15
        // 23:59" the result is "03-15", while "03-15 14:30" is returned as is. Any exception, such
        // as one from a null value or a value with no space, is swallowed and the input returned
        // unchanged.
        try {
            if (value.split(" ")[1].equals("00:00") || value.split(" ")[1].equals("23:59")) {
                value = value.split(" ")[0];
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Caches one row's child views; getView stores it as the row's tag.
     */
    class ActivityViewHolder {
        TextView title;
        TextView timeView;
        TextView locationView;
        TextView typeView;
        TextView clickRateView;
        TextView joinsView;
        TextView interestsView;
        TextView endDaysView;
        TextView endDaysTextView;
        TextView hostView;
        TextView applyTimeView;
        SmartImageView cover;
    }
}
