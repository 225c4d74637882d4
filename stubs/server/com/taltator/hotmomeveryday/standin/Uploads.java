/*
 * Part of the stand-in for the app's backend (see StandInServer): the raw-body uploads (topic pictures, share pictures, lab-report pictures, avatars).
 */
package com.taltator.hotmomeveryday.standin;

import com.taltator.hotmomeveryday.standin.Store.HealthRecord;
import com.taltator.hotmomeveryday.standin.Store.Topic;
import com.taltator.hotmomeveryday.standin.Store.User;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;

/** The raw-body uploads: every field in the query, the picture (if any) as the whole body. */
class Uploads {
	static String upload(Store s, String path, Map<String, String> q, String rawQuery, byte[] body) throws Exception {
		synchronized (s) {
			String p = path.replaceAll("/+$", "");
			int uid = Calls.num(q, "user");
			String method = q.get("method");
			if (p.equals("hotmom") && (method.equals("upmessage") || method.equals("upmessagetip"))) {
				Topic t = new Topic();
				t.userid = uid;
				t.biaoti = v(q, "biaotis");
				t.clsstr = v(q, "clsstr");
				t.duixiang = v(q, "duixiangstring");
				t.title = v(q, "edittitles");
				t.text = v(q, "texts");
				t.backcolor = Calls.num(q, "backnum");
				t.textcolor = Calls.num(q, "textnum");
				t.textsize = Calls.num(q, "edittextsize");
				t.textsizetitle = Calls.num(q, "edittitlesize");
				t.invited = v(q, "expertname");
				t.bool = v(q, "bool");
				t.intnum = Calls.num(q, "intnum");
				t.tips = v(q, "tips");
				t.linkurl = v(q, "linkUrl");
				t.screenWidth = Calls.num(q, "screenWidth");
				t.pictureWith = Calls.num(q, "pictureWith");
				t.pictureHight = Calls.num(q, "pictureHight");
				t.onephone = method.equals("upmessagetip") || q.containsKey("tips");
				s.addTopic(t);
				if (body.length > 0) {
					String name = uid + "topic" + t.id + ".jpg";
					s.files.put("images/" + name, body);
					t.phone = s.url(name);
					int[] wh = size(body);
					if (t.pictureWith <= 0 || t.pictureHight <= 0) {
						t.pictureWith = wh[0];
						t.pictureHight = wh[1];
					}
					if (t.screenWidth <= 0)
						t.screenWidth = t.pictureWith;
				}
				return "0";
			}
			if (p.equals("hotmom") && method.equals("upmessagesharepic")) {
				String name = uid + "share" + v(q, "topicid") + "(" + v(q, "time") + ").png";
				s.files.put("images/" + name, body);
				Topic t = s.topic(Calls.num(q, "topicid"));
				if (t != null)
					t.sharephone = s.url(name);
				return "0";
			}
			if (p.equals("health") && method.equals("upmessage")) {
				// the lab-sheet note comes %-escaped in GB2312 (HuayandanActivity)
				Map<String, String> g = StandInServer.parseForm(rawQuery, "GB2312");
				HealthRecord r = new HealthRecord();
				r.userid = uid;
				r.position = v(g, "position");
				r.text = v(g, "text");
				String name = "health" + uid + "_" + (s.health.size() + 1) + "_" + r.time.getTime() + ".jpg";
				s.files.put("images/" + name, body);
				r.phonename = s.url(name);
				s.health.add(r);
				return "0";
			}
			if (p.equals("user")) { // the avatar (settings screen): user=<id>, the JPEG as body
				User u = s.user(uid);
				if (u == null || body.length == 0)
					return "-1";
				String name = uid + "photo" + System.currentTimeMillis() + ".jpg";
				s.files.put("images/" + name, body);
				u.photo = s.url(name);
				return "0";
			}
			return "-1";
		}
	}

	static String v(Map<String, String> q, String k) {
		String v = q.get(k);
		return v == null || v.equals("null") ? "" : v;
	}

	/** Width and height of a stored picture, 0 x 0 if it can't be read. */
	static int[] size(byte[] image) {
		try {
			BufferedImage b = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
			if (b != null)
				return new int[] { b.getWidth(), b.getHeight() };
		} catch (Exception e) {
		}
		return new int[] { 0, 0 };
	}
}
