/*
 * Lists schools, each with its name and a detail control. While binding, the control's tag is set
 * to the row position. A click goes to SchoolDetailClickListener, which reads the school at that
 * position to open its detail page. setSchools swaps in a new list and asks the list to redraw.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.School;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Empty until setSchools gets a non-null list, which is then held by reference.
     */
    List<School> schools = new ArrayList<School>();

    public SchoolAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setSchools(List<School> schools) {
        // Null input keeps the current schools and skips the redraw.
        if (schools != null) {
            this.schools = schools;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    public School getSchool(int position) {
        return schools.get(position);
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

        School school = getSchool(position);

        SchoolViewHolder holder;
        // Child lookups run only for newly inflated rows; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            holder = new SchoolViewHolder();
            convertView = inflater.inflate(R.layout.item_school, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.tvSchoolName);
            holder.detailText = (TextView)convertView.findViewById(R.id.tvDetail);
            convertView.setTag(holder);
        } else {
            holder = (SchoolViewHolder) convertView.getTag();
        }

        // Must be reset on every bind because recycled rows move: a row reused at position 7 must
        // carry 7, or a click would open the school the row showed before.
        holder.detailText.setTag(position);
       
        holder.nameText.setText(school.name);

        // A listener is created on each bind, but it holds only the adapter, so the position is
        // read from the tag at click time.
        holder.detailText.setOnClickListener(new SchoolDetailClickListener(this));

        return convertView;
    }
    
    

    class SchoolViewHolder {
        TextView nameText;
        TextView detailText;

        ImageView logoImage;
        SmartImageView coverImage;
    }
}
