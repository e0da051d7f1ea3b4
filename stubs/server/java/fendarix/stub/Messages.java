package fendarix.stub;

import fendarix.stub.StubServer.Api;
import fendarix.stub.StubServer.J;
import fendarix.stub.StubServer.Req;
import fendarix.stub.Store.Msg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A user's inbox. Types: "5" comments on/replies to the user's posts and comments, and likes (msgType
 * "activitycomment"/"partnercomment"), "2" activity messages (msgType "activity"), "4" system messages
 * (msgType "system", page at usl_4).
 */
class Messages {

	static final String[] TYPES = {"2", "4", "5"};

	static void routes(Map<String, Api> r) {
		r.put("/myschool/queryMessageHasRead/countall", Messages::count);
		r.put("/myschool/jsonsys_queryAPushSyncNoteList/query", Messages::list);
		r.put("/myschool/queryMessageHasRead/update", Messages::update);
		r.put("/myschool/queryMessageHasRead/synchro", Messages::sync);
	}

	/** Unread messages per type, "type:n,type:n". */
	static J count(Store s, Req q) {
		int user = q.id("userId");
		StringBuilder sb = new StringBuilder();
		for (String t : TYPES) {
			int n = 0;
			for (Msg m : s.messages.values()) {
				if (m.user == user && m.type.equals(t) && !m.read) n++;
			}
			sb.append(sb.length() == 0 ? "" : ",").append(t).append(':').append(n);
		}
		boolean known = s.users.get(user) != null;
		return J.code(known ? "1" : "2", known ? "查询成功" : "用户不存在").with("count", sb.toString());
	}

	/** Newest first, msgID below lastMsgID; typeRead "0" = unread only. "3" when there is none. */
	static J list(Store s, Req q) {
		int user = q.id("userId");
		int last = StubServer.num(q.p("lastMsgID"), 0);
		int size = StubServer.num(q.p("pageSize"), 20);
		List<J> items = new ArrayList<>();
		for (Msg m : s.messages.descendingMap().values()) {
			if (items.size() >= size) break;
			if (m.user != user || !m.type.equals(q.p("type")) || (last > 0 && m.id >= last)) continue;
			if (q.p("typeRead").equals("0") && m.read) continue;
			items.add(new J().with("id", m.object).with("msgContent", m.content).with("msgID", m.id)
					.with("msgType", m.msgType).with("readIs", Events.yes(m.read)).with("remarks", m.remarks)
					.with("sendTime", Store.time(m.time)).with("usl_4", m.url));
		}
		return J.code(items.isEmpty() ? "3" : "1", items.isEmpty() ? "暂无新消息" : "加载成功").with("list", items);
	}

	/** del "true" deletes the message, otherwise marks it read; only the owner's. */
	static J update(Store s, Req q) {
		Msg m = s.messages.get(q.p("msgID"));
		if (m == null || m.user != q.id("userId")) return J.code("2", "消息不存在");
		if (q.p("del").equals("true")) {
			s.messages.remove(m.id);
			return J.code("1", "删除成功");
		}
		m.read = true;
		return J.code("1", "已读");
	}

	/** The push receiver's delivery receipt: the message is known to have reached the phone of its user. */
	static J sync(Store s, Req q) {
		Msg m = s.messages.get(q.p("id"));
		if (m == null || m.user != q.id("userId")) return J.code("2", "消息不存在");
		if (s.userByLogin(q.p("userLoginName")) != s.users.get(m.user)) return J.code("2", "用户不匹配");
		s.delivered.add(m.id);
		return J.code("1", "同步成功");
	}
}
