package fendarix.stub;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The server's in-memory data, filled from the seed file and changed by the app's calls. */
public class Store {

	static final String IMG = "http://www.campus.example/myschool/img/";
	static final String UPLOAD = "http://www.campus.example/myschool/upload/";
	static final String SYSMSG = "http://www.campus.example/myschool/sysmsg/";

	/** Times in the seed file are relative to this moment (server start). */
	public final long started = System.currentTimeMillis();

	/** The current app version, as the version check answers it ("forceUpdate": "2" forced, "1" optional). */
	public String softName = "fendarix", versionNo = "", forceUpdate = "", forceUpdateVersion = "",
			updateDesc = "", updateBy = "", updateTime = "", downUrl = "";

	// ---------------------------------------------------------------- rows

	static class Row {
		int id;
	}

	static class Table<T extends Row> extends TreeMap<Integer, T> {
		T add(T r) {
			if (r.id == 0) r.id = isEmpty() ? 1 : lastKey() + 1;
			put(r.id, r);
			return r;
		}

		T get(String id) {
			return get(StubServer.num(id, -1));
		}
	}

	static class School extends Row { String shortName, name, realName, logo, desc; }
	static class Institute extends Row { int school; String name, shortName; }
	static class Major extends Row { int institute; String name; }
	static class Type extends Row { String kind, name; int school; }
	static class Association extends Row { int school, type, members; String name, shortName, img, leader, leaderPhone, intro; }
	static class Event extends Row {
		int school, association, clicks;
		long start, end, applyStart, applyEnd;
		boolean signUp, online;
		String name, location, tags, host, img, detail;
	}
	static class News extends Row { int school, type, association, clicks; long time; boolean top; String title, img, content; }
	static class Tool extends Row { int school; String name, img, url, argument; }
	static class Roster extends Row { int school, institute, major; String mobile, name, gender, year, studentNumber; }
	static class User extends Row {
		int school, institute, major;
		String loginName, mobile, password, name, nickName = "", year, studentNumber, gender, shortMobile = "",
				headImg = "", userType = "1", isNameReal = "no";
	}
	static class Partner extends Row { int user, school, type; long time; String content, tel, img, imgMin, size; }
	static class Comment extends Row { int target, user, replyUser; long time; String text, replyComment; }
	static class Msg extends Row { int user, object; long time; boolean read; String type, msgType, content, remarks, url; }
	static class SysMsg extends Row { long time; String title, text; }

	/** A per-user toggle or membership: follow (target association), interest/attend (event), like (partner). */
	static class Rel { int user, target; long time; String text = ""; }

	final Table<School> schools = new Table<>();
	final Table<Institute> institutes = new Table<>();
	final Table<Major> majors = new Table<>();
	final Table<Type> types = new Table<>();
	final Table<Association> associations = new Table<>();
	final Table<Event> events = new Table<>();
	final Table<News> news = new Table<>();
	final Table<Tool> tools = new Table<>();
	final Table<Roster> roster = new Table<>();
	final Table<User> users = new Table<>();
	final Table<Partner> partners = new Table<>();
	final Table<Comment> eventComments = new Table<>();
	final Table<Comment> partnerComments = new Table<>();
	final Table<Msg> messages = new Table<>();
	final Table<SysMsg> sysMsgs = new Table<>();
	final List<Rel> follows = new ArrayList<>(), interests = new ArrayList<>(), attends = new ArrayList<>(), likes = new ArrayList<>();
	public final List<String> feedback = new ArrayList<>();
	/** Messages whose push reached the phone (the push receiver's receipts). */
	public final Set<Integer> delivered = new HashSet<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, Integer> smsSent = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Set<String> seedImages = new HashSet<>();
	final Map<String, byte[]> generated = new HashMap<>();

	// ---------------------------------------------------------------- relations

	static Rel find(List<Rel> list, int user, int target) {
		for (Rel r : list) {
			if (r.user == user && r.target == target) return r;
		}
		return null;
	}

	static int count(List<Rel> list, int target) {
		int n = 0;
		for (Rel r : list) {
			if (r.target == target) n++;
		}
		return n;
	}

	/** Adds (on) or removes (off) the relation; returns the relation when on. */
	static Rel toggle(List<Rel> list, int user, int target, boolean on) {
		Rel r = find(list, user, target);
		if (on && r == null) {
			r = new Rel();
			r.user = user;
			r.target = target;
			r.time = System.currentTimeMillis();
			list.add(r);
		} else if (!on && r != null) {
			list.remove(r);
			r = null;
		}
		return r;
	}

	/** The relations of a target, newest first. */
	static List<Rel> of(List<Rel> list, int target) {
		List<Rel> out = new ArrayList<>();
		for (Rel r : list) {
			if (r.target == target) out.add(0, r);
		}
		return out;
	}

	// ---------------------------------------------------------------- users and messages

	User userByLogin(String login) {
		for (User u : users.values()) {
			if (!login.isEmpty() && (login.equals(u.loginName) || login.equals(u.mobile))) return u;
		}
		return null;
	}

	/** The name shown for a user: nickname, else real name. */
	static String shown(User u) {
		return u == null ? "" : !u.nickName.isEmpty() ? u.nickName : u.name;
	}

	static String avatar(User u) {
		return u == null ? "" : u.headImg;
	}

	Msg message(int user, String type, String msgType, int object, String content, String remarks, String url, long time) {
		Msg m = new Msg();
		m.user = user;
		m.type = type;
		m.msgType = msgType;
		m.object = object;
		m.content = content;
		m.remarks = remarks;
		m.url = url;
		m.time = time;
		return messages.add(m);
	}

	/** A new user gets every system message in the inbox. */
	void welcome(User u) {
		for (SysMsg s : sysMsgs.values()) {
			message(u.id, "4", "system", s.id, "system," + s.id, s.title, SYSMSG + s.id + ".html", s.time);
		}
	}

	// ---------------------------------------------------------------- helpers

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String thumb(String url) {
		return url.length() < 4 ? url : url.substring(0, url.length() - 4) + "_min" + url.substring(url.length() - 4);
	}

	/** Plain text of an HTML fragment, cut to max chars. */
	static String text(String html, int max) {
		String t = html.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
		return t.length() > max ? t.substring(0, max) + "…" : t;
	}

	// ---------------------------------------------------------------- images

	/** Decodes an uploaded Base64 JPEG (tolerant), stores it and a _min thumbnail; returns {url, "wxh"} or null. */
	String[] upload(String base64) {
		String s = base64.replace(' ', '+').replaceAll("[\\s]", "").replace('-', '+').replace('_', '/');
		if (s.startsWith("data:") && s.contains(",")) s = s.substring(s.indexOf(',') + 1);
		s = s.replace("=", "");
		while (s.length() % 4 != 0) s += "=";
		byte[] bytes;
		BufferedImage img;
		try {
			bytes = Base64.getDecoder().decode(s);
			img = ImageIO.read(new ByteArrayInputStream(bytes));
		} catch (IllegalArgumentException | IOException e) {
			return null;
		}
		if (img == null || bytes.length == 0) return null;
		int n = uploads.size() / 2 + 1;
		uploads.put("/myschool/upload/" + n + ".jpg", bytes);
		uploads.put("/myschool/upload/" + n + "_min.jpg", jpeg(scale(img, 120)));
		return new String[] {UPLOAD + n + ".jpg", img.getWidth() + "x" + img.getHeight()};
	}

	/** The bytes served at a path: an upload, or a seeded image (a generated coloured square), else null. */
	byte[] image(String path) {
		byte[] b = uploads.get(path);
		if (b != null || !path.startsWith("/myschool/img/")) return b;
		String name = path.substring("/myschool/img/".length());
		String full = name.replace("_min.", ".");
		if (!seedImages.contains(full)) return null;
		b = generated.get(name);
		if (b == null) {
			int size = name.contains("_min.") ? 96 : 320;
			int rgb = 0x404040 | (full.hashCode() & 0xbfbfbf);
			BufferedImage img = new BufferedImage(size, size * 3 / 4, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < img.getHeight(); y++) {
				for (int x = 0; x < img.getWidth(); x++) {
					img.setRGB(x, y, rgb);
				}
			}
			b = name.endsWith(".png") ? encode(img, "png") : jpeg(img);
			generated.put(name, b);
		}
		return b;
	}

	private static BufferedImage scale(BufferedImage src, int width) {
		int w = Math.min(width, src.getWidth());
		int h = Math.max(1, src.getHeight() * w / src.getWidth());
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				out.setRGB(x, y, src.getRGB(x * src.getWidth() / w, y * src.getHeight() / h));
			}
		}
		return out;
	}

	private static byte[] jpeg(BufferedImage img) {
		return encode(img, "jpg");
	}

	private static byte[] encode(BufferedImage img, String format) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, format, out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- seed file

	private static final Pattern DAYS = Pattern.compile("([+-]\\d+)d(?:\\s+(\\d{1,2}):(\\d{2}))?");
	private static final Pattern HOURS = Pattern.compile("([+-]\\d+)([hm])");

	/** A seed time: "now", "+3d 09:00" (start day ± days, at that time), "+2h" / "-30m" (start ± hours/minutes). */
	long at(String s) {
		Matcher m = DAYS.matcher(s);
		if (m.matches()) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(started);
			c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
			if (m.group(2) != null) {
				c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
				c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
			}
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			return c.getTimeInMillis();
		}
		m = HOURS.matcher(s);
		if (m.matches()) {
			return started + Integer.parseInt(m.group(1)) * (m.group(2).equals("h") ? 3600_000L : 60_000L);
		}
		if (s.equals("now")) return started;
		throw new IllegalArgumentException("bad time in seed: " + s);
	}

	private String img(String name) {
		if (name.isEmpty()) return "";
		seedImages.add(name);
		return IMG + name;
	}

	public static Store load(Path file) throws IOException {
		Store s = new Store();
		String section = "";
		int lineNo = 0;
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			lineNo++;
			String t = line.trim();
			if (t.isEmpty() || t.startsWith("#")) continue;
			if (t.startsWith("[") && t.endsWith("]")) {
				section = t.substring(1, t.length() - 1);
				continue;
			}
			String[] f = t.split("\\|", -1);
			for (int i = 0; i < f.length; i++) {
				f[i] = f[i].trim().equals("-") ? "" : f[i].trim();
			}
			try {
				s.row(section, f);
			} catch (RuntimeException e) {
				throw new IOException(file + ":" + lineNo + ": " + e, e);
			}
		}
		for (User u : s.users.values()) {
			s.welcome(u);
		}
		List<Msg> byTime = new ArrayList<>(s.messages.values());
		byTime.sort((a, b) -> Long.compare(a.time, b.time));
		s.messages.clear();
		for (Msg m : byTime) {
			m.id = 0;
			s.messages.add(m);
		}
		return s;
	}

	private static int n(String s) {
		return s.equals("*") || s.isEmpty() ? 0 : Integer.parseInt(s);
	}

	/** Adds one row of a seed section (the fields as in seed.txt); tests add data this way. */
	public void row(String section, String[] f) {
		switch (section) {
			case "version": {
				String v = f[1];
				switch (f[0]) {
					case "softName": softName = v; break;
					case "versionNo": versionNo = v; break;
					case "forceUpdate": forceUpdate = v; break;
					case "forceUpdateVersion": forceUpdateVersion = v; break;
					case "updateDesc": updateDesc = v; break;
					case "updateBy": updateBy = v; break;
					case "updateTime": updateTime = time(at(v)); break;
					case "downUrl": downUrl = v; break;
					default: throw new IllegalArgumentException("unknown version key " + f[0]);
				}
				break;
			}
			case "schools": {
				School r = new School();
				r.id = n(f[0]); r.shortName = f[1]; r.name = f[2]; r.realName = f[3]; r.logo = img(f[4]); r.desc = f[5];
				schools.add(r);
				break;
			}
			case "institutes": {
				Institute r = new Institute();
				r.id = n(f[0]); r.school = n(f[1]); r.name = f[2]; r.shortName = f[3];
				institutes.add(r);
				break;
			}
			case "majors": {
				Major r = new Major();
				r.id = n(f[0]); r.institute = n(f[1]); r.name = f[2];
				majors.add(r);
				break;
			}
			case "types": {
				Type r = new Type();
				r.id = n(f[0]); r.kind = f[1]; r.school = n(f[2]); r.name = f[3];
				types.add(r);
				break;
			}
			case "associations": {
				Association r = new Association();
				r.id = n(f[0]); r.school = n(f[1]); r.type = n(f[2]); r.name = f[3]; r.shortName = f[4]; r.img = img(f[5]);
				r.leader = f[6]; r.leaderPhone = f[7]; r.members = n(f[8]); r.intro = f[9];
				associations.add(r);
				break;
			}
			case "events": {
				Event r = new Event();
				r.id = n(f[0]); r.school = n(f[1]); r.association = n(f[2]); r.name = f[3];
				r.start = at(f[4]); r.end = at(f[5]); r.applyStart = at(f[6]); r.applyEnd = at(f[7]);
				r.signUp = f[8].equals("yes"); r.online = f[9].equals("yes"); r.clicks = n(f[10]);
				r.location = f[11]; r.tags = f[12]; r.host = f[13]; r.img = img(f[14]);
				r.detail = "<p>" + f[15] + "</p><p><img src=\"" + r.img + "\" width=\"100%\"/></p>";
				events.add(r);
				break;
			}
			case "news": {
				News r = new News();
				r.id = n(f[0]); r.school = n(f[1]); r.type = n(f[2]); r.association = n(f[3]); r.time = at(f[4]);
				r.top = f[5].equals("yes"); r.clicks = n(f[6]); r.img = img(f[7]); r.title = f[8];
				r.content = "<p>" + f[9] + "</p><p><img src=\"" + r.img + "\" width=\"100%\"/></p>";
				news.add(r);
				break;
			}
			case "tools": {
				Tool r = new Tool();
				r.id = n(f[0]); r.school = n(f[1]); r.name = f[2]; r.img = img(f[3]); r.url = f[4]; r.argument = f[5];
				tools.add(r);
				break;
			}
			case "roster": {
				Roster r = new Roster();
				r.school = n(f[0]); r.mobile = f[1]; r.name = f[2]; r.gender = f[3]; r.institute = n(f[4]); r.major = n(f[5]);
				r.year = f[6]; r.studentNumber = f[7];
				roster.add(r);
				break;
			}
			case "users": {
				User r = new User();
				r.id = n(f[0]); r.loginName = f[1]; r.mobile = f[1]; r.password = md5(f[2]); r.name = f[3]; r.nickName = f[4];
				r.school = n(f[5]); r.institute = n(f[6]); r.major = n(f[7]); r.year = f[8]; r.studentNumber = f[9];
				r.gender = f[10]; r.shortMobile = f[11]; r.headImg = img(f[12]); r.isNameReal = f[13];
				users.add(r);
				break;
			}
			case "sysmsgs": {
				SysMsg r = new SysMsg();
				r.id = n(f[0]); r.time = at(f[1]); r.title = f[2]; r.text = f[3];
				sysMsgs.add(r);
				break;
			}
			case "follows":
				toggle(follows, n(f[0]), n(f[1]), true);
				break;
			case "interests":
				toggle(interests, n(f[0]), n(f[1]), true);
				break;
			case "attends":
				Events.attend(this, users.get(n(f[0])), events.get(n(f[1]))).text = f[2];
				break;
			case "partners": {
				Partner r = new Partner();
				r.id = n(f[0]); r.user = n(f[1]); r.school = users.get(r.user).school; r.type = n(f[2]); r.time = at(f[3]);
				r.tel = f[4]; r.img = img(f[5]); r.imgMin = r.img.isEmpty() ? "" : thumb(r.img); r.size = ""; r.content = f[6];
				partners.add(r);
				break;
			}
			case "likes":
				Partners.like(this, users.get(n(f[0])), partners.get(n(f[1])), true, at(f[2]));
				break;
			case "eventcomments":
				Events.comment(this, n(f[0]), users.get(n(f[2])), events.get(n(f[1])), f[5], "", f[4], at(f[3]));
				break;
			case "partnercomments":
				Partners.comment(this, n(f[0]), users.get(n(f[2])), partners.get(n(f[1])), f[5], "", f[4], at(f[3]));
				break;
			default:
				throw new IllegalArgumentException("unknown section [" + section + "]");
		}
	}
}
