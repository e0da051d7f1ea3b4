/*
 * Feeds a grid with association items, one cell per item showing its name and a circular cover
 * image loaded from a URL. The host passes an AssociationList to setItems, which swaps in its item
 * list and asks the grid to redraw. getView then binds each cell through a view holder kept in the
 * cell's tag, so recycled cells skip the view lookups.
 */
package com.belvatra.fendarix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.AssociationItem;
import com.belvatra.fendarix.model.AssociationList;
import com.belvatra.fendarix.widget.LoadingDialog;
import com.loopj.android.myimage.SmartCircleImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class AssociationAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;

    // 外部列表数据
    private List<AssociationItem> items = new ArrayList<AssociationItem>();
    private LoadingDialog loadingDialog;
    private PullToRefreshGridView gridView;

    public AssociationAdapter(Context context, PullToRefreshGridView gridView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.gridView = gridView;
        loadingDialog = new LoadingDialog();
    }

    /**
     * A null item list is ignored, so the grid keeps showing the previous items instead of being
     * cleared.
     */
    public void setItems(AssociationList listItem) {
        if (listItem.items != null) {
            items = listItem.items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public AssociationItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item across setItems calls.
        return position;
    }

    /**
     * Only a new cell is inflated and has its views looked up; a recycled convertView brings its
     * holder in the tag, and both paths then rebind the name and cover for the current position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssociationItem gridChild = getItemAt(position);
        OrganizeViewHolder holder = null;
        if (convertView == null) {
            holder = new OrganizeViewHolder();
            convertView = inflater.inflate(R.layout.item_organize, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tvOrgName);
            holder.coverImage = (SmartCircleImageView) convertView
                    .findViewById(R.id.ivOrgCover);
            convertView.setTag(holder);
        } else {
            holder = (OrganizeViewHolder) convertView.getTag();
        }
        holder.nameView.setText(gridChild.name);
        holder.coverImage.setImageUrl(gridChild.coverUrl, R.drawable.default_org);
        return convertView;
    }

	/**
     * 内部类
     */
    class OrganizeViewHolder {
        TextView nameView;
        SmartCircleImageView coverImage;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

}
