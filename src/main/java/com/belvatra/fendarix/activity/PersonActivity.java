/*
 * Shows the signed-in user's profile and lets them replace their head picture. Each field is
 * refilled from the stored user on every resume, and the right title button opens
 * PersonModifyActivity for editing. A tap on the header area offers gallery or camera. Either
 * result is sent to a square crop, and the cropped bitmap is JPEG-compressed, Base64-encoded and
 * uploaded with the user id.
 */
package com.belvatra.fendarix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendarix.request.HeadImgUploadRequest;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;
import com.loopj.android.myimage.SmartCircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PersonActivity extends BaseTitleActivity {

	private SmartCircleImageView headerImage;

	private EditText nameEdit;
	private EditText schoolEdit;
	private EditText instituteEdit;
	private EditText majorEdit;
	private EditText enterYearEdit;
	private EditText stuNoEdit;
	private EditText genderEdit;
	private EditText phoneEdit;
	private EditText shortMobileEdit;
	private TextView loginNameView;

	private RelativeLayout headerLayout;

	/**
	 * The crop step uses the literal request code 3, which stays apart from these two.
	 */
	private static final int REQUEST_GALLERY = 100;
	private static final int REQUEST_CAMERA = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_person, true, true);

		tvTitle.setText("个人信息");
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setText("编辑");

		headerLayout = (RelativeLayout) this.findViewById(R.id.rlEditHeader);
		headerImage = (SmartCircleImageView) this.findViewById(R.id.ivHeader);
		
		// Loads the stored head cover URL, with icon_headerdefault passed as the default drawable.
		headerImage.setImageUrl(DatabaseManager.getInstance().getUser()
				.getHeadCover(), R.drawable.icon_headerdefault);

		headerLayout.setOnClickListener(new PersonHeaderClickListener(this));

		nameEdit = (EditText) this.findViewById(R.id.etName);
		schoolEdit = (EditText) this.findViewById(R.id.etSchoolName);
		instituteEdit = (EditText) this.findViewById(R.id.etInstitute);
		majorEdit = (EditText) this.findViewById(R.id.etMajor);
		enterYearEdit = (EditText) this.findViewById(R.id.etEnterSchoolYear);
		stuNoEdit = (EditText) this.findViewById(R.id.etStuNo);
		genderEdit = (EditText) this.findViewById(R.id.etGender);
		phoneEdit = (EditText) this.findViewById(R.id.etPhone);
		shortMobileEdit = (EditText) this.findViewById(R.id.etShortMobile);

		loginNameView = (TextView) this.findViewById(R.id.tvUserLoginName);
	}

	@Override
	protected void onResume() {
		// Refilled on every resume, not only in onCreate, so the fields show the stored user each
		// time the screen comes back to the front.
		fillUserInfo();
		super.onResume();
	}

	private void fillUserInfo() {
		
		UserInfo user = DatabaseManager.getInstance().getUser();

		loginNameView.setText(user.getLoginName());
		nameEdit.setText(user.getRealName());
		schoolEdit.setText(user.getSchoolName());
		// The tags keep the ids next to the names shown for school, institute and major.
		schoolEdit.setTag(user.getSchoolId());

		instituteEdit.setText(user.getInstituteName());
		instituteEdit.setTag(user.getInstituteId());
		majorEdit.setText(user.getMajorName());
		majorEdit.setTag(user.getMajorId());
		enterYearEdit.setText(user.getEnterSchoolYear());
		stuNoEdit.setText(user.getStudentNumber());
		
		genderEdit.setTag(user.getSex());
		// The raw sex value stays in the tag; "1" shows the male label and any other value shows
		// the female label.
		genderEdit.setText(user.getSex().equals("1")?"男":"女");
		phoneEdit.setText(user.getTel());
		shortMobileEdit.setText(user.getShortMobile());
	}

	@Override
	protected void onRight() {
		Intent intent = new Intent(this, PersonModifyActivity.class);
		startActivity(intent);
		super.onRight();
	}

	/**
	 * Builds a two-button dialog for gallery or camera, and both listeners receive this activity.
	 */
	final void showHeaderPicker() {
		new AlertDialog.Builder(mContext).setTitle("编辑头像")
				.setNegativeButton("相册", new HeaderAlbumListener(this))
				.setPositiveButton("拍照", new HeaderCameraListener(this)).show();

	}

	/**
	 * Asks for a 1:1 crop scaled to 120 by 120 pixels, and return-data makes the bitmap come back
	 * in the result extras under "data".
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) { // 此处的 RESULT_OK 是系统自定义得一个常量
			return;
		}

		switch (requestCode) {
		case REQUEST_GALLERY:
			// 请求相册
			cropImage(data.getData());
			break;
		case REQUEST_CAMERA:
			// 请求相机
			cropImage(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory() + "/"
					+ "readerheadcover.jpg")));
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				// Only acts when the crop returned a bitmap under "data"; otherwise nothing is
				// shown or uploaded.
				if (extras != null && extras.getParcelable("data") != null) {
					Bitmap bm = extras.getParcelable("data");
					BitmapDrawable bmpDraw = new BitmapDrawable(bm);
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					// Compressed at JPEG quality 60. The preview is set locally before the upload
					// starts, and NO_WRAP keeps the Base64 text on one line.
					bm.compress(Bitmap.CompressFormat.JPEG, 60, os);
					byte[] headBytes = os.toByteArray();
					headerImage.setImageDrawable(bmpDraw);

					String encodedHead = Base64.encodeToString(headBytes, Base64.NO_WRAP);
					// 在此调用接口上传到WEB
					uploadHeader(DatabaseManager.getInstance().getUser()
							.getUserId(), encodedHead);
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	void uploadHeader(String userId, String imgBase64) {
		// Shows the progress dialog, then sends the encoded image; the callback receives this
		// activity.
		CommonUtils.showProgressDialog(mActivity);
		HeadImgUploadRequest req = new HeadImgUploadRequest();
		req.requestHeadImgUpload(userId, imgBase64,
				new PersonAvatarCallback(this), mContext);
	}
}
