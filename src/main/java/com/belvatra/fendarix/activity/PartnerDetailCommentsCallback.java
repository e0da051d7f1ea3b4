/*
 * Merges a page of comments into the partner detail screen's shared comment list, then refreshes
 * the adapter, the empty-list tip in the header view and the earlier-comments button. A result
 * code of "1" merges the page, an empty code is treated as a load failure, and any other code
 * means there is no more data in the requested direction. When the screen allows replies, up to
 * the first three comments are afterwards copied into the session's newComments list.
 */
package com.belvatra.fendarix.activity;

import android.view.View;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.CommentItem;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.PartnerCommentListRequest.PartnerCommentListCallback;

import java.util.List;

class PartnerDetailCommentsCallback implements PartnerCommentListCallback {
    final PartnerDetailActivity activity;
    /**
     * When true, the existing comments are removed before this result is applied, whatever the
     * result code is.
     */
    private final boolean clearBeforeAdd;
    /**
     * Compared with "yes": a match inserts the page at the front as earlier comments, and any
     * other value appends it at the end.
     */
    private final String loadEarlier;

    PartnerDetailCommentsCallback(PartnerDetailActivity activity, boolean clearBeforeAdd, String loadEarlier) {
        this.activity = activity;
        this.clearBeforeAdd = clearBeforeAdd;
        this.loadEarlier = loadEarlier;
    }

    @Override
    public void onResult(String resultCode, List<CommentItem> pDetails, boolean endFlag) {
        // The refresh indicator is stopped first, so it ends on every path below.
        activity.commentList.onRefreshComplete();
        if (clearBeforeAdd) {
            activity.comments.clear();
        }

        if (resultCode.equals("")) {
            CommonUtils.showToast(activity.mContext, "加载失败");
        } else if (resultCode.equals("1")) {
            if (loadEarlier.equals("yes")) {
                // A page of fewer than 10 items is taken as the last earlier page, so the button
                // is hidden; for example 7 items hides it and 10 items keeps it visible.
                if (pDetails.size() < 10) {
                    activity.previousButton.setVisibility(View.GONE);
                } else {
                    activity.previousButton.setVisibility(View.VISIBLE);
                }
                activity.comments.addAll(0, pDetails);
            } else {
                activity.comments.addAll(pDetails);
            }
            activity.commentAdapter.setData(activity.comments);
            // The tip is judged on the merged list, so it shows only when nothing was loaded
            // before or now.
            if (activity.comments.size() == 0) {
                (activity.headerView.findViewById(R.id.tvCommentTips)).setVisibility(View.VISIBLE);
            } else {
                (activity.headerView.findViewById(R.id.tvCommentTips)).setVisibility(View.GONE);
            }
        } else {
            // Any other code: loading earlier comments toasts that none are left, and a normal
            // load toggles the tip by whether any comments are already held.
            if (loadEarlier.equals("yes")) {
                CommonUtils.showToast(activity.mContext, "没有更早的评论了");
            } else {
                if (activity.comments.size() == 0) {
                    (activity.headerView.findViewById(R.id.tvCommentTips)).setVisibility(View.VISIBLE);
                    CommonUtils.showToast(activity.mContext, "无纪录");
                } else {
                    (activity.headerView.findViewById(R.id.tvCommentTips)).setVisibility(View.GONE);
                    CommonUtils.showToast(activity.mContext, "已加载以底部");
                }

            }
        }

        // The session list is rebuilt from scratch each time, holding min(3, size) items; with 5
        // comments it copies indices 0 to 2, with 2 comments both.
        if (activity.canReply) {
            SessionState.getInstance().newComments.clear();
            for (int i=0; i<(activity.comments.size()>=3?3:activity.comments.size()); i++) {
                SessionState.getInstance().newComments.add(activity.comments.get(i));
            }
        }

    }
}
