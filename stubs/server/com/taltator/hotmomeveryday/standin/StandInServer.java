/*
 * Stand-in for the app's backend (the real server can't be had). A small in-memory HTTP server on plain JDK
 * com.sun.net.httpserver, started in-process by the tests and by StartApp. Address and context path come from
 * the system property hotmom.server (e.g. http://127.0.0.1:18080/iOS_TheMother/). All answers are computed from
 * what was stored (Store); only the food catalogue, the expert accounts and the comic templates are seed data (Seed).
 *
 * Protocol (paths relative to the context path; replies text/html; charset=UTF-8):
 * - POST user|hotmom|food|health, form fields method, privateKey, valueMap (single-quoted JSON) → Calls.
 *   Lists answer {"json":[...]}, "0" when empty (the searches getSearchallfood, getsearchfood and getsearchHealth
 *   answer {"json":[]}); id lists (getguanzhulist, getshoucanglist, getdianzanlist,
 *   food/gettopic) answer {"json":[{"topicid":N}]} (ApiClient.parseTopicIds); login/register answer the user id
 *   or -2/-3; update answers "1" ("2" unknown user); setguanzhu/cancelTheAttention "1"; actions "0".
 *   user: register login getInfo update setguanzhu cancelTheAttention getmyguanzhu getmybeiguanzhu
 *     getguanzhulist getaddress getbepraisednum gethuifupubyid gethuifudabyid getbeiguanzhu getguanzhu shoucang
 *     getfabu getdianzan getuserphoneandnickname gethuaiyuntime getextert delete
 *   hotmom: setmessage nownews month clsstr getSearchHotmom setmessageown getshoucang gethuifu getdiscuss dianzan
 *     fandui shoucang getshoucanglist getdianzanlist setdiscuss setexpert fatiedejifen uphuayandanyohotmother
 *     gethelpnum gethelp getunhelp getMyhelp getextert getpicture alltips getSearchtips getTipPicture
 *   food: allfood getprotein getSearchAsk getSearchallfood getallfood gettopic getData getTodayFoodList
 *     getmynutritionstatistics getDataFromTime getsearchfood getownjifen getownnickname
 *   health: getmessage getSearchAsk delete getnum alltips getSearchtips getTheCardOfHealth getDataFromTime
 *     getsearchHealth
 * - POST with the fields in the query (values %-escaped UTF-8) and the picture as raw body → Uploads:
 *   hotmom?user=&method=upmessage|upmessagetip&... (a topic, with or without its JPEG; one from Onephone, which
 *   sends tips, counts under its duixiangstring and is on the health card when 健康 with clsstr 时尚, a template
 *   post under its clsstr, on the card when 健康),
 *   hotmom?user=&method=upmessagesharepic&topicid=&time= (stored as images/<user>share<topicid>(<time>).png),
 *   health?user=&method=upmessage&position=&text= (text %-escaped GB2312; a lab-sheet record),
 *   user?user=<id>&method=upphoto (the avatar).
 * - GET images/<name>: a stored picture (comic1..6.jpg, the comic templates, are plain placeholders).
 */
package com.taltator.hotmomeveryday.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class StandInServer {
	private static HttpServer server;
	private static boolean started;
	static final Store store = new Store();

	public static synchronized void start() {
		if (started)
			return;
		URI uri = URI.create(System.getProperty("hotmom.server", "http://127.0.0.1:18080/iOS_TheMother/"));
		String ctx = uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
		store.base = "http://" + uri.getHost() + ":" + uri.getPort() + ctx;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 50);
		} catch (BindException e) {
			started = true; // another class loader of this JVM already serves this port
			return;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		server.createContext(ctx, StandInServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		started = true;
	}

	private static void handle(HttpExchange ex) throws IOException {
		String reply;
		int status = 200;
		byte[] out;
		String type = "text/html; charset=UTF-8";
		try {
			String path = ex.getRequestURI().getRawPath();
			String base = URI.create(store.base).getPath();
			String rel = path.startsWith(base) ? path.substring(base.length()) : path;
			byte[] body = readAll(ex.getRequestBody());
			if ("GET".equals(ex.getRequestMethod())) {
				byte[] file = store.file(URLDecoder.decode(rel, "UTF-8"));
				if (file == null) {
					status = 404;
					out = "not found".getBytes("UTF-8");
				} else {
					out = file;
					type = rel.endsWith(".png") ? "image/png" : "image/jpeg";
				}
			} else {
				String query = ex.getRequestURI().getRawQuery();
				Map<String, String> q = parseForm(query, "UTF-8");
				if (q.containsKey("method") && (query != null && query.contains("method="))
						&& !isForm(ex)) {
					reply = Uploads.upload(store, rel, q, query, body);
				} else {
					Map<String, String> f = parseForm(new String(body, "UTF-8"), "UTF-8");
					String vm = f.get("valueMap");
					JSONObject m = vm == null || vm.trim().isEmpty() || "null".equals(vm) ? new JSONObject()
							: new JSONObject(vm);
					reply = Calls.call(store, rel, f.get("method"), m);
				}
				out = (reply == null ? "" : reply).getBytes("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static boolean isForm(HttpExchange ex) {
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		return ct != null && ct.startsWith("application/x-www-form-urlencoded");
	}

	static Map<String, String> parseForm(String s, String charset) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null || s.isEmpty())
			return m;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			String v = i < 0 ? "" : kv.substring(i + 1);
			m.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}
}
