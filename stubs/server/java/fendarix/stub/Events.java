/*
 * Serves the event paths listed in routes from the shared Store. Lists walk events from the
 * highest id down and filter by type: "2" upcoming by start time, "3" followed associations, "4"
 * interested, "5" signed up, "6" one association, and "0" all sorted by clicks. The list is then
 * paged either by a skip count or by ids below lastNo. Interest and sign-up are user–event rows in
 * Store tables, toggled on and off. Signing up and being replied to in a comment each add a
 * message for the user. Comments are paged by ascending id around lastNo.
 */
package fendarix.stub;

import fendarix.stub.StubServer.Api;
import fendarix.stub.StubServer.J;
import fendarix.stub.StubServer.Req;
import fendarix.stub.Store.Comment;
import fendarix.stub.Store.Event;
import fendarix.stub.Store.Rel;
import fendarix.stub.Store.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Campus events (活动): lists, detail, interest, sign-up, attendees, comments, postscript; association fans. */
class Events {

	static void routes(Map<String, Api> r) {
		r.put("/myschool/service/activityList/query", Events::list);
		r.put("/myschool/service/activityDetail/query", Events::detail);
		r.put("/myschool/service/activity/interested_activity", Events::interest);
		r.put("/myschool/service/activity/attend_activity", Events::attendToggle);
		r.put("/myschool/service/activityAttendList/query", Events::attendees);
		r.put("/myschool/service/activityFansList/query", Events::fans);
		r.put("/myschool/service/comment/query", Events::comments);
		r.put("/myschool/service/comment/send_comment", Events::sendComment);
		r.put("/myschool/service/comment/delete_comment", Events::deleteComment);
		r.put("/myschool/service/activity/query_submsg", Events::subMsg);
		r.put("/myschool/service/activity/send_submsg", Events::sendSubMsg);
	}

	/** "-1" ended, "0" going on, else whole days until the start (at least 1). */
	static String daysToStart(Event e, long now) {
		if (now > e.end) return "-1";
		if (now >= e.start) return "0";
		Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
		a.setTimeInMillis(now);
		b.setTimeInMillis(e.start);
		int days = 0;
		while (a.get(Calendar.YEAR) != b.get(Calendar.YEAR) || a.get(Calendar.DAY_OF_YEAR) != b.get(Calendar.DAY_OF_YEAR)) {
			a.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		}
		return String.valueOf(Math.max(days, 1));
	}

	static J item(Store s, Event e, User viewer, long now) {
		String ended = now > e.end ? "-1" : "1";
		return new J().with("activityId", e.id).with("name", e.name)
				.with("startTime", Store.time(e.start)).with("endTime", Store.time(e.end))
				.with("applyStartTime", Store.time(e.applyStart)).with("applyEndTime", Store.time(e.applyEnd))
				.with("location", e.location).with("tags", e.tags).with("host", e.host)
				.with("clickRate", e.clicks).with("joinNum", Store.count(s.attends, e.id))
				.with("interestedNum", Store.count(s.interests, e.id)).with("daysToStart", daysToStart(e, now))
				.with("imgUrl", e.img).with("isInterested", yes(viewer != null && Store.find(s.interests, viewer.id, e.id) != null))
				.with("showMode", "false").with("urgentFlag", ended).with("status", ended).with("state", ended);
	}

	static String yes(boolean b) {
		return b ? "yes" : "no";
	}

	static J list(Store s, Req q) {
		long now = System.currentTimeMillis();
		User u = s.users.get(q.p("userId"));
		String type = q.p("type");
		int school = q.id("schoolId");
		int association = q.id("associationId");
		List<Event> all = new ArrayList<>();
		for (Event e : s.events.descendingMap().values()) {
			boolean mine = type.equals("4") || type.equals("5");
			if (!mine && school > 0 && e.school != school) continue;
			boolean in;
			switch (type) {
				case "2": in = e.start > now; break;
				case "3": in = u != null && Store.find(s.follows, u.id, e.association) != null; break;
				case "4": in = u != null && Store.find(s.interests, u.id, e.id) != null; break;
				case "5": in = u != null && Store.find(s.attends, u.id, e.id) != null; break;
				case "6": in = e.association == association; break;
				default: in = true;
			}
			if (in) all.add(e);
		}
		if (type.equals("0")) all.sort(Comparator.comparingInt((Event e) -> -e.clicks));
		if (type.equals("2")) all.sort(Comparator.comparingLong((Event e) -> e.start));
		int skip = Math.max(StubServer.num(q.p("validNum"), 0), 0) + Math.max(StubServer.num(q.p("invalidNum"), 0), 0);
		int lastNo = StubServer.num(q.p("lastNo"), 0);
		if (skip == 0 && lastNo > 0 && !type.equals("0") && !type.equals("2")) {
			all.removeIf(e -> e.id >= lastNo);
		}
		List<J> items = new ArrayList<>();
		for (Event e : StubServer.page(all, skip, StubServer.num(q.p("pageSize"), 10))) {
			items.add(item(s, e, u, now));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "没有更多活动了" : "加载成功").with("activityList", items);
	}

	static J detail(Store s, Req q) {
		Event e = s.events.get(q.p("activityId"));
		if (e == null) return J.code("2", "活动不存在");
		e.clicks++;
		long now = System.currentTimeMillis();
		User u = s.users.get(q.p("userId"));
		Store.Association a = s.associations.get(e.association);
		J act = new J().with("activityId", e.id).with("name", e.name)
				.with("startTime", Store.time(e.start)).with("endTime", Store.time(e.end))
				.with("applyStartTime", Store.time(e.applyStart)).with("applyEndTime", Store.time(e.applyEnd))
				.with("sysTime", Store.time(now)).with("location", e.location).with("tags", e.tags).with("host", e.host)
				.with("imgUrl", e.img).with("detailInfo", e.detail)
				.with("isInterested", yes(u != null && Store.find(s.interests, u.id, e.id) != null))
				.with("isAttend", yes(u != null && Store.find(s.attends, u.id, e.id) != null))
				.with("isOnline", e.online ? "1" : "0").with("signUp", e.signUp ? "有" : "无")
				.with("joinNum", Store.count(s.attends, e.id)).with("interestedNum", Store.count(s.interests, e.id))
				.with("clickRate", e.clicks).with("associationId", a == null ? "" : a.id)
				.with("associationName", a == null ? "" : a.name);
		return J.code("1", "加载成功").with("activity", act);
	}

	static J interest(Store s, Req q) {
		User u = s.users.get(q.p("userId"));
		Event e = s.events.get(q.p("activityId"));
		if (u == null) return J.code("0", "请先登录");
		if (e == null) return J.code("0", "活动不存在");
		if (q.p("isInterested").equals("yes")) {
			if (System.currentTimeMillis() >= e.start) return J.code("0", "活动开始时间已过");
			Store.toggle(s.interests, u.id, e.id, true);
			return J.code("1", "关注成功");
		}
		Store.toggle(s.interests, u.id, e.id, false);
		return J.code("3", "取消关注成功");
	}

	/** Signs the user up (no window check) and tells them in an activity message. */
	static Rel attend(Store s, User u, Event e) {
		Rel r = Store.find(s.attends, u.id, e.id);
		if (r != null) return r;
		r = Store.toggle(s.attends, u.id, e.id, true);
		s.message(u.id, "2", "activity", e.id, "activity," + e.id,
				"您已成功报名活动《" + e.name + "》，活动时间：" + Store.time(e.start), "", r.time);
		return r;
	}

	static J attendToggle(Store s, Req q) {
		User u = s.users.get(q.p("userId"));
		Event e = s.events.get(q.p("activityId"));
		if (u == null) return J.code("0", "请先登录");
		if (e == null) return J.code("0", "活动不存在");
		long now = System.currentTimeMillis();
		if (q.p("isAttend").equals("yes")) {
			if (!e.signUp) return J.code("0", "该活动无需报名");
			if (now < e.applyStart) return J.code("0", "还未到报名开始时间");
			if (now > e.applyEnd) return J.code("0", "活动报名已截止");
			attend(s, u, e);
			return J.code("1", "报名成功");
		}
		if (now >= e.start) return J.code("0", "活动已开始，不能取消报名");
		Store.toggle(s.attends, u.id, e.id, false);
		return J.code("3", "取消报名成功");
	}

	static J person(Store s, Rel r) {
		User u = s.users.get(r.user);
		return new J().with("userImgUrl", Store.avatar(u)).with("nickName", Store.shown(u))
				.with("time", Store.time(r.time)).with("userId", r.user);
	}

	static J attendees(Store s, Req q) {
		List<Rel> all = Store.of(s.attends, q.id("activityId"));
		int skip = 0;
		for (int i = 0; i < all.size(); i++) {
			if (String.valueOf(all.get(i).user).equals(q.p("lastNo"))) skip = i + 1;
		}
		List<J> items = new ArrayList<>();
		for (Rel r : StubServer.page(all, skip, StubServer.num(q.p("pageSize"), 10))) {
			items.add(person(s, r));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无纪录" : "加载成功").with("activityAttendList", items);
	}

	static J fans(Store s, Req q) {
		List<J> items = new ArrayList<>();
		for (Rel r : Store.of(s.follows, q.id("orgId"))) {
			items.add(person(s, r));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无纪录" : "加载成功").with("activityAttendList", items);
	}

	// ---------------------------------------------------------------- comments (ascending ids, as the screens page them)

	/** isup "yes": the pageSize comments just before lastNo; else the pageSize comments after lastNo; ascending. */
	static List<Comment> commentPage(Store.Table<Comment> table, int target, Req q) {
		int last = StubServer.num(q.p("lastNo"), 0);
		int size = StubServer.num(q.p("pageSize"), 10);
		List<Comment> all = new ArrayList<>();
		for (Comment c : table.values()) {
			if (c.target == target && (q.p("isup").equals("yes") ? c.id < last : c.id > last)) all.add(c);
		}
		return q.p("isup").equals("yes") ? StubServer.page(all, all.size() - size, size) : StubServer.page(all, 0, size);
	}

	/** Stores a comment (id 0 = next) and tells the replied user. */
	static Comment comment(Store s, int id, User u, Event e, String text, String replyUser, String replyComment, long time) {
		Comment c = new Comment();
		c.id = id;
		c.target = e.id;
		c.user = u.id;
		c.text = text;
		c.time = time;
		c.replyComment = replyComment;
		User to = s.users.get(replyUser);
		Comment parent = s.eventComments.get(replyComment);
		if (to == null && parent != null) to = s.users.get(parent.user);
		c.replyUser = to == null ? 0 : to.id;
		s.eventComments.add(c);
		if (to != null && to.id != u.id) {
			s.message(to.id, "5", "activitycomment", e.id, "activitycomment," + e.id + "," + c.id,
					Store.shown(u) + "在活动《" + e.name + "》中回复了你：" + text, "", time);
		}
		return c;
	}

	static J comments(Store s, Req q) {
		List<J> items = new ArrayList<>();
		for (Comment c : commentPage(s.eventComments, q.id("activityId"), q)) {
			User u = s.users.get(c.user), to = s.users.get(c.replyUser);
			items.add(new J().with("commentId", c.id).with("times", Store.time(c.time)).with("info", c.text)
					.with("imgUrl", Store.avatar(u)).with("userid", c.user).with("name", Store.shown(u))
					.with("factivitycommentid", c.replyComment).with("fimgUrl", Store.avatar(to))
					.with("fmemberid", to == null ? "" : to.id).with("fname", Store.shown(to)));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无纪录" : "加载成功").with("commentList", items);
	}

	static J sendComment(Store s, Req q) {
		User u = s.users.get(q.p("userId"));
		Event e = s.events.get(q.p("activityId"));
		if (u == null) return J.code("0", "请先登录");
		if (e == null) return J.code("0", "活动不存在");
		if (q.p("info").trim().isEmpty()) return J.code("0", "评论内容不能为空");
		comment(s, 0, u, e, q.p("info"), q.p("fmemberid"), q.p("factivitycommentid"), System.currentTimeMillis());
		return J.code("1", "评论成功");
	}

	static J deleteComment(Store s, Req q) {
		Comment c = s.eventComments.get(q.p("commentId"));
		if (c == null || c.target != q.id("activityId")) return J.code("2", "评论不存在");
		if (c.user != q.id("userId")) return J.code("2", "只能删除自己的评论");
		s.eventComments.remove(c.id);
		return J.code("1", "删除成功");
	}

	// ---------------------------------------------------------------- postscript (附言) of a sign-up

	static J subMsg(Store s, Req q) {
		Rel r = Store.find(s.attends, q.id("userId"), q.id("activityId"));
		return J.code("1", "加载成功").with("content", r == null ? "" : r.text);
	}

	static J sendSubMsg(Store s, Req q) {
		Rel r = Store.find(s.attends, q.id("userId"), q.id("activityId"));
		if (r == null) return J.code("2", "您还未报名该活动");
		if (q.p("content").trim().isEmpty()) return J.code("2", "请输入您要添加的附言内容");
		r.text = q.p("content");
		return J.code("1", "附言提交成功");
	}
}
