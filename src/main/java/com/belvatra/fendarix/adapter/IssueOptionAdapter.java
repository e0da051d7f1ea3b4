/*
 * Shows StringPairC entries as single-text rows, displaying each entry's right field in the shared
 * item_issuetype layout. setIssueOptions swaps in a new list and asks the list to redraw; item ids
 * are positions.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.StringPairC;

import java.util.ArrayList;
import java.util.List;

public class IssueOptionAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Empty until the first non-null list arrives; from then on it is the caller's own list.
     */
    List<StringPairC> items = new ArrayList<StringPairC>();

    public IssueOptionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setIssueOptions(List<StringPairC> data) {
        // Null input is dropped, so the adapter keeps its last list and does not redraw.
        if (data != null) {
            this.items = data;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public StringPairC getIssueOption(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getIssueOption(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StringPairC item = getIssueOption(position);

        TextView tvName = null;
        // The TextView itself serves as the row's tag, standing in for a view holder across
        // recycling.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_issuetype, null);
            tvName = (TextView) convertView.findViewById(R.id.tvIssueType);
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }

        tvName.setText(item.right);

        return convertView;
    }
}
