/*
 * Lets a logged-in user publish a partner post made of a chosen type, content text, an optional
 * phone number and an optional picture. On creation it loads the type list for the user's school,
 * and a tap on the type field opens a popup of those types. The picture comes from the gallery or
 * the camera and is prepared by loadImage. On submit, the fields are checked in order. A post with
 * no picture is sent at once through publishIssue; otherwise uploadImage starts first. The login
 * state is read from DatabaseManager at each step rather than cached.
 */
package com.belvatra.fendarix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendarix.request.PartnerImgUploader;
import com.fendarix.request.QueryTypeRequest;
import com.fendarix.request.SendPartnerRequest;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.PartnerTypeAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.StringPairC;
import com.belvatra.fendarix.util.BitmapUtils;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;
import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PartnerIssueActivity extends BaseTitleActivity implements
		View.OnClickListener {

	/**
	 * Request codes sent when the gallery or camera is launched and matched in onActivityResult to
	 * choose where the picked image is read from.
	 */
	private static final int REQUEST_GALLERY = 100;
	private static final int REQUEST_CAMERA = 101;

	private EditText contentEdit;
	private EditText telEdit;
	private LayoutInflater inflater;
	/**
	 * Read when sizing the type popup and by onResume to decide on a reload; an empty list gives
	 * the popup wrap-content height.
	 */
	List<StringPairC> issueTypes=new ArrayList<StringPairC>();
	/**
	 * Its tag holds the chosen type id: a null or empty tag blocks submission, and the tag's
	 * string is sent as the type in publishIssue.
	 */
	EditText issueTypeEdit;
	private ListView issueTypeList;
	PartnerTypeAdapter issueTypeAdapter;
	PopupWindow issueTypePopup;

	private SmartImageView addPicImage;
	/**
	 * An empty string means no picture, so submitting skips the upload; loadImage replaces it with
	 * the prepared file path.
	 */
	private String imagePath="";
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_issuepartner, true, true);

		tvTitle.setText("发布我的结伴信息");
		ivRight.setVisibility(View.GONE);

		addPicImage = (SmartImageView) findViewById(R.id.ivAddPic);
		addPicImage.setOnClickListener(this);
		
		
		issueTypeAdapter = new PartnerTypeAdapter(this);

		inflater = LayoutInflater.from(this);

		issueTypeEdit = (EditText) findViewById(R.id.etIssueType);
		issueTypeEdit.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.etContent);
		telEdit = (EditText) findViewById(R.id.etTel);
		
		// Inflated once with no parent and reused as the content of every popup that
		// showIssueTypePopup builds.
		issueTypeList = (ListView) inflater.inflate(R.layout.popup_issuetype,
				null);
		issueTypeList.setAdapter(issueTypeAdapter);
		issueTypeList.setOnItemClickListener(new PartnerIssueTypeClickListener(this));
		
		loadIssueTypes();
		TextView okBtn = (TextView) findViewById(R.id.tvOK);
		okBtn.setOnClickListener(this);
		
		// Only the empty-user-id case acts: the login prompt task is posted to run 500 ms later on
		// a Handler bound to this thread.
		if(!DatabaseManager.getInstance().getUser().getUserId().equals("")){
		}else
		{
			new Handler().postDelayed(new PartnerIssueLoginPromptTask(this), 500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
			// Types are reloaded only when none are held and the user now has an id with login
			// state "1".
			if((issueTypes == null || issueTypes.size() == 0) && !DatabaseManager.getInstance().getUser().getUserId().equals("") &&  DatabaseManager.getInstance().getUser().getLoginState().equals("1")){
				loadIssueTypes();
			}
	}

	private void loadIssueTypes(){
		QueryTypeRequest req = new QueryTypeRequest();
		CommonUtils.showProgressDialog(mActivity);
		// Asks for types of category "partner" for the user's school, and the callback receives
		// this activity.
		req.requestQueryType(true,
				DatabaseManager.getInstance().getUser().getSchoolId(), "partner",
				mContext, new PartnerIssueTypeLoadCallback(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvOK:
			// Checks stop at the first failure, in this order: login state "1", a chosen type,
			// non-blank content, then the phone, which may be blank but if filled must pass
			// isPhoneNumber.
			if(DatabaseManager.getInstance().getUser().getLoginState().equals("1")){
				if (issueTypeEdit.getTag() == null || issueTypeEdit.getTag().toString().equals("")) {
					CommonUtils.showToast(mContext, "请先选择类型");
				} else {
					if (contentEdit.getText().toString().trim().equals("")) {
						CommonUtils.showToast(mContext, "内容不能为空");
					} else if (!telEdit.getText().toString().trim().equals("")
							&& !CommonUtils.isPhoneNumber(telEdit.getText()
									.toString())) {
						CommonUtils.showToast(mContext, "手机号格式不正确");
					} else {
						CommonUtils.showProgressDialog(mActivity);
						// With no picture the post is sent at once with an empty image source,
						// extension and name; with a picture, the upload starts instead.
						if(imagePath.equals("")){
							publishIssue("","","");
						}
						else{
							uploadImage();
						}
					}
				}
			}
			else{
				CommonUtils.showToast(mContext, "您还未登录");
			}
			break;
		case R.id.etIssueType:
			if (DatabaseManager.getInstance().getUser().getLoginState()
					.equals("1")) {
				// Opens a new popup only when none is showing, so repeated taps don't stack
				// windows.
				if (!(issueTypePopup != null && issueTypePopup.isShowing()))
					showIssueTypePopup(issueTypeList, issueTypeEdit);
			} else {
				new LoginPromptDialog(mContext).show();
			}
			break;
		case R.id.ivAddPic:
			showImagePicker();
			break;
		}
	}

	/**
	 * The has-phone flag comes from the trimmed text while the untrimmed text is sent;
	 * getTag().toString() relies on onClick having checked that the tag exists.
	 */
	final void publishIssue(String imgSrc,String imgExtName,String imgName){
		SendPartnerRequest req = new SendPartnerRequest();
		req.sendPartner(
				DatabaseManager.getInstance().getUser().getUserId(),
				DatabaseManager.getInstance().getUser().getSchoolId(),
				contentEdit.getText().toString(),
				telEdit.getText().toString(),
				!telEdit.getText().toString().trim().equals(""),
				issueTypeEdit.getTag().toString(),
				imgSrc,imgExtName,imgName,
				mContext, new PartnerIssuePublishCallback(this));
	}
	
	/**
	 * showView becomes the popup content, and viewPopup is the anchor whose position, width and
	 * height place and size the popup.
	 */
	private void showIssueTypePopup(View showView, View viewPopup) {
		try {
			int[] location = new int[2];
			viewPopup.getLocationOnScreen(location);
			int screenH = getWindowManager().getDefaultDisplay().getHeight();

			// Each row is taken as the anchor's height, and the loop picks the most rows that fit
			// below the anchor. For example, with a 100 px anchor at y=800 on a 1920 px screen the
			// room is 1020, so 20 types give i=10 and a height of 1000; if no row fits, or the
			// list is empty, the height stays WRAP_CONTENT.
			int maxHeight = LayoutParams.WRAP_CONTENT;
			for (int i = issueTypes.size(); i > 0; i--) {
				if (i * viewPopup.getHeight() < screenH
						- location[1] - viewPopup.getHeight()) {
					maxHeight = i * viewPopup.getHeight();
					break;
				}
			}

			issueTypePopup = new PopupWindow(showView,
					viewPopup.getWidth(), maxHeight);
			
			issueTypePopup.setOnDismissListener(new PartnerIssuePopupDismissListener(this));
			
			issueTypePopup.setFocusable(true);
			issueTypePopup.setOutsideTouchable(true);
			// A PopupWindow dismisses on outside touches only when it has a background, so an
			// empty drawable is set.
			issueTypePopup.setBackgroundDrawable(new BitmapDrawable());
			issueTypePopup.showAtLocation(showView, Gravity.NO_GRAVITY,
					location[0], location[1] + viewPopup.getHeight());
		} catch (Exception e) {
			CommonUtils.showToast(this, "加载中……");
		}
	}

	private void showImagePicker(){
		new AlertDialog.Builder(mContext)
		.setTitle("上传图片")
		.setNegativeButton("相册", new GalleryPickListener(this))
		.setPositiveButton("拍照", new CameraPickListener(this)).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results return early, so super.onActivityResult is reached only for OK results.
		if (resultCode != RESULT_OK) { // 此处的 RESULT_OK 是系统自定义得一个常量
			return;
		}

		switch (requestCode) {
		case REQUEST_GALLERY:
			// 请求相册
			loadImage(data.getData());
			break;
		case REQUEST_CAMERA:
			// 请求相机
			loadImage(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory() + "/"
					+ "uploadmypic.jpg")));
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadImage(Uri uri){
		try{
			Vector images = BitmapUtils.buildImageUploadPair(mContext, uri);
			// Index 0 must be the preview Bitmap and index 1 the upload path. Any other size, or
			// an exception, shows the error toast and leaves the earlier imagePath unchanged.
			if(images != null && images.size() == 2){
				addPicImage.setImageBitmap((Bitmap) images.get(0));
				addPicImage.setVisibility(View.VISIBLE);
				imagePath=images.get(1).toString();
			}else{
				CommonUtils.showToast(mContext, "图片加载出错");
			}
		} catch(Exception e){
			CommonUtils.showToast(mContext, "图片加载出错");
		}
	}
	
	private void uploadImage(){
		PartnerImgUploader uploader=new PartnerImgUploader();
		// Uploads the file at imagePath for the current user, and the callback receives this
		// activity.
		uploader.upload(DatabaseManager.getInstance().getUser().getUserId(), imagePath, new PartnerIssueUploadCallback(this), mContext);
	}
}
