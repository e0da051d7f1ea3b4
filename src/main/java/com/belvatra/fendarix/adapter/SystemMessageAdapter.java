/*
 * Shows system messages in a list, each row with the send time formatted by CommonUtils and the
 * message text. setItems stores the caller's list and triggers a redraw, and getView inflates the
 * message row layout only for new row views, caching its two text views in a holder kept in the
 * view's tag.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
    LayoutInflater inflater;
    // 外部列表数据
    private List<MessageItem> items = new ArrayList<MessageItem>();
    Context context;

    public SystemMessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<MessageItem> listItem) {
        // A null list is ignored so the previous messages stay; a non-null list is kept by
        // reference, so later changes to it show up after the next redraw.
        if (listItem != null) {
            items = listItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public MessageItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem message = getItemAt(position);
        MessageViewHolder holder = null;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = inflater.inflate(R.layout.item_msg, null);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tvTime);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tvContent);
            // The delete control in the row layout is hidden once at inflation; recycled rows come
            // back with it still hidden, so rebinding does not repeat this.
            convertView.findViewById(R.id.tvDelete).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        holder.timeView.setText(CommonUtils.formatMonthDayTime(message
                .getSendTime()));
        holder.contentView.setText(message.getText());
        return convertView;
    }

	/**
     * 内部类
     */
    class MessageViewHolder {
        TextView timeView;
        TextView contentView;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
}
