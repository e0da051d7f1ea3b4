package fendarix.stub;

import fendarix.stub.StubServer.Api;
import fendarix.stub.StubServer.J;
import fendarix.stub.StubServer.Req;
import fendarix.stub.Store.Comment;
import fendarix.stub.Store.Partner;
import fendarix.stub.Store.Rel;
import fendarix.stub.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Partner requests (结伴/求伴): list, detail, post, delete, like, likers, comments, photo upload. */
class Partners {

	static void routes(Map<String, Api> r) {
		r.put("/myschool/service/partnerList/query", Partners::list);
		r.put("/myschool/service/partnerDetail/query", Partners::detail);
		r.put("/myschool/service/partner/send_partner", Partners::send);
		r.put("/myschool/service/partner/deletePartner", Partners::delete);
		r.put("/myschool/service/partner/like_partner", Partners::likeToggle);
		r.put("/myschool/service/partnerLikeList/like_partner", Partners::likers);
		r.put("/myschool/service/partner_comment/query", Partners::comments);
		r.put("/myschool/service/partner_comment/send_partner_comment", Partners::sendComment);
		r.put("/myschool/service/partner_comment/delete_partner_comment", Partners::deleteComment);
		r.put("/myschool/service/partner/PartnerImgUpload", Partners::upload);
	}

	static J item(Store s, Partner p, User viewer) {
		User u = s.users.get(p.user);
		Store.Type t = s.types.get(p.type);
		return new J().with("content", p.content).with("isStartTel", p.tel.isEmpty() ? "no" : "yes").with("telphone", p.tel)
				.with("userImgUrl", Store.avatar(u)).with("likeNum", Store.count(s.likes, p.id))
				.with("commentNum", commentsOf(s, p.id).size()).with("partnerId", p.id).with("imgurl", p.img)
				.with("userId", p.user).with("userName", Store.shown(u)).with("time", Store.time(p.time))
				.with("typeName", t == null ? "" : t.name)
				.with("youisLike", Events.yes(viewer != null && Store.find(s.likes, viewer.id, p.id) != null));
	}

	static List<Comment> commentsOf(Store s, int partner) {
		List<Comment> out = new ArrayList<>();
		for (Comment c : s.partnerComments.values()) {
			if (c.target == partner) out.add(c);
		}
		return out;
	}

	static J commentJson(Store s, Comment c) {
		User u = s.users.get(c.user), to = s.users.get(c.replyUser);
		return new J().with("partnerCommenid", c.id).with("time", Store.time(c.time)).with("commentContent", c.text)
				.with("userImg", Store.avatar(u)).with("userId", c.user).with("userName", Store.shown(u))
				.with("factivitycommentid", c.replyComment).with("fimgUrl", Store.avatar(to))
				.with("fmemberid", to == null ? "" : to.id).with("fname", Store.shown(to));
	}

	/** Newest first; filters by school, type, author, text and phone flag ("" = any); ids below lastNo. */
	static J list(Store s, Req q) {
		User viewer = s.users.get(q.p("visitId"));
		int last = StubServer.num(q.p("lastNo"), 0);
		List<J> items = new ArrayList<>();
		for (Partner p : s.partners.descendingMap().values()) {
			if (items.size() >= StubServer.num(q.p("pageSize"), 10)) break;
			if (last > 0 && p.id >= last) continue;
			if (!q.p("schoolId").isEmpty() && p.school != q.id("schoolId")) continue;
			if (!q.p("typeId").isEmpty() && p.type != q.id("typeId")) continue;
			if (!q.p("sendUserId").isEmpty() && p.user != q.id("sendUserId")) continue;
			if (!q.p("content").isEmpty() && !p.content.contains(q.p("content"))) continue;
			if (!q.p("isStartTel").isEmpty() && !q.p("isStartTel").equals(p.tel.isEmpty() ? "no" : "yes")) continue;
			List<J> three = new ArrayList<>();
			for (Comment c : StubServer.page(commentsOf(s, p.id), 0, 3)) {
				three.add(commentJson(s, c));
			}
			items.add(item(s, p, viewer).with("partnerCommentList3", three));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无纪录" : "加载成功").with("partnerList", items);
	}

	static J detail(Store s, Req q) {
		Partner p = s.partners.get(q.p("partnerId"));
		if (p == null) return J.code("2", "该结伴信息不存在或已被删除");
		J j = J.code("1", "加载成功");
		j.putAll(item(s, p, s.users.get(q.p("userId"))));
		return j;
	}

	static J send(Store s, Req q) {
		User u = s.users.get(q.p("userId"));
		if (u == null) return J.code("2", "请先登录");
		if (q.p("content").trim().isEmpty()) return J.code("2", "内容不能为空");
		Store.Type t = s.types.get(q.p("typeId"));
		if (t == null || !t.kind.equals("partner")) return J.code("2", "请先选择类型");
		Partner p = new Partner();
		p.user = u.id;
		p.school = q.p("schoolId").isEmpty() ? u.school : q.id("schoolId");
		p.type = t.id;
		p.time = System.currentTimeMillis();
		p.content = q.p("content");
		p.tel = q.p("isStartTel").equals("yes") ? q.p("telphone") : "";
		p.img = q.p("imgSrc");
		p.imgMin = q.p("imgSrc_min");
		p.size = q.p("swhbwh");
		s.partners.add(p);
		return J.code("1", "发布成功");
	}

	static J delete(Store s, Req q) {
		int done = 0;
		for (String id : q.p("partnerIds").split(",")) {
			Partner p = s.partners.get(id.trim());
			if (p != null && p.user == q.id("userId")) {
				s.partners.remove(p.id);
				s.likes.removeIf(r -> r.target == p.id);
				s.partnerComments.values().removeIf(c -> c.target == p.id);
				done++;
			}
		}
		return done > 0 ? J.code("1", "删除成功") : J.code("2", "操作失败，请稍后重试");
	}

	/** Likes or unlikes; a new like by someone else tells the owner. Returns the new like count. */
	static int like(Store s, User u, Partner p, boolean on, long time) {
		boolean had = Store.find(s.likes, u.id, p.id) != null;
		Rel r = Store.toggle(s.likes, u.id, p.id, on);
		if (on && !had) r.time = time;
		if (on && !had && p.user != u.id) {
			s.message(p.user, "5", "partnercomment", p.id, "partnerlike," + p.id,
					Store.shown(u) + "赞了你的结伴：" + Store.text(p.content, 30), "", r.time);
		}
		return Store.count(s.likes, p.id);
	}

	static J likeToggle(Store s, Req q) {
		User u = s.users.get(q.p("userId"));
		Partner p = s.partners.get(q.p("partnerId"));
		if (u == null) return J.code("0", "请先登录").with("count", "0");
		if (p == null) return J.code("0", "该结伴信息不存在或已被删除").with("count", "0");
		if (q.p("isLike").equals("yes")) {
			return J.code("1", "点赞成功").with("count", like(s, u, p, true, System.currentTimeMillis()));
		}
		return J.code("2", "已取消赞").with("count", like(s, u, p, false, 0));
	}

	static J likers(Store s, Req q) {
		List<J> items = new ArrayList<>();
		for (Rel r : Store.of(s.likes, q.id("partnerId"))) {
			User u = s.users.get(r.user);
			items.add(new J().with("imgurl", Store.avatar(u)).with("name", Store.shown(u)).with("partnerId", r.target)
					.with("times", Store.time(r.time)).with("userid", r.user));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无纪录" : "加载成功").with("likefansList", items);
	}

	/** Stores a comment (id 0 = next) and tells the post's owner and the replied user. */
	static Comment comment(Store s, int id, User u, Partner p, String text, String replyUser, String replyComment, long time) {
		Comment c = new Comment();
		c.id = id;
		c.target = p.id;
		c.user = u.id;
		c.text = text;
		c.time = time;
		c.replyComment = replyComment;
		User to = s.users.get(replyUser);
		Comment parent = s.partnerComments.get(replyComment);
		if (to == null && parent != null) to = s.users.get(parent.user);
		c.replyUser = to == null ? 0 : to.id;
		s.partnerComments.add(c);
		String content = "partnercomment," + p.id + "," + c.id;
		if (to != null && to.id != u.id) {
			s.message(to.id, "5", "partnercomment", p.id, content, Store.shown(u) + "回复了你：" + text, "", time);
		}
		if (p.user != u.id && (to == null || to.id != p.user)) {
			s.message(p.user, "5", "partnercomment", p.id, content, Store.shown(u) + "评论了你的结伴：" + text, "", time);
		}
		return c;
	}

	static J comments(Store s, Req q) {
		List<J> items = new ArrayList<>();
		for (Comment c : Events.commentPage(s.partnerComments, q.id("partnerId"), q)) {
			items.add(commentJson(s, c));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无纪录" : "加载成功").with("partnerCommentList", items);
	}

	static J sendComment(Store s, Req q) {
		User u = s.users.get(q.p("userId"));
		Partner p = s.partners.get(q.p("partnerId"));
		if (u == null) return J.code("0", "请先登录");
		if (p == null) return J.code("0", "该结伴信息不存在或已被删除");
		if (q.p("content").trim().isEmpty()) return J.code("0", "评论内容不能为空");
		comment(s, 0, u, p, q.p("content"), q.p("fmemberid"), q.p("fpartnercommentid"), System.currentTimeMillis());
		return J.code("1", "评论成功");
	}

	static J deleteComment(Store s, Req q) {
		Comment c = s.partnerComments.get(q.p("commentId"));
		if (c == null || c.target != q.id("partnerId")) return J.code("2", "评论不存在");
		if (c.user != q.id("userId")) return J.code("2", "只能删除自己的评论");
		s.partnerComments.remove(c.id);
		return J.code("1", "删除成功");
	}

	static J upload(Store s, Req q) {
		if (s.users.get(q.p("userId")) == null) return J.code("2", "请先登录");
		String[] up = s.upload(q.p("headImg"));
		if (up == null) return J.code("2", "图片上传失败");
		return J.code("1", "上传成功").with("userId", q.p("userId")).with("imgSrc", up[0])
				.with("imgSrc_min", Store.thumb(up[0])).with("swhbwh", up[1]);
	}
}
