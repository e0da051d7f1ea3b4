package fendarix.stub;

import fendarix.stub.StubServer.Api;
import fendarix.stub.StubServer.J;
import fendarix.stub.StubServer.Req;
import fendarix.stub.Store.Association;
import fendarix.stub.Store.Event;
import fendarix.stub.Store.News;
import fendarix.stub.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** News (资讯), associations (组织) and the tag lists of news, associations and partner requests. */
class NewsAssociations {

	static void routes(Map<String, Api> r) {
		r.put("/myschool/service/query_type", NewsAssociations::types);
		r.put("/myschool/service/newsList/query", NewsAssociations::newsList);
		r.put("/myschool/service/newsDetail/query", NewsAssociations::newsDetail);
		r.put("/myschool/service/associationList/query", NewsAssociations::associations);
		r.put("/myschool/service/associationDetail/query", NewsAssociations::association);
		r.put("/myschool/service/association/attention_association", NewsAssociations::attention);
	}

	/** type: association / partner / news; the school's tags plus those of every school. "3" when none. */
	static J types(Store s, Req q) {
		List<J> items = new ArrayList<>();
		for (Store.Type t : s.types.values()) {
			if (t.kind.equals(q.p("type")) && (t.school == 0 || t.school == q.id("schoolId"))) {
				items.add(new J().with("id", t.id).with("name", t.name));
			}
		}
		return J.code(items.isEmpty() ? "3" : "1", items.isEmpty() ? "暂无分类" : "加载成功").with("typeList", items);
	}

	static String typeName(Store s, int id) {
		Store.Type t = s.types.get(id);
		return t == null ? "" : t.name;
	}

	static String associationName(Store s, int id) {
		Association a = s.associations.get(id);
		return a == null ? "" : a.name;
	}

	/** Pinned news first (first page only), then the others newest first with ids below lastNo. */
	static J newsList(Store s, Req q) {
		int last = StubServer.num(q.p("lastNo"), 0);
		int size = StubServer.num(q.p("pageSize"), 20);
		List<News> picked = new ArrayList<>();
		for (int pass = 0; pass < 2; pass++) {
			for (News n : s.news.descendingMap().values()) {
				if (picked.size() >= size) break;
				if ((!q.p("schoolId").isEmpty() && n.school != q.id("schoolId")) || (!q.p("newsTypeId").isEmpty() && n.type != q.id("newsTypeId"))) continue;
				if (pass == 0 ? n.top && last <= 0 : !n.top && (last <= 0 || n.id < last)) picked.add(n);
			}
		}
		List<J> items = new ArrayList<>();
		for (News n : picked) {
			items.add(new J().with("content", Store.text(n.content, 60)).with("newsId", n.id).with("infoName", n.title)
					.with("imgUrl", n.img).with("clickRate", n.clicks).with("associationId", n.association == 0 ? "" : n.association)
					.with("associationName", associationName(s, n.association)).with("time", Store.time(n.time))
					.with("typeName", typeName(s, n.type)).with("isListisTop", Events.yes(n.top)));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无纪录" : "加载成功").with("newsList", items);
	}

	static J newsDetail(Store s, Req q) {
		News n = s.news.get(q.p("newsId"));
		if (n == null) return J.code("2", "该资讯不存在");
		n.clicks++;
		String assoc = associationName(s, n.association);
		return J.code("1", "加载成功").with("content", n.content).with("newsId", n.id).with("infoName", n.title)
				.with("imgUrl", n.img).with("associationId", n.association == 0 ? "" : n.association)
				.with("associatioNname", assoc).with("associationName", assoc).with("time", Store.time(n.time))
				.with("typeName", typeName(s, n.type)).with("clickRate", n.clicks);
	}

	/** The school's associations by type ("" = all), only the followed ones when userId is sent; ids below lastNo. */
	static J associations(Store s, Req q) {
		int last = StubServer.num(q.p("lastNo"), 0);
		int size = StubServer.num(q.p("pageSize"), 20);
		User u = s.users.get(q.p("userId"));
		List<J> items = new ArrayList<>();
		for (Association a : s.associations.descendingMap().values()) {
			if (items.size() >= size) break;
			if (last > 0 && a.id >= last) continue;
			if (!q.p("SchoolId").isEmpty() && a.school != q.id("SchoolId")) continue;
			if (!q.p("AssociationTypeId").isEmpty() && a.type != q.id("AssociationTypeId")) continue;
			if (!q.p("userId").isEmpty() && (u == null || Store.find(s.follows, u.id, a.id) == null)) continue;
			items.add(new J().with("imgUrl", a.img).with("associationId", a.id).with("shortName", a.shortName));
		}
		return J.code(items.isEmpty() ? "2" : "1", items.isEmpty() ? "无纪录" : "加载成功").with("associationList", items);
	}

	static J association(Store s, Req q) {
		Association a = s.associations.get(q.p("associationId"));
		if (a == null) return J.code("2", "该组织不存在");
		User u = s.users.get(q.p("userId"));
		int events = 0;
		for (Event e : s.events.values()) {
			if (e.association == a.id) events++;
		}
		Store.School sc = s.schools.get(a.school);
		return J.code("1", "加载成功").with("intro", a.intro)
				.with("attention", Events.yes(u != null && Store.find(s.follows, u.id, a.id) != null))
				.with("memberNum", a.members).with("fansNum", Store.count(s.follows, a.id)).with("associationImgUrl", a.img)
				.with("associationId", a.id).with("associationName", a.name).with("schoolId", a.school)
				.with("schoolName", sc == null ? "" : sc.name).with("activityNumber", events).with("leader", a.leader)
				.with("leaderPhone", a.leaderPhone).with("typeName", typeName(s, a.type));
	}

	static J attention(Store s, Req q) {
		User u = s.users.get(q.p("userId"));
		Association a = s.associations.get(q.p("associationId"));
		if (u == null) return J.code("0", "请先登录");
		if (a == null) return J.code("0", "该组织不存在");
		if (q.p("attention").equals("yes")) {
			Store.toggle(s.follows, u.id, a.id, true);
			return J.code("1", "关注成功");
		}
		Store.toggle(s.follows, u.id, a.id, false);
		return J.code("2", "已取消关注");
	}
}
