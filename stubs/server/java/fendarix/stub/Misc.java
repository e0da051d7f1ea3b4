package fendarix.stub;

import fendarix.stub.StubServer.Api;
import fendarix.stub.StubServer.J;
import fendarix.stub.StubServer.Req;
import fendarix.stub.Store.Event;
import fendarix.stub.Store.Institute;
import fendarix.stub.Store.Major;
import fendarix.stub.Store.News;
import fendarix.stub.Store.School;
import fendarix.stub.Store.SysMsg;
import fendarix.stub.Store.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Schools, institutes' majors, the version check, tools, and the plain HTML pages the app opens. */
class Misc {

	static void routes(Map<String, Api> r) {
		r.put("/myschool/service/schoolList/query", Misc::schools);
		r.put("/myschool/service/schoolDetail/query", Misc::school);
		r.put("/myschool/service/majorList/query", Misc::majors);
		r.put("/myschool/sysAppVersionversionInterface", Misc::version);
		r.put("/myschool/service/daoju", Misc::tools);
	}

	/** Schools by id above lastNo, each with its institutes. */
	static J schools(Store s, Req q) {
		List<J> items = new ArrayList<>();
		for (School sc : s.schools.tailMap(StubServer.num(q.p("lastNo"), 0), false).values()) {
			if (items.size() >= StubServer.num(q.p("pageSize"), 20)) break;
			List<J> institutes = new ArrayList<>();
			for (Institute in : s.institutes.values()) {
				if (in.school == sc.id) {
					institutes.add(new J().with("instituteId", in.id).with("name", in.name).with("shortName", in.shortName));
				}
			}
			items.add(new J().with("schoolId", sc.id).with("shortName", sc.shortName).with("name", sc.name)
					.with("logo", sc.logo).with("realName", sc.realName).with("instituteList", institutes));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无学校数据" : "加载成功").with("schoolList", items);
	}

	static J school(Store s, Req q) {
		School sc = s.schools.get(q.p("schoolId"));
		if (sc == null) return J.code("2", "无此学校信息").with("descInfo", "");
		return J.code("1", "加载成功").with("descInfo",
				"<h3>" + sc.name + "</h3><p><img src=\"" + sc.logo + "\" width=\"30%\"/></p><p>" + sc.desc + "</p>");
	}

	static J majors(Store s, Req q) {
		List<J> items = new ArrayList<>();
		for (Major m : s.majors.values()) {
			if (m.institute == q.id("instituteId")) items.add(new J().with("majorId", m.id).with("name", m.name));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "未获取到该学院所对应的专业列表" : "加载成功")
				.with("majorList", items);
	}

	/** Negative when a is an older dotted version than b. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = StubServer.num(i < x.length ? x[i] : "0", 0) - StubServer.num(i < y.length ? y[i] : "0", 0);
			if (d != 0) return d;
		}
		return 0;
	}

	/** "1" (answered) with all keys always; forceUpdate is the stored one ("1"/"2") when the client's versionNo is older than
	 *  the current one, else "0" (the settings screen then says the app is up to date). */
	static J version(Store s, Req q) {
		boolean older = compare(q.p("versionNo"), s.versionNo) < 0;
		return new J().with("updateDesc", s.updateDesc).with("updateBy", s.updateBy)
				.with("message", older ? "发现新版本" : "当前已是最新版本").with("softName", s.softName)
				.with("updateTime", s.updateTime).with("resultCode", "1").with("versionNo", s.versionNo)
				.with("forceUpdate", older ? s.forceUpdate : "0").with("downUrl", s.downUrl).with("forceUpdateVersion", s.forceUpdateVersion);
	}

	static J tools(Store s, Req q) {
		List<J> items = new ArrayList<>();
		for (Tool t : s.tools.values()) {
			if (t.school == 0 || t.school == q.id("schoolId")) {
				items.add(new J().with("argument", t.argument).with("argumentnumber", "1").with("img", t.img)
						.with("name", t.name).with("url", t.url));
			}
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无工具信息" : "加载成功").with("daojus", items);
	}

	// ---------------------------------------------------------------- pages

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	/** The page at this path (help, agreement, tool, system message, share), or null. */
	static String page(Store s, Req q) {
		String path = q.path;
		if (path.equals("/help/help.html")) {
			return html("帮助", "<p>城青通帮你了解校园活动、资讯、组织，寻找结伴。</p>"
					+ "<p>活动：浏览、关注、报名并评论校园活动。</p><p>结伴：发布或回应结伴信息，登录后可点赞和评论。</p>"
					+ "<p>消息：别人评论或赞了你的内容时会在“我的消息”里通知你。</p>");
		}
		if (path.equals("/agreement/agreement.html")) {
			return html("使用协议", "<p>欢迎使用城青通。注册即表示您同意遵守本协议。</p>"
					+ "<p>1. 请如实填写个人信息，妥善保管账号和密码。</p><p>2. 请勿发布违法、侵权或虚假的内容。</p>"
					+ "<p>3. 我们会依法保护您的个人信息。</p>");
		}
		for (Tool t : s.tools.values()) {
			if (java.net.URI.create(t.url).getPath().equals(path)) {
				School sc = s.schools.get(q.p(t.argument));
				return html(t.name, "<p>学校：" + (sc == null ? "未知" : sc.name) + "</p><p>" + t.name + "服务暂未开放查询，请稍后再试。</p>");
			}
		}
		if (path.startsWith("/myschool/sysmsg/") && path.endsWith(".html")) {
			SysMsg m = s.sysMsgs.get(path.substring("/myschool/sysmsg/".length(), path.length() - 5));
			return m == null ? null : html(m.title, "<p>" + Store.time(m.time) + "</p><p>" + m.text + "</p>");
		}
		if (path.equals("/myschool/fengxiang/activity")) {
			Event e = s.events.get(q.p("fengxiangId"));
			return e == null ? null : html(e.name, "<p>活动时间：" + Store.time(e.start) + " 至 " + Store.time(e.end)
					+ "</p><p>地点：" + e.location + "</p>" + e.detail);
		}
		if (path.equals("/myschool/fengxiang/news")) {
			News n = s.news.get(q.p("fengxiangId"));
			return n == null ? null : html(n.title, "<p>" + Store.time(n.time) + "</p>" + n.content);
		}
		return null;
	}
}
