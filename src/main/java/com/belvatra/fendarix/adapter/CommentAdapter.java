/*
 * Lists comments for one activity or partner post and lets the signed-in user delete their own.
 * getView binds each CommentItem to a recycled row. Rows whose author id matches currentUserId get
 * a delete button, tagged with the comment and wired to CommentDeleteClickListener. After the user
 * confirms, ConfirmDeleteListener picks deleteActivityComment or deletePartnerComment by
 * commentType. Each shows a progress dialog and sends a request whose callback dismisses it and,
 * on success, removes the comment from the shared comments list.
 */
package com.belvatra.fendarix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.CommentItem;
import com.fendarix.request.CommentDeleter;
import com.fendarix.request.PartnerCommentDeleteRequest;
import com.belvatra.fendarix.util.CommonUtils;
import com.loopj.android.myimage.SmartCircleImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Public and mutable because the delete callbacks remove entries from it directly before
     * calling notifyDataSetChanged.
     */
    public List<CommentItem> comments = new ArrayList<CommentItem>();
    Context context;
    LayoutInflater inflater;
    /**
     * The Activity passed to CommonUtils.showProgressDialog while a delete is pending.
     */
    private Activity activity;
    private String currentUserId = "";
    /**
     * Id of the activity or partner post, sent with every delete request and, after a successful
     * partner delete, recorded in SessionState.
     */
    String activityId = "";
    /**
     * Selects the delete request: "huodong" or "partner"; with any other value a confirmed delete
     * does nothing.
     */
    String commentType = "";

    public CommentAdapter(Context context, Activity activity, String currentUserId, String activityId, String commentType) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.currentUserId = currentUserId;
        this.activityId = activityId;
        this.commentType = commentType;
        this.activity = activity;
    }

    public void setData(List<CommentItem> comments) {
        // A null list is ignored, so the previous comments stay shown.
        if (comments != null) {
            this.comments = comments;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public CommentItem getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentItem comment = getComment(position);

        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.contentView = (EmojiconTextView) convertView.findViewById(R.id.tvAbstruct);
            holder.avatar = (SmartCircleImageView) convertView.findViewById(R.id.ivHeader);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.replyToView = (TextView) convertView.findViewById(R.id.tvNameToWho);
            holder.feedbackView = (LinearLayout) convertView.findViewById(R.id.llFeedBack);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        holder.nameView.setText(comment.getUserName());
        // Hides the reply-to block when the name is empty. Both branches set visibility so a
        // recycled row does not keep the last comment's state.
        if (comment.getReplyToName().equals("")) {
            holder.feedbackView.setVisibility(View.GONE);
        } else {
            holder.feedbackView.setVisibility(View.VISIBLE);
            holder.replyToView.setText(comment.getReplyToName());
        }
        holder.timeView.setText(CommonUtils.formatMonthDayTime(comment.getTime()));
        holder.contentView.setText(comment.getContent());
        holder.avatar.setImageUrl(comment.getAvatarUrl(), R.drawable.icon_headerdefault_small);

        // Only the comment's author sees the delete button. The comment is stored as the button's
        // tag so the confirm step can find which one to delete, and a new listener is attached on
        // every bind.
        if (comment.getUserId().equals(currentUserId)) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setTag(comment);
            holder.deleteView.setOnClickListener(new CommentDeleteClickListener(this));
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class CommentViewHolder {
        TextView nameView;
        TextView replyToView;
        TextView timeView;
        EmojiconTextView contentView;
        SmartCircleImageView avatar;
        TextView deleteView;
        LinearLayout feedbackView;
    }

    /**
     * The user id for the request comes from DatabaseManager's stored user, not from
     * currentUserId. The progress dialog shown here is dismissed in ActivityCommentDeleteCallback.
     */
    void deleteActivityComment(CommentItem comment) {
        CommonUtils.showProgressDialog(activity);
        CommentDeleter commentDeleter = new CommentDeleter();
        commentDeleter.query(DatabaseManager.getInstance().getUser().getUserId(), activityId, comment.getId(), new ActivityCommentDeleteCallback(this, comment), context);
    }

    /**
     * Same flow as deleteActivityComment, but through PartnerCommentDeleteRequest, whose
     * PartnerCommentDeleteCallback also updates SessionState.
     */
    final void deletePartnerComment(CommentItem comment) {
        CommonUtils.showProgressDialog(activity);
        PartnerCommentDeleteRequest deleter = new PartnerCommentDeleteRequest();
        deleter.deleteComment(DatabaseManager.getInstance().getUser().getUserId(), activityId, comment.getId(), new PartnerCommentDeleteCallback(this, comment), context);
    }

    public interface ResultCallback {
        void onResult(String retCode, String retMessage, String version);
    }
}
