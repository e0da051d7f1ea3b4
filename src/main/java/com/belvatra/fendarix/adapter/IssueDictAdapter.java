/*
 * Shows StringPair entries as single-text rows, displaying each entry's description in the shared
 * item_issuetype layout. setIssueDicts swaps in a new list and asks the list to redraw; item ids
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
import com.belvatra.fendarix.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class IssueDictAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Empty until setIssueDicts gets a non-null list; after that it shares the caller's list.
     */
    List<StringPair> items = new ArrayList<StringPair>();

    public IssueDictAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setIssueDicts(List<StringPair> data) {
        // Passing null leaves the current rows untouched and skips the redraw.
        if (data != null) {
            this.items = data;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public StringPair getIssueDict(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getIssueDict(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StringPair item = getIssueDict(position);

        TextView tvName = null;
        // The only child view is kept as the row's tag, so inflation and lookup happen once for
        // each new row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_issuetype, null);
            tvName = (TextView) convertView.findViewById(R.id.tvIssueType);
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }

        tvName.setText(item.getDescription());

        return convertView;
    }
}
