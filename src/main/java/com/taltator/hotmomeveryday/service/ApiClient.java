/*
 * Talks to one HTTP servlet backend and turns its JSON replies into lists and maps for the app's
 * screens. loginAndRegister fetches a session key into the shared static privateKey and registers
 * the device. The helpers getKVersion, getItemById, getBVersion and getItemDetail then send that
 * key with each form-encoded POST built by postRequest, while postToPath targets other paths under
 * baseUrl with 15-second timeouts. The many parse methods take a reply body, mostly an object
 * whose "json" member is an array of records, and copy selected fields into HashMaps or flat
 * string lists. Several parsers read labels from the static context, so an ApiClient must be
 * constructed before they run.
 */
package com.taltator.hotmomeveryday.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	/**
	 * Server root, read from the "hotmom.server" system property with a built-in default. Every
	 * request URL in this class starts with it, and the appended paths have no leading slash, so
	 * the value needs a trailing slash for them to join correctly.
	 */
	public static final String baseUrl = System.getProperty("hotmom.server", "http://203.0.113.1/iOS_TheMother/");
	/**
	 * Servlet endpoint shared by postRequest and sendPkVersion. The trailing "?" lets
	 * sendPkVersion append a query string directly, while postRequest sends its fields in the body
	 * instead.
	 */
	public static final String servletUrl = baseUrl + "servlet/Getservlet?";
	/**
	 * Session key set by loginAndRegister and sent by the four B-method helpers. It stays null
	 * until a login gets as far as reading the S0 reply, and because it is static, a later login
	 * replaces it for every caller.
	 */
	private static String privateKey = null;
	/**
	 * Shared by every parser that reads string resources and set only by the constructor. Parsers
	 * that call context.getResources() throw NullPointerException if no ApiClient has been created
	 * yet.
	 */
	private static Context context;

	/**
	 * Creating an instance only stores the given Context in the static field. Every other member
	 * is static, so the instance itself is not needed afterwards, and the Context of the most
	 * recently created instance is the one the parsers use.
	 */
	public ApiClient(Context Context) {
		context = Context;
	}

	/**
	 * Runs the two-step login. Step S0's reply is expected to be a JSON array whose first object
	 * carries "privateKey". That key is stored statically and then used for step B0, which sends
	 * the device id from TelephonyManager as the "hostid" value. Returns the raw B0 reply, or null
	 * if any step throws, including a reply that is not a JSON array or lacks the key. Reading the
	 * device id requires the phone-state permission on the device.
	 */
	public static String loginAndRegister(Context context) {
		String jsonStrFromB0 = null;
		try {
			// S0 uses a fixed key rather than the stored privateKey, so it can run before any
			// session key exists.
			String retSrc = postRequest("S0", "LOGIN_KEY_PLACEHOLDER", null);
			Log.i("DateBase", "retSrc received");
			// The S0 reply must parse as an array. Only index 0 is read, and any further elements
			// are ignored.
			JSONArray jsonArray = new JSONArray(retSrc);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// The key is stored before B0 is sent, so the later helper calls reuse it even if B0
			// itself fails or returns null.
			privateKey = jsonObject.getString("privateKey");
			Log.i("DateBase", "privaKeyValu received");
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String str = tm.getDeviceId();
			// The id is inserted without quotes. An id of 123 gives {"hostid":123}, and a null id
			// gives {"hostid":null}, because string concatenation turns null into the text null.
			String valueMap = "{" + "\"hostid\"" + ":" + str + "}";
			jsonStrFromB0 = postRequest("B0", privateKey, valueMap);
			Log.i("DateBase", "jsonStrFromB0: " + jsonStrFromB0);
		} catch (Exception e) {
			Log.e("DateBase", e.toString());
			// A failure in either step yields the same null, so callers cannot tell which step
			// failed.
			jsonStrFromB0 = null;
		}
		return jsonStrFromB0;
	}

	/**
	 * Sends method B1 with the session key and the value {kversion:N}, with the key unquoted. For
	 * example, kversion 5 gives {kversion:5}. Returns the raw body, or null on a non-200 status or
	 * any error, as postRequest decides. The key is whatever loginAndRegister last stored, which
	 * is null before the first login.
	 */
	public static String getKVersion(int kversion) {
		String value = "{" + "kversion" + ":" + kversion + "}";
		String retSting = postRequest("B1", privateKey, value);
		return retSting;
	}

	/**
	 * Same pattern as getKVersion, with method B2 and the value {id:N}. For example, id 42 gives
	 * {id:42}.
	 */
	public static String getItemById(int id) {
		String value = "{" + "id" + ":" + id + "}";
		String retSting = postRequest("B2", privateKey, value);
		return retSting;
	}

	/**
	 * Same pattern, with method B5 and the value {bversion:N}. For example, bversion 3 gives
	 * {bversion:3}.
	 */
	public static String getBVersion(int bversion) {
		String value = "{" + "bversion" + ":" + bversion + "}";
		String retSting = postRequest("B5", privateKey, value);
		return retSting;
	}

	/**
	 * Sends the same {id:N} value shape as getItemById but with method B6, so the servlet tells
	 * the two requests apart only by the method code.
	 */
	public static String getItemDetail(int id) {
		String value = "{" + "id" + ":" + id + "}";
		String retSting = postRequest("B6", privateKey, value);
		return retSting;
	}

	/**
	 * Posts the three fields method, privateKey and valueMap as a UTF-8 form body to servletUrl
	 * and returns the body text of a 200 reply. A non-200 status is logged and gives null. Every
	 * exception is printed and also gives null, because strResult keeps its initial null. A new
	 * client is built per call and its connection manager is shut down in finally, so no
	 * connection carries over between calls. No timeouts are set here, unlike postToPath.
	 */
	public static String postRequest(String method, String privateKey,
			String valueMap) {
		HttpClient httpClient = null;
		HttpPost post;
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		String strResult = null;
		try {
			String servUrl = servletUrl;
			post = new HttpPost(servUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// All three fields depend on method alone. With a null method the body is empty. With
			// a non-null method, a null privateKey or valueMap is still added as a pair.
			if (method != null)
				params.add(new BasicNameValuePair("method", method));
			if (method != null)
				params.add(new BasicNameValuePair("privateKey", privateKey));
			if (method != null)
				params.add(new BasicNameValuePair("valueMap", valueMap));

			// UTF-8 encoding keeps non-ASCII text in valueMap intact through percent-encoding.
			UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(params,
					HTTP.UTF_8);
			post.setEntity(entitys);

			httpClient = new DefaultHttpClient();
			httpResponse = httpClient.execute(post);
			// Only the exact status 200 counts as success. Any other code, including other 2xx
			// codes, goes to the error branch and returns null.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				httpEntity = httpResponse.getEntity();
				// The body is read in full here, before finally shuts down the connection manager
				// that owns the stream.
				strResult = EntityUtils.toString(httpEntity);
			} else {
				strResult = null;
				Log.e("DateBase", "strResult is Erro:"
						+ httpResponse.getStatusLine().toString());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// httpClient is still null if building the request failed before the client was
			// created, so the guard skips shutdown in that case.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	/**
	 * Backslash-escapes characters in text meant for the hand-built value strings. The steps run
	 * in order, and the order matters. "\r\n" is handled before "\n", so a CRLF becomes the four
	 * characters \r\n rather than a CR followed by \n, while a lone CR is left as is. Existing
	 * backslashes are not escaped, and the backslashes added by earlier steps are not touched by
	 * later ones. A null argument throws NullPointerException at the first replace.
	 */
	public static String escapeForJson(String stringForJson) {
		String ret = stringForJson;
		ret = ret.replace("'", "\\'");
		// A double quote becomes two backslashes followed by the quote, so a"b turns into a\\"b.
		ret = ret.replace("\"", "\\\\" + "\"");
		ret = ret.replace(":", "\\:");
		ret = ret.replace("\r\n", "\\r\\n");
		ret = ret.replace("\n", "\\n");
		ret = ret.replace("\t", "\\t");
		ret = ret.replace("\f", "\\f");
		ret = ret.replace("\b", "\\b");
		// Worked example for the whole chain: x:"y"? becomes x\:\\"y\\"\? once the quote, colon
		// and question-mark steps have run.
		ret = ret.replace("?", "\\?");
		// Only the exact four-letter text null is mapped to the empty string. A value such as
		// nullable is returned unchanged apart from the earlier escapes.
		ret = ret.equals("null") ? "" : ret;
		return ret;
	}

	/**
	 * Works like postRequest but posts to baseUrl plus the given path, so the caller supplies the
	 * whole rest of the URL. For example, "servlet/Other" gives baseUrl followed by servlet/Other.
	 * A stalled connect or read ends with an exception after 15 seconds, which this method turns
	 * into null. The body of a 200 reply is logged in full and returned. Any other status or
	 * exception returns null.
	 */
	public static String postToPath(String servlPath, String method,
			String privateKey, String valueMap) {
		String ret = null;
		HttpClient httpClient = null;
		HttpPost post;
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		String strResult = null;
		try {
			String servUrl = baseUrl + servlPath;
			post = new HttpPost(servUrl);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// As in postRequest, a null method leaves the form body empty, while a non-null method
			// sends all three pairs.
			if (method != null)
				params.add(new BasicNameValuePair("method", method));
			if (method != null)
				params.add(new BasicNameValuePair("privateKey", privateKey));
			if (method != null)
				params.add(new BasicNameValuePair("valueMap", valueMap));

			UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(params,
					HTTP.UTF_8);
			post.setEntity(entitys);

			httpClient = new DefaultHttpClient();
			// Both timeout values are in milliseconds, so 15000 means 15 seconds for connecting
			// and 15 seconds of read inactivity.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 15000);
			httpResponse = httpClient.execute(post);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				httpEntity = httpResponse.getEntity();
				strResult = EntityUtils.toString(httpEntity);
				ret = strResult;
				Log.i("DateBase", "strResult is " + strResult);
			} else {
				ret = null;
				Log.e("DateBase", "strResult is Erro:"
						+ httpResponse.getStatusLine().toString());
			}
		} catch (Exception e) {
			ret = null;
			e.printStackTrace();
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}

	/**
	 * Sends method B3 with the given key and the fixed value {pkversion:0}, but puts all three in
	 * the URL query string instead of the form body. The key is appended as is, without
	 * URL-encoding. The reply is only logged and no status check is made. The method returns
	 * nothing, and any exception is only logged.
	 */
	private static void sendPkVersion(String privateKey) {
		String servUrl;
		HttpClient httpClient;
		HttpPost httpPost;
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		String retSrc = null;

		try {
			servUrl = servletUrl + "method=B3&privateKey=" + privateKey
					+ "&valueMap={" + "pkversion:0}";
			httpPost = new HttpPost(servUrl);
			// An empty JSONObject serialises to {}, so that is the entire request body.
			JSONObject message = new JSONObject();

			StringEntity entity = new StringEntity(message.toString());
			httpPost.setEntity(entity);

			httpClient = new DefaultHttpClient();
			httpResponse = httpClient.execute(httpPost);
			httpEntity = httpResponse.getEntity();
			retSrc = EntityUtils.toString(httpEntity);
			Log.i("DateBase", "22retSrc: " + retSrc);

		} catch (Exception e) {
			retSrc = null;
			Log.e("DateBase", e.toString());
		}

	}

	// get JSON from Servlet and parse the string to arraylist
	public static List<String> parseIdList(String retStr) {
		// Unlike most parsers here, this expects a bare top-level JSON array and reads each
		// element's "id" as a string. If an element fails, the ids gathered before it are still
		// returned, so [{"id":"a"},{}] gives a list holding only "a".
		List<String> ids = new ArrayList<String>();
		try {
			JSONArray jsonArray = new JSONArray(retStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				ids.add(jsonObj.getString("id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	/**
	 * Reads the "json" array of notes once and fills four parallel lists. It then returns the one
	 * chosen by tag: 1 for dates, 2 for titles, 3 for full note maps, 4 for images, and null for
	 * any other tag. All four lists are built whatever the tag, and entry i of each comes from
	 * note i, so indexes line up across calls on the same reply with different tags. A failure
	 * part-way through a note can leave the lists filled earlier in the loop one entry longer than
	 * those filled later.
	 */
	public static ArrayList<Map<String, Object>> parseNotes(String retStr, int tag) {
		ArrayList<Map<String, Object>> notes = new ArrayList<Map<String, Object>>();
		ArrayList<Map<String, Object>> note2title = new ArrayList<Map<String, Object>>();
		ArrayList<Map<String, Object>> note2notes = new ArrayList<Map<String, Object>>();
		ArrayList<Map<String, Object>> note2images = new ArrayList<Map<String, Object>>();
		ArrayList<Map<String, Object>> note2date = new ArrayList<Map<String, Object>>();
		try {
			// Most parsers from here on expect an object whose "json" member is an array. A body
			// that is a bare array, or that lacks "json", throws JSONException here and yields an
			// empty result.
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			Map<String, Object> mapTitle;
			Map<String, Object> mapDate;
			Map<String, Object> mapNote;
			Map<String, Object> mapImage;
			for (int i = 0; i < jsonArray.length(); i++) {

				String noteTitle = jsonArray.getJSONObject(i).getString(
						"noteTitle");
				mapTitle = new HashMap<String, Object>();
				mapTitle.put("noteTitle", noteTitle);

				String createDate = jsonArray.getJSONObject(i).getString(
						"createDate");
				// The title entry is overwritten with the title and date joined by ---, so a note
				// titled Walk with date X shows as Walk---X. The full-note map keeps the plain
				// title.
				mapTitle.put("noteTitle", noteTitle+"---"+createDate);
				note2title.add(mapTitle);


				String noteImage = jsonArray.getJSONObject(i).getString(
						"noteImage");
				mapImage = new HashMap<String, Object>();
				mapImage.put("noteImage", noteImage);
				note2images.add(mapImage);

				mapDate = new HashMap<String, Object>();
				mapDate.put("createDate", createDate);
				note2date.add(mapDate);
				
				// noteContent and noteId are read only after the title, image and date lists have
				// been filled for this note. A note missing either key therefore appears in those
				// three lists but not in the full-note list.
				String noteContent = jsonArray.getJSONObject(i).getString(
						"noteContent");
				String noteId = jsonArray.getJSONObject(i).getString("noteId");
				mapNote = new HashMap<String, Object>();
				mapNote.put("noteContent", noteContent);
				mapNote.put("noteTitle", noteTitle);
				mapNote.put("noteImage", noteImage);
				mapNote.put("createDate", createDate);
				mapNote.put("noteId", noteId);
				note2notes.add(mapNote);
				
			}	
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		// The empty list created at the start is discarded here. The result is one of the four
		// built lists, or null.
		if (tag == 1)
			notes = note2date;
		else if (tag == 2)
			notes = note2title;
		else if (tag == 3)
			notes = note2notes;
		else if (tag == 4)
			notes = note2images;
		else
			notes = null;

		return notes;
	}

	/**
	 * Reads each record's isQuestion, content and date. Content is stored only when isQuestion is
	 * "1" or "2", prefixed with the wen or da string resource. For any other value the map has no
	 * content key, so readers get null for it. compareTo(...) == 0 acts as plain string equality
	 * here. This parser needs the static context.
	 */
	public static ArrayList<Map<String, Object>> parseQuestions(String retStr) {
		ArrayList<Map<String, Object>> note2notes = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				HashMap<String, Object> mapNote = new HashMap<String, Object>();

				String isQuestion = jsonArray.getJSONObject(i).getString(
						"isQuestion");
				mapNote.put("isQuestion", isQuestion);
				String content = jsonArray.getJSONObject(i)
						.getString("content");
				Log.i("isQuestion", isQuestion);
				if (isQuestion.compareTo("1") == 0) {
					mapNote.put("content", context.getResources().getString(
							R.string.wen)
							+ content);
				} else if (isQuestion.compareTo("2") == 0) {
					mapNote.put("content", context.getResources().getString(
							R.string.da)
							+ content);
				}

				String date = jsonArray.getJSONObject(i).getString("date");
				mapNote.put("date", date);
				note2notes.add(mapNote);

			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return note2notes;
	}

	/**
	 * Builds one map per question with its content, date, id and a state label. questionState "1"
	 * gives the wait string, "2" gives waitnew and "3" gives empty text. The input is logged first
	 * with a marker suffix, so a null retStr appears in the log as the text null.
	 */
	public static ArrayList<Map<String, Object>> parseQuestionList(String retStr) {
		Log.i("parseJsonMyConsulFromSer", retStr + "33333333");
		ArrayList<Map<String, Object>> note2notes = new ArrayList<Map<String, Object>>();
		// kept across items: an unknown state reuses the previous label
		String state = "";
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> mapNote = new HashMap<String, Object>();
				String questionConent = jsonArray.getJSONObject(i).getString(
						"questionContent");

				mapNote.put("questionContent", questionConent);
				String questionDate = jsonArray.getJSONObject(i).getString(
						"questionDate");
				mapNote.put("questionDate", questionDate);

				String questionId = jsonArray.getJSONObject(i).getString(
						"questionId");
				mapNote.put("questionId", questionId);

				String questionState = jsonArray.getJSONObject(i).getString(
						"questionState");

				// Worked example: states "1", "7", "3" give the labels wait, wait again (carried
				// over from the first item), then empty text. A first item with an unknown state
				// gets the initial "".
				if (questionState.compareTo("1") == 0) {
					state = context.getResources().getString(R.string.wait);
				} else if (questionState.compareTo("2") == 0) {
					state = context.getResources().getString(R.string.waitnew);
				} else if (questionState.compareTo("3") == 0) {
					state = "";
				}
				mapNote.put("questionState", state);
				note2notes.add(mapNote);

			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return note2notes;
	}

	/**
	 * Builds one map per topic with its id, author, dates, title, content, comment count, star
	 * value and photo. The title is stored under both "title" and "topicTitle", and deviceInfo is
	 * prefixed with the comefrom string. After the loop an empty map is appended, so a reply with
	 * n topics returns n+1 entries. If parsing fails part-way, the list holds only the topics read
	 * so far and no trailing empty map.
	 */
	public static ArrayList<Map<String, Object>> parseTopicList(String retStr) {
		ArrayList<Map<String, Object>> topiclist = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				Map<String, Object> topic = new HashMap<String, Object>();

				String topic_id = jsonArray.getJSONObject(i).getString(
						"topicId");
				String userName = jsonArray.getJSONObject(i).getString(
						"userName");
				String date = jsonArray.getJSONObject(i).getString("date");
				String dateAgo = jsonArray.getJSONObject(i).getString("dateAgo");
				String topicTitle = jsonArray.getJSONObject(i).getString(
						"topicTitle");
				String content = jsonArray.getJSONObject(i).getString("content");
				String deviceInfo = jsonArray.getJSONObject(i).getString(
						"deviceInfo");
				String commentNumber = jsonArray.getJSONObject(i).getString(
						"commentNumber");
				String topicStar = jsonArray.getJSONObject(i).getString(
						"topicStar");

				String contentphoto = jsonArray.getJSONObject(i).getString(
						"contentphoto");
				topic.put("contentphoto", contentphoto);

				topic.put("topicId", topic_id);
				topic.put("userName", userName);
				topic.put("dateAgo", dateAgo);
				topic.put("title", topicTitle);
				topic.put("content", content);
				topic.put("date", date);
				topic.put("topicTitle", topicTitle);

				topic.put("commentNumber", commentNumber);

				topic.put("deviceInfo",
						context.getResources().getString(R.string.comefrom)
								+ deviceInfo);
				topic.put("topicStar", topicStar);

				topiclist.add(topic);
			}
			// This empty map is added only after every record has parsed. After a failure, the
			// last entry is a real topic rather than this empty map.
			topiclist.add(new HashMap<String, Object>());
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return topiclist;
	}

	/**
	 * Same shape as parseTopicList, for task records. taskName, taskDiscrip, taskGold and date are
	 * copied as strings, and the trailing empty map is added only when every record parses.
	 */
	public static ArrayList<Map<String, Object>> parseTaskList(String retStr) {
		ArrayList<Map<String, Object>> topiclist = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				Map<String, Object> topic = new HashMap<String, Object>();

				String taskName = jsonArray.getJSONObject(i).getString(
						"taskName");
				String taskDiscrip = jsonArray.getJSONObject(i).getString(
						"taskDiscrip");
				String taskGold = jsonArray.getJSONObject(i).getString(
						"taskGold");
				String date = jsonArray.getJSONObject(i).getString("date");

				topic.put("taskName", taskName);
				topic.put("taskDiscrip", taskDiscrip);
				topic.put("taskGold", taskGold);
				topic.put("date", date);

				topiclist.add(topic);
			}
			topiclist.add(new HashMap<String, Object>());
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return topiclist;
	}

	/**
	 * Expects a single top-level object, not the "json" envelope, and returns at most one map.
	 * Each of the seven flags is read in its own try, so a missing key just leaves "" and does not
	 * stop the others. A flag of exactly "1" becomes the becompleted string. Anything else,
	 * including "" for a missing key, becomes unfinished. Text that is not a JSON object gives an
	 * empty list.
	 */
	public static ArrayList<Map<String, Object>> parseTaskProgress(String retStr) {
		ArrayList<Map<String, Object>> topiclist = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);

			// The loop body runs exactly once, so each call produces a single map.
			for (int i = 0; i < 1; i++) {
				Map<String, Object> topic = new HashMap<String, Object>();
				String writeTopic = "";
				try {
					writeTopic = jsonObj.getString("writeTopic");
				} catch (Exception e) {

				}

				String commitTopic = "";
				try {
					commitTopic = jsonObj.getString("commitTopic");
				} catch (Exception e) {

				}

				String addNote = "";
				try {
					addNote = jsonObj.getString("addNote");
				} catch (Exception e) {

				}

				String removeNote = "";
				try {
					removeNote = jsonObj.getString("removeNote");
				} catch (Exception e) {

				}

				String readWeekInfo = "";
				try {
					readWeekInfo = jsonObj.getString("readWeekInfo");
				} catch (Exception e) {

				}

				String giveMeCommit = "";
				try {
					giveMeCommit = jsonObj.getString("giveMeCommit");
				} catch (Exception e) {

				}

				String giveMeFeedback = "";
				try {
					giveMeFeedback = jsonObj.getString("giveMeFeedback");
				} catch (Exception e) {

				}

				// Example: {"writeTopic":"1"} yields writeTopic as becompleted and the other six
				// keys as unfinished. A null context throws here, outside the per-key handlers,
				// and the exception leaves the method.
				if (writeTopic.compareTo("1") == 0) {
					topic.put("writeTopic", context.getResources().getString(
							R.string.becompleted));

					Log.i("writeTopic", ":" + writeTopic);
				} else {
					topic.put("writeTopic", context.getResources().getString(
							R.string.unfinished));
				}

				if (commitTopic.compareTo("1") == 0) {
					topic.put("commitTopic", context.getResources().getString(
							R.string.becompleted));
				} else {
					topic.put("commitTopic", context.getResources().getString(
							R.string.unfinished));
				}

				if (addNote.compareTo("1") == 0) {
					topic.put("addNote", context.getResources().getString(
							R.string.becompleted));
				} else {
					topic.put("addNote", context.getResources().getString(
							R.string.unfinished));
				}

				if (removeNote.compareTo("1") == 0) {
					topic.put("removeNote", context.getResources().getString(
							R.string.becompleted));
				} else {
					topic.put("removeNote", context.getResources().getString(
							R.string.unfinished));
				}

				if (readWeekInfo.compareTo("1") == 0) {
					topic.put("readWeekInfo", context.getResources().getString(
							R.string.becompleted));
				} else {
					topic.put("readWeekInfo", context.getResources().getString(
							R.string.unfinished));
				}

				if (giveMeCommit.compareTo("1") == 0) {
					topic.put("giveMeCommit", context.getResources().getString(
							R.string.becompleted));
				} else {
					topic.put("giveMeCommit", context.getResources().getString(
							R.string.unfinished));
				}

				if (giveMeFeedback.compareTo("1") == 0) {
					topic.put("giveMeFeedback",
							context.getResources().getString(
									R.string.becompleted));
				} else {
					topic.put("giveMeFeedback",
							context.getResources().getString(
									R.string.unfinished));
				}

				topiclist.add(topic);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return topiclist;
	}

	/**
	 * Turns one feedback object into a fixed sequence of 15 single-entry maps, each under the key
	 * "item". The order is registor, writeTopic, commitTopic, addQuestion, addQueAgain, addNote,
	 * removeNote, setNeedBuy, readWeekInfo, goldPrice, giveMeCommit, giveMeFeedback,
	 * getHealthAdInfo, getDayTaskInfo, hasUserCommit. Every map uses the same key, so position is
	 * the only thing telling rows apart, and reordering the blocks changes what each row means. A
	 * missing key still adds a row with "", because each block creates its map before reading and
	 * its own handler swallows the JSONException.
	 */
	public static ArrayList<Map<String, Object>> parseFeedback(String retStr) {
		ArrayList<Map<String, Object>> feedBack = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			Map<String, Object> item = null;
			String registor = "";
			try {
				item = new HashMap<String, Object>();
				registor = jsonObj.getString("registor");
				// For the counter fields, "0" gives an empty row, and any other value is wrapped
				// as prefix string + value + ge string. For example, registor "2" gives feedback4
				// + "2" + ge. Any exception other than JSONException, such as one from a null
				// context, goes to the outer handler and returns the rows built so far.
				if (registor.compareTo("0") != 0) {
					registor = context.getResources().getString(
							R.string.feedback4)
							+ registor
							+ context.getResources().getString(R.string.ge);
				} else {
					registor = "";
				}
			} catch (JSONException e) {

			}
			item.put("item", registor);
			feedBack.add(item);

			String writeTopic = "";
			try {
				item = new HashMap<String, Object>();
				writeTopic = jsonObj.getString("writeTopic");
				// writeTopic takes the feedback10 prefix. The prefixes count downward through the
				// blocks rather than following the order of the rows.
				if (writeTopic.compareTo("0") != 0) {
					writeTopic = context.getResources().getString(
							R.string.feedback10)
							+ writeTopic
							+ context.getResources().getString(R.string.ge);
				} else {
					writeTopic = "";
				}
			} catch (JSONException e) {

			}
			item.put("item", writeTopic);
			feedBack.add(item);

			String commitTopic = "";
			try {
				item = new HashMap<String, Object>();
				commitTopic = jsonObj.getString("commitTopic");
				if (commitTopic.compareTo("0") != 0) {
					commitTopic = context.getResources().getString(
							R.string.feedback9)
							+ commitTopic
							+ context.getResources().getString(R.string.ge);
				} else {
					commitTopic = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", commitTopic);
			feedBack.add(item);

			String addQuestion = "";
			try {
				item = new HashMap<String, Object>();
				addQuestion = jsonObj.getString("addQuestion");
				if (addQuestion.compareTo("0") != 0) {
					addQuestion = context.getResources().getString(
							R.string.feedback8)
							+ addQuestion
							+ context.getResources().getString(R.string.ge);
				} else {
					addQuestion = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", addQuestion);
			feedBack.add(item);

			String addQueAgain = "";
			try {
				item = new HashMap<String, Object>();
				addQueAgain = jsonObj.getString("addQueAgain");
				if (addQueAgain.compareTo("0") != 0) {
					addQueAgain = context.getResources().getString(
							R.string.feedback7)
							+ addQueAgain
							+ context.getResources().getString(R.string.ge);
				} else {
					addQueAgain = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", addQueAgain);
			feedBack.add(item);

			String addNote = "";
			try {
				item = new HashMap<String, Object>();
				addNote = jsonObj.getString("addNote");
				if (addNote.compareTo("0") != 0) {
					addNote = context.getResources()
							.getString(R.string.feedback6)
							+ addNote
							+ context.getResources().getString(R.string.ge);
				} else {
					addNote = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", addNote);
			feedBack.add(item);

			String removeNote = "";
			try {
				item = new HashMap<String, Object>();
				removeNote = jsonObj.getString("removeNote");
				if (removeNote.compareTo("0") != 0) {
					removeNote = context.getResources().getString(
							R.string.feedback5)
							+ removeNote
							+ context.getResources().getString(R.string.ge);
				} else {
					removeNote = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", removeNote);
			feedBack.add(item);

			String setNeedBuy = "";
			try {
				item = new HashMap<String, Object>();
				setNeedBuy = jsonObj.getString("setNeedBuy");
				if (setNeedBuy.compareTo("0") != 0) {
					// setNeedBuy uses the same feedback4 prefix as registor, so both rows start
					// with the same label.
					setNeedBuy = context.getResources().getString(
							R.string.feedback4)
							+ setNeedBuy
							+ context.getResources().getString(R.string.ge);
				} else {
					setNeedBuy = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", setNeedBuy);
			feedBack.add(item);

			String readWeekInfo = "";
			try {
				item = new HashMap<String, Object>();
				readWeekInfo = jsonObj.getString("readWeekInfo");
				if (readWeekInfo.compareTo("0") != 0) {
					readWeekInfo = context.getResources().getString(
							R.string.feedback3)
							+ readWeekInfo
							+ context.getResources().getString(R.string.ge);
				} else {
					readWeekInfo = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", readWeekInfo);
			feedBack.add(item);

			String goldPrice = "";
			try {
				item = new HashMap<String, Object>();
				goldPrice = jsonObj.getString("goldPrice");
				if (goldPrice.compareTo("0") != 0) {
					// goldPrice takes its prefix from the gold string instead of a feedbackN
					// string.
					goldPrice = context.getResources().getString(R.string.gold)
							+ goldPrice
							+ context.getResources().getString(R.string.ge);
				} else {
					goldPrice = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", goldPrice);
			feedBack.add(item);

			String giveMeCommit = "";
			try {
				item = new HashMap<String, Object>();
				giveMeCommit = jsonObj.getString("giveMeCommit");
				if (giveMeCommit.compareTo("0") != 0) {
					giveMeCommit = context.getResources().getString(
							R.string.feedback2)
							+ giveMeCommit
							+ context.getResources().getString(R.string.ge);
				} else {
					giveMeCommit = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", giveMeCommit);
			feedBack.add(item);

			String giveMeFeedback = "";
			try {
				item = new HashMap<String, Object>();
				giveMeFeedback = jsonObj.getString("giveMeFeedback");
				if (giveMeFeedback.compareTo("0") != 0) {
					giveMeFeedback = context.getResources().getString(
							R.string.feedback1)
							+ giveMeFeedback
							+ context.getResources().getString(R.string.ge);
				} else {
					giveMeFeedback = "";
				}

			} catch (JSONException e) {

			}
			item.put("item", giveMeFeedback);
			feedBack.add(item);

			String getHealthAdInfo = "";
			try {
				item = new HashMap<String, Object>();
				getHealthAdInfo = jsonObj.getString("getHealthAdInfo");
				// The last three fields work the other way round. "0" or empty text is replaced by
				// a fixed resource string, and any other value is shown raw, without a prefix. A
				// missing key, however, leaves "" rather than the resource string, because the
				// exception skips the replacement.
				if (getHealthAdInfo.compareTo("0") == 0
						|| getHealthAdInfo.length() == 0) {
					getHealthAdInfo = context.getResources().getString(
							R.string.PationAttention);
				}
				Log.i("PationAttention", ":" + getHealthAdInfo);
			} catch (JSONException e) {

			}
			item.put("item", getHealthAdInfo);
			feedBack.add(item);

			String getDayTaskInfo = "";
			try {
				item = new HashMap<String, Object>();
				getDayTaskInfo = jsonObj.getString("getDayTaskInfo");
				Log.i("getDayTaskInfo", ":" + getDayTaskInfo);
				if (getDayTaskInfo.compareTo("0") == 0
						|| getDayTaskInfo.length() == 0) {
					getDayTaskInfo = context.getResources().getString(
							R.string.dailytask);
				}
				Log.i("getDayTaskInfo", ":" + getDayTaskInfo);
			} catch (JSONException e) {

			}
			item.put("item", getDayTaskInfo);
			feedBack.add(item);

			String hasUserCommit = "";
			try {
				item = new HashMap<String, Object>();
				hasUserCommit = jsonObj.getString("hasUserCommit");
				Log.i("hasUserCommit", ":" + hasUserCommit);
				// hasUserCommit follows the same rule, falling back to the nocomment string for
				// "0" or empty text. Both its values are logged, as with getDayTaskInfo.
				if (hasUserCommit.compareTo("0") == 0
						|| hasUserCommit.length() == 0) {
					hasUserCommit = context.getResources().getString(
							R.string.nocomment);
				}
			} catch (JSONException e) {

			}
			item.put("item", hasUserCommit);
			feedBack.add(item);
		} catch (Exception e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return feedBack;
	}

	/**
	 * Builds one map per reply with content, topicId, dates, both user names, userId and photo.
	 * deviceInfo gets the comefrom prefix, and a trailing empty map follows when every record
	 * parses.
	 */
	public static ArrayList<Map<String, Object>> parseReplyList(String retStr) {
		ArrayList<Map<String, Object>> topiclist = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				Map<String, Object> topic = new HashMap<String, Object>();

				String content = jsonArray.getJSONObject(i).getString(
						"content");
				String topicId = jsonArray.getJSONObject(i).getString(
						"topicId");
				String date = jsonArray.getJSONObject(i).getString("date");
				String dateAgo = jsonArray.getJSONObject(i).getString("dateAgo");
				String deviceInfo = jsonArray.getJSONObject(i).getString(
						"deviceInfo");
				String fromUserName = jsonArray.getJSONObject(i).getString(
						"fromUserName");
				String toUserName = jsonArray.getJSONObject(i).getString(
						"toUserName");
				String userId = jsonArray.getJSONObject(i).getString("userId");

				String contentphoto = jsonArray.getJSONObject(i).getString(
						"contentphoto");
				topic.put("contentphoto", contentphoto);

				topic.put("content", content);
				topic.put("date", date);
				topic.put("topicId", topicId);
				topic.put("dateAgo", dateAgo);
				topic.put("deviceInfo",
						context.getResources().getString(R.string.comefrom)
								+ deviceInfo);
				topic.put("fromUserName", fromUserName);
				topic.put("toUserName", toUserName);
				topic.put("userId", userId);

				topiclist.add(topic);
			}
			topiclist.add(new HashMap<String, Object>());
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return topiclist;
	}

	/**
	 * Builds one map per reply to a topic. userName is put twice, and the second put replaces the
	 * plain name with the replypeople prefix plus the name. deviceInfo gets the comefrom prefix. A
	 * trailing empty map is added when every record parses.
	 */
	public static ArrayList<Map<String, Object>> parseTopicReplies(String retStr) {
		ArrayList<Map<String, Object>> reply = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				Map<String, Object> topic = new HashMap<String, Object>();

				String topicId = jsonArray.getJSONObject(i).getString(
						"topicId");
				String date = jsonArray.getJSONObject(i).getString("date");
				String dateAgo = jsonArray.getJSONObject(i).getString("dateAgo");
				String content = jsonArray.getJSONObject(i).getString("content");
				String deviceInfo = jsonArray.getJSONObject(i).getString(
						"deviceInfo");
				String userName = jsonArray.getJSONObject(i).getString(
						"userName");
				String userId = jsonArray.getJSONObject(i).getString("userId");
				String toUserName = jsonArray.getJSONObject(i).getString(
						"toUserName");
				if (content == null)
					content = "";
				topic.put("topicId", topicId);

				topic.put("date", date);
				topic.put("dateAgo", dateAgo);
				topic.put("content", content);
				topic.put("deviceInfo",
						context.getResources().getString(R.string.comefrom)
								+ deviceInfo);
				topic.put("userName", userName);
				topic.put("userName",
						context.getResources().getString(R.string.replypeople)
								+ userName);
				topic.put("toUserName", "" + toUserName);
				topic.put("userId", userId);

				reply.add(topic);
			}
			reply.add(new HashMap<String, Object>());
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return reply;
	}

	/**
	 * Builds one map per recommended topic. Content goes under both "topicCon" and "content".
	 * deviceInfo is stored raw, without the comefrom prefix that parseTopicList and parseReplyList
	 * add. A trailing empty map follows when every record parses.
	 */
	public static ArrayList<Map<String, Object>> parseRecommendList(
			String retStr) {
		ArrayList<Map<String, Object>> topiclist = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				Map<String, Object> topic = new HashMap<String, Object>();

				String topicId = jsonArray.getJSONObject(i).getString(
						"topicId");
				String userName = jsonArray.getJSONObject(i).getString(
						"userName");
				String date = jsonArray.getJSONObject(i).getString("date");

				String dateAgo = jsonArray.getJSONObject(i).getString("dateAgo");
				String topicTitle = jsonArray.getJSONObject(i).getString(
						"topicTitle");

				if (topicTitle == null)
					topicTitle = "";

				String content = jsonArray.getJSONObject(i).getString("content");
				Log.i("content", "content:" + content);
				if (content == null)
					content = "";

				String deviceInfo = jsonArray.getJSONObject(i).getString(
						"deviceInfo");
				String commentNumber = jsonArray.getJSONObject(i).getString(
						"commentNumber");
				String topicStar = jsonArray.getJSONObject(i).getString(
						"topicStar");
				String contentState = jsonArray.getJSONObject(i).getString(
						"contentState");
				
				String contentphoto = jsonArray.getJSONObject(i).getString(
						"contentphoto");
				topic.put("contentphoto", contentphoto);

				topic.put("topicId", topicId);
				topic.put("userName", userName);
				topic.put("date", date);
				topic.put("dateAgo", dateAgo);
				topic.put("topicCon", content);
				topic.put("topicTitle", topicTitle);
				topic.put("content", content);
				topic.put("deviceInfo", deviceInfo);
				topic.put("topicStar", topicStar);

				// contentState "1" maps to waitno, "2" to waitnew, "3" to empty text and "4" to
				// notaudit. Any other value leaves no recommandState key in the map.
				if (contentState.compareTo("1") == 0) {
					topic.put("recommandState", context.getResources()
							.getString(R.string.waitno));
				} else if (contentState.compareTo("2") == 0) {
					topic.put("recommandState", context.getResources()
							.getString(R.string.waitnew));
				} else if (contentState.compareTo("3") == 0) {
					topic.put("recommandState", "");
				} else if (contentState.compareTo("4") == 0) {
					topic.put("recommandState", context.getResources()
							.getString(R.string.notaudit));
				}

				topic.put("commentNumber", commentNumber);

				topiclist.add(topic);
			}
			topiclist.add(new HashMap<String, Object>());
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return topiclist;
	}

	/**
	 * Builds one map per answered question. The question and answer texts get the wen and da
	 * prefixes, and dateAgo is stored under "timeString". A trailing empty map is added when every
	 * record parses.
	 */
	public static ArrayList<Map<String, Object>> parseDoctorAnswers(String retStr) {
		ArrayList<Map<String, Object>> ans = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				Map<String, Object> mapItem = new HashMap<String, Object>();

				String doctorName = jsonArray.getJSONObject(i).getString(
						"doctorName");
				// doctorSex is read and discarded, yet the read still makes the key required: a
				// record without it throws and ends the loop. The same holds for quesionDate
				// below.
				jsonArray.getJSONObject(i).getString(
						"doctorSex");
				String doctorInfo = jsonArray.getJSONObject(i).getString(
						"doctorInfo");

				String questionId = jsonArray.getJSONObject(i).getString(
						"questionId");

				String questionClassId = jsonArray.getJSONObject(i).getString(
						"questionClassId");
				String questionContent = jsonArray.getJSONObject(i).getString(
						"questionContent");
				String questionTitle = jsonArray.getJSONObject(i).getString(
						"questionTitle");
				String answereContent = jsonArray.getJSONObject(i).getString(
						"answereContent");
				jsonArray.getJSONObject(i).getString(
						"quesionDate");
				String dateAgo = jsonArray.getJSONObject(i).getString("dateAgo");
				String doctorId = jsonArray.getJSONObject(i).getString(
						"doctorId");

				mapItem.put("doctorName", doctorName);

				mapItem.put("questionTitle", questionTitle);

				mapItem.put("questionContent", context.getResources()
						.getString(R.string.wen) + questionContent);

				mapItem.put("answereContent", context.getResources().getString(
						R.string.da)
						+ answereContent);
				mapItem.put("doctorInfo", doctorInfo);
				mapItem.put("timeString", dateAgo);

				mapItem.put("questionId", questionId);

				mapItem.put("questionClassId", questionClassId);

				mapItem.put("doctorId", doctorId);

				ans.add(mapItem);
			}
			ans.add(new HashMap<String, Object>());
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return ans;
	}

	/**
	 * Flattens doctor records into one list of strings, six per doctor: doctorName, doctorSex,
	 * doctorBirthday, doctorPosition, doctorHospital, doctorIntroduction. Field k of doctor i sits
	 * at index 6*i + k, so the second doctor's hospital is at index 10. All six values are read
	 * before any is added, so a failing record adds nothing and the groups stay whole.
	 */
	public static ArrayList<String> parseDoctorInfo(String retStr) {
		ArrayList<String> mapItem = new ArrayList<String>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				String doctorName = jsonArray.getJSONObject(i).getString(
						"doctorName");
				String doctorSex = jsonArray.getJSONObject(i).getString(
						"doctorSex");
				String doctorBirthday = jsonArray.getJSONObject(i).getString(
						"doctorBirthday");
				String doctorPosition = jsonArray.getJSONObject(i).getString(
						"doctorPosition");
				String doctorHospital = jsonArray.getJSONObject(i).getString(
						"doctorHospital");
				String doctorIntroduction = jsonArray.getJSONObject(i)
						.getString("doctorIntroduction");

				mapItem.add(doctorName);
				mapItem.add(doctorSex);
				mapItem.add(doctorBirthday);
				mapItem.add(doctorPosition);
				mapItem.add(doctorHospital);
				mapItem.add(doctorIntroduction);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return mapItem;
	}

	/**
	 * Flattens user records, ten strings per user, in the order userId, nickName, userSex,
	 * babyBirthday, babyHospity, momPregTime, userAddress, taskGold, userBirthday, photoname.
	 * taskGold is added before userBirthday even though it is read later, so index 7 of a group is
	 * the gold value and index 8 the birthday. Unlike parseDoctorInfo, most values are added as
	 * they are read, so a failing field can leave a partial last group.
	 */
	public static ArrayList<String> parseUserProfiles(String retStr) {
		ArrayList<String> users = new ArrayList<String>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				String userId = jsonArray.getJSONObject(i).getString("userId");
				if (userId == null)
					users.add(" ");
				else
					users.add(userId);

				String nickName = jsonArray.getJSONObject(i)
						.getString("nickName");
				// The " " placeholder for nickName and the fields after it depends on the userId
				// test, not on the value just read.
				if (userId == null)
					users.add(" ");
				else
					users.add(nickName);

				String userSex = jsonArray.getJSONObject(i).getString("userSex");
				if (userId == null)
					users.add(" ");
				else
					users.add(userSex);

				String babyBirthday = jsonArray.getJSONObject(i).getString(
						"babyBirthday");
				if (userId == null)
					users.add(" ");
				else
					users.add(babyBirthday);

				// The JSON key read here is babyHospity, spelled as the server sends it. Renaming
				// it breaks the lookup.
				String babyHospital = jsonArray.getJSONObject(i).getString(
						"babyHospity");
				if (userId == null)
					users.add(" ");
				else
					users.add(babyHospital);

				String momPregTime = jsonArray.getJSONObject(i).getString(
						"momPregTime");
				if (userId == null)
					users.add(" ");
				else
					users.add(momPregTime);

				String userAddress = jsonArray.getJSONObject(i).getString(
						"userAddress");
				if (userId == null)
					users.add(" ");
				else
					users.add(userAddress);

				String userBirthday = jsonArray.getJSONObject(i).getString(
						"userBirthday");

				String photoname = jsonArray.getJSONObject(i).getString(
						"photoname");

				String goldNumber = jsonArray.getJSONObject(i)
						.getString("taskGold");
				// taskGold falls back to "0" rather than " ", the only numeric placeholder in this
				// group.
				if (goldNumber == null)
					users.add("0");
				else
					users.add(goldNumber);

				if (userId == null) {
					users.add(" ");
				} else
					users.add(userBirthday);

				// photoname's placeholder depends on photoname itself, unlike the fields before
				// it.
				if (photoname == null) {
					users.add(" ");
				} else
					users.add(photoname);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return users;
	}

	/**
	 * Produces four strings per user, each a label resource followed by the value: name +
	 * userName, userSex + userSex, address + userAddress, age1 + userAge. Field k of user i is at
	 * index 4*i + k. This parser needs the static context.
	 */
	public static ArrayList<String> parseUserSummary(String retStr) {
		ArrayList<String> users = new ArrayList<String>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				String userName = jsonArray.getJSONObject(i).getString(
						"userName");
				users.add(context.getResources().getString(R.string.name)
						+ userName);

				String userSex = jsonArray.getJSONObject(i).getString("userSex");

				users.add(context.getResources().getString(R.string.userSex)
						+ userSex);

				String userAddress = jsonArray.getJSONObject(i).getString(
						"userAddress");

				users.add(context.getResources().getString(R.string.address)
						+ userAddress);

				String userAge = jsonArray.getJSONObject(i).getString("userAge");

				users.add(context.getResources().getString(R.string.age1)
						+ userAge);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return users;

	}

	/**
	 * Collects patientName and patientId from every record into two parallel lists and returns one
	 * chosen by tag: 1 for names, 2 for ids, null for anything else. On a failing record the names
	 * list can end up one longer than the ids list, because each name is added before its id is
	 * read.
	 */
	public static ArrayList<String> parsePatientList(String retStr, int tag) {
		ArrayList<String> noteNames = new ArrayList<String>();
		ArrayList<String> noteIds = new ArrayList<String>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				String patientName = jsonArray.getJSONObject(i).getString(
						"patientName");
				noteNames.add(patientName);
				String patientId = jsonArray.getJSONObject(i).getString(
						"patientId");
				noteIds.add(patientId);
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		ArrayList<String> items = null;
		if (tag == 1) {
			items = noteNames;
			Log.i(" listname", "" + items);
		} else if (tag == 2) {
			items = noteIds;
			Log.i("listid", "" + items);
		} else
			items = null;

		return items;
	}

	/**
	 * Interleaves className and parentId in one list, so record i's name is at 2*i and its parent
	 * id at 2*i + 1. A record missing parentId leaves its name without a partner at the end of the
	 * list.
	 */
	public static ArrayList<String> parseClassList(String retStr) {
		ArrayList<String> classNames = new ArrayList<String>();
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				String className = jsonArray.getJSONObject(i).getString(
						"className");
				classNames.add(className);
				String parentId = jsonArray.getJSONObject(i).getString(
						"parentId");
				classNames.add(parentId);

			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return classNames;
	}

	/**
	 * Builds one map per food with fourteen values, each copied as a string under its JSON key
	 * name. A record missing any of the keys stops the loop, and the foods read before it are
	 * kept.
	 */
	public static ArrayList<Map<String, Object>> parseFoodNutrition(String retStr) {
		ArrayList<Map<String, Object>> foods = new ArrayList<Map<String, Object>>();
		try {

			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");
			Map<String, Object> map;

			for (int i = 0; i < jsonArray.length(); i++) {

				map = new HashMap<String, Object>();

				String name = jsonArray.getJSONObject(i).getString("name");
				map.put("name", name);

				String caneat = jsonArray.getJSONObject(i).getString("caneat");
				map.put("caneat", caneat);

				String calorie = jsonArray.getJSONObject(i)
						.getString("calorie");
				map.put("calorie", calorie);

				String protein = jsonArray.getJSONObject(i).getString("protein");
				map.put("protein", protein);

				String fat = jsonArray.getJSONObject(i).getString("fat");
				map.put("fat", fat);

				String carbohydrates = jsonArray.getJSONObject(i).getString(
						"carbohydrates");
				map.put("carbohydrates", carbohydrates);

				String vitamin_a = jsonArray.getJSONObject(i).getString(
						"vitamin_a");
				map.put("vitamin_a", vitamin_a);

				String vitamin_b1 = jsonArray.getJSONObject(i).getString(
						"vitamin_b1");
				map.put("vitamin_b1", vitamin_b1);

				String vitamin_b2 = jsonArray.getJSONObject(i).getString(
						"vitamin_b2");
				map.put("vitamin_b2", vitamin_b2);

				String niacin = jsonArray.getJSONObject(i).getString("niacin");
				map.put("niacin", niacin);

				String vitamin_e = jsonArray.getJSONObject(i).getString(
						"vitamin_e");
				map.put("vitamin_e", vitamin_e);

				String calcium = jsonArray.getJSONObject(i).getString("calcium");
				map.put("calcium", calcium);

				String iron = jsonArray.getJSONObject(i).getString("iron");
				map.put("iron", iron);

				String vitamin_c = jsonArray.getJSONObject(i).getString(
						"vitamin_c");
				map.put("vitamin_c", vitamin_c);

				foods.add(map);

			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return foods;
	}

	/**
	 * Reads a bare top-level array of single-key objects and merges them into one map, accepting
	 * only the listed key names. Unknown keys are logged and skipped, and a later object with the
	 * same key replaces the earlier value. Any exception, such as text that is not an array, ends
	 * the loop and returns the entries merged so far.
	 */
	public static Map<String, String> parseWeekInfo(String retStr) {
		Map<String, String> weekinfo = new HashMap<String, String>();
		try {
			JSONArray jsonStr = new JSONArray(retStr);
			for (int i = 0; i < jsonStr.length(); i++) {
				JSONObject json = jsonStr.getJSONObject(i);
				// An object with two keys gives names text like ["a","b"], which strips to a","b,
				// matches nothing and is dropped. An empty object makes names() return null, so
				// toString throws and the remaining elements are skipped.
				String tmp = json.names().toString();
				// strips the surrounding [" and "] of the single key name
				String iso = tmp.substring(2, tmp.length() - 2);
				Log.i("keyName", iso);

				// Each accepted key is stored under its own name, so a value written here is read
				// back by that same name.
				if (iso.equals("weekid")) {

					weekinfo.put("weekid", json.getString("weekid"));
				} else if (iso.equals("dayid")) {
					weekinfo.put("dayid", json.getString("dayid"));
				} else if (iso.equals("info")) {
					weekinfo.put("info", json.getString("info"));
				}

				else if (iso.equals("infoTag")) {
					weekinfo.put("infoTag", json.getString("infoTag"));
				} else if (iso.equals("sinfo")) {
					weekinfo.put("sinfo", json.getString("sinfo"));
				} else if (iso.equals("sinfotag")) {
					weekinfo.put("sinfotag", json.getString("sinfotag"));
				} else if (iso.equals("pinfo")) {
					weekinfo.put("pinfo", json.getString("pinfo"));
				} else if (iso.equals("pinfotag")) {
					weekinfo.put("pinfotag", json.getString("pinfotag"));
				} else if (iso.equals("zinfo")) {
					weekinfo.put("zinfo", json.getString("zinfo"));
				} else if (iso.equals("zbinfo")) {
					weekinfo.put("zbinfo", json.getString("zbinfo"));
				} else if (iso.equals("zbinfotag")) {
					weekinfo.put("zbinfotag", json.getString("zbinfotag"));
				} else if (iso.equals("yzbinfo")) {
					weekinfo.put("yzbinfo", json.getString("yzbinfo"));
				} else if (iso.equals("zcinfo")) {
					weekinfo.put("zcinfo", json.getString("zcinfo"));
				} else if (iso.equals("zcinfotag")) {
					weekinfo.put("zcinfotag", json.getString("zcinfotag"));
				} else if (iso.equals("yzcinfo")) {
					weekinfo.put("yzcinfo", json.getString("yzcinfo"));
				} else if (iso.equals("flag")) {
					weekinfo.put("flag", json.getString("flag"));
				} else if (iso.equals("giveway")) {
					weekinfo.put("giveway", json.getString("giveway"));
				} else if (iso.equals("versionid")) {
					weekinfo.put("versionid", json.getString("versionid"));
				} else if (iso.equals("title")) {
					weekinfo.put("title", json.getString("title"));
				} else if (iso.equals("content")) {
					weekinfo.put("content", json.getString("content"));
				} else if (iso.equals("weekint")) {
					weekinfo.put("weekint", json.getString("weekint"));
				} else if (iso.equals("flag")) {
					weekinfo.put("flag", json.getString("flag"));
				} else if (iso.equals("bversion")) {
					weekinfo.put("bversion",
							json.getString("bversion"));
				}
			}
			// Both returns hand back the same map. The one after the catch returns whatever was
			// merged before the failure.
			return weekinfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekinfo;
	}

	/**
	 * Builds one map per record with eight counts read as ints: count_ and commit_count_ values
	 * for each of the suffixes mm, bb, lm and ye, stored under their JSON names as Integer. A
	 * trailing empty map is added when every record parses.
	 */
	public static ArrayList<Map<String, Object>> parseCountStats(String retStr) {
		ArrayList<Map<String, Object>> countstat = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {

				Map<String, Object> cloud = new HashMap<String, Object>();

				int count_mm = jsonArray.getJSONObject(i).getInt("count_mm");
						
				int commitCount_mm = jsonArray.getJSONObject(i).getInt(
						"commit_count_mm");
				int count_bb = jsonArray.getJSONObject(i).getInt(
						"count_bb");
				int commitCount_bb = jsonArray.getJSONObject(i).getInt(
						"commit_count_bb");
				int count_lm = jsonArray.getJSONObject(i).getInt(
						"count_lm");
				int commitCount_lm = jsonArray.getJSONObject(i).getInt(
						"commit_count_lm");
				int count_ye = jsonArray.getJSONObject(i).getInt(
						"count_ye");
				int commitCount_ye = jsonArray.getJSONObject(i).getInt(
						"commit_count_ye");

				cloud.put("count_mm", count_mm);
				cloud.put("commit_count_mm", commitCount_mm);
				cloud.put("count_bb", count_bb);
				cloud.put("commit_count_bb", commitCount_bb);
				cloud.put("count_lm", count_lm);
				cloud.put("commit_count_lm", commitCount_lm);
				cloud.put("count_ye", count_ye);
				cloud.put("commit_count_ye", commitCount_ye);

				countstat.add(cloud);
			}
			countstat.add(new HashMap<String, Object>());
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return countstat;
	}

	/**
	 * Turns the characters of str into bytes with the platform default charset and asks
	 * BitmapFactory to decode them as image data. BitmapFactory returns null when the bytes are
	 * not a recognised image. No Base64 or other decoding is applied; the string's own bytes are
	 * passed as they are. The log line prints the array's identity, not its contents, and a null
	 * str throws NullPointerException.
	 */
	public static Bitmap decodeBitmap(String str) throws UnsupportedEncodingException {
		byte[] bitmapArray;
		bitmapArray = str.getBytes();
		Log.i("srtbyte",bitmapArray+"222");
		if (bitmapArray!=null){
			return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		}else
			return null;
	}

	/**
	 * Builds one map per record, holding only its "name".
	 */
	public static ArrayList<Map<String, Object>> parseNames(String retStr) {
		ArrayList<Map<String, Object>> names = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> cloud = new HashMap<String, Object>();
				String name = jsonArray.getJSONObject(i).getString("name");
				cloud.put("name", name);
				names.add(cloud);
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return names;
	}

	/**
	 * Builds one map per record, holding only its "time" as a string.
	 */
	public static ArrayList<Map<String, Object>> parseTimes(String retStr) {
		ArrayList<Map<String, Object>> times = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> cloud = new HashMap<String, Object>();
				String time = jsonArray.getJSONObject(i).getString("time");
				cloud.put("time", time);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}

	/**
	 * Builds one map per record with foodlist and listnum as strings. A record is added only after
	 * both are read, so a record missing listnum is left out and ends the loop.
	 */
	public static ArrayList<Map<String, Object>> parseFoodLists(String retStr) {
		ArrayList<Map<String, Object>> foodLists = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> cloud = new HashMap<String, Object>();
				String foodlist = jsonArray.getJSONObject(i).getString(
						"foodlist");
				cloud.put("foodlist", foodlist);
				String listnum = jsonArray.getJSONObject(i).getString(
						"listnum");
				cloud.put("listnum", listnum);
				foodLists.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return foodLists;
	}

	/**
	 * Builds one map per record, holding only its "username".
	 */
	public static ArrayList<Map<String, Object>> parseUsernames(String retStr) {
		ArrayList<Map<String, Object>> users = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> cloud = new HashMap<String, Object>();
				String username = jsonArray.getJSONObject(i).getString(
						"username");
				cloud.put("username", username);
				users.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return users;
	}

	/**
	 * Builds one map per recipe with cainame, material and step as strings, plus a trailing empty
	 * map when every record parses.
	 */
	public static ArrayList<Map<String, Object>> parseRecipes(String retStr) {
		ArrayList<Map<String, Object>> recipes = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> cloud = new HashMap<String, Object>();
				String cainame = jsonArray.getJSONObject(i).getString(
						"cainame");
				cloud.put("cainame", cainame);
				String material = jsonArray.getJSONObject(i).getString(
						"material");
				cloud.put("material", material);
				String step = jsonArray.getJSONObject(i).getString("step");
				cloud.put("step", step);
				recipes.add(cloud);
			}
			recipes.add(new HashMap<String, Object>());
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return recipes;
	}

	/**
	 * Builds one map per reply with fromusername and reply, plus a trailing empty map when every
	 * record parses.
	 */
	public static ArrayList<Map<String, Object>> parseReplies(String retStr) {
		ArrayList<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> cloud = new HashMap<String, Object>();
				String fromusername = jsonArray.getJSONObject(i).getString(
						"fromusername");
				cloud.put("fromusername", fromusername);
				String reply = jsonArray.getJSONObject(i)
						.getString("reply");
				cloud.put("reply", reply);
				replies.add(cloud);
			}
			replies.add(new HashMap<String, Object>());
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return replies;
	}

	/**
	 * Builds one map per expert topic with Object keys, mixing strings and Integers. topicid,
	 * userid, textsize, textsizetitle, textsizefu, backcolor, textcolor, dianzan and fandui are
	 * read with getInt and boxed, so readers have to cast those entries to Integer, not String.
	 * expertphoto is logged at error level for each record.
	 */
	public static ArrayList<Map<Object, Object>> parseExpertTopics(String retStr) {
		ArrayList<Map<Object, Object>> topics = new ArrayList<Map<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<Object, Object> cloud = new HashMap<Object, Object>();
				String foodname = jsonArray.getJSONObject(i).getString("foodname");
				cloud.put("foodname", foodname);
				int topicid = jsonArray.getJSONObject(i).getInt("topicid");
				cloud.put("topicid", topicid);
				int userid = jsonArray.getJSONObject(i).getInt("userid");
				cloud.put("userid", userid);
				String usernames = jsonArray.getJSONObject(i).getString("usernames");
				cloud.put("usernames", usernames);
				String phone = jsonArray.getJSONObject(i).getString("phone");
				cloud.put("phone", phone);
				String yongliao = jsonArray.getJSONObject(i).getString("yongliao");
				cloud.put("yongliao", yongliao);
				String zuofa = jsonArray.getJSONObject(i).getString("zuofa");
				cloud.put("zuofa", zuofa);
				int textsize = jsonArray.getJSONObject(i).getInt("textsize");
				cloud.put("textsize", textsize);
				int textsizetitle = jsonArray.getJSONObject(i).getInt("textsizetitle");
				cloud.put("textsizetitle", textsizetitle);
				int textsizefu = jsonArray.getJSONObject(i).getInt("textsizefu");
				cloud.put("textsizefu", textsizefu);
				int backcolor = jsonArray.getJSONObject(i).getInt("backcolor");
				cloud.put("backcolor", backcolor);
				int textcolor = jsonArray.getJSONObject(i).getInt("textcolor");
				cloud.put("textcolor", textcolor);
				String expertname = jsonArray.getJSONObject(i).getString("expertname");
				cloud.put("expertname", expertname);
				String expertcotent = jsonArray.getJSONObject(i).getString("expertcotent");
				cloud.put("expertcotent", expertcotent);
				String expertphoto = jsonArray.getJSONObject(i).getString("expertphoto");
				cloud.put("expertphoto", expertphoto);
				String bool = jsonArray.getJSONObject(i).getString("bool");
				cloud.put("bool", bool);
				int dianzan = jsonArray.getJSONObject(i).getInt("dianzan");
				cloud.put("dianzan", dianzan);
				int fandui = jsonArray.getJSONObject(i).getInt("fandui");
				cloud.put("fandui", fandui);
				Log.e("expertphoto>>>", expertphoto);
				topics.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return topics;
	}
	/**
	 * Reads the same fields as parseExpertTopics, minus expertphoto and plus the Integer intnum.
	 * There is no trailing empty map here either.
	 */
	public static ArrayList<Map<Object, Object>> parseTopicSummaries(String retStr) {
		ArrayList<Map<Object, Object>> topics = new ArrayList<Map<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<Object, Object> cloud = new HashMap<Object, Object>();
				String foodname = jsonArray.getJSONObject(i).getString("foodname");
				cloud.put("foodname", foodname);
				int topicid = jsonArray.getJSONObject(i).getInt("topicid");
				cloud.put("topicid", topicid);
				int userid = jsonArray.getJSONObject(i).getInt("userid");
				cloud.put("userid", userid);
				String usernames = jsonArray.getJSONObject(i).getString("usernames");
				cloud.put("usernames", usernames);
				String phone = jsonArray.getJSONObject(i).getString("phone");
				cloud.put("phone", phone);
				String yongliao = jsonArray.getJSONObject(i).getString("yongliao");
				cloud.put("yongliao", yongliao);
				String zuofa = jsonArray.getJSONObject(i).getString("zuofa");
				cloud.put("zuofa", zuofa);
				int textsize = jsonArray.getJSONObject(i).getInt("textsize");
				cloud.put("textsize", textsize);
				int textsizetitle = jsonArray.getJSONObject(i).getInt("textsizetitle");
				cloud.put("textsizetitle", textsizetitle);
				int textsizefu = jsonArray.getJSONObject(i).getInt("textsizefu");
				cloud.put("textsizefu", textsizefu);
				int backcolor = jsonArray.getJSONObject(i).getInt("backcolor");
				cloud.put("backcolor", backcolor);
				int textcolor = jsonArray.getJSONObject(i).getInt("textcolor");
				cloud.put("textcolor", textcolor);
				String expertname = jsonArray.getJSONObject(i).getString("expertname");
				cloud.put("expertname", expertname);
				String expertcotent = jsonArray.getJSONObject(i).getString("expertcotent");
				cloud.put("expertcotent", expertcotent);
				String bool = jsonArray.getJSONObject(i).getString("bool");
				cloud.put("bool", bool);
				int dianzan = jsonArray.getJSONObject(i).getInt("dianzan");
				cloud.put("dianzan", dianzan);
				int fandui = jsonArray.getJSONObject(i).getInt("fandui");
				cloud.put("fandui", fandui);
				int intnum = jsonArray.getJSONObject(i).getInt("intnum");
				cloud.put("intnum", intnum);
				topics.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return topics;	}

	/**
	 * Builds one HashMap per topic detail with String and Integer values. Many string fields are
	 * read with get and cast to String. A value that is a JSON number or null makes the cast throw
	 * ClassCastException, which the JSONException handler does not catch, so the exception leaves
	 * the method. topicid is logged through LogUtils.logError and expertphoto at error level.
	 */
	public static ArrayList<HashMap<Object, Object>> parseTopicDetails(String retStr) {
		ArrayList<HashMap<Object, Object>> topics = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String duixiang = jsonArray.getJSONObject(i).getString("duixiang");
				cloud.put("duixiang", duixiang);
				int shoucang = jsonArray.getJSONObject(i).getInt("shoucang");
				cloud.put("shoucang", shoucang);
				int discuss = jsonArray.getJSONObject(i).getInt("discuss");
				cloud.put("discuss", discuss);
				String userphoto = jsonArray.getJSONObject(i).getString("userphoto");
				cloud.put("userphoto", userphoto);
				String phone = jsonArray.getJSONObject(i).getString("phone");
				cloud.put("phone", phone);
				String sharephone = jsonArray.getJSONObject(i).getString("sharephone");
				cloud.put("sharephone", sharephone);
				String biaoti = jsonArray.getJSONObject(i).getString("biaoti");
				cloud.put("biaoti", biaoti);
				String title = jsonArray.getJSONObject(i).getString("title");
				cloud.put("title", title);
				String text = jsonArray.getJSONObject(i).getString("text");
				cloud.put("text", text);
				int textsize = jsonArray.getJSONObject(i).getInt("textsize");
				cloud.put("textsize", textsize);
				int textsizetitle = jsonArray.getJSONObject(i).getInt("textsizetitle");
				cloud.put("textsizetitle", textsizetitle);
				int backcolor = jsonArray.getJSONObject(i).getInt("backcolor");
				cloud.put("backcolor", backcolor);
				int textcolor = jsonArray.getJSONObject(i).getInt("textcolor");
				cloud.put("textcolor", textcolor);
				String username = jsonArray.getJSONObject(i).getString("username");
				cloud.put("username", username);
				int dianzan = jsonArray.getJSONObject(i).getInt("dianzan");
				cloud.put("dianzan", dianzan);
				int fandui = jsonArray.getJSONObject(i).getInt("fandui");
				cloud.put("fandui", fandui);
				int userid = jsonArray.getJSONObject(i).getInt("userid");
				cloud.put("userid", userid);
				int topicid = jsonArray.getJSONObject(i).getInt("topicid");
				cloud.put("topicid", topicid);
				LogUtils.logError(topicid +"");
				// get returns the stored object without converting it, which is why the cast is
				// needed. getString, by contrast, returns text.
				String time = (String)jsonArray.getJSONObject(i).get("time");
				cloud.put("time", time);
				String expertcotent = (String)jsonArray.getJSONObject(i).get("expertcotent");
				cloud.put("expertcotent", expertcotent);
				String expertname = (String)jsonArray.getJSONObject(i).get("expertname");
				cloud.put("expertname", expertname);
				String expertphoto = (String)jsonArray.getJSONObject(i).get("expertphoto");
				cloud.put("expertphoto", expertphoto);
				int expertuserid = jsonArray.getJSONObject(i).getInt("expertuserid");
				cloud.put("expertuserid", expertuserid);
				String tips = (String)jsonArray.getJSONObject(i).get("tips");
				cloud.put("tips", tips);
				int screenWidth = jsonArray.getJSONObject(i).getInt("screenWidth");
				cloud.put("screenWidth", screenWidth);
				int pictureWith = jsonArray.getJSONObject(i).getInt("pictureWith");
				cloud.put("pictureWith", pictureWith);
				int pictureHight = jsonArray.getJSONObject(i).getInt("pictureHight");
				cloud.put("pictureHight", pictureHight);
				String linkurl = (String)jsonArray.getJSONObject(i).get("linkurl");
				cloud.put("linkurl", linkurl);
				Log.e("expertphoto>>>>", expertphoto);
				Log.i("textsize想起", textsize+"");
				String photonames = (String)jsonArray.getJSONObject(i).get("photonames");
				// "comments" is read and stored in one step, with the same String cast rule as the
				// other get calls.
				cloud.put("comments", (String)jsonArray.getJSONObject(i).get("comments"));
				cloud.put("photonames", photonames);
				topics.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return topics;
	}
	/**
	 * Identical to parseTopicDetails except that it also reads expert_reply_time, which uses get
	 * with a String cast, so the same ClassCastException rule applies to it.
	 */
	public static ArrayList<HashMap<Object, Object>> parseTopicDetailsWithReply(String retStr) {
		ArrayList<HashMap<Object, Object>> topics = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String duixiang = jsonArray.getJSONObject(i).getString("duixiang");
				cloud.put("duixiang", duixiang);
				int shoucang = jsonArray.getJSONObject(i).getInt("shoucang");
				cloud.put("shoucang", shoucang);
				int discuss = jsonArray.getJSONObject(i).getInt("discuss");
				cloud.put("discuss", discuss);
				String userphoto = jsonArray.getJSONObject(i).getString("userphoto");
				cloud.put("userphoto", userphoto);
				String phone = jsonArray.getJSONObject(i).getString("phone");
				cloud.put("phone", phone);
				String sharephone = jsonArray.getJSONObject(i).getString("sharephone");
				cloud.put("sharephone", sharephone);
				String biaoti = jsonArray.getJSONObject(i).getString("biaoti");
				cloud.put("biaoti", biaoti);
				String title = jsonArray.getJSONObject(i).getString("title");
				cloud.put("title", title);
				String text = jsonArray.getJSONObject(i).getString("text");
				cloud.put("text", text);
				int textsize = jsonArray.getJSONObject(i).getInt("textsize");
				cloud.put("textsize", textsize);
				int textsizetitle = jsonArray.getJSONObject(i).getInt("textsizetitle");
				cloud.put("textsizetitle", textsizetitle);
				int backcolor = jsonArray.getJSONObject(i).getInt("backcolor");
				cloud.put("backcolor", backcolor);
				int textcolor = jsonArray.getJSONObject(i).getInt("textcolor");
				cloud.put("textcolor", textcolor);
				String username = jsonArray.getJSONObject(i).getString("username");
				cloud.put("username", username);
				int dianzan = jsonArray.getJSONObject(i).getInt("dianzan");
				cloud.put("dianzan", dianzan);
				int fandui = jsonArray.getJSONObject(i).getInt("fandui");
				cloud.put("fandui", fandui);
				int userid = jsonArray.getJSONObject(i).getInt("userid");
				cloud.put("userid", userid);
				int topicid = jsonArray.getJSONObject(i).getInt("topicid");
				cloud.put("topicid", topicid);
				LogUtils.logError(topicid +"");
				String time = (String)jsonArray.getJSONObject(i).get("time");
				cloud.put("time", time);
				String expertReply_time = (String)jsonArray.getJSONObject(i).get("expert_reply_time");
				cloud.put("expert_reply_time", expertReply_time);
				String expertcotent = (String)jsonArray.getJSONObject(i).get("expertcotent");
				cloud.put("expertcotent", expertcotent);
				String expertname = (String)jsonArray.getJSONObject(i).get("expertname");
				cloud.put("expertname", expertname);
				String expertphoto = (String)jsonArray.getJSONObject(i).get("expertphoto");
				cloud.put("expertphoto", expertphoto);
				int expertuserid = jsonArray.getJSONObject(i).getInt("expertuserid");
				cloud.put("expertuserid", expertuserid);
				String tips = (String)jsonArray.getJSONObject(i).get("tips");
				cloud.put("tips", tips);
				int screenWidth = jsonArray.getJSONObject(i).getInt("screenWidth");
				cloud.put("screenWidth", screenWidth);
				int pictureWith = jsonArray.getJSONObject(i).getInt("pictureWith");
				cloud.put("pictureWith", pictureWith);
				int pictureHight = jsonArray.getJSONObject(i).getInt("pictureHight");
				cloud.put("pictureHight", pictureHight);
				String linkurl = (String)jsonArray.getJSONObject(i).get("linkurl");
				cloud.put("linkurl", linkurl);
				Log.e("expertphoto>>>>", expertphoto);
				Log.i("textsize想起", textsize+"");
				String photonames = (String)jsonArray.getJSONObject(i).get("photonames");
				cloud.put("comments", (String)jsonArray.getJSONObject(i).get("comments"));
				cloud.put("photonames", photonames);
				topics.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return topics;
	}
	
	/**
	 * Builds a lighter topic record. It keeps the display fields, counts, ids and screenWidth of
	 * parseTopicDetails and adds intnum. It leaves out duixiang, shoucang, discuss, userphoto,
	 * sharephone, expertname, expertphoto, expertuserid, pictureWith, pictureHight, linkurl,
	 * comments and photonames. time, expertcotent and tips are read with get and the String cast.
	 */
	public static ArrayList<HashMap<Object, Object>> parseTopicBrief(String retStr) {
		ArrayList<HashMap<Object, Object>> topics = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String phone = jsonArray.getJSONObject(i).getString("phone");
				cloud.put("phone", phone);
				String biaoti = jsonArray.getJSONObject(i).getString("biaoti");
				cloud.put("biaoti", biaoti);
				String title = jsonArray.getJSONObject(i).getString("title");
				cloud.put("title", title);
				String text = jsonArray.getJSONObject(i).getString("text");
				cloud.put("text", text);
				int textsize = jsonArray.getJSONObject(i).getInt("textsize");
				cloud.put("textsize", textsize);
				int textsizetitle = jsonArray.getJSONObject(i).getInt("textsizetitle");
				cloud.put("textsizetitle", textsizetitle);
				int backcolor = jsonArray.getJSONObject(i).getInt("backcolor");
				cloud.put("backcolor", backcolor);
				int textcolor = jsonArray.getJSONObject(i).getInt("textcolor");
				cloud.put("textcolor", textcolor);
				String username = jsonArray.getJSONObject(i).getString("username");
				cloud.put("username", username);
				int dianzan = jsonArray.getJSONObject(i).getInt("dianzan");
				cloud.put("dianzan", dianzan);
				int fandui = jsonArray.getJSONObject(i).getInt("fandui");
				cloud.put("fandui", fandui);
				int userid = jsonArray.getJSONObject(i).getInt("userid");
				cloud.put("userid", userid);
				int topicid = jsonArray.getJSONObject(i).getInt("topicid");
				cloud.put("topicid", topicid);
				String time = (String)jsonArray.getJSONObject(i).get("time");
				cloud.put("time", time);
				String expertcotent = (String)jsonArray.getJSONObject(i).get("expertcotent");
				cloud.put("expertcotent", expertcotent);
				int intnum = jsonArray.getJSONObject(i).getInt("intnum");
				cloud.put("intnum", intnum);
				String tips = (String)jsonArray.getJSONObject(i).get("tips");
				cloud.put("tips", tips);
				int screenWidth = jsonArray.getJSONObject(i).getInt("screenWidth");
				cloud.put("screenWidth", screenWidth);
				Log.i("textsize想起", textsize+"");
				topics.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return topics;
	}
	/**
	 * Builds one map per discussion entry, with content, phonename, time and username as strings
	 * and userid as Integer. Each content value is also logged.
	 */
	public static ArrayList<HashMap<Object, Object>> parseDiscussions(String retStr) {
		ArrayList<HashMap<Object, Object>> topics = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String content = jsonArray.getJSONObject(i).getString("content");
				cloud.put("content", content);
				String phonename = jsonArray.getJSONObject(i).getString("phonename");
				cloud.put("phonename", phonename);
				Log.i("phonenamephonenamephonename", phonename+"");
				String time = jsonArray.getJSONObject(i).getString("time");
				cloud.put("time", time);
				String username = jsonArray.getJSONObject(i).getString("username");
				cloud.put("username", username);
				int userid = jsonArray.getJSONObject(i).getInt("userid");
				cloud.put("userid", userid);
				Log.i("getdiscuss", content);
				topics.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return topics;
	}
	/**
	 * Builds one map per user with username and loginname as strings.
	 */
	public static ArrayList<HashMap<Object, Object>> parseUserNames(String retStr) {
		ArrayList<HashMap<Object, Object>> users = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String username = jsonArray.getJSONObject(i).getString("username");
				cloud.put("username", username);
				String loginname = jsonArray.getJSONObject(i).getString("loginname");
				cloud.put("loginname", loginname);
				users.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return users;
	}
	/**
	 * Builds one map per user, with username, loginname, user_sex, user_address and photoname as
	 * strings and fnum as Integer.
	 */
	public static ArrayList<HashMap<Object, Object>> parseUserDetails(String retStr) {
		ArrayList<HashMap<Object, Object>> users = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String username = jsonArray.getJSONObject(i).getString("username");
				cloud.put("username", username);
				String loginname = jsonArray.getJSONObject(i).getString("loginname");
				cloud.put("loginname", loginname);
				String user_sex = jsonArray.getJSONObject(i).getString("user_sex");
				cloud.put("user_sex", user_sex);
				String user_address = jsonArray.getJSONObject(i).getString("user_address");
				cloud.put("user_address", user_address);
				int fnum = jsonArray.getJSONObject(i).getInt("fnum");
				cloud.put("fnum", fnum);
				String photoname = jsonArray.getJSONObject(i).getString("photoname");
				cloud.put("photoname", photoname);
				users.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return users;
	}
	
	/**
	 * Flattens pairs, so record i is at 2*i and 2*i + 1: tnum converted to decimal text, then
	 * expertnames. For example, {"tnum":4,"expertnames":"A"} adds "4" then "A". Both values are
	 * read before either is added, so the pairs stay whole.
	 */
	public static ArrayList<String> parseExpertNames(String retStr) {
		ArrayList<String> experts = new ArrayList<String>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				int tnum = jsonArray.getJSONObject(i).getInt("tnum");
				String expertnames = jsonArray.getJSONObject(i).getString("expertnames");
				Log.i("tnum", tnum+"");
				experts.add(tnum + "");
				experts.add(expertnames);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return experts;
	}
	/**
	 * Returns the num of the last record, or 0 for an empty array. For example, a "json" array of
	 * {"num":3} then {"num":7} gives 7. If a later record fails, the last value read before it is
	 * returned.
	 */
	public static int parseNum(String retStr) {
		int num = 0;
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				num = jsonArray.getJSONObject(i).getInt("num");
				Log.i("tnum", num+"");
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return num;
	}
	/**
	 * Builds one map per class with clsstr and the count, which is read from "num" but stored
	 * under the key "tnum".
	 */
	public static ArrayList<HashMap<Object, Object>> parseClassCounts(String retStr) {
		ArrayList<HashMap<Object, Object>> experts = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				int num = jsonArray.getJSONObject(i).getInt("num");
				String clsstr = jsonArray.getJSONObject(i).getString("clsstr");
				cloud.put("tnum", num);
				cloud.put("clsstr", clsstr);
				experts.add(cloud);
				Log.i("tnum", num+"");
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return experts;
	}
	/**
	 * Follows the same rule as parseNum, applied to "jifen": the last record wins, 0 if there is
	 * none, and the last good value if a later record fails.
	 */
	public static int parsePoints(String retStr) {
		int jifen = 0;
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				jifen = jsonArray.getJSONObject(i).getInt("jifen");
				Log.i("jifen>>>", jifen+"");
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return jifen;
	}
	/**
	 * Builds one map per followed user, with guanzhuuserid as Integer and guanzhuname and
	 * photoname as strings.
	 */
	public static ArrayList<HashMap<Object, Object>> parseFollows(String retStr) {
		ArrayList<HashMap<Object, Object>> follows = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				int guanzhuuserid = jsonArray.getJSONObject(i).getInt("guanzhuuserid");
				String guanzhuname = jsonArray.getJSONObject(i).getString("guanzhuname");
				String photoname = jsonArray.getJSONObject(i).getString("photoname");
				Log.i("guanzhuuserid>>>", guanzhuuserid+"");
				cloud.put("guanzhuuserid", guanzhuuserid);
				cloud.put("guanzhuname", guanzhuname);
				cloud.put("photoname", photoname);
				follows.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return follows;
	}
	/**
	 * Builds one map per category. The JSON userid is stored under "id", and leibie is stored
	 * under its own name.
	 */
	public static ArrayList<HashMap<Object, Object>> parseCategories(String retStr) {
		ArrayList<HashMap<Object, Object>> follows = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				int id = jsonArray.getJSONObject(i).getInt("userid");
				String guanzhuname = jsonArray.getJSONObject(i).getString("leibie");
				Log.i("id>>>", id+"");
				cloud.put("id", id);
				cloud.put("leibie", guanzhuname);
				follows.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return follows;
	}
	/**
	 * Flattens groups of four per record: time, photoname, month, and identity converted from int
	 * to text. Field k of record i sits at index 4*i + k. All four are read before any is added,
	 * so the groups stay whole.
	 */
	public static ArrayList<String> parseTimeEntries(String retStr) {
		ArrayList<String> times = new ArrayList<String>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				String time = jsonArray.getJSONObject(i).getString("time");
				String guanzhuname = jsonArray.getJSONObject(i).getString("photoname");
				String month = jsonArray.getJSONObject(i).getString("month");
				String identity = jsonArray.getJSONObject(i).getInt("identity")+"";
				Log.i("time>>>", time+guanzhuname);
				times.add(time);
				times.add(guanzhuname);
				times.add(month);
				times.add(identity);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	
	/**
	 * Builds one map per location. userid is stored under "id", and timestamp, phonename and
	 * position are stored under their own names.
	 */
	public static ArrayList<HashMap<Object, Object>> parseLocations(String retStr) {
		ArrayList<HashMap<Object, Object>> times = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				int userid = jsonArray.getJSONObject(i).getInt("userid");
				String timestamp = jsonArray.getJSONObject(i).getString("timestamp");
				String phonename = jsonArray.getJSONObject(i).getString("phonename");
				String position = jsonArray.getJSONObject(i).getString("position");
				Log.i("id>>>", userid+"");
				cloud.put("id", userid);
				cloud.put("phonename", phonename);
				cloud.put("timestamp", timestamp);
				cloud.put("position", position);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Same as parseLocations, plus the text field of each record.
	 */
	public static ArrayList<HashMap<Object, Object>> parseLocationTexts(String retStr) {
		ArrayList<HashMap<Object, Object>> times = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				int userid = jsonArray.getJSONObject(i).getInt("userid");
				String timestamp = jsonArray.getJSONObject(i).getString("timestamp");
				String phonename = jsonArray.getJSONObject(i).getString("phonename");
				String position = jsonArray.getJSONObject(i).getString("position");
				String text = jsonArray.getJSONObject(i).getString("text");
				Log.i("id>>>", userid+"");
				cloud.put("id", userid);
				cloud.put("phonename", phonename);
				cloud.put("timestamp", timestamp);
				cloud.put("position", position);
				cloud.put("text", text);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Collects every topicid as an Integer, in array order, logging each one.
	 */
	public static ArrayList<Integer> parseTopicIds(String retStr) {
		ArrayList<Integer> times = new ArrayList<Integer>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				int topicid = jsonArray.getJSONObject(i).getInt("topicid");
				Log.i("topicid>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<", topicid+"");
				times.add(topicid);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Builds one map per position with its name and its num count stored as Integer.
	 */
	public static ArrayList<HashMap<Object, Object>> parsePositionCounts(String retStr) {
		ArrayList<HashMap<Object, Object>> times = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String position = jsonArray.getJSONObject(i).getString("position");
				cloud.put("num", jsonArray.getJSONObject(i).getInt("num"));
				cloud.put("position", position);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Builds one map per topic with topicid as Integer and phone as a string, logging each phone
	 * through LogUtils.logError.
	 */
	public static ArrayList<HashMap<Object, Object>> parseTopicPhones(String retStr) {
		ArrayList<HashMap<Object, Object>> times = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				int topicid = jsonArray.getJSONObject(i).getInt("topicid");
				String phone = jsonArray.getJSONObject(i).getString("phone");
				LogUtils.logError(phone);
				cloud.put("topicid", topicid);
				cloud.put("phone", phone);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Returns the topicid of the last record, or 0 when the array is empty or the text fails
	 * before any record is read.
	 */
	public static int parseLastTopicId(String retStr) {
		int topicId = 0;
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				topicId = jsonArray.getJSONObject(i).getInt("topicid");
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return topicId;
	}
	/**
	 * Builds one map per list with time, phones, listnums and topicids, all read with getString
	 * and stored under the same key names.
	 */
	public static ArrayList<HashMap<Object, Object>> parseListSummaries(String retStr) {
		ArrayList<HashMap<Object, Object>> times = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String time = jsonArray.getJSONObject(i).getString("time");
				String phone = jsonArray.getJSONObject(i).getString("phones");
				String listnum = jsonArray.getJSONObject(i).getString("listnums");
				String topicid =  jsonArray.getJSONObject(i).getString("topicids");
				cloud.put("time", time);
				cloud.put("phones", phone);
				cloud.put("listnums", listnum);
				cloud.put("topicids", topicid);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Builds one map per record, holding only its "listnums" string.
	 */
	public static ArrayList<HashMap<Object, Object>> parseListNums(String retStr) {
		ArrayList<HashMap<Object, Object>> times = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String listnum = jsonArray.getJSONObject(i).getString("listnums");
				cloud.put("listnums", listnum);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Builds one map per record with user_address and login_name, stored under those JSON names.
	 */
	public static ArrayList<HashMap<Object, Object>> parseAddresses(String retStr) {
		ArrayList<HashMap<Object, Object>> times = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String address = jsonArray.getJSONObject(i).getString("user_address");
				String loginname =  jsonArray.getJSONObject(i).getString("login_name");
				cloud.put("user_address", address);
				cloud.put("login_name", loginname);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Builds one map per record, holding only its "tipname".
	 */
	public static ArrayList<HashMap<Object, Object>> parseTipNames(String retStr) {
		ArrayList<HashMap<Object, Object>> times = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String tipname =  jsonArray.getJSONObject(i).getString("tipname");
				cloud.put("tipname", tipname);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Builds one map per record with user_nick_name and photoname.
	 */
	public static ArrayList<HashMap<Object, Object>> parseNickNames(String retStr) {
		ArrayList<HashMap<Object, Object>> times = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> cloud = new HashMap<Object, Object>();
				String name =  jsonArray.getJSONObject(i).getString("user_nick_name");
				String photo =  jsonArray.getJSONObject(i).getString("photoname");
				cloud.put("user_nick_name", name);
				cloud.put("photoname", photo);
				times.add(cloud);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return times;
	}
	/**
	 * Builds one map per user topic, with user_nick_name, photoname, phone, title and creat_time
	 * as strings and userid, topicid and intnum as Integer.
	 */
	public static ArrayList<HashMap<Object, Object>> parseUserTopics(String retStr) {
		ArrayList<HashMap<Object, Object>> topics = new ArrayList<HashMap<Object, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<Object, Object> topic = new HashMap<Object, Object>();
				String name =  jsonArray.getJSONObject(i).getString("user_nick_name");
				String photo =  jsonArray.getJSONObject(i).getString("photoname");
				String phone =  jsonArray.getJSONObject(i).getString("phone");
				String title =  jsonArray.getJSONObject(i).getString("title");
				String creat_time =  jsonArray.getJSONObject(i).getString("creat_time");
				int userid =  jsonArray.getJSONObject(i).getInt("userid");
				int topicid =  jsonArray.getJSONObject(i).getInt("topicid");
				int intnum =  jsonArray.getJSONObject(i).getInt("intnum");
				topic.put("user_nick_name", name);
				topic.put("photoname", photo);
				topic.put("phone", phone);
				topic.put("title", title);
				topic.put("creat_time", creat_time);
				topic.put("userid", userid);
				topic.put("topicid", topicid);
				topic.put("intnum", intnum);
				topics.add(topic);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return topics;
	}
	/**
	 * Returns the user_nick_name of the last record, or "" if the array is empty or the text fails
	 * to parse before any record is read.
	 */
	public static String parseNickName(String retStr) {
		String nickname = "";

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			JSONArray jsonArray = jsonObj.getJSONArray("json");

			for (int i = 0; i < jsonArray.length(); i++) {
				 nickname =  jsonArray.getJSONObject(i).getString("user_nick_name");
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}

		return nickname;
	}
}
