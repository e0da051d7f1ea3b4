/*
 * Supplies list rows for advisory items. setItems replaces the backing list with an AdvisoryList's
 * items and asks the list to redraw. getView then binds one Advisory into a recycled row through a
 * view holder kept in the row's tag. Item ids are simply the row positions.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.Advisory;
import com.belvatra.fendarix.model.AdvisoryList;
import com.belvatra.fendarix.util.CommonUtils;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Starts empty, so getCount is 0 until setItems supplies data.
     */
    private List<Advisory> advisories = new ArrayList<Advisory>();

    public AdvisoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    public void setItems(AdvisoryList result) {
        // A null items list is ignored and the previous rows stay; otherwise the caller's list is
        // kept by reference.
        if (result.items != null) {
            advisories = result.items;
            this.notifyDataSetChanged(); 
        }
    }

    @Override
    public int getCount() {
        return advisories.size();
    }

    public Advisory getAdvisory(int position) {
        return advisories.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAdvisory(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Advisory advisory = getAdvisory(position);

        AdvisoryViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new AdvisoryViewHolder();
            convertView = inflater.inflate(R.layout.item_advisory, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.tvName);
            holder.timeText = (TextView)convertView.findViewById(R.id.tvTime);
            holder.abstractText = (TextView)convertView.findViewById(R.id.tvAbstruct);
            holder.typeText = (TextView)convertView.findViewById(R.id.tvType);
            holder.hitsText = (TextView)convertView.findViewById(R.id.tvHits);
            holder.publisherText = (TextView)convertView.findViewById(R.id.tvPublisher);
            holder.topText = (TextView)convertView.findViewById(R.id.tvIsTop);
            holder.coverImage = (SmartImageView) convertView.findViewById(R.id.ivCover);
            convertView.setTag(holder);
        } else {
            holder = (AdvisoryViewHolder) convertView.getTag();
        }

        holder.nameText.setText(advisory.name);
        holder.timeText.setText(CommonUtils.formatDate(advisory.time));
        holder.abstractText.setText(advisory.abstractText);
        holder.typeText.setText(advisory.type);
        holder.hitsText.setText(advisory.hits);
        holder.publisherText.setText(advisory.publisher);

        // The cover address is converted to its thumbnail name before loading, and default_org is
        // passed as the fallback image.
        holder.coverImage.setImageUrl(CommonUtils.toThumbnailName(advisory.coverUrl), Integer.valueOf(R.drawable.default_org));
        // Both branches set visibility, so a recycled row never keeps the top marker from the
        // advisory it showed before; only a top value of "yes" shows it.
        if (advisory.top.equals("yes")) {
            holder.topText.setVisibility(View.VISIBLE);
        } else {
            holder.topText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that binding does not repeat findViewById.
     */
    class AdvisoryViewHolder {
        TextView nameText;
        TextView timeText;
        TextView abstractText;
        TextView typeText;
        TextView hitsText;
        TextView publisherText;
        TextView topText;

        SmartImageView coverImage;
    }

}
