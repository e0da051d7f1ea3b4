/*
 * Runs DatabaseManager under Robolectric to check the stored user. One test expects blank fields
 * and login state "0" before any save. The other fills every String setter by reflection, saves,
 * and expects a second manager on the same application to return equal values.
 */
package com.belvatra.fendarix.database;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belvatra.fendarix.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	@Test
	public void beforeAnySaveTheUserIsBlank() {
		DatabaseManager db = new DatabaseManager();
		db.init(RuntimeEnvironment.getApplication());

		assertEquals("", db.getUser().getUserId());
		assertEquals("", db.getUser().getUid());
		assertEquals("", db.getUser().getSchoolId());
		// Login state defaults to "0", not "", unlike the other fields checked.
		assertEquals("0", db.getUser().getLoginState());
	}

	@Test
	public void savedUserComesBackAfterRestart() throws Exception {
		DatabaseManager db = new DatabaseManager();
		db.init(RuntimeEnvironment.getApplication());
		UserInfo user = new UserInfo();
		// Every public setter gets "v-" plus its name, such as setUserId receiving "v-UserId"; a
		// setter not taking one String would make invoke throw and fail the test.
		for (Method setter : UserInfo.class.getMethods()) {
			if (setter.getName().startsWith("set")) {
				setter.invoke(user, "v-" + setter.getName().substring(3));
			}
		}
		db.saveUser(user);

		// A new manager initialised on the same application must produce the values through its
		// own getUser.
		DatabaseManager restarted = new DatabaseManager();
		restarted.init(RuntimeEnvironment.getApplication());
		UserInfo back = restarted.getUser();
		for (Method getter : UserInfo.class.getMethods()) {
			// Only String-returning getters are compared, which leaves out getClass and any
			// non-text field.
			if (getter.getName().startsWith("get") && getter.getReturnType() == String.class) {
				assertEquals(getter.getName(), getter.invoke(user), getter.invoke(back));
			}
		}
	}
}
