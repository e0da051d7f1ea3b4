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

public class OrganizeAdapter extends BaseAdapter {
    private List<PersonItem> organizations = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public OrganizeAdapter(Context context, PullToRefreshGridView grid) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setOrganizations(List<PersonItem> organizations) {
        if (organizations != null) {
            this.organizations = organizations;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return organizations.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrganization(position);
    }

    public PersonItem getOrganization(int position) {
        return organizations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PersonItem organization = getOrganization(position);

        OrganizeViewHolder holder;
        if (convertView == null) {
            holder = new OrganizeViewHolder();
            convertView = inflater.inflate(R.layout.item_organize, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvOrgName);
            holder.avatar = (SmartCircleImageView) convertView.findViewById(R.id.ivOrgCover);
            convertView.setTag(holder);
        } else {
            holder = (OrganizeViewHolder) convertView.getTag();
        }

        holder.nameView.setText(organization.getNickname());
        holder.avatar.a(organization.getAvatarUrl(), R.drawable.icon_headerdefault_small);

        return convertView;
    }

    class OrganizeViewHolder {
        TextView nameView;
        SmartCircleImageView avatar;
    }
}
