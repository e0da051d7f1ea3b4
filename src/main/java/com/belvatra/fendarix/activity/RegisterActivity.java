/*
 * Drives a student registration form: onCreate wires the inputs and builds one list popup for each
 * choice field (school, institute, major, entry year, gender). When the intent extra isNameRealed
 * is "1" and a UserInfo was passed, it also fills those inputs from that object and locks them.
 * The school and major lists are fetched through request objects whose callbacks receive this
 * activity, while the year and gender lists are built locally. The popupWindow field holds
 * whichever popup was shown last, so opening and closing both go through it. An avatar is taken
 * from the gallery or camera, passed through the system crop action, and kept as Base64 JPEG text
 * in headerImageData for uploadHeader. submitRegister checks the fields in a fixed order, then
 * sends ids read from view tags together with an MD5 hex of the password.
 */
package com.belvatra.fendarix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.IssueCategoryAdapter;
import com.belvatra.fendarix.adapter.IssueDictAdapter;
import com.belvatra.fendarix.adapter.IssueItemAdapter;
import com.belvatra.fendarix.adapter.IssueOptionAdapter;
import com.belvatra.fendarix.adapter.SchoolNameAdapter;
import com.belvatra.fendarix.model.School;
import com.belvatra.fendarix.model.StringPair;
import com.belvatra.fendarix.model.StringPairC;
import com.belvatra.fendarix.model.StringTriple;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.HeadImgUploadRequest;
import com.fendarix.request.MajorListLoader;
import com.fendarix.request.RegisterRequest;
import com.fendarix.request.SchoolListRequest;
import com.belvatra.fendarix.util.CommonUtils;
import com.loopj.android.image.SmartImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell gallery and
	 * camera results apart, while the crop step uses the literal 3.
	 */
	private static final int REQUEST_CAMERA = 101;
	private static final int REQUEST_GALLERY = 100;

	private LayoutInflater inflater;
	EditText nameInput, loginNameInput;
	private EditText passwordInput, passwordRepeatInput;
	EditText schoolInput, instituteInput, majorInput;
	EditText enterYearInput, stuNoInput, genderInput, shortMobileInput;
	private TextView submitText;
	SmartImageView headerImage;
	private TextView agreementText;
	PopupWindow popupWindow;
	private ImageView goSexIcon;
	private ImageView goInstituteIcon;
	private ImageView goMajorIcon;
	private ImageView goEnterYearIcon;
	private ListView schoolList;

	private View instituteView;
	private ListView instituteList;

	private View majorView;
	private ListView majorList;

	private View enterYearView;
	private ListView enterYearList;

	private View genderView;
	private ListView genderList;

	private View schoolView;

	private UserInfo userInfo;

	/**
	 * Base64 text of the cropped avatar JPEG; it stays empty until saveCroppedHeader runs, and
	 * uploadHeader sends whatever it holds at that moment.
	 */
	String headerImageData = "";

	List<School> schools = new ArrayList();

	List<StringTriple> institutes = new ArrayList();
	private IssueItemAdapter instituteAdapter;

	SchoolNameAdapter schoolAdapter;

	List<StringPair> majors = new ArrayList();
	IssueDictAdapter majorAdapter;

	List<StringPairC> enterYears = new ArrayList();
	private IssueCategoryAdapter enterYearAdapter;

	List<StringPairC> genders = new ArrayList();
	private IssueOptionAdapter genderAdapter;

	/**
	 * Read from the intent in onCreate; only the exact value "1" switches the form into the
	 * prefilled, read-only mode.
	 */
	String isNameRealed = "";

	Handler handler = new RegisterAvatarHandler(this);

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_register, true, true);

		inflater = LayoutInflater.from(this);

		tvTitle.setText("注册");
		submitText = (TextView) findViewById(R.id.tvOK);
		submitText.setBackgroundResource(R.drawable.button_lightgreen);
		headerImage = (SmartImageView) findViewById(R.id.ivHeader);
		submitText.setOnClickListener(this);
		findViewById(R.id.rlAddHeader).setOnClickListener(this);
		// Giving focus to the title view at start keeps it off the first EditText.
		tvTitle.setFocusable(true);
		tvTitle.setFocusableInTouchMode(true);
		tvTitle.requestFocus();
		tvTitle.requestFocusFromTouch();

		userInfo = (UserInfo) getIntent().getSerializableExtra("user");
		isNameRealed = getIntent().getExtras().getString("isNameRealed");
		agreementText = (TextView) findViewById(R.id.tvAgreement);
		agreementText.setText("《" + BaseApplication.DISPLAY_NAME + "》使用协议");
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 下划线
		agreementText.setOnClickListener(this);

		CheckBox cb = (CheckBox) findViewById(R.id.cbAgreement);
		cb.setOnCheckedChangeListener(new RegisterAgreeCheckListener(this));

		goSexIcon = (ImageView) findViewById(R.id.iconGoSex);
		goInstituteIcon = (ImageView) findViewById(R.id.iconGoInstitute);
		goMajorIcon = (ImageView) findViewById(R.id.iconGoMajor);
		goEnterYearIcon = (ImageView) findViewById(R.id.iconGoEnterSchoolYear);

		nameInput = (EditText) findViewById(R.id.etName);
		loginNameInput = (EditText) findViewById(R.id.etLoginName);
		passwordInput = (EditText) findViewById(R.id.etPassword);
		passwordRepeatInput = (EditText) findViewById(R.id.etPasswordRepeat);

		schoolInput = (EditText) findViewById(R.id.etSchoolName);
		instituteInput = (EditText) findViewById(R.id.etInstitute);
		majorInput = (EditText) findViewById(R.id.etMajor);
		enterYearInput = (EditText) findViewById(R.id.etEnterSchoolYear);
		stuNoInput = (EditText) findViewById(R.id.etStuNo);
		genderInput = (EditText) findViewById(R.id.etGender);
		shortMobileInput = (EditText) findViewById(R.id.etShortMobile);

		// 带手机号注册
		if (getIntent().getExtras().containsKey("phoneNum")) {
			loginNameInput.setText(getIntent().getExtras()
					.getString("phoneNum"));
		}

		// 学校下拉
		loadSchools();

		schoolInput.setOnClickListener(this);

		schoolAdapter = new SchoolNameAdapter(mContext);

		// Every choice field gets its own view inflated from the same popup layout, so all popups
		// share the ids lvRegister, tvTitle and ivClose, and the single ivClose case in onClick
		// serves them all.
		schoolView = inflater.inflate(R.layout.popup_listview_register, null);
		schoolList = (ListView) schoolView.findViewById(R.id.lvRegister);
		((TextView) schoolView.findViewById(R.id.tvTitle)).setText("学校列表");
		schoolView.findViewById(R.id.ivClose).setOnClickListener(this);

		schoolList.setAdapter(schoolAdapter);
		schoolList
				.setOnItemClickListener(new RegisterSchoolItemClickListener(
						this));

		// 院系下拉
		instituteInput.setOnClickListener(this);

		instituteAdapter = new IssueItemAdapter(mContext);

		instituteView = inflater
				.inflate(R.layout.popup_listview_register, null);
		((TextView) instituteView.findViewById(R.id.tvTitle)).setText("分院列表");
		instituteView.findViewById(R.id.ivClose).setOnClickListener(this);
		instituteList = (ListView) instituteView.findViewById(R.id.lvRegister);

		instituteList.setAdapter(instituteAdapter);
		instituteList
				.setOnItemClickListener(new RegisterInstituteItemClickListener(this));

		majorInput.setOnClickListener(this);

		majorAdapter = new IssueDictAdapter(mContext);

		majorView = inflater.inflate(R.layout.popup_listview_register, null);
		((TextView) majorView.findViewById(R.id.tvTitle)).setText("专业列表");
		majorView.findViewById(R.id.ivClose).setOnClickListener(this);
		majorList = (ListView) majorView.findViewById(R.id.lvRegister);

		majorList.setAdapter(majorAdapter);
		majorList
				.setOnItemClickListener(new RegisterMajorItemClickListener(this));

		enterYearInput.setOnClickListener(this);

		enterYearAdapter = new IssueCategoryAdapter(mContext);

		enterYearView = inflater.inflate(R.layout.popup_listview_register,
				null);
		((TextView) enterYearView.findViewById(R.id.tvTitle)).setText("入学年份列表");
		enterYearView.findViewById(R.id.ivClose).setOnClickListener(this);
		enterYearList = (ListView) enterYearView.findViewById(R.id.lvRegister);

		enterYearList.setAdapter(enterYearAdapter);

		// initEnterYears hands its list to enterYearAdapter, so the adapter must be created first;
		// initGenders below depends on genderAdapter in the same way.
		initEnterYears();

		enterYearList
				.setOnItemClickListener(new RegisterEnterYearItemClickListener(this));

		// 选择性别
		genderInput.setOnClickListener(this);

		genderAdapter = new IssueOptionAdapter(mContext);

		genderView = inflater.inflate(R.layout.popup_listview_register, null);
		((TextView) genderView.findViewById(R.id.tvTitle)).setText("选择性别");
		genderView.findViewById(R.id.ivClose).setOnClickListener(this);
		genderList = (ListView) genderView.findViewById(R.id.lvRegister);

		genderList.setAdapter(genderAdapter);

		initGenders();

		genderList
				.setOnItemClickListener(new RegisterGenderItemClickListener(
						this));

		// Prefill needs both the flag and a non-null userInfo; otherwise the form stays empty and
		// editable.
		if (isNameRealed.equals("1")) {
			if (userInfo != null) {
				nameInput.setText(userInfo.getRealName());
				loginNameInput.setText(userInfo.getLoginName());
				
				// Ids go into tags and names into text; submitRegister reads the tags, so
				// prefilled choices submit ids without any popup being opened.
				schoolInput.setTag(userInfo.getSchoolId());
				schoolInput.setText(userInfo.getSchoolName());
				instituteInput.setTag(userInfo.getInstituteId());
				instituteInput.setText(userInfo.getInstituteName());
				majorInput.setTag(userInfo.getMajorId());
				majorInput.setText(userInfo.getMajorName());
				
				enterYearInput.setText(userInfo.getEnterSchoolYear());
				// 年级未获取到不显示
				boolean isNull = userInfo.getEnterSchoolYear() == null;
				boolean isEmpty = !isNull && userInfo.getEnterSchoolYear().equals("");
				if (isNull | isEmpty) {
					enterYearInput.setHint("");
				}
				stuNoInput.setText(userInfo.getStudentNumber());

				// 学号未获取到不显示
				isNull = userInfo.getStudentNumber() == null;
				isEmpty = !isNull && userInfo.getStudentNumber().equals("");
				if (isNull | isEmpty) {
					stuNoInput.setHint("");
				}

				// Any sex other than exactly "男" maps to tag "2": "女" gives "2" and null also
				// gives "2", so in this branch the gender tag is never null and the gender check
				// in submitRegister passes.
				genderInput.setTag(("男".equals(userInfo.getSex()) ? "1" :"2"));
				genderInput.setText(userInfo.getSex());

				// 性别未获取到不显示
				isNull = userInfo.getSex() == null;
				isEmpty = !isNull && userInfo.getSex().equals("");
				if (isNull | isEmpty) {
					genderInput.setHint("");
				}

				shortMobileInput.setText(userInfo.getShortMobile());// 短号

				// 短号未获取到不显示
				isNull = userInfo.getShortMobile() == null;
				isEmpty = !isNull && userInfo.getShortMobile().equals("");
				if (isNull | isEmpty) {
					shortMobileInput.setHint("");
				}

				// Disabled views take no clicks, so along with the greyed text and hidden arrow
				// icons this stops any value from being edited or any popup from opening.
				nameInput.setEnabled(false);
				loginNameInput.setEnabled(false);

				schoolInput.setEnabled(false);
				instituteInput.setEnabled(false);
				majorInput.setEnabled(false);
				enterYearInput.setEnabled(false);
				stuNoInput.setEnabled(false);
				genderInput.setEnabled(false);
				shortMobileInput.setEnabled(false);

				nameInput.setTextColor(Color.GRAY);
				loginNameInput.setTextColor(Color.GRAY);

				schoolInput.setTextColor(Color.GRAY);
				instituteInput.setTextColor(Color.GRAY);
				majorInput.setTextColor(Color.GRAY);
				enterYearInput.setTextColor(Color.GRAY);
				stuNoInput.setTextColor(Color.GRAY);
				genderInput.setTextColor(Color.GRAY);
				shortMobileInput.setTextColor(Color.GRAY);

				goSexIcon.setVisibility(View.INVISIBLE);
				goInstituteIcon.setVisibility(View.INVISIBLE);
				goMajorIcon.setVisibility(View.INVISIBLE);
				goEnterYearIcon.setVisibility(View.INVISIBLE);

				findViewById(R.id.t1).setVisibility(View.INVISIBLE);
				findViewById(R.id.t2).setVisibility(View.INVISIBLE);
				findViewById(R.id.t3).setVisibility(View.INVISIBLE);
				findViewById(R.id.t4).setVisibility(View.INVISIBLE);
				findViewById(R.id.t5).setVisibility(View.INVISIBLE);
				findViewById(R.id.t6).setVisibility(View.INVISIBLE);

			}
		}

	}

	/**
	 * A progress dialog is shown before the request starts; handling of the returned schools is
	 * left to the callback object, which receives this activity.
	 */
	void loadSchools() {
		SchoolListRequest request = new SchoolListRequest();
		CommonUtils.showProgressDialog(mActivity);
		request.requestSchoolList("0", "20", new RegisterSchoolLoadCallback(
				this), mContext);
	}

	/**
	 * The passed list is stored by reference and that same list is handed to the adapter, so the
	 * field and the adapter share one list.
	 */
	void setInstitutes(List<StringTriple> list) {
		institutes = list;
		instituteAdapter.setIssueItems(institutes);
	}

	void loadMajors(String instituteId) {

		// Each institute choice can trigger this load; a progress dialog is shown first and the
		// callback, given this activity, receives the major list.
		CommonUtils.showProgressDialog(mActivity);

		new MajorListLoader().loadMajorList(instituteId, mContext,
				new RegisterMajorLoadCallback(this));

	}

	/**
	 * Builds five fixed entries, each pairing an index with a year: for i = 3 the left value is
	 * "3" and the right is "201" + 2 = "2012", so the full range runs from "2010" to "2014".
	 */
	void initEnterYears() {

		for (int i = 1; i <= 5; i++) {

			StringPairC p = new StringPairC();

			p.left = i + "";
			p.right = "201" + (i - 1);

			enterYears.add(p);

		}

		enterYearAdapter.setIssueCategories(enterYears);

	}

	/**
	 * Two fixed options whose left values "1" and "2" match the tags onCreate derives from a
	 * prefilled sex.
	 */
	void initGenders() {

		StringPairC p = new StringPairC();
		p.left = "1";
		p.right = "男";
		genders.add(p);

		p = new StringPairC();
		p.left = "2";
		p.right = "女";
		genders.add(p);

		genderAdapter.setIssueOptions(genders);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvOK:
			submitRegister();
			break;
		case R.id.etGender:
			Log.e("DEV", "R.id.etGender:");
			// A new popup is created only when none is showing, so a second tap cannot stack
			// another popup over the current one.
			if (popupWindow == null || !popupWindow.isShowing()) {
				showCenteredPopup(genderView, genderInput);
			}
			break;
		case R.id.etSchoolName:
			if (popupWindow == null || !popupWindow.isShowing()) {
				showCenteredPopup(schoolView, schoolInput);
			}
			break;
		case R.id.etInstitute:
			if (popupWindow == null || !popupWindow.isShowing()) {
				showCenteredPopup(instituteView, instituteInput);
			}
			break;
		case R.id.etMajor:
			if (popupWindow == null || !popupWindow.isShowing()) {
				showCenteredPopup(majorView, majorInput);
			}
			break;
		case R.id.etEnterSchoolYear:
			if (popupWindow == null || !popupWindow.isShowing()) {
				showCenteredPopup(enterYearView, enterYearInput);
			}
			break;
		case R.id.rlAddHeader:
			// 拍照选取
			showPhotoDialog();
			break;
		case R.id.tvAgreement:

			// Opens the agreement page in WebViewActivity, passing the page address and its title
			// as extras.
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("pageurl",
					"http://www.student-portal.example/agreement/agreement.html");
			i.putExtra("title", "使用协议");
			startActivity(i);
			break;
		// Close button shared by every popup layout; it acts on whatever popup popupWindow
		// currently refers to.
		case R.id.ivClose:

			if (popupWindow != null || popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

			break;
		}
	}

	private void showPhotoDialog() {
		new AlertDialog.Builder(mContext)
				.setTitle("上传")
				.setNegativeButton("相册", new AlbumClickListener(this))
				.setPositiveButton("拍照", new CameraClickListener(this)).show();
	}

	/**
	 * Checks run in this order, and the first failure shows one toast and returns. Two empty
	 * passwords still pass the match check, because both strings are equal, and are caught by the
	 * emptiness check further down.
	 */
	void submitRegister() {
		if (!passwordInput.getText().toString()
				.equals(passwordRepeatInput.getText().toString())) {

			CommonUtils.showToast(mContext, "两次输入密码不一致");
			return;
		}
		if (nameInput.getText().toString().trim().equals("")) {
			CommonUtils.showToast(mContext, "姓名不能为空");
			return;
		}

		if (loginNameInput.getText().toString().trim().equals("")) {
			CommonUtils.showToast(mContext, "用户名不能为空");
			return;
		}
		if (passwordInput.getText().toString().trim().equals("") ||

		passwordRepeatInput.getText().toString().trim().equals("")) {
			CommonUtils.showToast(mContext, "密码不能为空");
			return;
		}
		if (schoolInput.getText().toString().trim().equals("")) {
			CommonUtils.showToast(mContext, "请选择学校");
			return;
		}
		if (instituteInput.getText().toString().trim().equals("")) {
			CommonUtils.showToast(mContext, "请选择分院");
			return;
		}
		if (majorInput.getText().toString().trim().equals("")) {
			CommonUtils.showToast(mContext, "请选择专业");
			return;
		}
		if (enterYearInput.getText().toString().trim().equals("")) {
			CommonUtils.showToast(mContext, "请选择入学年份");
			return;
		}
		// Gender is checked by its tag and not its text, because the value submitted is the tag
		// "1" or "2".
		if (genderInput.getTag() == null) {
			CommonUtils.showToast(mContext, "请选择性别");
			return;
		}
		RegisterRequest registerRequest = new RegisterRequest();
		CommonUtils.showProgressDialog(mActivity);
		// Arguments, in order: name, login name twice, MD5 hex of the password bytes in the
		// platform default charset, school, institute and major ids taken from tags, entry year
		// text, student number text, and gender tag.
		registerRequest.requestRegister(nameInput.getText().toString(),
				loginNameInput.getText().toString(), loginNameInput.getText()
						.toString(), CommonUtils.md5Hex(passwordInput.getText()
						.toString().getBytes()),

				schoolInput.getTag().toString(), instituteInput.getTag()
						.toString(), majorInput.getTag().toString(),

				enterYearInput.getText().toString(), stuNoInput.getText()
						.toString(), genderInput.getTag().toString(),
				new RegisterSubmitCallback(this), mContext);

	}

	void uploadHeader(String userId) {
		// Sends headerImageData as it stands, so if no crop has completed the image argument is an
		// empty string.
		new HeadImgUploadRequest().requestHeadImgUpload(userId,
				headerImageData, new RegisterAvatarUploadCallback(this), mContext);
	}

	/**
	 * 设置弹窗
	 */
	private void showAnchoredPopup(View popupContent, View anchor) {
		// The popup takes the anchor's width and sits directly below it: y is the anchor's top on
		// screen plus its height, for example 300 + 48 = 348.
		try {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			popupWindow = new PopupWindow(popupContent, anchor.getWidth(),
					LayoutParams.WRAP_CONTENT);
			popupWindow
					.setOnDismissListener(new RegisterPopupDismissListener(this));

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// With setOutsideTouchable, giving the popup a background drawable lets a touch
			// outside it or the back key dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(popupContent, Gravity.NO_GRAVITY,
					location[0], location[1] + anchor.getHeight());

		} catch (Exception e) {
			// If building or showing the popup throws, the user sees only a loading toast and no
			// popup appears.
			CommonUtils.showToast(this, "加载中……");
		}
	}

	/**
	 * 设置弹窗
	 */
	private void showCenteredPopup(View popupContent, View anchor) {
		try {

			// This popup fills the whole window and is centred, so the list covers the form until
			// an item is picked or the popup is closed.
			popupWindow = new PopupWindow(popupContent,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(popupContent, Gravity.CENTER, 0, 0);

		} catch (Exception e) {
			// If building or showing the popup throws, a loading toast is shown instead of the
			// popup.
			Toast.makeText(mActivity, "加载中……", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, and in that case the super call is
		// skipped as well.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_GALLERY:// 相册
				// For a gallery pick, the chosen image's URI is carried in the result intent
				// itself.
				Uri uri = data.getData();
				cropImage(uri);
				break;
			case REQUEST_CAMERA:// 拍照
				// The camera result is read from a fixed file in the external storage root rather
				// than from data, so the camera intent has to write its picture to that same path.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/readerheadcover.jpg");
				Uri uri2 = Uri.fromFile(temp);
				cropImage(uri2);
				break;

			// 3 is the request code cropImage uses, so this case receives the cropped image.
			case 3:
				if (data != null) {
					saveCroppedHeader(data);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void cropImage(Uri uri) {

		// Asks the system crop activity for a square 1:1 crop scaled to 120 by 120 pixels. Because
		// of return-data, the result comes back as a bitmap inside the result intent instead of
		// being written to a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void saveCroppedHeader(Intent data) {
		// With no extras, nothing is stored and headerImageData keeps its previous value.
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The "data" extra carries the cropped Bitmap because cropImage asked for return-data.
			Bitmap photo = extras.getParcelable("data");
			final BitmapDrawable drawable = new BitmapDrawable(photo);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The bitmap is compressed to JPEG at quality 60 in memory, then Base64-encoded with
			// NO_WRAP so the text has no line breaks.
			photo.compress(CompressFormat.JPEG, 60, stream);
			byte[] byteArray = stream.toByteArray();
			// The same photo is handed to RegisterAvatarScaleTask on a separate thread together
			// with this activity, while the upload data is built from the bytes compressed above.
			Thread thread = new Thread(new RegisterAvatarScaleTask(this, photo));
			thread.start();
			headerImageData = Base64.encodeToString(byteArray, Base64.NO_WRAP);
		}
	}

	/**
	 * 处理头像
	 */
	Bitmap scaleBitmap(Bitmap bitmap) {
		// Returns the bitmap after CommonUtils.roundBitmap with scale 2, or null when the input is
		// null or rounding throws, so callers have to handle a null result.
		if (bitmap != null) {
			try {
				int scale = 2;
				bitmap = CommonUtils.roundBitmap(bitmap, scale);
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The submit button is disabled only when all ten checked fields are empty after trimming,
		// and any one non-empty field enables it. The non-short-circuit & evaluates every operand,
		// and the short mobile field is not part of the check.
		if ("".equals(nameInput.getText().toString().trim())
				& "".equals(loginNameInput.getText().toString().trim())
				& "".equals(passwordInput.getText().toString().trim())
				& "".equals(passwordRepeatInput.getText().toString().trim())
				& "".equals(schoolInput.getText().toString().trim())
				& "".equals(instituteInput.getText().toString().trim())
				& "".equals(majorInput.getText().toString().trim())
				& "".equals(enterYearInput.getText().toString().trim())
				& "".equals(stuNoInput.getText().toString().trim())
				& "".equals(genderInput.getText().toString().trim())) {
			submitText.setClickable(false);
			// The light green background marks the disabled state; the enabled state below uses a
			// different green drawable.
			submitText.setBackgroundResource(R.drawable.button_lightgreen);
		} else {
			submitText.setClickable(true);
			submitText.setBackgroundResource(R.drawable.button_mygreen);
		}

	}
}
