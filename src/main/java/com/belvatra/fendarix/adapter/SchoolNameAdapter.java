/*
 * Shows schools by name only, as single-text rows in the shared item_issuetype layout. setSchools
 * swaps in a new list and asks the list to redraw; item ids are positions.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.School;

import java.util.ArrayList;
import java.util.List;

public class SchoolNameAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Empty until setSchools receives a non-null list, which is then shared by reference.
     */
    List<School> items = new ArrayList<School>();

    public SchoolNameAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setSchools(List<School> data) {
        // A null list is ignored, so the previous names stay visible.
        if (data != null) {
            this.items = data;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public School getSchool(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSchool(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        School item = getSchool(position);

        TextView tvName = null;
        // The TextView is cached as the row's tag, so recycled rows skip inflation and lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_issuetype, null);
            tvName = (TextView) convertView.findViewById(R.id.tvIssueType);
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }

        tvName.setText(item.name);

        return convertView;
    }
}
