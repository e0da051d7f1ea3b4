/*
 * Shows comment notifications in a list, titling each one by its message type, with its send time,
 * a two-line text preview and an unread dot. Each row's delete button and body are tagged with
 * their MessageItem. CommentMessageDeleteListener removes a message, and
 * CommentMessageClickListener opens its target screen and marks it read. Both work by changing
 * messages in place and calling notifyDataSetChanged.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageAdapter extends BaseAdapter {
    /**
     * Package-visible so the delete and click listeners can change the same list the rows are
     * built from.
     */
    List<MessageItem> messages = new ArrayList<MessageItem>();
    Context context;
    LayoutInflater inflater;

    public CommentMessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<MessageItem> messages) {
        // A null list is ignored, keeping the current messages.
        if (messages != null) {
            this.messages = messages;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public MessageItem getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem message = getMessage(position);

        CommentMessageViewHolder holder;
        if (convertView == null) {
            holder = new CommentMessageViewHolder();
            convertView = inflater.inflate(R.layout.item_msg_com, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvComTime);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvComTitle);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvComContent);
            holder.newMessageDot = (ImageView) convertView.findViewById(R.id.com_newMsg);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tvComDelete);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.llCom);
            convertView.setTag(holder);
        } else {
            holder = (CommentMessageViewHolder) convertView.getTag();
        }

        holder.timeView.setText(CommonUtils.formatMonthDayTime(message.getSendTime()));
        // Only "activitycomment" and "partnercomment" set a title; for any other type the title
        // view keeps whatever text the layout or a recycled row last held.
        if (message.getType().equals("activitycomment")) {
            holder.titleView.setText("活动留言");
        } else if (message.getType().equals("partnercomment")) {
            holder.titleView.setText("求伴留言");
        }
        holder.contentView.setText(message.getText());
        holder.contentView.setMaxLines(2);
        // Exactly "yes" hides the dot; any other value shows it. INVISIBLE keeps the dot's space,
        // so the row layout does not shift.
        if (message.getRead().equals("yes")) {
            holder.newMessageDot.setVisibility(View.INVISIBLE);
        } else {
            holder.newMessageDot.setVisibility(View.VISIBLE);
        }

        holder.deleteView.setTag(message);
        holder.deleteView.setOnClickListener(new CommentMessageDeleteListener(
                this));
        holder.layout.setTag(message);
        // The position is captured at bind time, and the click listener uses it to flag the
        // message as read in the list.
        holder.layout.setOnClickListener(new CommentMessageClickListener(this,
                position));

        return convertView;
    }

    class CommentMessageViewHolder {
        TextView timeView;
        TextView titleView;
        TextView contentView;
        ImageView newMessageDot;
        TextView deleteView;
        LinearLayout layout;
    }
}
