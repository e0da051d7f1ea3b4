/*
 * Shows one partner request in detail: a header with the author, time, text, photo and likes,
 * above a pull-to-refresh comment list and a comment input box. onCreate wires the views, then
 * starts three independent loads: the detail, the likes and, through the list callbacks, the
 * comments. Comment paging uses the ids of the first and last loaded comments as cursors, ten at a
 * time. Clicks go through a single onClick, which always hides the keyboard first and then
 * branches on the view id.
 */
package com.belvatra.fendarix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.CommentAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.imageshow.ImageShowActivity;
import com.belvatra.fendarix.model.CommentItem;
import com.fendarix.request.CommentSendRequest;
import com.fendarix.request.PartnerCommentListRequest;
import com.fendarix.request.PartnerDetailRequest;
import com.fendarix.request.PartnerLikeLoader;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;
import com.loopj.android.image.SmartImageView;
import com.loopj.android.myimage.SmartCircleImageView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情页面
 */

public class PartnerDetailActivity extends BaseTitleActivity implements
		View.OnClickListener, OnRefreshListener2<ListView> {
	SmartCircleImageView avatarView;
	SmartImageView photoView;
	ImageView deleteButton;
	TextView nameView, timeView, praiseView;
	EmojiconTextView abstractView;
	PullToRefreshListView commentList;
	CommentAdapter commentAdapter;
	EmojiconEditText commentInput;
	TextView sendButton;
	LinearLayout likesLayout;
	View headerView;
	TextView previousButton;
	String partnerId = "";
	/**
	 * The cursor strings follow the server's convention, where "0" means no cursor.
	 */
	String lastId = "0";
	/**
	 * Comments in displayed order. The first and last ids are used as the cursors for loading
	 * older or newer pages.
	 */
	List<CommentItem> comments = new ArrayList<CommentItem>();
	/**
	 * Reply target ids sent with each comment. An empty string is the default.
	 */
	String replyToId = "";
	String replyToCommentId = "";
	boolean canReply = false;
	Handler handler = new PartnerDetailImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partnerdetail, true, true);
		tvTitle.setText("求伴详情");
		ivRight.setVisibility(View.GONE);
		// The "partnerid" extra is required here, and launch() sets it. getExtras() returns null
		// if the activity is started with no extras at all.
		partnerId = getIntent().getExtras().getString("partnerid");
		
		headerView = mInflater.inflate(R.layout.header_partnerdetail, null);
		avatarView = (SmartCircleImageView) headerView.findViewById(R.id.ivHeader);
		deleteButton = (ImageView) headerView.findViewById(R.id.ivDelete);
		deleteButton.setOnClickListener(this);
		photoView = (SmartImageView) headerView.findViewById(R.id.ivPhoto);
		photoView.setOnClickListener(this);
		nameView = (TextView) headerView.findViewById(R.id.tvName);
		timeView = (TextView) headerView.findViewById(R.id.tvTime);
		abstractView = (EmojiconTextView) headerView.findViewById(R.id.tvAbstruct);
		praiseView = (TextView) headerView.findViewById(R.id.tvPraised);

		commentList = (PullToRefreshListView) findViewById(R.id.lvCommentList);
		commentAdapter = new CommentAdapter(mContext,mActivity,
				DatabaseManager
						.getInstance().getUser().getUserId(),
						partnerId, "partner");

		
		// 设置ListView可上下拉刷新
		commentList.setMode(Mode.BOTH);
		// 添加头部在详情展示
		commentList.getRefreshableView().addHeaderView(headerView);
		// The header view is added before setAdapter, because older ListView versions accept
		// header views only before an adapter is set.
		commentList.setAdapter(commentAdapter);
		commentList.setOnRefreshListener(this);

		// 详情
		loadDetail();

		// 支持列表
		likesLayout = (LinearLayout) headerView.findViewById(R.id.llLikes);
		headerView.findViewById(R.id.rlLikes).setOnClickListener(this);

		// 查看之前的评论
		previousButton = (TextView) headerView.findViewById(R.id.tvGetPrevious);
		previousButton.setOnClickListener(this);
		// The button for loading earlier comments is shown only when the intent carries a
		// non-empty "startid".
		if (getIntent().getStringExtra("startid") == null
				|| getIntent().getStringExtra("startid").equals("")) {
			previousButton.setVisibility(View.GONE);
		} else {
			previousButton.setVisibility(View.VISIBLE);
		}
		headerView.findViewById(R.id.rlRelativeLayout).setOnClickListener(this);

		// 评论
		sendButton = (TextView) findViewById(R.id.tvSendComment);
		sendButton.setOnClickListener(this);
		commentInput = (EmojiconEditText) findViewById(R.id.etComment);
		commentInput.setOnFocusChangeListener(new PartnerDetailFocusListener(this));
		commentInput.addTextChangedListener(new PartnerDetailTextWatcher(this));
		// 支持者
		loadLikes();
		
		// 本校师生评论
		if (DatabaseManager.getInstance().getUser() != null
				&& DatabaseManager.getInstance().getUser().getSchoolId().equals(CommonUtils.getSchoolId(mContext))) {
			findViewById(R.id.rlComment).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rlComment).setVisibility(View.GONE);
		}

		commentList.setOnItemClickListener(new PartnerDetailReplyClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden and the cursor cleared on every click, before the branch on the
		// view id runs.
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(INPUT_METHOD_SERVICE);
		commentInput.setCursorVisible(false);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.tvSendComment:
			sendComment();
			break;
		
		case R.id.ivPhoto:
			Intent intent = new Intent(mActivity, ImageShowActivity.class);
			intent.putExtra("showimage",
					v.getTag() == null ? "" : v.getTag().toString());
			mActivity.startActivity(intent);
			break;
			
		case R.id.ivDelete:
			// Deletion is offered only to a user with a non-empty id and user type "1". Everyone
			// else gets the login prompt.
			if (!DatabaseManager
					.getInstance().getUser().getUserId().equals("")
					&& DatabaseManager
							.getInstance().getUser().getUserType().equals("1")) {
				new AlertDialog.Builder(mContext)
						.setTitle("提示")
						.setMessage("确定删除？")
						.setPositiveButton("确定",
								new PartnerDetailDeleteDialogListener(this))
						.setNegativeButton("取消", null).create().show();
			}else {
				LoginPromptDialog lpd = new LoginPromptDialog(mContext);
				lpd.show();
			}
			break;
		case R.id.rlLikes:
			//查看全部支持列表
			Intent intentLiked = new Intent(mContext, PartnerLikedListActivity.class);
			intentLiked.putExtra("partnerid", partnerId);
			startActivity(intentLiked);
			break;
		case R.id.tvGetPrevious:
			String minno = "0";
			// Older comments are requested from the first loaded comment's id with getPrevious
			// "yes". With no comments loaded, it falls back to the cursor "0" and an empty flag.
			// For example, if the first comment id is "57", the call is loadComments(false, "57",
			// "yes").
			if (comments.size() > 0)
				minno = comments.get(0).getId();
			loadComments(false, minno, minno.equals("0") ? "" : "yes");
			break;
		default:
			break;
		}

	}

	private void sendComment() {
		// An empty user id means no one is signed in. In that case a login dialog is offered
		// instead of sending.
		if (DatabaseManager.getInstance().getUser().getUserId().equals("")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setCancelable(true)
					.setTitle("提示")
					.setMessage("您还未登录，现在登录？")
					.setPositiveButton("确定",
							new PartnerDetailLoginDialogListener(this))
					.setNegativeButton("取消", null).create();
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.show();

		} else if (commentInput.getText().toString().trim().equals("")) {
			CommonUtils.showToast(mContext,
					"评论内容不能为空");
		} else {
			// canReply is true only while fewer than three comments are loaded. It is set before
			// the request, so the send callback can read it.
			if (comments.size() < 3) {
				canReply = true;
			} else {
				canReply = false;
			}
			CommentSendRequest csr = new CommentSendRequest();
			CommonUtils.showProgressDialog(mActivity);
			csr.sendComment(DatabaseManager
					.getInstance().getUser().getUserId(), partnerId,
					commentInput.getText().toString(), replyToId, replyToCommentId,
					new PartnerDetailCommentCallback(this), mContext);
		}
	}

	/**
	 * 加载详情数据
	 */
	private void loadDetail() {
		PartnerDetailRequest pdr = new PartnerDetailRequest();
		CommonUtils.showProgressDialog(mActivity);
		pdr.loadPartnerDetail(partnerId, DatabaseManager.getInstance()
				.getUser().getUserId(), new PartnerDetailInfoCallback(this), mContext);
	}

	/**
	 * 加载评论数据
	 */
	final void loadComments(final boolean forceLoad, final String firstNo,
			final String getPrevious) {
		PartnerCommentListRequest clr = new PartnerCommentListRequest();
		// Requests ten comments starting from the firstNo cursor. getPrevious is "yes" when
		// earlier comments are wanted and "" otherwise, and forceLoad tells the callback whether
		// this is a fresh load.
		clr.requestCommentList(partnerId, firstNo, "10", getPrevious,
				new PartnerDetailCommentsCallback(this, forceLoad, getPrevious),
				mContext);
	}

	/**
	 * 支持列表
	 */
	private void loadLikes() {
		new PartnerLikeLoader().query(partnerId,
				DatabaseManager.getInstance().getUser().getUserId(),
				new PartnerDetailLikesCallback(this), mContext);
	}
	/**
	 * Starts the detail screen for one partner, setting the "partnerid" extra that onCreate reads.
	 */
	public static void launch(Context c, String partnerId) {
        Intent launch = new Intent(c, PartnerDetailActivity.class);
        launch.putExtra("partnerid", partnerId);
        c.startActivity(launch);
}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads from cursor "0". It also hides the earlier-comments button, since the
		// list now starts from the beginning.
		loadComments(true, "0", "");
		previousButton.setVisibility(View.GONE);

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-up continues after the last loaded comment's id. It uses "0" when the list is
		// empty.
		String lastNo = (comments.size() > 0) ? comments.get(
				comments.size() - 1).getId() : "0";
		loadComments(false, lastNo, "");

	}
}
