/*
 * Binds partner posts to a pull-to-refresh list, each row showing the poster, time, category and
 * text, an optional photo, up to three comments, and call, comment, like and delete controls.
 * getView stores what each control needs in view tags (partner id, phone number, liked flag) and
 * attaches fresh listeners on every bind; those listeners read the tags when tapped, and the like
 * path writes back into partners and calls notifyDataSetChanged. Rows are recycled through
 * PartnerViewHolder, so each bind sets tags, visibilities and images again for the current
 * partner.
 */
package com.belvatra.fendarix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.PartnerList;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoadingDialog;
import com.loopj.android.image.SmartImageView;
import com.loopj.android.myimage.SmartCircleImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class PartnerAdapter extends BaseAdapter {

    /**
     * Package-visible so the listeners in this package can read and update it; starts empty so
     * getCount is 0 until data arrives.
     */
    List<PartnerItem> partners = new ArrayList<PartnerItem>();
    LayoutInflater inflater;
    Context context;
    OnPartnerActionListener callback = null;

    private LoadingDialog loadingDialog;
    private PullToRefreshListView listView;

    public PartnerAdapter(Context context,
                          OnPartnerActionListener listener, PullToRefreshListView listView) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.callback = listener;
        this.listView = listView;
        this.loadingDialog = new LoadingDialog();

    }

    /**
     * Swaps in the list reference held by the PartnerList, so the adapter and the caller then
     * share one list; a null item list is ignored.
     */
    public void setData(PartnerList listItem) {
        if (listItem.items != null) {

            partners = listItem.items;

            notifyDataSetChanged();

        }
    }

    /**
     * Copies the given items into the current list in place; after setData that list is the
     * caller's, so its contents are replaced as well. A null argument throws in addAll.
     */
    public void setItems(List<PartnerItem> items) {

        partners.clear();
        partners.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return partners.size();
    }

    public PartnerItem getItemAt(int position) {
        return partners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PartnerItem partner = getItemAt(position);

        PartnerViewHolder holder = null;

        // Inflation and all 24 view lookups happen only for a new row; a recycled row returns its
        // holder from the tag.
        if (convertView == null) {
            holder = new PartnerViewHolder();
            convertView = inflater.inflate(R.layout.item_partner, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.abstractView = (EmojiconTextView) convertView
                    .findViewById(R.id.tvAbstruct);
            holder.callIcon = (ImageView) convertView.findViewById(R.id.ivCall);
            holder.msgsView = (TextView) convertView.findViewById(R.id.tvMsgs);
            holder.likesView = (TextView) convertView
                    .findViewById(R.id.tvLikes);
            holder.headerImage = (SmartCircleImageView) convertView
                    .findViewById(R.id.ivHeader);
            holder.callLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rlCall);
            holder.msgLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rlMsg);
            holder.likeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rlLike);
            holder.deleteIcon = (ImageView) convertView
                    .findViewById(R.id.ivDelete);
            holder.photoView = (SmartImageView) convertView
                    .findViewById(R.id.ivPhoto);
            holder.contentLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rlRelativeLayout);

            holder.commentsLayout = (LinearLayout) convertView
                    .findViewById(R.id.llComments);
            holder.comment1Layout = (LinearLayout) convertView
                    .findViewById(R.id.llComment1);
            holder.comment2Layout = (LinearLayout) convertView
                    .findViewById(R.id.llComment2);
            holder.comment3Layout = (LinearLayout) convertView
                    .findViewById(R.id.llComment3);
            holder.name1View = (TextView) convertView.findViewById(R.id.tvName1);
            holder.name2View = (TextView) convertView.findViewById(R.id.tvName2);
            holder.name3View = (TextView) convertView.findViewById(R.id.tvName3);

            holder.comment1View = (EmojiconTextView) convertView.findViewById(R.id.tvComment1);
            holder.comment2View = (EmojiconTextView) convertView.findViewById(R.id.tvComment2);
            holder.comment3View = (EmojiconTextView) convertView.findViewById(R.id.tvComment3);

            holder.likeIcon = (SmartImageView) convertView.findViewById(R.id.ivLike);

            convertView.setTag(holder);
        } else {
            holder = (PartnerViewHolder) convertView.getTag();
        }

        // Sizes 0 to 3 each set the container and all three comment rows: with n comments, rows 1
        // to n show the author name and the content prefixed by "评论:", and the rest are hidden.
        // For 2 comments, rows 1 and 2 show and row 3 is hidden; with 0 the whole container is
        // hidden.
        switch (partner.getComments().size()) {

            case 0:
                holder.commentsLayout.setVisibility(View.GONE);
                holder.comment1Layout.setVisibility(View.GONE);
                holder.comment2Layout.setVisibility(View.GONE);
                holder.comment3Layout.setVisibility(View.GONE);
                break;

            case 1:
                holder.commentsLayout.setVisibility(View.VISIBLE);
                holder.comment1Layout.setVisibility(View.VISIBLE);
                holder.comment2Layout.setVisibility(View.GONE);
                holder.comment3Layout.setVisibility(View.GONE);
                holder.name1View.setText(partner.getComments().get(0).getUserName());
                holder.comment1View.setText("评论:" + partner.getComments().get(0).getContent());
                break;

            case 2:
                holder.commentsLayout.setVisibility(View.VISIBLE);
                holder.comment1Layout.setVisibility(View.VISIBLE);
                holder.comment2Layout.setVisibility(View.VISIBLE);
                holder.comment3Layout.setVisibility(View.GONE);
                holder.name1View.setText(partner.getComments().get(0).getUserName());
                holder.name2View.setText(partner.getComments().get(1).getUserName());
                holder.comment1View.setText("评论:" + partner.getComments().get(0).getContent());
                holder.comment2View.setText("评论:" + partner.getComments().get(1).getContent());
                break;

            case 3:
                holder.commentsLayout.setVisibility(View.VISIBLE);
                holder.comment1Layout.setVisibility(View.VISIBLE);
                holder.comment2Layout.setVisibility(View.VISIBLE);
                holder.comment3Layout.setVisibility(View.VISIBLE);
                holder.name1View.setText(partner.getComments().get(0).getUserName());
                holder.name2View.setText(partner.getComments().get(1).getUserName());
                holder.name3View.setText(partner.getComments().get(2).getUserName());
                holder.comment1View.setText("评论:" + partner.getComments().get(0).getContent());
                holder.comment2View.setText("评论:" + partner.getComments().get(1).getContent());
                holder.comment3View.setText("评论:" + partner.getComments().get(2).getContent());
                break;

        }
        holder.nameView.setText(partner.userName);
        holder.timeView.setText(CommonUtils.formatMonthDayTime(partner.time));
        // The category goes in brackets before the text, so category "Sport" and content "Hike"
        // give "[Sport] Hike".
        holder.abstractView.setText("[" + partner.category + "] "
                + partner.content);
        holder.likesView.setText(partner.likeCount);
        // The partner id on the like and message layouts is what LikeClickListener and
        // PartnerCommentClickListener read to know which post was tapped.
        holder.likeLayout.setTag(partner.id);
        holder.msgsView.setText(partner.msgCount);
        holder.msgLayout.setTag(partner.id);
        // 不是同一个学校的不能触发拨号按钮
        if (partner.callable.equals("yes")
                && DatabaseManager.getInstance().getUser().getSchoolId()
                .equals(CommonUtils.getSchoolId(context))) {
            // The phone number travels in this tag to PhoneClickListener and then to
            // CallConfirmListener, which dials it.
            holder.callLayout.setTag(partner.phone);
            holder.callLayout.setEnabled(true);
            holder.callIcon.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.icon_callable));
        } else {
            // Clearing the tag matters on recycled rows, where a number from an earlier partner
            // would otherwise stay; PhoneClickListener treats a null tag as no number.
            holder.callLayout.setTag(null);
            holder.callLayout.setEnabled(false);
            holder.callIcon.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.icon_calldissable));
        }
        holder.contentLayout.setTag(partner.id);

        // Any exception while setting the header or photo is logged and swallowed so the rest of
        // the row still binds; if the header step throws, the photo step is skipped.
        try {
            // 设置头像
            if (!partner.headerUrl.equals("")) {
                holder.headerImage.setImageUrl(partner.headerUrl,
                        R.drawable.icon_headerdefault_small);
            } else {
                // Setting the resource here also replaces any image a recycled row was showing.
                holder.headerImage
                        .setImageResource(R.drawable.icon_headerdefault_small);
            }

            // The photo view is hidden when the URL is null or empty, so rows without a photo take
            // no space.
            if (partner.photoUrl != null && !partner.photoUrl.equals("")) {

                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setImageUrl(partner.photoUrl);

            } else {
                holder.photoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("HALE", "结伴图片加载出错……");
        }

        // New listeners are made on each bind; they hold only the adapter and read everything else
        // from the tapped view's tags, so they act on whatever partner the row was last bound to.
        holder.callLayout.setOnClickListener(new PhoneClickListener(this));

        holder.msgLayout.setOnClickListener(new PartnerCommentClickListener(this));

        // The like icon's tag carries the current liked flag, which LikeClickListener flips to
        // choose the request value.
        holder.likeLayout.findViewById(R.id.ivLike).setTag(partner.liked);
        holder.likeLayout.setOnClickListener(new LikeClickListener(this));

        // The delete icon gets the partner id and a listener only when canDelete allows it;
        // otherwise it is just hidden.
        if (partner.canDelete()) {
            holder.deleteIcon.setTag(partner.id);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new DeleteClickListener(this));
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // 内容部分触发
        holder.contentLayout.setOnClickListener(new PartnerDetailClickListener(this));

        // A liked post shows the unlike drawable and any other value shows the like drawable;
        // LikeResultListener changes liked and redraws, which switches the icon.
        if (partner.liked.equals("yes")) {
            holder.likeIcon.setImageResource(R.drawable.icon_unlike);
        } else {
            holder.likeIcon.setImageResource(R.drawable.icon_likes);
        }

        return convertView;
    }

    /**
     * Holds the row's view references so recycled rows skip the lookups; the comment views are
     * numbered 1 to 3 to match the comment slots.
     */
    class PartnerViewHolder {
        TextView nameView;
        TextView timeView;
        EmojiconTextView abstractView;
        ImageView callIcon;
        TextView likesView;
        TextView msgsView;
        SmartCircleImageView headerImage;
        RelativeLayout callLayout;
        RelativeLayout msgLayout;
        RelativeLayout likeLayout;
        ImageView deleteIcon;
        SmartImageView photoView;
        RelativeLayout contentLayout;

        LinearLayout commentsLayout;

        LinearLayout comment1Layout;

        LinearLayout comment2Layout;

        LinearLayout comment3Layout;

        TextView name1View;

        TextView name2View;

        TextView name3View;

        EmojiconTextView comment1View;

        EmojiconTextView comment2View;

        EmojiconTextView comment3View;

        SmartImageView likeIcon;

    }

    public interface OnPartnerActionListener {
        public void onAction(String item);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
}
