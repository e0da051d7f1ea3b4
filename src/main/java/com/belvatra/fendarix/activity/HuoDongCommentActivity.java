/*
 * Lists comments on one event in a pull-to-refresh list and lets users from the same school post
 * comments or replies. The event id comes from the "huodongID" extra, and an optional "startid"
 * sets where the first load begins. Tapping a comment stores reply fields that the next send uses.
 * A successful send clears them and runs the pull-up load so the new comment appears. All loads go
 * through loadComments to CommentListLoader, with CommentLoadListener handling results.
 */
package com.belvatra.fendarix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.CommentAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.CommentItem;
import com.fendarix.request.CommentListLoader;
import com.fendarix.request.CommentSender;
import com.belvatra.fendarix.request.LoadListener;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;

import java.util.ArrayList;
import java.util.List;

public class HuoDongCommentActivity extends BaseTitleActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private String huodongId;
	EditText commentInput;
	PullToRefreshListView listView;

	CommentAdapter adapter;
	/**
	 * Current comment list, scanned by both refresh handlers. Entries added locally or with an
	 * empty id are never used as a start id.
	 */
	List<CommentItem> comments = new ArrayList<CommentItem>();

	/**
	 * replyToId is the user id of the comment being replied to, and replyTarget is that comment's
	 * id; both empty means a top-level comment.
	 */
	String replyToId = "";
	String replyTarget = "";
	/**
	 * Set on tap to "nochange" for a locally added comment and to "yes" otherwise.
	 */
	String extraTag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodongcomment, true, true);

		tvTitle.setText("评论列表");
		commentInput = (EditText) findViewById(R.id.etComment);
		findViewById(R.id.tvSendComment).setOnClickListener(this);
		huodongId = getIntent().getStringExtra("huodongID");
		listView = (PullToRefreshListView) findViewById(R.id.lvComment);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new CommentAdapter(mContext
				, mActivity
				,DatabaseManager.getInstance().getUser().getUid()
				, huodongId
				, "huodong");
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		if (getIntent().getStringExtra("startid") != null
				&& !getIntent().getStringExtra("startid").equals("")) {
			String startId = "0";
			if (getIntent().getStringExtra("startid") != null
					&& !getIntent().getStringExtra("startid").equals("")) {
				String temp = getIntent().getStringExtra("startid");
				// The first load starts one below the given id: "15" gives "14", and "0" (which
				// HuoDongDetailActivity sends) gives "-1". A non-numeric value makes parseInt
				// throw.
				startId = (Integer.parseInt(temp) - 1) + "";
			}
			loadComments(true, startId, "");
		} else {
			loadComments(true, "0", "");
		}
		
		// The comment bar shows only when the logged-in user's school matches the currently
		// selected school.
		if(DatabaseManager.getInstance().getUser() != null && DatabaseManager.getInstance().getUser().getSchoolId().equals(CommonUtils.getSchoolId(mContext))){
			findViewById(R.id.rlComment).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.rlComment).setVisibility(View.GONE);
		}
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The same school check guards replying; tapping a comment otherwise does nothing.
				if(DatabaseManager.getInstance().getUser() != null && DatabaseManager.getInstance().getUser().getSchoolId().equals(CommonUtils.getSchoolId(mContext))){
					CommentItem record = (CommentItem) parent.getAdapter().getItem(position);
					commentInput.setCursorVisible(true);
					commentInput.setText("");
					commentInput.requestFocus();
					commentInput.setHint(record.getUserName());
					replyTarget = record.getId();
					replyToId = record.getUserId();
					extraTag = record.getAddedLocally()?"nochange":"yes";
				}
				
			}
		});

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down uses the id of the first server-side comment from the top, with tag "yes". If
		// there is none, it falls back to "0" with an empty tag.
		String startId = "0";
		if (comments.size() > 0) {
			for (int i = 0; i < comments.size(); i++) {
				CommentItem item = comments.get(i);
				if (!item.getAddedLocally() && !item.getId().equals("")) {
					startId = item.getId();
					break;
				}
			}
		}
		loadComments(false, startId, startId.equals("0") ? "" : "yes");

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up walks back from the end. Locally added or id-less entries at the tail are
		// removed, and the last real comment's id becomes the start. Example: [10, local, local]
		// removes both locals and starts from "10".
		String startId = "0";
		List<CommentItem> tempRemove = new ArrayList<CommentItem>();
		if (comments.size() > 0) {
			for (int i = 0; i < comments.size(); i++) {
				CommentItem item = comments.get(comments.size() - i - 1);
				if (!item.getAddedLocally() && !item.getId().equals("")) {
					startId = item.getId();
					break;
				}
				tempRemove.add(item);

			}
		}
		comments.removeAll(tempRemove);
		loadComments(false, startId, "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSendComment:
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			commentInput.setCursorVisible(false);// 失去光标  
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			sendComment();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送评论
	 */
	private void sendComment() {
		// An empty uid means nobody is logged in, so a login prompt is shown instead of sending.
		if(DatabaseManager.getInstance().getUser().getUid().equals("")){
			new LoginPromptDialog(mContext).show();
			return;
		}
		if (commentInput.getText().toString().trim().equals("")) {
			CommonUtils.showToast(mContext, "评论内容不能为空");
		} else {
			CommentSender sender = new CommentSender();
			CommonUtils.showProgressDialog(mActivity);
			sender.send(DatabaseManager.getInstance().getUser().getUid(), huodongId,
					commentInput.getText().toString(), replyToId,
					replyTarget, new LoadListener() {
						@Override
						public void onSuccess(int tag) { 
							CommonUtils.dismissProgressDialog();
							if (tag == 0) {
								commentInput.setText("");
								commentInput.setHint("说点什么吧");
								replyToId = replyTarget = "";
								commentInput.setCursorVisible(false);
								// Reusing the pull-up path drops local tail entries and fetches
								// comments after the last known one, which brings in the new
								// comment. RESULT_OK tells the caller a comment was posted.
								onPullUpToRefresh(listView);
								CommonUtils.showToast(mContext, "评论成功");
								setResult(RESULT_OK);
							} else {
								CommonUtils.showToast(mContext, "评论失败" + tag);
							}
						}
					}, mContext);
		}
	}

	/**
	 * 加载评论
	 */
	final void loadComments(final boolean reload, String startId, final String tag) {
		CommentListLoader loader = new CommentListLoader();
		// Loads 10 comments from startId. reload and tag are handed to CommentLoadListener along
		// with the query.
		loader.query(huodongId, startId, "10", tag, new CommentLoadListener(this, reload, tag), mContext);
	}

}
