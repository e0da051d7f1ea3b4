package com.belvatra.fendarix.host;

import android.content.Context;

import com.belvatra.fendarix.activity.ChangeSchoolActivity;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.LoginRequest;

import fendarix.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Host setup shared by the job tests: a stub server with fresh data for each test, and the states a user reaches
 * through other screens (a chosen school, a logged-in user).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() {
		// Each test gets its own server, so data a test changes never reaches the next.
		server = StubServer.start();
		AppHost.init();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The school as ChangeSchoolActivity keeps it once picked. */
	protected static void chooseSchool(String schoolId, String schoolName) {
		app().getSharedPreferences(ChangeSchoolActivity.CURRENT_SCHOOL_KEY, 0).edit()
				.putString("schoolid", schoolId).putString("schoolname", schoolName).commit();
	}

	/** Logs in through the app's LoginRequest and keeps the user as LoginActivity does (the password's md5, as sent). */
	protected static UserInfo login(final String loginName, final String password) {
		// A one-slot array lets the listener, an inner class, hand the user back; it stays null if
		// the listener has not run.
		final UserInfo[] saved = new UserInfo[1];
		new LoginRequest().login(loginName, CommonUtils.md5Hex(password.getBytes()),
				new LoginRequest.LoginResultListener() {
					@Override
					public void onLoginResult(String code, String msg, UserInfo user) {
						// The user is stored the way LoginActivity stores it. The digest kept is
						// the one that was sent, so later logins and password changes compare
						// digests.
						user.setLoginState("1");
						user.setAutoLogin("1");
						user.setLoginName(loginName);
						user.setPassword(CommonUtils.md5Hex(password.getBytes()));
						DatabaseManager.getInstance().saveUser(user);
						saved[0] = user;
					}
				}, app());
		// saved[0] is read only after settle; without it the listener may not have run yet, and
		// null comes back.
		AppHost.settle();
		return saved[0];
	}
}
