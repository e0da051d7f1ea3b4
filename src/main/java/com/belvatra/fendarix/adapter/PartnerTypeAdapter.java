/*
 * Lists partner issue types as single-text rows, showing the right field of each StringPairC. Rows
 * are recycled like in the other adapters here, but the tag holds the TextView itself, since there
 * is only one child view to cache.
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

public class PartnerTypeAdapter extends BaseAdapter {
    List<StringPairC> issueTypes = new ArrayList<StringPairC>();
    Context context;
    LayoutInflater inflater;

    public PartnerTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setIssueTypes(List<StringPairC> issueTypes) {
        // A null list is ignored, keeping the current types.
        if (issueTypes != null) {
            this.issueTypes = issueTypes;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return issueTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return getIssueType(position);
    }

    public StringPairC getIssueType(int position) {
        return issueTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringPairC issueType = getIssueType(position);

        TextView textView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_issuetype, null);
            textView = (TextView) convertView.findViewById(R.id.tvIssueType);
            // The tag is the TextView, not a holder object, so the recycled branch casts it
            // straight back to TextView.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }

        // Only right is displayed; the whole StringPairC stays reachable through getItem or
        // getIssueType for the caller.
        textView.setText(issueType.right);

        return convertView;
    }
}
