/*
 * Shows notices in a list with their send time, a two-line text preview and an unread dot. Each
 * MessageItem is bound to a recycled row through MessageViewHolder. The delete button and the row
 * body are tagged with the notice. MessageDeleteClickListener receives the adapter, and
 * OpenDetailClickListener receives the adapter plus the row's position.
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

public class MessageAdapter extends BaseAdapter {
    /**
     * Package-visible, so listeners in this package can reach the same list the rows are built
     * from.
     */
    List<MessageItem> notices = new ArrayList<MessageItem>();
    Context context;
    LayoutInflater inflater;

    public MessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<MessageItem> notices) {
        // A null list is ignored, keeping what is shown.
        if (notices != null) {
            this.notices = notices;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotice(position);
    }

    public MessageItem getNotice(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem notice = getNotice(position);

        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = inflater.inflate(R.layout.item_msg, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            holder.newMessageDot = (ImageView) convertView.findViewById(R.id.item_newMsg);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        holder.timeView.setText(CommonUtils.formatMonthDayTime(notice.getSendTime()));
        holder.contentView.setText(notice.getText());
        holder.contentView.setMaxLines(2);
        // Exactly "yes" hides the dot; any other value, "no" included, shows it. INVISIBLE keeps
        // the dot's space so the row layout stays the same.
        if (notice.getRead().equals("yes")) {
            holder.newMessageDot.setVisibility(View.INVISIBLE);
        } else {
            holder.newMessageDot.setVisibility(View.VISIBLE);
        }

        // The tags carry the notice itself, so listeners read it from the clicked view rather than
        // looking it up by position.
        holder.deleteView.setTag(notice);
        holder.deleteView.setOnClickListener(new MessageDeleteClickListener(this));
        holder.layout.setTag(notice);
        // The position is fixed at bind time. After the list changes, notifyDataSetChanged makes
        // the ListView rebind its rows, which attaches new listeners with current positions.
        holder.layout.setOnClickListener(new OpenDetailClickListener(this,
                position));

        return convertView;
    }

    class MessageViewHolder {
        TextView timeView;
        TextView contentView;
        ImageView newMessageDot;
        TextView deleteView;
        LinearLayout layout;
    }
}
