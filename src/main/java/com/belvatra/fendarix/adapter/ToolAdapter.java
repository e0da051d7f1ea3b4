/*
 * Shows tools as rows, each with a name and an icon loaded from a URL. setTools swaps in a new
 * list and asks the list to redraw. getView binds each ToolItem through a holder cached in the
 * row's tag, and item ids are positions.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.ToolItem;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class ToolAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Starts empty so getCount is 0 before setTools; later it is the caller's list, held by
     * reference.
     */
    private List<ToolItem> tools = new ArrayList<ToolItem>();

    public ToolAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    public void setTools(List<ToolItem> records) {
        // A null list leaves the current tools in place and skips the redraw.
        if (records != null) {
            tools = records;
            this.notifyDataSetChanged(); 
        }
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    public ToolItem getTool(int position) {
        return tools.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTool(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ToolItem tool = getTool(position);

        ToolViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ToolViewHolder();
            convertView = inflater.inflate(R.layout.item_tool, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.tvToolName);
            
            holder.iconImage = (SmartImageView) convertView.findViewById(R.id.ivToolCover);
            convertView.setTag(holder);
        } else {
            holder = (ToolViewHolder) convertView.getTag();
        }

        holder.nameText.setText(tool.getName());
        // No fallback image is given here, unlike the advisory rows.
        holder.iconImage.setImageUrl(tool.getIconUrl());

        return convertView;
    }

    /**
     * Caches the name text and icon image of one row between binds.
     */
    class ToolViewHolder {
        TextView nameText;
        SmartImageView iconImage;
    }
}
