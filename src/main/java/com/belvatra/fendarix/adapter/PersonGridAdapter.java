/*
 * Fills a grid with people, each cell showing a nickname and a circular avatar loaded from the
 * person's URL, with icon_headerdefault_small as the fallback drawable. A caller replaces the
 * whole list through setPeople. Cells are recycled through OrganizeViewHolder, which caches the
 * two child views.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.PersonItem;
import com.loopj.android.myimage.SmartCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonGridAdapter extends BaseAdapter {
    /**
     * Starts empty, so the grid shows nothing until setPeople receives a non-null list.
     */
    private List<PersonItem> people = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public PersonGridAdapter(Context context, PullToRefreshGridView grid) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setPeople(List<PersonItem> people) {
        // A null list is ignored, keeping the people already shown.
        if (people != null) {
            this.people = people;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        return getPerson(position);
    }

    public PersonItem getPerson(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PersonItem person = getPerson(position);

        OrganizeViewHolder holder;
        // item_organize is inflated only when no recycled cell is offered; otherwise the holder
        // comes back from the tag.
        if (convertView == null) {
            holder = new OrganizeViewHolder();
            convertView = inflater.inflate(R.layout.item_organize, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvOrgName);
            holder.avatar = (SmartCircleImageView) convertView.findViewById(R.id.ivOrgCover);
            convertView.setTag(holder);
        } else {
            holder = (OrganizeViewHolder) convertView.getTag();
        }

        // Both views are set on every bind, so a recycled cell never keeps the previous person's
        // name or avatar.
        holder.nameView.setText(person.getNickname());
        holder.avatar.setImageUrl(person.getAvatarUrl(), R.drawable.icon_headerdefault_small);

        return convertView;
    }

    class OrganizeViewHolder {
        TextView nameView;
        SmartCircleImageView avatar;
    }
}
