/*
 * Drives the account screens end to end against the stub server: logging in, registering with and
 * without a roster match, recovering and changing the password, viewing and editing the profile,
 * changing the avatar and logging out. Each test launches an activity through AppHost, fills
 * fields by id, clicks, then checks the toast, the screen or intent that follows, and what
 * DatabaseManager holds for the user. The click helpers call AppHost.settle before returning, so a
 * check reads the state after the click's work. AppTest's login and chooseSchool set up a session
 * or school directly, while loginOnScreen goes through LoginActivity, after which the tests read
 * the stored user to see what the server kept.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.ChooseSchoolForRegistActivity;
import com.belvatra.fendarix.activity.GetBackPSWActivity;
import com.belvatra.fendarix.activity.LoginActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.activity.ModifyPWActivity;
import com.belvatra.fendarix.activity.PersonActivity;
import com.belvatra.fendarix.activity.PersonModifyActivity;
import com.belvatra.fendarix.activity.RegisterActivity;
import com.belvatra.fendarix.activity.RegisterNameRealValiActivity;
import com.belvatra.fendarix.activity.RegisterPhoneActivity;
import com.belvatra.fendarix.activity.ResetPSW;
import com.belvatra.fendarix.activity.SettingActivity;
import com.belvatra.fendarix.activity.WeiXinValiTipActivity;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;

import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AccountJobsTest extends AppTest {

	/**
	 * Gives changeAvatar a fresh file to stand in for the gallery's picture; JUnit creates the
	 * folder before each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Sets the text directly instead of sending key events; the cast fails if the id is not a
	 * TextView.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		// The click's own work runs before settle, so by the time a helper returns any toast or
		// started activity is ready to be read.
		a.findViewById(id).performClick();
		AppHost.settle();
	}

	/** Picks a row of a list as a tap on it does. */
	private static void pick(ListView list, int position) {
		// The row view comes new from the adapter instead of from the list's laid-out children, so
		// it works before any layout pass; the position is also passed as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppHost.settle();
	}

	/** Taps the field that opens a picker popup, then the row at position in it. */
	private static void pickInPopup(Activity a, int field, int position) {
		click(a, field);
		// Only the most recent popup the application recorded is read, so it must be the one the
		// click just before opened; the assertion fails if the field opened none.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		pick((ListView) popup.getContentView().findViewById(R.id.lvRegister), position);
	}

	private static List<String> menu() {
		// A new MainActivity each time, so the menu reflects whatever the database holds at this
		// point in the test.
		Activity main = AppHost.launch(MainActivity.class, null);
		click(main, R.id.ivMenu);
		return AppHost.texts(main);
	}

	/** Logs in through LoginActivity; the toast it shows is returned. */
	private static String loginOnScreen(String name, String password) {
		// Each call launches a new login screen, so earlier screens and typed text do not carry
		// over.
		Activity login = AppHost.launch(LoginActivity.class, null);
		type(login, R.id.etLoginName, name);
		type(login, R.id.etPSW, password);
		click(login, R.id.tvOK);
		return AppHost.toast();
	}

	/** Asks for the SMS code on a phone page and types what the server sent. */
	private void smsCode(Activity page, String phone) {
		// Order matters: the code is requested first, then a wrong code is refused, and only then
		// is the right one accepted.
		click(page, R.id.tvGetVerifyNum);
		assertEquals("验证码已发送，请注意查收", AppHost.toast());
		// Picks a code that surely differs from the sent one: if the server sent 000000 the test
		// types 111111, otherwise 000000, so the wrong-code toast is guaranteed.
		type(page, R.id.etVerifyNum, "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
		click(page, R.id.tvOK);
		assertEquals("验证码错误", AppHost.toast());
		// The server is asked again for the code it sent to this phone number, so the second
		// attempt matches.
		type(page, R.id.etVerifyNum, server.smsCode(phone));
		click(page, R.id.tvOK);
		assertEquals("验证成功", AppHost.toast());
	}

	@Test
	public void logIn() {
		// With a school chosen and no session, the person row on the main screen leads to the
		// login screen.
		chooseSchool("1", "滨江大学");
		Activity main = AppHost.launch(MainActivity.class, null);
		click(main, R.id.rlPerson);
		Activity login = AppHost.follow();
		assertTrue(login instanceof LoginActivity);

		// Checks run in order: an empty name is refused first, then an empty password, then a
		// wrong password, and the login screen stays open after each.
		click(login, R.id.tvOK);
		assertEquals("请输入用户名", AppHost.toast());
		type(login, R.id.etLoginName, "13800000002");
		click(login, R.id.tvOK);
		assertEquals("请输入密码", AppHost.toast());
		type(login, R.id.etPSW, "654321");
		click(login, R.id.tvOK);
		assertEquals("用户名或密码错误", AppHost.toast());
		assertFalse(login.isFinishing());

		type(login, R.id.etPSW, "123456");
		click(login, R.id.tvOK);
		assertEquals("登录成功", AppHost.toast());
		assertTrue(login.isFinishing());
		DatabaseManager.getInstance().init(app()); // what the database holds: the digest the login sent, no plain password
		// The stored password must equal the MD5 hex digest of the UTF-8-free default-charset
		// bytes of 123456, as CommonUtils.md5Hex computes it.
		assertEquals(CommonUtils.md5Hex("123456".getBytes()), DatabaseManager.getInstance().getUser().getPassword());
		// The side menu now shows the user's name and the chosen school.
		List<String> texts = menu();
		assertTrue(texts.toString(), texts.contains("李四"));
		assertTrue(texts.toString(), texts.contains("滨江大学"));
	}

	@Test
	public void registerWithRealName() {
		// Registration path for the first school: login, register link, school list row 0, the
		// real-name check, the phone page with SMS code, then the registration form.
		Activity login = AppHost.launch(LoginActivity.class, null);
		click(login, R.id.tvRegister);
		Activity choose = AppHost.follow();
		assertTrue(choose instanceof ChooseSchoolForRegistActivity);
		pick((ListView) choose.findViewById(R.id.lvSchools), 0);
		Activity check = AppHost.follow();
		assertTrue(check instanceof RegisterNameRealValiActivity);

		// not in the school's real-name roster: the server refuses, the popup offers WeChat verification
		type(check, R.id.etPhoneNum, "13900005555");
		// The extra wait lets the refusal arrive before the toast and the popup are read.
		click(check, R.id.tvOK);
		AppHost.wait(300);
		assertEquals("未查询到您的实名信息", AppHost.toast());
		PopupWindow failed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(failed.isShowing());
		// The WeChat option only starts WeiXinValiTipActivity; the test checks the recorded intent
		// without opening it.
		failed.getContentView().findViewById(R.id.tvWeiXinVali).performClick();
		assertEquals(WeiXinValiTipActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());

		// A number found in the roster passes the check and moves on to the phone page.
		type(check, R.id.etPhoneNum, "13900001111");
		click(check, R.id.tvOK);
		Activity phone = AppHost.follow();
		assertTrue(phone instanceof RegisterPhoneActivity);
		// The phone field is disabled because the number was already given on the check page.
		assertFalse(phone.findViewById(R.id.etPhoneNum).isEnabled());
		smsCode(phone, "13900001111");

		Activity register = AppHost.follow();
		assertTrue(register instanceof RegisterActivity);
		// The form arrives prefilled from the roster: name, school, institute, major, entry year
		// and gender.
		List<String> texts = AppHost.texts(register);
		for (String shown : new String[] {"赵六", "滨江大学", "外国语学院", "英语", "2014", "女"}) {
			assertTrue(texts.toString(), texts.contains(shown));
		}
		type(register, R.id.etPassword, "zl2014");
		type(register, R.id.etPasswordRepeat, "zl2014");
		assertFalse(register.findViewById(R.id.tvOK).isEnabled()); // not before the agreement is ticked
		((CheckBox) register.findViewById(R.id.cbAgreement)).setChecked(true);
		click(register, R.id.tvOK);
		assertEquals("注册成功", AppHost.toast());
		// After a successful registration the app heads to MainActivity.
		assertEquals(MainActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());

		// Logging in on screen refreshes the stored user from the server's answer, which the
		// checks below read.
		assertEquals("登录成功", loginOnScreen("13900001111", "zl2014"));
		UserInfo user = DatabaseManager.getInstance().getUser();
		assertEquals("赵六", user.getRealName());
		assertEquals("外国语学院", user.getInstituteName());
		// The form showed 女 and the stored sex is 2; the roster path stores yes in reserve1, while
		// registerWithoutRealName stores no.
		assertEquals("2", user.getSex());
		assertEquals("yes", user.getReserve1());
	}

	@Test
	public void registerWithoutRealName() {
		Activity login = AppHost.launch(LoginActivity.class, null);
		click(login, R.id.tvRegister);
		Activity choose = AppHost.follow();
		// Row 1 is a school without a roster check, so the list leads straight to the phone page.
		pick((ListView) choose.findViewById(R.id.lvSchools), 1);
		Activity phone = AppHost.follow();
		assertTrue(phone instanceof RegisterPhoneActivity);
		type(phone, R.id.etPhoneNum, "13900006666");
		smsCode(phone, "13900006666");

		Activity register = AppHost.follow();
		assertTrue(register instanceof RegisterActivity);
		assertTrue(AppHost.texts(register).contains("南山理工学院"));
		type(register, R.id.etName, "孙八");
		// Popup rows map to stored values: institute row 1 gives 艺术设计学院, major row 1 gives 环境设计,
		// entry year row 4 gives 2014, as the checks at the end confirm.
		pickInPopup(register, R.id.etInstitute, 1);
		pickInPopup(register, R.id.etMajor, 1);
		pickInPopup(register, R.id.etEnterSchoolYear, 4);
		type(register, R.id.etStuNo, "2014020299");
		type(register, R.id.etPassword, "sb2014");
		// The mismatched repeat is caught before the missing gender, so validation order is
		// passwords first, gender second.
		type(register, R.id.etPasswordRepeat, "sb2015");
		((CheckBox) register.findViewById(R.id.cbAgreement)).setChecked(true);
		click(register, R.id.tvOK);
		assertEquals("两次输入密码不一致", AppHost.toast());
		type(register, R.id.etPasswordRepeat, "sb2014");
		click(register, R.id.tvOK);
		assertEquals("请选择性别", AppHost.toast());
		// Gender row 0 is stored as sex 1.
		pickInPopup(register, R.id.etGender, 0);
		click(register, R.id.tvOK);
		assertEquals("注册成功", AppHost.toast());

		assertEquals("登录成功", loginOnScreen("13900006666", "sb2014"));
		UserInfo user = DatabaseManager.getInstance().getUser();
		assertEquals("南山理工学院", user.getSchoolName());
		assertEquals("艺术设计学院", user.getInstituteName());
		assertEquals("环境设计", user.getMajorName());
		assertEquals("2014", user.getEnterSchoolYear());
		assertEquals("1", user.getSex());
		assertEquals("no", user.getReserve1());
	}

	@Test
	public void recoverPasswordBySms() {
		// Recovery path: the phone page verifies the SMS code and then opens the reset page.
		Activity login = AppHost.launch(LoginActivity.class, null);
		click(login, R.id.tvGetBackPW);
		Activity page = AppHost.follow();
		assertTrue(page instanceof GetBackPSWActivity);
		type(page, R.id.etPhoneNum, "13800000003");
		smsCode(page, "13800000003");

		Activity reset = AppHost.follow();
		assertTrue(reset instanceof ResetPSW);
		type(reset, R.id.etNewPW, "ww2012");
		type(reset, R.id.etNewPW2, "ww2013");
		click(reset, R.id.tvOK);
		// The two new passwords must match before anything is sent; the reset page closes on
		// success.
		assertEquals("再次密码输入不一致", AppHost.toast());
		type(reset, R.id.etNewPW2, "ww2012");
		click(reset, R.id.tvOK);
		assertEquals("密码修改成功", AppHost.toast());
		assertTrue(reset.isFinishing());

		// After the reset only the new password logs in.
		assertEquals("用户名或密码错误", loginOnScreen("13800000003", "123456"));
		assertEquals("登录成功", loginOnScreen("13800000003", "ww2012"));
	}

	@Test
	public void changePassword() {
		// The mismatch between new passwords is reported before the old password is checked; the
		// old one is refused only once both new ones agree.
		login("13800000002", "123456");
		Activity setting = AppHost.launch(SettingActivity.class, null);
		click(setting, R.id.rlModifyPW);
		Activity page = AppHost.follow();
		assertTrue(page instanceof ModifyPWActivity);

		type(page, R.id.etOldPW, "111111");
		type(page, R.id.etNewPW, "ls2014");
		type(page, R.id.etNewPW2, "ls2015");
		click(page, R.id.tvOK);
		assertEquals("再次密码输入不一致", AppHost.toast());
		type(page, R.id.etNewPW2, "ls2014");
		click(page, R.id.tvOK);
		assertEquals("原密码错误", AppHost.toast());
		type(page, R.id.etOldPW, "123456");
		click(page, R.id.tvOK);
		assertEquals("密码修改成功", AppHost.toast());
		assertTrue(page.isFinishing());

		assertEquals("用户名或密码错误", loginOnScreen("13800000002", "123456"));
		assertEquals("登录成功", loginOnScreen("13800000002", "ls2014"));
	}

	@Test
	public void myProfile() {
		// With a session and a school both set, the person row opens PersonActivity instead of the
		// login screen.
		login("13800000002", "123456");
		chooseSchool("1", "滨江大学");
		Activity main = AppHost.launch(MainActivity.class, null);
		click(main, R.id.rlPerson);
		Activity person = AppHost.follow();
		assertTrue(person instanceof PersonActivity);
		List<String> texts = AppHost.texts(person);
		for (String shown : new String[] {"个人信息", "13800000002", "李四", "滨江大学", "经济管理学院", "会计学", "2014",
				"2014020101", "女"}) {
			assertTrue(texts.toString(), texts.contains(shown));
		}
	}

	@Test
	public void changeAvatar() throws Exception {
		// The dialog's negative button is the path that starts the gallery pick checked below.
		login("13800000002", "123456");
		Activity person = AppHost.launch(PersonActivity.class, null);
		click(person, R.id.rlEditHeader);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("编辑头像", shadowOf(picker).getTitle().toString());
		picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.settle();

		// the gallery hands back a picture file, the crop hands back the 120x120 bitmap
		File picture = temp.newFile("picture.jpg");
		// A 300x200 solid-colour JPEG written to the temp file is the picture the gallery returns.
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(30, 120, 200));
		try (FileOutputStream out = new FileOutputStream(picture)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ShadowActivity shadow = shadowOf(person);
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Returning the gallery's result with the file's URI makes the activity start the crop
		// request next.
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Stands in for the crop app: it decodes the file named by the crop's data URI and scales
		// it to the outputX and outputY extras the activity asked for, 120 by 120 here, then
		// returns it inline as data.
		Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(crop.getData().getPath()),
				crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true);
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		AppHost.settle();
		assertEquals("头像上传成功", AppHost.toast());

		String url = DatabaseManager.getInstance().getUser().getHeadCover();
		// The stored avatar must be a new http URL that does not end in avatar2.jpg.
		assertTrue(url, url.startsWith("http://") && !url.endsWith("avatar2.jpg"));
		// a crop app that hands back no inline bitmap: nothing to upload, the avatar stays
		click(person, R.id.rlEditHeader);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.settle();
		// Second round: the gallery returns the same file, then the crop returns only the
		// return-data flag and no bitmap.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("return-data", true));
		AppHost.settle();
		// The avatar URL is unchanged locally, stays unchanged after a fresh login, and both the
		// profile and main screens ask their header views for that same URL.
		assertEquals(url, DatabaseManager.getInstance().getUser().getHeadCover());
		assertEquals("登录成功", loginOnScreen("13800000002", "123456"));
		assertEquals(url, DatabaseManager.getInstance().getUser().getHeadCover());
		assertEquals(url, imageUrl(AppHost.launch(PersonActivity.class, null).findViewById(R.id.ivHeader)));
		assertEquals(url, imageUrl(AppHost.launch(MainActivity.class, null).findViewById(R.id.ivHeader)));
	}

	/** The URL an image view of the app was asked to show. */
	private static String imageUrl(View view) throws Exception {
		// Reads SmartImageView's private url field by reflection; a view of another class makes
		// Field.get throw IllegalArgumentException.
		Field url = SmartImageView.class.getDeclaredField("url");
		url.setAccessible(true);
		return (String) url.get(view);
	}

	@Test
	public void editProfile() {
		// Entering the edit screen from the profile page's right-hand icon.
		login("13800000002", "123456");
		Activity person = AppHost.launch(PersonActivity.class, null);
		click(person, R.id.ivRight);
		Activity modify = AppHost.follow();
		assertTrue(modify instanceof PersonModifyActivity);
		((PersonModifyActivity) modify).onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("return-data", true)); // crop without bitmap
		assertFalse(AppHost.texts(modify).contains("更换头像")); // the header row saves; it changes no avatar

		// The school field refuses to open a picker and only shows a toast.
		click(modify, R.id.etSchoolName);
		assertEquals("不允许更改学校", AppHost.toast());
		// After a new institute is picked, saving demands a major, so a major must be picked
		// again.
		pickInPopup(modify, R.id.etInstitute, 0);
		click(modify, R.id.ivRight);
		assertEquals("请选择专业", AppHost.toast());
		pickInPopup(modify, R.id.etMajor, 1);
		pickInPopup(modify, R.id.etEnterSchoolYear, 2);
		pickInPopup(modify, R.id.etGender, 0);
		type(modify, R.id.etPhone, "13800000012");
		type(modify, R.id.etStuNo, "2012010299");
		// With every field set the save succeeds and the edit screen closes.
		click(modify, R.id.ivRight);
		assertEquals("保存成功", AppHost.toast());
		assertTrue(modify.isFinishing());
		// Reopening the edit screen from the profile shows the saved student number.
		click(person, R.id.ivRight);
		assertEquals("2012010299", ((TextView) AppHost.follow().findViewById(R.id.etStuNo)).getText().toString());

		// A fresh login on screen reloads the profile from the server, which shows the saved
		// institute, major, year, gender and phone.
		assertEquals("登录成功", loginOnScreen("13800000002", "123456"));
		List<String> texts = AppHost.texts(AppHost.launch(PersonActivity.class, null));
		for (String shown : new String[] {"计算机与信息学院", "计算机科学与技术", "2012", "男", "13800000012"}) {
			assertTrue(texts.toString(), texts.contains(shown));
		}
	}

	@Test
	public void logOut() {
		// Logging out finishes the settings screen and sets the stored login state to 0.
		login("13800000002", "123456");
		chooseSchool("1", "滨江大学");
		Activity setting = AppHost.launch(SettingActivity.class, null);
		click(setting, R.id.tvLoginOut);
		assertTrue(setting.isFinishing());
		assertEquals("0", DatabaseManager.getInstance().getUser().getLoginState());

		Activity main = AppHost.launch(MainActivity.class, null);
		click(main, R.id.ivMenu);
		// Once logged out, the menu reads 未登录, the message icon is hidden and my events leads to
		// the login screen.
		assertTrue(AppHost.texts(main).contains("未登录"));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.ivMsg).getVisibility());
		click(main, R.id.rlMyHuodong);
		assertEquals(LoginActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());

		// Changing the password while logged out shows a dialog instead of opening the page.
		click(AppHost.launch(SettingActivity.class, null), R.id.rlModifyPW);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
