/*
 * Serves the account paths listed in routes. Each handler reads request parameters and changes or
 * reads the shared Store, and it returns a J reply whose code is "1" on success. SMS codes are
 * kept per phone in Store and printed to standard output. The reply carries only the code's
 * Store.md5 hash as verifyStr, and sends are counted per phone and calendar day. Passwords are
 * stored lower-cased and compared ignoring case. Registration marks a user as real-name when the
 * roster lists the same mobile at the chosen school.
 */
package fendarix.stub;

import fendarix.stub.StubServer.Api;
import fendarix.stub.StubServer.J;
import fendarix.stub.StubServer.Req;
import fendarix.stub.Store.Institute;
import fendarix.stub.Store.Major;
import fendarix.stub.Store.Roster;
import fendarix.stub.Store.School;
import fendarix.stub.Store.User;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Accounts: SMS codes, real-name check, register, login/logout, password, profile, avatar, feedback. */
class Accounts {

	/** Codes a phone may get per day: the app refuses to ask once it has counted 7 (RegisterPhoneActivity). */
	static final int SMS_PER_DAY = 7;

	static final SecureRandom RANDOM = new SecureRandom();

	static void routes(Map<String, Api> r) {
		r.put("/myschool/service/user/noteverify", Accounts::verifyCode);
		r.put("/myschool/service/user/find_password", Accounts::findPassword);
		r.put("/myschool/service/user/registernamereal", Accounts::nameCheck);
		r.put("/myschool/service/user/register", Accounts::register);
		r.put("/myschool/service/user/login", Accounts::login);
		r.put("/myschool/service/user/logout", Accounts::logout);
		r.put("/myschool/service/user/modify_password", Accounts::password);
		r.put("/myschool/service/user/modify_info", Accounts::profile);
		r.put("/myschool/service/user/HeadImgUpload", Accounts::headImg);
		r.put("/myschool/service/user/userReportProblemRequest", Accounts::feedback);
	}

	/** Makes and "sends" a 6-digit code; null once the phone had its codes for today. */
	static String sms(Store s, String phone) {
		String key = phone + "|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int sent = s.smsSent.getOrDefault(key, 0);
		if (sent >= SMS_PER_DAY) return null;
		s.smsSent.put(key, sent + 1);
		String code = String.format("%06d", RANDOM.nextInt(1_000_000));
		s.smsCodes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	static J smsReply(Store s, String phone) {
		String code = sms(s, phone);
		if (code == null) return J.code("2", "您当日发送的短信过多").with("verifyStr", "");
		return J.code("1", "验证码已发送，请注意查收").with("verifyStr", Store.md5(code));
	}

	static J verifyCode(Store s, Req q) {
		String phone = q.p("mobile").trim();
		if (!phone.matches("1\\d{10}")) return J.code("2", "请输入正确的手机号").with("verifyStr", "");
		if (s.userByLogin(phone) != null) return J.code("2", "该手机号已注册").with("verifyStr", "");
		return smsReply(s, phone);
	}

	static J findPassword(Store s, Req q) {
		User u = s.userByLogin(q.p("userLoginName").trim());
		if (u == null) return J.code("2", "该手机号未注册").with("verifyStr", "");
		return smsReply(s, u.mobile);
	}

	static J nameCheck(Store s, Req q) {
		Roster found = null;
		for (Roster r : s.roster.values()) {
			if (r.mobile.equals(q.p("mobile").trim()) && (q.p("schoolId").isEmpty() || r.school == q.id("schoolId"))) found = r;
		}
		if (found == null) return J.code("0", "未查询到您的实名信息");
		if (s.userByLogin(found.mobile) != null) return J.code("2", "该手机号已注册，请直接登录");
		School sc = s.schools.get(found.school);
		Institute in = s.institutes.get(found.institute);
		Major m = s.majors.get(found.major);
		return J.code("1", "实名验证成功").with("schoolId", found.school).with("schoolName", sc == null ? "" : sc.name)
				.with("enterSchoolYear", found.year).with("gender", found.gender)
				.with("instituteId", found.institute).with("instituteName", in == null ? "" : in.name)
				.with("majorId", found.major).with("majorName", m == null ? "" : m.name)
				.with("name", found.name).with("studentNumber", found.studentNumber);
	}

	static J register(Store s, Req q) {
		String login = q.p("userLoginName").trim();
		String mobile = q.p("mobile").trim().isEmpty() ? login : q.p("mobile").trim();
		School sc = s.schools.get(q.p("schoolId"));
		if (login.isEmpty()) return J.code("2", "用户名不能为空");
		if (q.p("password").isEmpty()) return J.code("2", "密码不能为空");
		if (q.p("name").trim().isEmpty()) return J.code("2", "姓名不能为空");
		if (sc == null) return J.code("2", "请选择学校");
		if (s.userByLogin(login) != null || s.userByLogin(mobile) != null) return J.code("2", "该用户名已被注册");
		User u = new User();
		u.loginName = login;
		u.mobile = mobile;
		u.password = q.p("password").toLowerCase();
		u.name = q.p("name").trim();
		u.school = sc.id;
		u.institute = q.id("instituteId");
		u.major = q.id("majorId");
		u.year = q.p("enterSchoolYear");
		u.studentNumber = q.p("studentNumber");
		u.gender = q.p("gender");
		for (Roster r : s.roster.values()) {
			if (r.school == sc.id && r.mobile.equals(mobile)) u.isNameReal = "yes";
		}
		s.users.add(u);
		s.welcome(u);
		return J.code("1", "注册成功").with("userId", u.id);
	}

	static J user(Store s, User u) {
		School sc = s.schools.get(u.school);
		Institute in = s.institutes.get(u.institute);
		Major m = s.majors.get(u.major);
		return new J().with("userId", u.id).with("userLoginName", u.loginName).with("name", u.name)
				.with("nickName", u.nickName).with("schoolId", u.school).with("schoolName", sc == null ? "" : sc.name)
				.with("instituteId", in == null ? "" : in.id).with("instituteName", in == null ? "" : in.name)
				.with("majorId", m == null ? "" : m.id).with("majorName", m == null ? "" : m.name)
				.with("enterSchoolYear", u.year).with("studentNumber", u.studentNumber).with("gender", u.gender)
				.with("mobile", u.mobile).with("shortMobile", u.shortMobile).with("headImgSrc", u.headImg)
				.with("userType", u.userType).with("isNameReal", u.isNameReal);
	}

	static J login(Store s, Req q) {
		User u = s.userByLogin(q.p("userLoginName").trim());
		if (u == null || !u.password.equalsIgnoreCase(q.p("password"))) return J.code("2", "用户名或密码错误");
		J j = J.code("1", "登录成功");
		j.putAll(user(s, u));
		return j;
	}

	static J logout(Store s, Req q) {
		return s.userByLogin(q.p("userLoginName").trim()) == null ? J.code("2", "用户不存在") : J.code("1", "退出成功");
	}

	/** f "yes": reset by phone after the SMS check; else the old password must match. */
	static J password(Store s, Req q) {
		User u = q.p("f").equals("yes") ? s.userByLogin(q.p("userLoginName").trim()) : s.users.get(q.p("userId"));
		if (u == null) return J.code("2", "用户不存在");
		if (q.p("newPassword").isEmpty()) return J.code("2", "请输入新密码");
		if (!q.p("f").equals("yes") && !u.password.equalsIgnoreCase(q.p("oldPassword"))) return J.code("2", "原密码错误");
		u.password = q.p("newPassword").toLowerCase();
		return J.code("1", "密码修改成功");
	}

	static J profile(Store s, Req q) {
		User u = s.users.get(q.p("userId"));
		if (u == null) return J.code("2", "用户不存在").with("userLoginName", q.p("userLoginName"));
		if (!q.p("schoolId").isEmpty() && q.id("schoolId") != u.school) {
			return J.code("2", "不允许更改学校").with("userLoginName", u.loginName);
		}
		Institute in = s.institutes.get(q.p("instituteId"));
		Major m = s.majors.get(q.p("majorId"));
		if (in == null || in.school != u.school) return J.code("2", "请选学院").with("userLoginName", u.loginName);
		if (m == null || m.institute != in.id) return J.code("2", "请选择专业").with("userLoginName", u.loginName);
		User other = s.userByLogin(q.p("mobile").trim());
		if (other != null && other != u) return J.code("2", "该手机号已被使用").with("userLoginName", u.loginName);
		u.institute = in.id;
		u.major = m.id;
		u.year = q.p("enterSchoolYear");
		u.gender = q.p("gender");
		if (!q.p("mobile").trim().isEmpty()) u.mobile = q.p("mobile").trim();
		if (!q.p("name").trim().isEmpty()) u.name = q.p("name").trim();
		u.nickName = q.p("nickName");
		u.shortMobile = q.p("shortMobile");
		u.studentNumber = q.p("studentNumber");
		return J.code("1", "保存成功").with("userLoginName", u.loginName);
	}

	static J headImg(Store s, Req q) {
		User u = s.users.get(q.p("userId"));
		if (u == null) return J.code("2", "用户不存在").with("userId", q.p("userId")).with("headImgSrc", "");
		String[] up = s.upload(q.p("headImg"));
		if (up == null) return J.code("2", "上传头像失败").with("userId", u.id).with("headImgSrc", u.headImg);
		u.headImg = up[0];
		return J.code("1", "头像上传成功").with("userId", u.id).with("headImgSrc", u.headImg);
	}

	static J feedback(Store s, Req q) {
		if (q.p("info").trim().isEmpty()) return J.code("2", "请输入您要反馈的意见内容");
		s.feedback.add(q.p("userId") + "\t" + q.p("MODEL") + "\t" + q.p("info"));
		return J.code("1", "提交成功，感谢您的反馈");
	}
}
