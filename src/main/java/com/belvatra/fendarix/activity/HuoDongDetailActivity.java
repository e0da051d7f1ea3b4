/*
 * Shows one event's details and lets the user follow it, sign up, comment, see who attends and
 * share it. onCreate binds the views and starts loadDetail and loadAttends. onResume calls
 * loadComments, so the three-comment preview reloads each time the screen returns. Each loader
 * reports through a LoadListener where tag -1 means fresh data is ready; the callback then reads
 * it back from a cache file or, for comments, through CommentListLoader.readCachedComments. The
 * follow and sign-up buttons keep their state in the view tag and flip it on a success response,
 * and loadDetail then redraws both from the server.
 */
package com.belvatra.fendarix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.CommentAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.CommentItem;
import com.belvatra.fendarix.model.FollowingBean;
import com.belvatra.fendarix.model.ActivityDetail;
import com.fendarix.request.ActivityAttendLoader;
import com.fendarix.request.ActivityAttendSender;
import com.belvatra.fendarix.request.ActivityDetailLoader;
import com.belvatra.fendarix.request.ActivityInterestSender;
import com.fendarix.request.CommentListLoader;
import com.fendarix.request.CommentSender;
import com.belvatra.fendarix.request.LoadListener;
import com.belvatra.fendarix.share.ShareHelper;
import com.belvatra.fendarix.share.SharePopup;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.util.StringUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;
import com.belvatra.fendarix.widget.MyListView;
import com.loopj.android.image.SmartImageView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HuoDongDetailActivity extends BaseTitleActivity {
	public static final int REQUEST_CODE_MAIN = 1002;

	public static final int REQUEST_CODE_JOIN = 2001;
	/**
	 * Request code for opening the full comment list from the "more" link.
	 */
	public static final int REQUEST_CODE_COMMENT = 2002;

	TextView titleView;

	TextView timeView;

	TextView applyTimeView;

	TextView locationView;

	TextView tagTypeView;

	TextView hostView;

	private TextView sendCommentView;

	Button interestButton;

	Button joinButton;

	Button subscribeButton;

	EmojiconEditText commentInput;

	SmartImageView coverImage;

	WebView webView;

	private MyListView commentList;

	CommentAdapter commentAdapter;
	

	private RelativeLayout attendsLayout;

	LinearLayout attendsContainer;

	private LayoutInflater inflater;

	String huodongId = "";

	/**
	 * "false" unless the "textView" extra is present; it is passed through to
	 * ActivityDetailLoader.
	 */
	private String showMode = "false";
	// 当前活动信息
	ActivityDetail huodongInfo = new ActivityDetail();

	/**
	 * replyParentId holds the tapped comment's user id and replyRootId its comment id; both empty
	 * means a top-level comment.
	 */
	String replyParentId = "";
	String replyRootId = "";

	/**
	 * When false, each successful attendee load adds one to huodongInfo's interest count before
	 * the count can be shown.
	 */
	boolean joinFlag = true; // 查参加的人
	
	SharePopup sharePopup;
	private Activity activity;
	
	/**
	 * Latest preview comments, cut to at most three in loadComments.
	 */
	List<CommentItem> comments = new ArrayList<CommentItem>();

	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// 关注
			case R.id.btnInterest: {
				// Following is refused once the start time is at or before the device clock.
				if (CommonUtils.parseDateTimeToMillis(huodongInfo.getStartTime()) <= CommonUtils
						.getCurrentMillis()) {
					CommonUtils.showToast(mContext, "活动开始时间已过");
					return;
				}
				// A tag of "yes" means the user already follows the event, so a click asks to
				// unfollow (false); any other tag asks to follow.
				handleInterest(interestButton.getTag().toString().equals("yes") ? false
						: true);
				break;
			}

			case R.id.btnJoin: {
				// Same toggle rule for sign-up, using ActivityDetail.ENROLL_YES as the "already
				// signed up" tag.
				handleJoin(joinButton.getTag().toString().equals(ActivityDetail.ENROLL_YES) ? false
						: true);

				break;
			}

			case R.id.tvSendComment:
				sendComment();
				break;



			// 查看订阅消息
			case R.id.btnSubMsg:
				Intent i = new Intent(HuoDongDetailActivity.this, HuoDongSubMsgActivity.class);

				// The event name is sent as both "orgname" and "orgkey", and "ishuodong" "1" marks
				// the request as an event.
				i.putExtra("orgname", huodongInfo.getName());
				i.putExtra("orgkey", huodongInfo.getName());
				i.putExtra("subscribe", huodongInfo.getInterested());
				i.putExtra("ishuodong", "1");
				startActivity(i);

				break;
			// 参加或关注的人
			case R.id.rlAttends: {
				// The count summary is hidden and the radio group toggles with the comment bar.
				// Picking a button reloads attendees, then hides the group and shows the comment
				// bar again.
				attendsLayout.setVisibility(View.GONE);
				joinFlag =false;
				RadioGroup group = (RadioGroup) findViewById(R.id.AttendsRadioGroup);
				if(group.getVisibility() == View.VISIBLE){
					group.setVisibility(View.GONE);
					findViewById(R.id.rlComment).setVisibility(View.VISIBLE);
				}else{
					group.setVisibility(View.VISIBLE);
					findViewById(R.id.rlComment).setVisibility(View.GONE);
				}
				
				group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
							switch (checkedId) {
							// rbAttends sets joinFlag to true; any other checked button sets it to
							// false before reloading.
							case R.id.rbAttends:
								joinFlag = true;
								loadAttends();
								group.setVisibility(View.GONE);
								findViewById(R.id.rlComment).setVisibility(View.VISIBLE);
								break;
							
							default:
								joinFlag = false;
								loadAttends();
								group.setVisibility(View.GONE);
								findViewById(R.id.rlComment).setVisibility(View.VISIBLE);
								break;
							}
						commentList.requestFocus();
					}
				});
			}
				break;
			case R.id.llHuodong:
				commentInput.clearFocus();
				break;
			case R.id.ivCover:
				//有图片显示才进入图片浏览
				if (coverImage.getDrawable() != null) {
					Intent bitInt = new Intent(HuoDongDetailActivity.this, TailorActivity.class);
					bitInt.putExtra("tailorType","huodong");
					bitInt.putExtra("huodongid", huodongId);
					startActivityForResult(bitInt, 1003);
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示活动详情
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodongdetail, true, true);
		// The context is this activity, and activity is kept for building the share popup.
		mContext = this;
		activity = this;
		tvTitle.setText("活动详情");
		ivRight.setVisibility(View.VISIBLE);
		Drawable right = getResources().getDrawable(R.drawable.ic_share);
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		ivRight.setCompoundDrawables(right, null, null, null);
		ivRight.setText("分享");
		inflater = LayoutInflater.from(this);

		// 取出相关的活动id，展示活动的完整信息
		huodongId = getIntent().getStringExtra("huodongid");
		// "textView" is optional here, though start() always sets it; getExtras() itself must be
		// non-null.
		if (getIntent().getExtras().containsKey("textView")) {
			showMode = getIntent().getStringExtra("textView");
		}
		
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleView = (TextView) findViewById(R.id.tvHuodongTitle);
		timeView = (TextView) findViewById(R.id.tvTime);
		applyTimeView = (TextView) findViewById(R.id.tvApplyTime);
		locationView = (TextView) findViewById(R.id.tvLocation);
		tagTypeView = (TextView) findViewById(R.id.tvTagType);
		hostView = (TextView) findViewById(R.id.tvHost);
		
		sendCommentView = (TextView) findViewById(R.id.tvSendComment);
		sendCommentView.setOnClickListener(clickListener);

		interestButton = (Button) findViewById(R.id.btnInterest);
		joinButton = (Button) findViewById(R.id.btnJoin);
		interestButton.setOnClickListener(clickListener);
		joinButton.setOnClickListener(clickListener);

		subscribeButton = (Button) findViewById(R.id.btnSubMsg);
		subscribeButton.setOnClickListener(new DetailClickListener(this));
		
		LinearLayout llhuodong = (LinearLayout) findViewById(R.id.llHuodong);
		llhuodong.setOnClickListener(clickListener);

		commentInput = (EmojiconEditText) findViewById(R.id.etComment);
		coverImage = (SmartImageView) findViewById(R.id.ivCover);
		coverImage.setOnClickListener(clickListener);

		webView = (WebView) findViewById(R.id.myHuoDongWebView);

		commentList = (MyListView) findViewById(R.id.lvCommentList);
		// The adapter receives the uid as it is when this screen is created.
		commentAdapter = new CommentAdapter(mContext
					,mActivity
					,DatabaseManager.getInstance().getUser().getUid()
					,huodongId
					,"huodong");
		commentList.setAdapter(commentAdapter);

		attendsLayout = (RelativeLayout) findViewById(R.id.rlAttends);
		attendsContainer = (LinearLayout) findViewById(R.id.llAttends);
		attendsLayout.setOnClickListener(new DetailClickListener(this));
		attendsContainer.setOnClickListener(new DetailClickListener(this));

		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Replying needs the same school match as the comment bar; the tapped comment's
				// user and id become the reply target.
				if(DatabaseManager.getInstance().getUser() != null && DatabaseManager.getInstance().getUser().getSchoolId().equals(CommonUtils.getSchoolId(mContext))){
					CommentItem record = (CommentItem) parent.getAdapter().getItem(position);

					commentInput.setCursorVisible(true);
					commentInput.setText("");
					commentInput.requestFocus();
					commentInput.setHint("回复" + record.getUserName());

					replyParentId = record.getUserId();
					replyRootId = record.getId();
				}
				
			}
		});
		
		// Detail and attendee requests both start here; comments are loaded in onResume.
		loadDetail();

		loadAttends();
		
		if(DatabaseManager.getInstance().getUser() != null && DatabaseManager.getInstance().getUser().getSchoolId().equals(CommonUtils.getSchoolId(mContext))){
			findViewById(R.id.rlComment).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.rlComment).setVisibility(View.GONE);
		}
		
		findViewById(R.id.tvMore).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(HuoDongDetailActivity.this, HuoDongCommentActivity.class);
					intent.putExtra("huodongID", huodongId);
					// HuoDongCommentActivity turns this "0" into a start id of "-1".
					intent.putExtra("startid", "0");
					startActivityForResult(intent, REQUEST_CODE_COMMENT);
			}
		});

	}
	

	/**
	 * 加载活动每条信息
	 */
	void loadDetail() {
		ActivityDetailLoader detailLoader = new ActivityDetailLoader();
		CommonUtils.showProgressDialog(mActivity);
		// A progress dialog stays up until the callback, which dismisses it whatever the tag is.
		detailLoader.load(DatabaseManager.getInstance().getUser().getUid(), huodongId, showMode, new LoadListener() {
			@Override
			public void onSuccess(int tag) {
				CommonUtils.dismissProgressDialog();
				if (tag == -1) {
					// huodongInfo is replaced by the record parsed from this event's cache file.
					huodongInfo = ActivityDetailLoader.toRecord(CacheUtils
							.readFile(CommonUtils.getHuoDongFileName(mContext, huodongId)));

					titleView.setText(huodongInfo.getName());
					// Event time is shown as "start ~ end". formatDate drops a midnight or 23:59
					// time part.
					timeView.setText(formatDate(huodongInfo.getStartTime()) + " ~ "
							+ formatDate(huodongInfo.getEndTime()));
					// Sign-up times also lose a leading four-digit year through stripYear, after
					// formatDate has run.
					applyTimeView.setText(stripYear(formatDate(huodongInfo
							.getApplyStartTime()))
							+ " ~ "
							+ stripYear(formatDate(huodongInfo.getApplyEndTime())));

					// 时间没到 ｜｜ 时间已过
					if (CommonUtils.parseDateTimeToMillis(huodongInfo.getApplyStartTime()) > (CommonUtils
									.getCurrentMillis())
							|| (CommonUtils.parseDateTimeToMillis(huodongInfo
									.getApplyEndTime()) < CommonUtils
									.getCurrentMillis())) {
						// Sign-up times turn grey when the device clock is before the sign-up
						// start or after the sign-up end.
						applyTimeView.setTextColor(mContext.getResources()
								.getColor(R.color.light_text));
					} else {
						applyTimeView.setTextColor(mContext.getResources()
								.getColor(R.color.huodong_applytime));
					}

					// online "1" shows "线上" (online) instead of the location.
					if (huodongInfo.getOnline().equals("1")) {
						locationView.setText("线上");
					} else {
						locationView.setText(huodongInfo.getLocation());
					}

					tagTypeView.setText(huodongInfo.getTags());
					hostView.setText(huodongInfo.getHost());

					// The tags store the server's follow and sign-up states, and the click
					// handlers read them.
					interestButton.setTag(huodongInfo.getInterested());

					joinButton.setTag(huodongInfo.getAttended());

					if (huodongInfo.getInterested().equals(ActivityDetail.INTEREST_YES)) {
						interestButton
								.setBackgroundResource(R.drawable.base_button_style);
						interestButton
								.setTextColor(getResources().getColor(R.color.base_blue));
						interestButton.setText("取消关注");
					} else {
						interestButton
								.setBackgroundResource(R.drawable.interest_button_style);
						interestButton.setTextColor(getResources().getColor(
								R.color.hd_interestbtn));
						interestButton.setText("关注");
					}

					// memo:开始时间
					if (CommonUtils
							.parseDateTimeToMillis(huodongInfo.getStartTime()) <= CommonUtils
							.getCurrentMillis()) {
						interestButton
								.setBackgroundResource(R.drawable.huodong_interestbtn_style);
						interestButton.setText("活动已开始");
					} else if (!huodongInfo.getInterested().equals(ActivityDetail.INTEREST_YES)) {
						interestButton
								.setBackgroundResource(R.drawable.interest_button_style);
						interestButton.setTextColor(getResources().getColor(
								R.color.hd_interestbtn));
						interestButton.setText("关注");
					}

					// 活动开始关注按钮取消点击时间样式
					if (interestButton.getText().equals("活动已开始")) {
						interestButton.setBackgroundResource(R.drawable.huodong_interestbtn_style);
						interestButton.setTextColor(getResources().getColor(R.color.white));
					}

					if (huodongInfo.getAttended().equals(
							ActivityDetail.ENROLL_YES)) {
						joinButton.setBackgroundResource(R.drawable.base_button_style);
						joinButton.setTextColor(getResources().getColor(
								R.color.base_blue));
						joinButton.setText("取消报名");
					} else {
						joinButton
								.setBackgroundResource(R.drawable.join_button_style);
						joinButton.setTextColor(getResources().getColor(
								R.color.hd_joinbtn));
						joinButton.setText("报名");
					}

					// option:报名开始 model:报名截止
					if (CommonUtils.parseDateTimeToMillis(huodongInfo.getApplyStartTime()) > (CommonUtils
									.getCurrentMillis())) {
						joinButton
								.setBackgroundResource(R.drawable.huodong_interestbtn_style);
						joinButton.setText("报名未开始");
					} else if (CommonUtils.parseDateTimeToMillis(huodongInfo
							.getApplyEndTime()) < CommonUtils.getCurrentMillis()) {
						joinButton
								.setBackgroundResource(R.drawable.huodong_interestbtn_style);
						joinButton.setText("报名已截止");
					} else if (!huodongInfo.getAttended().equals(ActivityDetail.ENROLL_YES)) {
						joinButton.setBackgroundResource(R.drawable.join_button_style);
						joinButton.setTextColor(getResources().getColor(R.color.hd_joinbtn));
						joinButton.setText("报名");
					}

					// A sign-up value of "无" (none) hides the sign-up row.
					if (huodongInfo.getSignUp().equals("无")) {
						findViewById(R.id.rlSign).setVisibility(View.GONE);
					}

					if (joinButton.getText().equals("报名未开始") || 
							joinButton.getText().equals("报名已截止")) {
						joinButton.setBackgroundResource(R.drawable.huodong_interestbtn_style);
						joinButton.setTextColor(getResources().getColor(R.color.white));
					}

					// 图片加载
					coverImage.setImageUrl(huodongInfo.getImageUrl());
					// The HTML detail is loaded directly into the WebView as UTF-8 text/html.
					webView.loadData(huodongInfo.getDetailInfo(), "text/html", "utf-8");
				} else {
					CommonUtils.showToast(mContext, "数据加载失败");
				}
			}
		}, mContext);
	}

	/**
	 * 格式化日期
	 */
	String formatDate(String dateTime) {
		// Splits on the space. A time part of "00:00" or "23:59" returns only the date part. Input
		// with no space or null input throws inside the try, so the original value is returned.
		try {
			String[] temp = dateTime.split(" ");
			if (temp[1].equals("00:00") || temp[1].equals("23:59")) {
				return temp[0];
			}
		} catch (Exception e) {
		}
		return dateTime;
	}
	
	/**
	 * 去掉年
	 */
	String stripYear(String dateTime) {
		// A '-' at index 4 marks a leading four-digit year, and the first five characters (year
		// and dash) are dropped; anything else is returned unchanged.
		try {
			if (dateTime.indexOf("-") == 4) {
				return dateTime.substring(5);
			}
		} catch (Exception e) {
		}
		return dateTime;
	}
	
	
	/**
	 * 关注
	 */
	void handleInterest(boolean sign) {
		// An empty uid means nobody is logged in, so a login prompt is shown and nothing is sent.
		if(DatabaseManager.getInstance().getUser().getUid().equals("")){
			new LoginPromptDialog(mContext).show();
			return;
		}
		ActivityInterestSender sender = new ActivityInterestSender();
		CommonUtils.showProgressDialog(mActivity);
		// sign true sends "yes" (follow) and false sends "no".
		sender.send(DatabaseManager.getInstance().getUser().getUid(), huodongId, sign ? "yes" : "no",
				new LoadListener() {
					@Override
					public void onSuccess(int response) {
						CommonUtils.dismissProgressDialog();
						if (response == 0) {

							// On success the tag flips between "yes" and "no" and the button is
							// restyled to match.
							interestButton.setTag(interestButton.getTag().toString().equals("yes") ? "no" : "yes");

							if (interestButton.getTag().toString().equals("yes")) {
								interestButton.setBackgroundResource(R.drawable.base_button_style);
								interestButton.setTextColor(getResources().getColor(R.color.base_blue));
								interestButton.setText("取消关注");
								CommonUtils.showToast(mContext, "关注成功");

							} else {
								interestButton.setBackgroundResource(R.drawable.interest_button_style);
								interestButton.setTextColor(getResources().getColor(R.color.hd_interestbtn));
								interestButton.setText("关注");
								CommonUtils.showToast(mContext, "取消关注成功");
							}

							// Result code 2001 is set after a successful follow change.
							setResult(2001);
						} else {
							CommonUtils.showToast(mContext, "操作失败" + response);
						}

						// The detail reloads on success and on failure, so the button ends up
						// reflecting the server's state.
						loadDetail();
					}
				}, mContext);
	}



	/**
	 * 报名
	 */
	void handleJoin(boolean sign) {
		if(DatabaseManager.getInstance().getUser().getUid().equals("")){
			 new LoginPromptDialog(mContext).show();
			return;
		}
			/** 还未开始报名不予参加 */
			if (CommonUtils
					.parseDateTimeToMillis(huodongInfo.getServerTime()) < CommonUtils
					.parseDateTimeToMillis(huodongInfo.getApplyStartTime())) {
				CommonUtils.showToast(mContext, "还未到报名开始时间");
			} else if (CommonUtils
					.parseDateTimeToMillis(huodongInfo.getServerTime()) > CommonUtils
					.parseDateTimeToMillis(huodongInfo.getApplyEndTime())) {
				CommonUtils.showToast(mContext, "活动报名已截至");
			} else {
			ActivityAttendSender sender = new ActivityAttendSender();

			CommonUtils.showProgressDialog(mActivity);
			sender.send(DatabaseManager.getInstance().getUser().getUid(),
					huodongId, sign ? "yes" : "no",
					new LoadListener() {
						@Override
						public void onSuccess(int response) {
							CommonUtils.dismissProgressDialog();
							if (response == 0) {

								// On success the tag flips between ENROLL_YES and "no" and the
								// button is restyled to match.
								joinButton.setTag(joinButton
										.getTag().toString()
										.equals(ActivityDetail.ENROLL_YES) ? "no"
										: "yes");

								if (joinButton
										.getTag()
										.toString()
										.equals(ActivityDetail.ENROLL_YES)) {
									joinButton.setBackgroundResource(R.drawable.base_button_style);
									joinButton.setTextColor(getResources().getColor(R.color.base_blue));
									joinButton.setText("取消报名");
									CommonUtils.showToast(mContext, "报名成功");

								} else {
									joinButton.setBackgroundResource(R.drawable.join_button_style);
									joinButton.setTextColor(getResources().getColor(R.color.hd_joinbtn));
									joinButton.setText("报名");
									CommonUtils.showToast(mContext, "取消报名成功");
								}

								// Result code 2002 is set. Detail and attendees then reload on
								// success and on failure, so the sign-up counts and avatars
								// update.
								setResult(2002);
							} else {
								CommonUtils.showToast(mContext, "操作失败" + response);
							}
							loadDetail();
							loadAttends();
						}
					}, mContext);
		}
	}

	/**
	 * 发送评论
	 */
	final void sendComment() {
		if(DatabaseManager.getInstance().getUser().getUid().equals("")){
			new LoginPromptDialog(mContext).show();
			return;
		}
			// Whitespace-only input is rejected. The stored reply ids are sent with the comment,
			// and both are empty for a top-level comment.
			if (commentInput.getText().toString().trim().equals("")) {
				CommonUtils.showToast(mContext, "评论内容不能为空");
			} else {
				CommentSender sender = new CommentSender();
				CommonUtils.showProgressDialog(mActivity);
				sender.send(DatabaseManager.getInstance().getUser().getUid(),
						huodongId, commentInput.getText().toString(),
						replyParentId, replyRootId, new LoadListener() {
							@Override
							public void onSuccess(int response) {
								CommonUtils.dismissProgressDialog();
								if (response == 0) {
									CommonUtils.showToast(mContext, "评论成功");
									// On success the preview reloads and the input and reply
									// target reset to a top-level comment.
									loadComments();

									commentInput.setText("");
									commentInput.setHint("说点什么吧");
									replyParentId = replyRootId = "";
									commentInput.setCursorVisible(false);
								} else {
									CommonUtils.showToast(mContext, "评论失败" + response);

								}
							}
						}, mContext);
			}

	}

	/**
	 * 加载评论信息
	 */
	final void loadComments() {
		// Requests three comments from "0", reads them from the cache and keeps at most the first
		// three (subList). The adapter's list is then replaced in place.
		new CommentListLoader().load(huodongId , "0" ,"3", "" ,
				new LoadListener() {
			
			@Override
			public void onSuccess(int tag) {
				if(tag == -1){
					comments = CommentListLoader.readCachedComments(HuoDongDetailActivity.this, huodongId);
					if(comments.size() > 3){
						comments = comments.subList(0,3);
					}
					commentAdapter.comments.clear();
					commentAdapter.comments.addAll(comments);
					commentAdapter.notifyDataSetChanged();
				}
				
			}
		}, mContext);
	}

	/**
	 * 加载参与人
	 */
	final void loadAttends() {
		// Requests up to six attendees and reads them back from the event's attendee cache file.
		new ActivityAttendLoader().load(huodongId,"0","6",new LoadListener() {
			
			@Override
			public void onSuccess(int tag) {
				if(tag == -1){
					if (!joinFlag) {
						// parseInt throws if the interest count is not numeric.
						huodongInfo.setInterestNum((Integer.parseInt(huodongInfo.getInterestNum()) + 1) +"");
					}
					attendsContainer.removeAllViews();
					SmartImageView headImage;
					List<FollowingBean> folls = ActivityAttendLoader.toFollowingBeans(CacheUtils
							.readFile(CommonUtils.getHuoDongAttendFileName(mContext, huodongId)));
					// With no attendees, the summary with the sign-up and interest counts is shown
					// and the avatar row is hidden.
					if (folls == null || folls.size() == 0) {
						attendsLayout.setVisibility(View.VISIBLE);
						attendsContainer.setVisibility(View.GONE);
						((TextView)attendsLayout.findViewById(R.id.tvJoinNumber)).setText(huodongInfo.getJoinNum());
						((TextView)attendsLayout.findViewById(R.id.tvInterestNumber)).setText(huodongInfo.getInterestNum());
					}else {
						attendsContainer.setVisibility(View.VISIBLE);
						attendsLayout.setVisibility(View.GONE);
						// Adds at most six 40dp avatars, each after the first with a 30dp left
						// margin. The loop stops at the list size, so three attendees give three
						// avatars.
						for (int i = 0; i < 6; i++) {
							headImage = (SmartImageView) inflater.inflate(
									R.layout.ui_headimg, null);
							headImage
									.setMaxWidth(CommonUtils.dpToPx(mContext, 40));
							headImage
									.setMaxHeight(CommonUtils.dpToPx(mContext, 40));

							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									CommonUtils.dpToPx(mContext, 40),
									CommonUtils.dpToPx(mContext, 40));
							if (i != 0) {
								params.setMargins(CommonUtils.dpToPx(mContext, 30), 0,
										0, 0);
							}
							headImage.setLayoutParams(params);
							headImage.setAdjustViewBounds(true);
							headImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							if (i < folls.size()) {
								attendsContainer.addView(headImage);
								FollowingBean bean = folls.get(i);
								headImage.setTag(bean);
								headImage.setImageUrl(bean.getAvatarUrl());
							} else {
								break;
							}
						}
					}
				}
				
			}
		},mContext);
	}
	
	/**
	 * 转换 path
	 */
	private Bitmap loadBitmap(String imageUri) {
		// Downloads and decodes the image on the calling thread, then rounds it. Any failure is
		// printed and null is returned.
		if (imageUri != null && imageUri.trim() != "") {
			try {
				return CommonUtils.roundBitmap(BitmapFactory.decodeStream(new URL(imageUri).openStream()), 2.0F);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Rounds the bitmap carried in the message and sets it as the background of the
			// ivAvater view inside ActivityDetailLoader.curView, when that view contains one.
			Bitmap bmp = (Bitmap) msg.obj;
			BitmapDrawable bd = CommonUtils
					.roundBitmapDrawable(mContext, bmp, 3);
			View view = ActivityDetailLoader.curView;
			if (view.findViewById(R.id.ivAvater) != null) {
				ImageView avatarView = (ImageView) view
						.findViewById(R.id.ivAvater);
				avatarView.setBackgroundDrawable(bd);
			}
		}

	};
	
	/**
	 * Writes the event id and showMode under the keys onCreate reads.
	 */
	public static void start(Context context,String huodongId,String showMode){
		Intent intent = new Intent(context,HuoDongDetailActivity.class);
		intent.putExtra("huodongid", huodongId);
		intent.putExtra("textView", showMode);
		context.startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after the activity's own teardown.
		webView.destroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on resume brings in comments posted from HuoDongCommentActivity.
		loadComments();//加载评论信息
	}
	
	
	/**
	 * Share controller registered under the "myshare" key and used both to share and to finish
	 * sign-in callbacks.
	 */
	UMSocialService mController = UMServiceFactory
			.getUMSocialService("myshare");

	@Override
	protected void onRight() {
		super.onRight();
		// The shared content is the event name, a link built from the event id and
		// BaseApplication.PRODUCT_NAME, the detail HTML as plain text and the cover image URL. The
		// popup then opens at the bottom of the window.
		new ShareHelper().setShareContent(mContext, activity,
				mController,
				huodongInfo.getName(),
				"http://share.example/myschool//fengxiang/activity?fengxiangId="
						+ huodongId + "&type="
						+ BaseApplication.PRODUCT_NAME,
				 StringUtils.htmlToText(huodongInfo.getDetailInfo()),
				new UMImage(mContext, huodongInfo.getImageUrl()));
				sharePopup = new SharePopup(activity,mController);
				sharePopup.showAtLocation(activity.getWindow().getDecorView(),
				   	 Gravity.BOTTOM, 0, 0);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results are forwarded to the share SDK's sign-in handler for that request code,
		// when one exists, so sign-in during sharing can finish.
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO 授权回调 */
		UMSsoHandler ssoHandler = mController.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
		   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
