/*
 * Part of the stand-in for the app's backend (see StandInServer): the form calls (method, privateKey, valueMap) of each path, answered from the Store.
 */
package com.taltator.hotmomeveryday.standin;

import com.taltator.hotmomeveryday.standin.Store.Comment;
import com.taltator.hotmomeveryday.standin.Store.FoodRecord;
import com.taltator.hotmomeveryday.standin.Store.HealthRecord;
import com.taltator.hotmomeveryday.standin.Store.Topic;
import com.taltator.hotmomeveryday.standin.Store.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/** The form calls: (path, method, valueMap) → reply text. */
class Calls {
	static final String[] MONTHS = { "一个月", "二个月", "三个月", "四个月", "五个月", "六个月", "七个月", "八个月", "九个月", "十个月" };

	static String call(Store s, String path, String method, JSONObject m) throws Exception {
		synchronized (s) {
			String p = path.replaceAll("/+$", "");
			switch (p) {
			case "user":
				return user(s, method, m);
			case "hotmom":
				return hotmom(s, method, m);
			case "food":
				return food(s, method, m);
			case "health":
				return health(s, method, m);
			}
			return "0";
		}
	}

	// ---------------------------------------------------------------- user
	static String user(Store s, String method, JSONObject m) throws Exception {
		int uid = num(m, "userid");
		User me = s.user(uid);
		switch (method) {
		case "register": {
			String name = str(m, "userName");
			if (name.isEmpty())
				return "-3";
			if (s.userByLogin(name) != null)
				return "-2";
			return String.valueOf(s.addUser(name, str(m, "password")).id);
		}
		case "login": {
			User u = s.userByLogin(str(m, "userName"));
			if (u == null)
				return "-3";
			return u.password.equals(str(m, "password")) ? String.valueOf(u.id) : "-2";
		}
		case "getInfo": {
			User u = s.userByLogin(str(m, "userName"));
			if (u == null || !u.password.equals(str(m, "password")))
				return "0";
			return list(new JSONObject().put("userId", String.valueOf(u.id)).put("nickName", u.nick)
					.put("userSex", u.sex).put("babyBirthday", u.babyBirthday).put("babyHospity", u.hospital)
					.put("momPregTime", u.pregTime).put("userAddress", u.address).put("userBirthday", u.birthday)
					.put("photoname", u.photo).put("taskGold", String.valueOf(u.gold)));
		}
		case "update": {
			User u = s.user(num(m, "userId"));
			if (u == null)
				return "2";
			u.nick = m.optString("nickName", u.nick);
			u.sex = m.optString("userSex", u.sex);
			u.address = m.optString("userAddress", u.address);
			u.email = m.optString("userEmail", u.email);
			u.hospital = m.optString("babyHospity", u.hospital);
			u.babyBirthday = m.optString("babyBirthday", u.babyBirthday);
			u.pregTime = m.optString("momPregTime", u.pregTime);
			u.birthday = m.optString("userBirthday", u.birthday);
			if (m.has("roleId"))
				u.roleId = num(m, "roleId");
			return "1";
		}
		case "setguanzhu":
			s.follows.add(uid + ":" + num(m, "guanzhuuserid"));
			return "1";
		case "cancelTheAttention":
			s.follows.remove(uid + ":" + num(m, "guanzhuuserid"));
			return "1";
		case "getmyguanzhu":
		case "getmybeiguanzhu": {
			JSONArray a = new JSONArray();
			for (int id : s.pairs(s.follows, uid, method.equals("getmyguanzhu")))
				a.put(new JSONObject().put("guanzhuuserid", id).put("guanzhuname", s.nick(id)).put("photoname",
						s.photo(id)));
			return list(a);
		}
		case "getguanzhulist":
			return ids(s.pairs(s.follows, uid, true));
		case "getaddress":
			if (me == null)
				return "0";
			return list(new JSONObject().put("user_address", me.address).put("login_name", me.login));
		case "getbepraisednum": {
			int n = 0;
			for (Topic t : s.topics)
				if (t.userid == uid)
					n += s.pairs(s.likes, t.id, false).size();
			return list(new JSONObject().put("topicid", n));
		}
		case "gethuifupubyid": {
			int n = 0;
			for (Comment c : s.comments)
				if (c.userid == uid)
					n++;
			return numReply(n);
		}
		case "gethuifudabyid": {
			int n = 0;
			for (Topic t : s.topics)
				if (t.expertUserid == uid && !t.expertText.isEmpty())
					n++;
			return numReply(n);
		}
		case "getbeiguanzhu":
			return numReply(s.pairs(s.follows, uid, false).size());
		case "getguanzhu":
			return numReply(s.pairs(s.follows, uid, true).size());
		case "shoucang":
			return numReply(favouritesOf(s, uid).size());
		case "getfabu": {
			int n = 0;
			for (Topic t : s.topics)
				if (t.userid == uid)
					n++;
			return numReply(n);
		}
		case "getdianzan": {
			JSONArray a = new JSONArray();
			for (String cls : new String[] { "时尚", "营养", "健康" }) {
				int n = 0;
				for (Topic t : s.topics)
					if (t.userid == uid && cls.equals(t.category()))
						n += s.pairs(s.likes, t.id, false).size();
				a.put(new JSONObject().put("num", n).put("clsstr", cls));
			}
			return list(a);
		}
		case "getuserphoneandnickname":
			if (me == null)
				return "0";
			return list(new JSONObject().put("user_nick_name", me.nick).put("photoname", me.photo));
		case "gethuaiyuntime":
			if (me == null)
				return "0";
			return list(new JSONObject().put("time", me.babyBirthday).put("photoname", me.photo)
					.put("month", monthOf(me.babyBirthday).isEmpty() ? JSONObject.NULL : monthOf(me.babyBirthday)).put("identity", me.identity));
		case "getextert":
			return experts(s, str(m, "clsstr"));
		case "delete": {
			for (String id : str(m, "topicids").split("-")) {
				Topic t = s.topic(num(id));
				if (t != null && t.userid == uid) {
					s.topics.remove(t);
					for (FoodRecord r : new ArrayList<FoodRecord>(s.foodRecords))
						if (r.topicid == t.id)
							s.foodRecords.remove(r);
				}
			}
			return "1";
		}
		}
		return "0";
	}

	static String experts(Store s, String cls) throws Exception {
		JSONArray a = new JSONArray();
		for (User u : s.users)
			if (!cls.isEmpty() && java.util.Arrays.asList(u.expertOf.split(",")).contains(cls))
				a.put(new JSONObject().put("username", u.nick).put("loginname", u.login).put("user_sex", u.sex)
						.put("user_address", u.address).put("fnum", s.pairs(s.follows, u.id, false).size())
						.put("photoname", u.photo));
		return list(a);
	}

	/** Pregnancy month label from the due date (40 weeks), e.g. "三个月". */
	static String monthOf(String due) {
		int[] d = day(due);
		if (d == null)
			return "";
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(d[0], d[1] - 1, d[2]);
		long daysLeft = (c.getTimeInMillis() - System.currentTimeMillis()) / 86400000L;
		int week = (int) (40 - daysLeft / 7);
		int month = Math.max(1, Math.min(10, (week + 3) / 4));
		return MONTHS[month - 1];
	}

	// ---------------------------------------------------------------- hotmom
	static String hotmom(Store s, String method, JSONObject m) throws Exception {
		int uid = num(m, "userid");
		List<Topic> all = new ArrayList<Topic>(s.topics);
		Collections.reverse(all); // newest first
		List<Topic> out = new ArrayList<Topic>();
		switch (method) {
		case "setmessage":
			return page(s, all, m);
		case "nownews": {
			String kind = str(m, "nownews");
			List<Integer> followed = s.pairs(s.follows, uid, true);
			for (Topic t : all)
				if (!kind.equals("1") || followed.contains(t.userid))
					if (!kind.equals("3") || !t.expertText.isEmpty())
						out.add(t);
			if (kind.equals("2"))
				Collections.sort(out, new Comparator<Topic>() {
					public int compare(Topic a, Topic b) {
						return s.pairs(s.likes, b.id, false).size() - s.pairs(s.likes, a.id, false).size();
					}
				});
			return page(s, out, m);
		}
		case "month":
			for (Topic t : all)
				if (t.biaoti.equals(str(m, "month")))
					out.add(t);
			return page(s, out, m);
		case "clsstr": {
			String cls = str(m, "clsstr");
			List<Pattern> keys = new ArrayList<Pattern>();
			for (String k : new String[] { "tipkeyword", "keywordtwo", "keywordthree" })
				if (!str(m, k).isEmpty())
					keys.add(like(str(m, k)));
			for (Topic t : all) {
				if (!cls.isEmpty() && !cls.equals(t.category()))
					continue;
				boolean hit = keys.isEmpty();
				for (Pattern k : keys)
					hit |= k.matcher(t.title + "\n" + t.text + "\n" + t.tips).find();
				if (hit)
					out.add(t);
			}
			return page(s, out, m);
		}
		case "getSearchHotmom": {
			String k = str(m, "keyWord");
			for (Topic t : all)
				if (!k.isEmpty() && (t.title + "\n" + t.text + "\n" + labels(t.tips)).contains(k))
					out.add(t);
			return topicList(s, out, false);
		}
		case "setmessageown":
			for (Topic t : all)
				if (t.userid == uid)
					out.add(t);
			return page(s, out, m);
		case "getshoucang": {
			List<Integer> fav = favouritesOf(s, uid);
			for (Topic t : all)
				if (fav.contains(t.id))
					out.add(t);
			return page(s, out, m);
		}
		case "gethuifu": {
			Set<Integer> mine = new LinkedHashSet<Integer>();
			for (Comment c : s.comments)
				if (c.userid == uid)
					mine.add(c.topicid);
			for (Topic t : all)
				if (mine.contains(t.id) || t.expertUserid == uid && !t.expertText.isEmpty())
					out.add(t);
			return page(s, out, m);
		}
		case "getdiscuss": {
			Topic t = s.topic(num(m, "topicid"));
			if (t == null)
				return "0";
			return list(topicRow(s, t, true));
		}
		case "dianzan":
			if (s.topic(num(m, "topicid")) != null && s.likes.add(uid + ":" + num(m, "topicid")))
				points(s, uid, 1);
			return "0";
		case "fandui":
			s.opposes.add(uid + ":" + num(m, "topicid"));
			return "0";
		case "shoucang":
			s.favourites.add(uid + ":" + num(m, "topicid"));
			return "0";
		case "getshoucanglist": {
			User u = s.userByLogin(str(m, "expertname"));
			return ids(u == null ? new ArrayList<Integer>() : favouritesOf(s, u.id));
		}
		case "getdianzanlist":
			return ids(s.pairs(s.likes, num(m, "user_id"), true));
		case "setdiscuss": {
			Comment c = new Comment();
			c.topicid = num(m, "topicid");
			c.userid = num(m, "fromuserid");
			c.name = s.user(c.userid) != null ? s.nick(c.userid) : str(m, "fronusername");
			c.content = str(m, "content");
			s.comments.add(c);
			points(s, c.userid, 2);
			return "0";
		}
		case "setexpert": {
			Topic t = s.topic(num(m, "topicid"));
			if (t == null)
				return "0";
			int eid = num(m, "fromuserid");
			boolean first = t.expertText.isEmpty();
			t.expertText = str(m, "text");
			t.expertUserid = eid;
			t.expertName = s.user(eid) != null ? s.nick(eid) : str(m, "fromusername");
			t.expertPhoto = s.photo(eid);
			t.expertTime = Store.fmt(new Date(), "yyyy-MM-dd HH:mm");
			if (first && t.intnum > 0 && eid != t.userid) { // the poster's reward goes to the expert
				points(s, t.userid, -t.intnum);
				points(s, eid, t.intnum);
			}
			return "0";
		}
		case "fatiedejifen":
			points(s, uid, 5);
			return "0";
		case "uphuayandanyohotmother": {
			Topic t = new Topic();
			t.userid = uid;
			t.phone = str(m, "phone");
			t.biaoti = str(m, "month");
			t.clsstr = str(m, "clsstr");
			t.duixiang = str(m, "duixiangstring");
			t.title = str(m, "edittitles");
			t.invited = str(m, "expertname");
			t.bool = str(m, "bool");
			t.intnum = num(m, "num");
			int[] wh = Uploads.size(s.file(t.phone.startsWith(s.base) ? t.phone.substring(s.base.length()) : t.phone));
			t.pictureWith = wh[0];
			t.pictureHight = wh[1];
			t.screenWidth = wh[0];
			s.addTopic(t);
			return "0";
		}
		case "gethelpnum": {
			String login = str(m, "expertname");
			int n = 0;
			for (Topic t : all)
				if (t.invited.equals(login) && t.expertText.isEmpty())
					n++;
			if (n == 0)
				return "0";
			return list(new JSONObject().put("tnum", n).put("expertnames", login));
		}
		case "gethelp":
		case "getunhelp":
			for (Topic t : all)
				if (!t.invited.isEmpty() && t.invited.equals(str(m, "expertname"))
						&& method.equals("gethelp") == t.expertText.isEmpty()) // gethelp: unanswered; getunhelp: answered
					out.add(t);
			return helpList(s, out);
		case "getMyhelp":
			for (Topic t : all)
				if (t.userid == uid && !t.invited.isEmpty())
					out.add(t);
			return helpList(s, out);
		case "getextert":
			return experts(s, str(m, "clsstr"));
		case "getpicture":
			for (Topic t : all)
				if (t.userid == uid && !t.phone.isEmpty())
					out.add(t);
			return phones(out);
		case "alltips":
		case "getSearchtips":
			return tipNames(all, str(m, "keyWord"));
		case "getTipPicture":
			for (Topic t : all)
				if (!t.phone.isEmpty() && ("#" + labels(t.tips) + "#").contains("#" + str(m, "keyword") + "#"))
					out.add(t);
			return phones(out);
		}
		return "0";
	}

	static void points(Store s, int uid, int n) {
		User u = s.user(uid);
		if (u != null)
			u.jifen += n;
	}

	static List<Integer> favouritesOf(Store s, int uid) {
		return s.pairs(s.favourites, uid, true);
	}

	/** SQL LIKE pattern ('%' any run) as a find pattern. */
	static Pattern like(String k) {
		StringBuilder b = new StringBuilder();
		for (String part : k.split("%", -1))
			b.append(b.length() > 0 || k.startsWith("%") ? ".*" : "").append(Pattern.quote(part));
		return Pattern.compile(b.toString(), Pattern.DOTALL);
	}

	/** The labels of a tag string "x|y|dir|label#...", '#'-joined. */
	static String labels(String tips) {
		StringBuilder b = new StringBuilder();
		for (String tag : tips.split("#")) {
			String[] f = tag.split("\\|");
			if (f.length >= 4)
				b.append(b.length() > 0 ? "#" : "").append(f[3]);
		}
		return b.toString();
	}

	static String tipNames(List<Topic> topics, String key) throws Exception {
		Set<String> names = new LinkedHashSet<String>();
		for (Topic t : topics)
			for (String l : labels(t.tips).split("#"))
				if (!l.isEmpty() && l.contains(key))
					names.add(l);
		JSONArray a = new JSONArray();
		for (String n : names)
			a.put(new JSONObject().put("tipname", n));
		return list(a);
	}

	static String phones(List<Topic> topics) throws Exception {
		JSONArray a = new JSONArray();
		for (Topic t : topics)
			a.put(new JSONObject().put("topicid", t.id).put("phone", t.phone));
		return list(a);
	}

	static String helpList(Store s, List<Topic> topics) throws Exception {
		JSONArray a = new JSONArray();
		for (Topic t : topics)
			a.put(new JSONObject().put("user_nick_name", s.nick(t.userid)).put("photoname", s.photo(t.userid))
					.put("phone", t.phone).put("title", t.title).put("creat_time", Store.fmt(t.time, "yyyy-MM-dd HH:mm"))
					.put("userid", t.userid).put("topicid", t.id).put("intnum", t.intnum));
		return list(a);
	}

	/** Rows [first*10, (first+last)*10) of the list, as TOPIC rows. */
	static String page(Store s, List<Topic> topics, JSONObject m) throws Exception {
		int first = num(m, "firstnumber") * 10, end = (num(m, "firstnumber") + Math.max(1, num(m, "lastnumber"))) * 10;
		List<Topic> out = new ArrayList<Topic>();
		for (int i = first; i < end && i < topics.size(); i++)
			out.add(topics.get(i));
		return topicList(s, out, false);
	}

	static String topicList(Store s, List<Topic> topics, boolean discussForm) throws Exception {
		JSONArray a = new JSONArray();
		for (Topic t : topics)
			a.put(topicRow(s, t, discussForm));
		return list(a);
	}

	static JSONObject topicRow(Store s, Topic t, boolean discussForm) throws Exception {
		StringBuilder likers = new StringBuilder(), comments = new StringBuilder();
		for (int liker : s.pairs(s.likes, t.id, false))
			if (!s.photo(liker).isEmpty())
				likers.append(likers.length() > 0 ? "#" : "").append(s.photo(liker));
		int n = 0;
		for (Comment c : s.comments)
			if (c.topicid == t.id) {
				n++;
				comments.append(comments.length() > 0 ? "#" : "");
				if (discussForm)
					comments.append(c.name).append('|').append(c.content).append('|').append(s.photo(c.userid))
							.append('|').append(Store.fmt(c.time, "yyyy-MM-dd HH:mm"));
				else
					comments.append(c.name).append('/').append(c.content);
			}
		JSONObject o = new JSONObject().put("duixiang", t.duixiang).put("shoucang", s.pairs(s.favourites, t.id, false).size())
				.put("discuss", n).put("userphoto", s.photo(t.userid)).put("phone", t.phone).put("sharephone", t.sharephone)
				.put("biaoti", t.biaoti).put("title", t.title).put("text", t.text).put("textsize", t.textsize)
				.put("textsizetitle", t.textsizetitle).put("backcolor", t.backcolor).put("textcolor", t.textcolor)
				.put("username", s.nick(t.userid)).put("dianzan", s.pairs(s.likes, t.id, false).size())
				.put("fandui", s.pairs(s.opposes, t.id, false).size()).put("userid", t.userid).put("topicid", t.id)
				.put("time", Store.fmt(t.time, "yyyy-MM-dd HH:mm")).put("expertcotent", t.expertText)
				.put("expertname", t.expertName).put("expertphoto", t.expertPhoto).put("expertuserid", t.expertUserid)
				.put("tips", t.tips).put("screenWidth", t.screenWidth).put("pictureWith", t.pictureWith)
				.put("pictureHight", t.pictureHight).put("linkurl", t.linkurl).put("photonames", likers.toString())
				.put("comments", comments.toString());
		if (discussForm)
			o.put("expert_reply_time", t.expertTime);
		return o;
	}

	// ---------------------------------------------------------------- food
	static String food(Store s, String method, JSONObject m) throws Exception {
		int uid = num(m, "userid");
		List<String[]> out = new ArrayList<String[]>();
		switch (method) {
		case "allfood": {
			String type = str(m, "type").equals("shuiguo") ? Seed.FRUIT : str(m, "type");
			for (String[] f : Seed.FOODS)
				if (type.isEmpty() || f[0].equals(type))
					out.add(f);
			return foods(out);
		}
		case "getprotein":
		case "getSearchAsk":
		case "getSearchallfood": {
			String type = method.equals("getprotein") ? str(m, "type") : str(m, "classify");
			String key = method.equals("getprotein") ? str(m, "protein") : str(m, "keyWord");
			for (String[] f : Seed.FOODS)
				if ((type.isEmpty() || method.equals("getSearchallfood") || f[0].equals(type)) && f[1].contains(key))
					out.add(f);
			return method.equals("getSearchallfood") ? searched(foods(out)) : foods(out);
		}
		case "getallfood": {
			String key = Seed.key(str(m, "nutrientelements"));
			if (key == null)
				return "0";
			final int col = 2 + java.util.Arrays.asList(Seed.KEYS).indexOf(key);
			for (String[] f : Seed.FOODS)
				if (Double.parseDouble(f[col]) > 0)
					out.add(f);
			Collections.sort(out, new Comparator<String[]>() {
				public int compare(String[] a, String[] b) {
					return Double.compare(Double.parseDouble(b[col]), Double.parseDouble(a[col]));
				}
			});
			return foods(out);
		}
		case "gettopic": {
			List<Integer> ids = new ArrayList<Integer>();
			for (Topic t : s.topics)
				if (t.userid == uid)
					ids.add(t.id);
			return ids(ids);
		}
		case "getData": {
			FoodRecord r = new FoodRecord();
			r.userid = uid;
			r.topicid = num(m, "topicid");
			r.listnum = str(m, "listnum");
			r.foodlist = str(m, "foodlist");
			r.day = day(str(m, "time"));
			if (r.day == null)
				r.day = day(Store.fmt(r.time, "yyyy-MM-dd"));
			s.foodRecords.add(r);
			return "0";
		}
		case "getTodayFoodList": {
			int[] d = day(str(m, "time"));
			JSONArray a = new JSONArray();
			for (FoodRecord r : s.foodRecords)
				if (r.userid == uid && java.util.Arrays.equals(r.day, d))
					a.put(new JSONObject().put("listnums", r.listnum));
			return list(a);
		}
		case "getmynutritionstatistics":
		case "getDataFromTime":
		case "getsearchfood": {
			long since = since(str(m, "time"));
			String key = str(m, "keyWord");
			Map<String, List<String[]>> days = new LinkedHashMap<String, List<String[]>>();
			for (int i = s.foodRecords.size() - 1; i >= 0; i--) {
				FoodRecord r = s.foodRecords.get(i);
				Topic t = s.topic(r.topicid);
				String text = r.foodlist + "\n" + (t == null ? "" : t.title + "\n" + t.text);
				if (r.userid != uid || method.equals("getDataFromTime") && millis(r.day) < since
						|| method.equals("getsearchfood") && (key.isEmpty() || !text.contains(key)))
					continue;
				dayEntry(days, r.day, t == null ? "" : t.phone, r.topicid, r.listnum);
			}
			return method.equals("getsearchfood") ? searched(days(days)) : days(days);
		}
		case "getownjifen": {
			User u = s.user(uid);
			return u == null ? "0" : list(new JSONObject().put("jifen", u.jifen));
		}
		case "getownnickname": {
			User u = s.user(uid);
			return u == null ? "0" : list(new JSONObject().put("user_nick_name", u.nick));
		}
		}
		return "0";
	}

	static String foods(List<String[]> foods) throws Exception {
		JSONArray a = new JSONArray();
		for (String[] f : foods) {
			JSONObject o = new JSONObject().put("name", f[1]).put("type", f[0]);
			for (int i = 0; i < Seed.KEYS.length; i++)
				o.put(Seed.KEYS[i], f[i + 2]);
			a.put(o);
		}
		return list(a);
	}

	static void dayEntry(Map<String, List<String[]>> days, int[] d, String phone, int topicid, String listnum) {
		String key = String.format("%04d-%02d-%02d", d[0], d[1], d[2]);
		if (!days.containsKey(key))
			days.put(key, new ArrayList<String[]>());
		days.get(key).add(new String[] { phone, String.valueOf(topicid), listnum });
	}

	/** DAY rows: time, '#'-joined phones, topicids and listnums. */
	static String days(Map<String, List<String[]>> days) throws Exception {
		JSONArray a = new JSONArray();
		for (Map.Entry<String, List<String[]>> e : days.entrySet()) {
			String[] joined = { "", "", "" };
			for (String[] v : e.getValue())
				for (int i = 0; i < 3; i++)
					if (!v[i].isEmpty())
						joined[i] += (joined[i].isEmpty() ? "" : "#") + v[i];
			a.put(new JSONObject().put("time", e.getKey()).put("phones", joined[0]).put("topicids", joined[1])
					.put("listnums", joined[2]));
		}
		return list(a);
	}

	/** Start of the range a time label names ('当前' today … '最早' all). */
	static long since(String label) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (label.equals("一星期前"))
			c.add(Calendar.DAY_OF_MONTH, -7);
		else if (label.equals("一个月前"))
			c.add(Calendar.MONTH, -1);
		else if (label.equals("3个月前"))
			c.add(Calendar.MONTH, -3);
		else if (label.equals("半年前"))
			c.add(Calendar.MONTH, -6);
		else if (!label.equals("当前"))
			return Long.MIN_VALUE;
		return c.getTimeInMillis();
	}

	static long millis(int[] d) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(d[0], d[1] - 1, d[2]);
		return c.getTimeInMillis();
	}

	/** y, m, d from "2015年03月09日", "2015年3月9日 14:05:33" or "2015-3-9". */
	static int[] day(String s) {
		Matcher x = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(s);
		return x.find() ? new int[] { Integer.parseInt(x.group(1)), Integer.parseInt(x.group(2)),
				Integer.parseInt(x.group(3)) } : null;
	}

	// ---------------------------------------------------------------- health
	static String health(Store s, String method, JSONObject m) throws Exception {
		int uid = num(m, "userid");
		List<Topic> all = new ArrayList<Topic>(s.topics);
		Collections.reverse(all);
		JSONArray a = new JSONArray();
		switch (method) {
		case "getmessage":
		case "getSearchAsk":
			for (int i = s.health.size() - 1; i >= 0; i--) {
				HealthRecord r = s.health.get(i);
				if (method.equals("getmessage") ? r.userid == uid && r.position.equals(str(m, "position"))
						: !str(m, "keyWord").isEmpty() && r.text.contains(str(m, "keyWord"))) {
					JSONObject o = new JSONObject().put("userid", r.userid)
							.put("timestamp", Store.fmt(r.time, "yyyy-MM-dd HH:mm:ss")).put("phonename", r.phonename)
							.put("position", r.position);
					a.put(method.equals("getmessage") ? o : o.put("text", r.text));
				}
			}
			return list(a);
		case "delete":
			for (HealthRecord r : new ArrayList<HealthRecord>(s.health))
				if (r.phonename.equals(str(m, "phone")))
					s.health.remove(r);
			return "0";
		case "getnum": {
			Map<String, Integer> n = new LinkedHashMap<String, Integer>();
			for (HealthRecord r : s.health)
				if (r.userid == uid)
					n.put(r.position, n.containsKey(r.position) ? n.get(r.position) + 1 : 1);
			for (Map.Entry<String, Integer> e : n.entrySet())
				a.put(new JSONObject().put("position", e.getKey()).put("num", e.getValue()));
			return list(a);
		}
		case "alltips":
		case "getSearchtips": {
			List<Topic> cards = new ArrayList<Topic>();
			for (Topic t : all)
				if (t.onCard())
					cards.add(t);
			return tipNames(cards, str(m, "keyWord"));
		}
		case "getTheCardOfHealth":
		case "getDataFromTime":
		case "getsearchHealth": {
			long since = since(str(m, "time"));
			String key = str(m, "keyWord");
			Map<String, List<String[]>> days = new LinkedHashMap<String, List<String[]>>();
			for (Topic t : all) {
				if (t.userid != uid || !t.onCard()
						|| method.equals("getDataFromTime") && t.time.getTime() < since
						|| method.equals("getsearchHealth")
								&& (key.isEmpty() || !(t.title + "\n" + t.text + "\n" + labels(t.tips)).contains(key)))
					continue;
				StringBuilder tags = new StringBuilder();
				for (String tag : t.tips.split("#"))
					if (tag.split("\\|").length >= 4)
						tags.append(tags.length() > 0 ? "#" : "").append(tag);
				dayEntry(days, day(Store.fmt(t.time, "yyyy-MM-dd")), t.phone, t.id, tags.toString());
			}
			return method.equals("getsearchHealth") ? searched(days(days)) : days(days);
		}
		}
		return "0";
	}

	// ---------------------------------------------------------------- replies
	static String str(JSONObject m, String k) {
		Object v = m.opt(k);
		return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
	}

	static int num(JSONObject m, String k) {
		return num(str(m, k));
	}

	static int num(Map<String, String> q, String k) {
		return num(q.get(k) == null ? "" : q.get(k));
	}

	static int num(String v) {
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** {"json":[…]}, or "0" for an empty list. */
	static String list(JSONArray a) throws Exception {
		return a.length() == 0 ? "0" : new JSONObject().put("json", a).toString();
	}

	/** A search's reply: no hit is an empty list (the search screens then say so), not "0". */
	static String searched(String reply) {
		return reply.equals("0") ? "{\"json\":[]}" : reply;
	}

	static String list(JSONObject row) throws Exception {
		return list(new JSONArray().put(row));
	}

	static String numReply(int n) throws Exception {
		return list(new JSONObject().put("num", n));
	}

	/** An id list, read by ApiClient.parseTopicIds. */
	static String ids(List<Integer> ids) throws Exception {
		JSONArray a = new JSONArray();
		for (int id : ids)
			a.put(new JSONObject().put("topicid", id));
		return list(a);
	}
}
