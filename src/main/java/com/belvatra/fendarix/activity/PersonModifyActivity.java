/*
 * Lets the user edit the profile returned by DatabaseManager and change the avatar. onCreate picks
 * a layout and wires the school, institute, major, entry year and gender fields to their own list
 * popups. It then starts the school and major loads and fills the fields from the stored user.
 * Each selectable field keeps an id in its tag beside the shown name, and saving reads those tags
 * back, copies the edits onto the user object and sends them through ProfileUpdater. Gallery or
 * camera results go through a 1:1 crop that returns as request code 3, then JPEG, Base64 and
 * HeadImgUploadRequest.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.IssueCategoryAdapter;
import com.belvatra.fendarix.adapter.IssueDictAdapter;
import com.belvatra.fendarix.adapter.IssueItemAdapter;
import com.belvatra.fendarix.adapter.IssueOptionAdapter;
import com.belvatra.fendarix.adapter.SchoolNameAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.School;
import com.belvatra.fendarix.model.StringPair;
import com.belvatra.fendarix.model.StringPairC;
import com.belvatra.fendarix.model.StringTriple;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.HeadImgUploadRequest;
import com.fendarix.request.MajorListLoader;
import com.fendarix.request.ProfileUpdater;
import com.fendarix.request.SchoolListRequest;
import com.belvatra.fendarix.util.CommonUtils;
import com.loopj.android.image.SmartImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonModifyActivity extends BaseTitleActivity implements
		OnClickListener {

	private RelativeLayout headerLayout;
	private SmartImageView headImg;
	private TextView tvUserLoginName;
	private EditText etName, etStuNo, etPhone, etShortMobile;
	EditText etSchoolName, etInstitute, etMajor, etEnterSchoolYear, etGender;
	private ListView lvSchool, lvInstitute, lvMajor, lvYear, lvGender;
	PopupWindow popupWindow;

	
	private View majorPopup;
	/**
	 * These codes match the cases in onActivityResult; the crop step uses the literal 3 instead,
	 * so a new request code must not reuse 3.
	 */
	private static final int REQUEST_GALLERY = 100;
	private static final int REQUEST_CAMERA = 101;
	// 分院弹出框
	private View instituteList;
	

	// 性别弹出框
private View genderPopupView;
	// 学校弹出框
	private View schoolList;

	// 入学年份弹出框
	private View yearList;

	// 学校集合
	List<School> schools = new ArrayList<School>();
	/**
	 * The lists start empty rather than null, so onClick's size checks refuse to open the
	 * institute or major popup until something fills them; setInstitutes replaces the institute
	 * list as a whole.
	 */
	List<StringTriple> institutes = new ArrayList<StringTriple>();
	List<StringPair> majors = new ArrayList<StringPair>();
	List<StringPairC> years = new ArrayList<StringPairC>();
	List<StringPairC> genders = new ArrayList<StringPairC>();

	SchoolNameAdapter schoolAdapter;
	IssueItemAdapter instituteAdapter;
	IssueDictAdapter majorAdapter;
	private IssueCategoryAdapter yearAdapter;
	private IssueOptionAdapter genderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reserve1 equal to "yes" selects the alternate layout, and the null check comes first so
		// a missing value falls back to the normal one. Both layouts must declare every id looked
		// up below, because those lookups run on either path.
		if(DatabaseManager.getInstance().getUser().getReserve1()!=null&&DatabaseManager.getInstance().getUser().getReserve1().equals("yes")){
			setContentView(R.layout.activity_personmodify_realnamed, true, true);
		}else{
			setContentView(R.layout.activity_personmodify, true, true);
		}
		tvTitle.setText("个人信息");
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setText("保存");
		// 初始化控件
		headerLayout = (RelativeLayout) findViewById(R.id.rlEditHeader);
		headImg = (SmartImageView) findViewById(R.id.ivHeader);
		headImg.setImageUrl(DatabaseManager.getInstance().getUser().getHeadCover(),R.drawable.icon_headerdefault);
		headerLayout.setOnClickListener(new PersonModifySaveClickListener(this));
		
		etName = (EditText) findViewById(R.id.etName);
		etSchoolName = (EditText) findViewById(R.id.etSchoolName);
		etInstitute = (EditText) findViewById(R.id.etInstitute);
		etMajor = (EditText) findViewById(R.id.etMajor);
		etEnterSchoolYear = (EditText) findViewById(R.id.etEnterSchoolYear);
		etStuNo = (EditText) findViewById(R.id.etStuNo);
		etGender = (EditText) findViewById(R.id.etGender);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etShortMobile = (EditText) findViewById(R.id.etShortMobile);
		tvUserLoginName = (TextView) findViewById(R.id.tvUserLoginName);
		
		// loadSchools blanks the institute field at once; showUserInfo runs last in onCreate, so
		// the stored institute name and id are written back over that blank.
		loadSchools();
		etSchoolName.setOnClickListener(this);
		
		schoolAdapter = new SchoolNameAdapter(mContext);
		// Each popup inflates its own copy of the same layout, so every close button carries
		// R.id.ivClose and a single onClick case dismisses whichever popup is open.
		schoolList = mInflater.inflate(R.layout.popup_listview_register, null);
		lvSchool = ((ListView) schoolList.findViewById(R.id.lvRegister));
		TextView title = ((TextView) schoolList.findViewById(R.id.tvTitle));
		title.setText("学校列表");
		schoolList.findViewById(R.id.ivClose).setOnClickListener(this);
		lvSchool.setAdapter(schoolAdapter);
		lvSchool.setOnItemClickListener(new PersonModifySchoolItemClickListener(this));
		
		
		etInstitute.setOnClickListener(this);
		instituteAdapter = new IssueItemAdapter(mContext);
		instituteList = mInflater.inflate(R.layout.popup_listview_register,
				null);
		TextView title3 = ((TextView) instituteList.findViewById(R.id.tvTitle));
		title3.setText("分院列表");
		instituteList.findViewById(R.id.ivClose).setOnClickListener(this);
		lvInstitute = (ListView) instituteList.findViewById(R.id.lvRegister);
		lvInstitute.setAdapter(instituteAdapter);
		lvInstitute.setOnItemClickListener(new PersonModifyInstituteItemClickListener(this));
		

		
		etMajor.setOnClickListener(this);
		majorAdapter = new IssueDictAdapter(mContext);
		majorPopup = mInflater.inflate(R.layout.popup_listview_register, null);
		TextView major = ((TextView) majorPopup.findViewById(R.id.tvTitle));
		major.setText("专业列表");
		majorPopup.findViewById(R.id.ivClose).setOnClickListener(this);
		lvMajor = (ListView) majorPopup.findViewById(R.id.lvRegister);
		lvMajor.setAdapter(majorAdapter);
		lvMajor.setOnItemClickListener(new PersonModifyMajorItemClickListener(this));
		
		
		etEnterSchoolYear.setOnClickListener(this);
		yearAdapter = new IssueCategoryAdapter(mContext);
		yearList = mInflater.inflate(R.layout.popup_listview_register, null);
		TextView title2 = ((TextView) yearList.findViewById(R.id.tvTitle));
		title2.setText("入学年份列表");
		yearList.findViewById(R.id.ivClose).setOnClickListener(this);
		lvYear = (ListView) yearList.findViewById(R.id.lvRegister);
		lvYear.setAdapter(yearAdapter);
		// Years are built synchronously here, unlike schools and majors, so the year popup has
		// entries as soon as onCreate ends.
		loadYears();
		lvYear.setOnItemClickListener(new PersonModifyEnterYearItemClickListener(this));
		
	
		etGender.setOnClickListener(this);
		genderAdapter = new IssueOptionAdapter(mContext);
		genderPopupView = mInflater.inflate(
				R.layout.popup_listview_register, null);
		TextView tvGender = ((TextView) genderPopupView
				.findViewById(R.id.tvTitle));
		tvGender.setText("选择性别");
		genderPopupView.findViewById(R.id.ivClose).setOnClickListener(this);
		lvGender = (ListView) genderPopupView.findViewById(R.id.lvRegister);
		lvGender.setAdapter(genderAdapter);
		loadGenders();
		lvGender.setOnItemClickListener(new PersonModifyGenderItemClickListener(this));
		
		showUserInfo();
	}

	private void showUserInfo() {

		UserInfo user = DatabaseManager.getInstance().getUser();

		tvUserLoginName.setText(user.getLoginName());
		etName.setText(user.getRealName());
		etSchoolName.setText(user.getSchoolName());
		// The tag carries the id and the text the display name; saveProfile reads ids only from
		// tags.
		etSchoolName.setTag(user.getSchoolId());
		etInstitute.setText(user.getInstituteName());
		etInstitute.setTag(user.getInstituteId());
		etMajor.setText(user.getMajorName());
		etMajor.setTag(user.getMajorId());
		etEnterSchoolYear.setText(user.getEnterSchoolYear());
		etStuNo.setText(user.getStudentNumber());
		etGender.setTag(user.getSex());
		// The tag keeps the raw code: "1" shows 男 and any other code shows 女, in line with the two
		// entries loadGenders builds. getSex must not return null here.
		etGender.setText(user.getSex().equals("1") ? "男" : "女");
		etPhone.setText(user.getTel());
		etShortMobile.setText(user.getShortMobile());

		// Fetches the majors of the stored institute, so the major popup can open without the user
		// first picking an institute again.
		loadMajors(user.getInstituteId());
	}

	@Override
	protected void onRight() {
		// saveProfile can return early on a missing selection, but super.onRight still runs
		// afterwards.
		saveProfile();
		super.onRight();
	}
	private void clearSelection(){
	}
	private void resetFields() {
	}

	final void showAvatarDialog() {
		new AlertDialog.Builder(mContext)
				.setTitle("编辑头像")
				.setNegativeButton("相册", new PersonModifyAlbumClickListener(this))
				.setPositiveButton("拍照", new PersonModifyCameraClickListener(this))
				.show();
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, and super.onActivityResult is reached
		// only for successful ones.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 如果是直接从相册获取
			case REQUEST_GALLERY:
				cropImage(data.getData());
				break;
			// 如果是调用相机拍照时
			case REQUEST_CAMERA:
				// The camera case reads a fixed file name at the root of external storage, so the
				// capture must have been written to this same path.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/" + "readerheadcover.jpg");
				cropImage(Uri.fromFile(temp));
				break;
			// 取得裁剪后的图片
			case 3:
				// 非空判断：放弃裁剪时 data 为空
				if (data != null) {
					handleCropResult(data);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		// A result with no extras or no "data" bitmap is dropped without any message.
		if (extras != null && extras.getParcelable("data") != null) {
			Bitmap bitmap = extras.getParcelable("data");
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 60 keeps the upload small; NO_WRAP below keeps the Base64 string on one line
			// with no line breaks.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			byte[] bytes = baos.toByteArray();
			// The preview is replaced before the upload starts, so it shows the new picture
			// whatever the upload outcome.
			headImg.setImageDrawable(drawable);
			String croppedImage = Base64.encodeToString(bytes, Base64.NO_WRAP);
			uploadHeadImage(DatabaseManager.getInstance().getUser().getUserId(), croppedImage);
		}
	}

	void uploadHeadImage(String userId, String croppedImage) {
		CommonUtils.showProgressDialog(mActivity);
		new HeadImgUploadRequest().requestHeadImgUpload(userId, croppedImage,
				new PersonModifyAvatarCallback(this), mContext);
	}

	UserInfo currentUser;

	void saveProfile() {
		// schoolId comes from the stored user, not from etSchoolName, in keeping with onClick
		// refusing school changes.
		currentUser = DatabaseManager.getInstance().getUser();
		String schoolId = currentUser.getSchoolId();

		String enterSchoolYear = etEnterSchoolYear.getText().toString();
		String instituteId = null;
		String majorId = null;
		String sex = null;
		// Checks run in the order institute, major, gender. The first missing tag shows a toast
		// and returns before any user field is changed; for example, after setInstitutes clears
		// the major tag, saving stops at 请选择专业.
		if (etInstitute.getTag() == null) {
			CommonUtils.showToast(mContext, "请选学院");
			return;
		} else {
			instituteId = etInstitute.getTag().toString();
		}
		if (etMajor.getTag() == null) {
			CommonUtils.showToast(mContext, "请选择专业");
			return;
		} else {
			majorId = etMajor.getTag().toString();
		}
		if (etGender.getTag() == null) {
			CommonUtils.showToast(mContext, "请选择性别");
			return;
		} else {
			sex = etGender.getTag().toString();
		}
		String phone = etPhone.getText().toString();
		String name = etName.getText().toString();
		String shortMobile = etShortMobile.getText().toString();
		String studentNumber = etStuNo.getText().toString();
		String userId = currentUser.getUserId();
		String loginName = currentUser.getLoginName();

		// The user object is overwritten with the edits before the request is sent.
		currentUser.setEnterSchoolYear(enterSchoolYear);
		currentUser.setSex(sex);
		currentUser.setInstituteId(instituteId);
		currentUser.setInstituteName(etInstitute.getText().toString());
		currentUser.setMajorId(majorId);
		currentUser.setMajorName(etMajor.getText().toString());
		currentUser.setRealName(name);
		currentUser.setShortMobile(shortMobile);
		currentUser.setTel(phone);
		currentUser.setStudentNumber(studentNumber);

		CommonUtils.showProgressDialog(mActivity);
		new ProfileUpdater().requestUpdateProfile(schoolId, enterSchoolYear, sex,
				instituteId, majorId, phone, name, "", shortMobile,
				studentNumber, userId, loginName, new PersonModifySaveCallback(this), mContext);
	}

	void loadSchools() {
		// 下载学校时将分院的tag置空
		etInstitute.setTag(null);
		etInstitute.setText("");
		SchoolListRequest request = new SchoolListRequest();
		CommonUtils.showProgressDialog(mActivity);
		request.requestSchoolList("0", "100", new PersonModifySchoolLoadCallback(this), mContext);
	}

	void setInstitutes(List<StringTriple> institutes) {
		// A new institute list invalidates the major pick, so its tag and text are cleared and
		// saveProfile stops until a major is chosen again.
		etMajor.setTag(null);
		etMajor.setText("");
		this.institutes = institutes;
		instituteAdapter.setIssueItems(this.institutes);
	}

	void loadMajors(String instituteId) {
		CommonUtils.showProgressDialog(mActivity);
		new MajorListLoader().requestMajorList(instituteId, mContext,new PersonModifyMajorLoadCallback(this));
	}

	void loadYears() {
		// Builds five entries: i = 1 gives left "1" and right "2010", and i = 5 gives "5" and
		// "2014". Each call appends to the list, so calling it twice would duplicate the entries.
		for (int i = 1; i <= 5; i++) {
			StringPairC spc = new StringPairC();
			spc.left = i + "";
			spc.right = "201" + (i - 1);
			years.add(spc);
		}
		yearAdapter.setIssueCategories(years);
	}

	/**
	 * left is the code that ends up in the gender tag and is sent as sex; right is the text shown.
	 */
	void loadGenders() {
		StringPairC male = new StringPairC();
		male.left = "1";
		male.right = "男";
		genders.add(male);

		StringPairC female = new StringPairC();
		female.left = "2";
		female.right = "女";
		genders.add(female);

		genderAdapter.setIssueOptions(genders);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.etGender:
			Log.e("DEBUG", "R.id.etGender:");
			// One popupWindow field tracks the last popup; while it shows, further clicks are
			// ignored so popups never stack.
			if (popupWindow != null && popupWindow.isShowing()) {
				return;
			}
			showPopup(genderPopupView, etGender);
			break;
		case R.id.etSchoolName:
			// The school cannot be changed here; the click only shows a toast.
			CommonUtils.showToast(mContext,"不允许更改学校");
			break;
		case R.id.etInstitute:
			// The institute and major popups need a non-empty list, otherwise a toast appears and
			// no popup opens.
			if (institutes == null || institutes.size() == 0) {
				CommonUtils.showToast(mContext, "无对应学院信息");
				return;
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				return;
			}
			showPopup(instituteList, etInstitute);
			break;

		case R.id.etMajor:
			if (majors == null || majors.size() == 0) {
				CommonUtils.showToast(mContext, "无对应专业信息");
				return;
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				return;
			}
			showPopup(majorPopup, etMajor);
			break;
		case R.id.etEnterSchoolYear:
			if (popupWindow != null && popupWindow.isShowing()) {
				return;
			}
			showPopup(yearList, etEnterSchoolYear);
			break;
		case R.id.ivClose:
			if (popupWindow != null || popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	private void showPopup(View pv, View anchor) {

		try {
			// A fresh full-screen PopupWindow is created on every call and replaces the reference
			// in the field.
			popupWindow = new PopupWindow(pv,
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			// 需要设置一下此参数，点击外边可消失
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(pv, Gravity.CENTER,0,0);
		}

		catch (Exception e) {

			// Any failure while creating or showing the popup is swallowed, and a short toast
			// appears instead.
			Toast.makeText(mActivity, "加载中……", Toast.LENGTH_SHORT).show();
		}

	}

}
