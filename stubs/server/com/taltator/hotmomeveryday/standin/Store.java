/*
 * Part of the stand-in for the app's backend (see StandInServer): the in-memory data: users, topics, comments, likes, favourites, follows, points, health and food records.
 */
package com.taltator.hotmomeveryday.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The stand-in's data, in memory; every answer is computed from it. */
class Store {
	String base;

	static class User {
		int id;
		String login, password, nick = "", sex = "", address = "", email = "", babyBirthday = "", hospital = "",
				pregTime = "", birthday = "", photo = "";
		int roleId = 1, gold, jifen, identity = 1;
		String expertOf = "";
	}

	static class Topic {
		int id, userid, textsize, textsizetitle, backcolor, textcolor, screenWidth, pictureWith, pictureHight, intnum;
		String clsstr = "", biaoti = "", duixiang = "", title = "", text = "", phone = "", sharephone = "",
				tips = "", linkurl = "", invited = "", bool = "no";
		Date time = new Date();
		String expertText = "", expertName = "", expertPhoto = "", expertTime = "";
		int expertUserid;
		/** Sent by Onephone (its fields tips …): its category comes as duixiangstring, a ticked box as clsstr "时尚". */
		boolean onephone;

		/** 营养, 时尚 or 健康 for an Onephone post; a template post's class. */
		String category() {
			return onephone ? duixiang : clsstr;
		}

		/** On the health card: an Onephone 健康 post with 放入体检卡 ticked, or a template post in the 健康 class. */
		boolean onCard() {
			return onephone ? "健康".equals(duixiang) && "时尚".equals(clsstr) : "健康".equals(clsstr);
		}
	}

	static class Comment {
		int topicid, userid;
		String name, content;
		Date time = new Date();
	}

	static class HealthRecord {
		int userid;
		String position, text, phonename;
		Date time = new Date();
	}

	static class FoodRecord {
		int userid, topicid;
		String listnum, foodlist;
		int[] day; // y, m, d
		Date time = new Date();
	}

	final List<User> users = new ArrayList<User>();
	final List<Topic> topics = new ArrayList<Topic>();
	final List<Comment> comments = new ArrayList<Comment>();
	final List<HealthRecord> health = new ArrayList<HealthRecord>();
	final List<FoodRecord> foodRecords = new ArrayList<FoodRecord>();
	/** "userid:topicid" pairs. */
	final Set<String> likes = new LinkedHashSet<String>(), opposes = new LinkedHashSet<String>(),
			favourites = new LinkedHashSet<String>(), follows = new LinkedHashSet<String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	int nextTopic = 1;

	Store() {
		Seed.experts(this);
	}

	User userByLogin(String login) {
		for (User u : users)
			if (u.login.equals(login))
				return u;
		return null;
	}

	User user(int id) {
		for (User u : users)
			if (u.id == id)
				return u;
		return null;
	}

	User addUser(String login, String password) {
		User u = new User();
		u.id = users.isEmpty() ? 1 : users.get(users.size() - 1).id + 1;
		u.login = login;
		u.password = password;
		u.nick = login;
		users.add(u);
		return u;
	}

	Topic topic(int id) {
		for (Topic t : topics)
			if (t.id == id)
				return t;
		return null;
	}

	Topic addTopic(Topic t) {
		t.id = nextTopic++;
		topics.add(t);
		return t;
	}

	/** Users whose first element (a, b) pairs match: ids b with a == id, or a with b == id. */
	List<Integer> pairs(Set<String> set, int id, boolean byFirst) {
		List<Integer> out = new ArrayList<Integer>();
		for (String p : set) {
			String[] ab = p.split(":");
			if (Integer.parseInt(ab[byFirst ? 0 : 1]) == id)
				out.add(Integer.parseInt(ab[byFirst ? 1 : 0]));
		}
		return out;
	}

	String url(String name) {
		return base + "images/" + name;
	}

	synchronized byte[] file(String rel) {
		if (rel.startsWith("images/comic") && !files.containsKey("images/comic1.jpg"))
			Seed.comics(this); // made on first use
		return files.get(rel);
	}

	static String fmt(Date d, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(d);
	}

	String nick(int userid) {
		User u = user(userid);
		return u == null ? "" : u.nick;
	}

	String photo(int userid) {
		User u = user(userid);
		return u == null ? "" : u.photo;
	}
}
