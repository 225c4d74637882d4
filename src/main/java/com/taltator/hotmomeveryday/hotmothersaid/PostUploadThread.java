/*
 * Uploads a rendered post image from a worker thread. It builds a query string from the
 * constructor fields plus the stored user ID and client name, then sends the file as the body of
 * an HTTP POST. Compile's handler receives what=1 before the upload and what=2 after it. The
 * server reply is not read and failures are only printed, so what=2 arrives either way.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;

class PostUploadThread extends Thread {

	private final float editTitleSize;
	private final String editTitles;
	private final String texts;
	private final int intNum;
	private final String backNum;
	private final String textNum;
	private final float editTextSize;
	private final String expertName;
	private final String includePic;
	private final String bool;
	private final String clsStr;
	private final File file;
	private final String baseUrl;
	private final String title;
	private final String objectString;

	/**
	 * Constructor arguments map onto fields by position; body becomes baseUrl and string becomes
	 * includePic.
	 */
	PostUploadThread(Compile compile, String body, String string,
			String title, String clsstr, String objectString,
			String editTitles, String texts, String backNum, String textNum,
			float editTextSize, float editTitleSize, String expertName,
			String bool, int intNum, File file) {
		this.compile = compile;
		this.baseUrl = body;
		this.includePic = string;
		this.title = title;
		this.clsStr = clsstr;
		this.objectString = objectString;
		this.editTitles = editTitles;
		this.texts = texts;
		this.backNum = backNum;
		this.textNum = textNum;
		this.editTextSize = editTextSize;
		this.editTitleSize = editTitleSize;
		this.expertName = expertName;
		this.bool = bool;
		this.intNum = intNum;
		this.file = file;
	}

	@Override
	public void run() {

		Message msg = new Message();
		msg.what = 1;
		compile.handler.sendMessage(msg);
		SharedPreferences prefs;
		long userId;
		prefs = compile.getSharedPreferences("uerid", Activity.MODE_PRIVATE);
		userId = prefs.getLong("ID", 0);
		String clientName = compile.getSharedPreferences("clientInfo",
				Activity.MODE_PRIVATE).getString("name", "");
		LogUtils.logInfo(clientName);
		// Each string value passes through encode, while the two float sizes and intNum are
		// appended in their plain text form, for example 0.0.
		String url = baseUrl + "?user=" + userId + "&method=" + "upmessage"
				+ "&includePic=" + encode(includePic) + "&username=" + encode(clientName)
				+ "&biaotis=" + encode(title) + "&clsstr=" + encode(clsStr) + "&duixiangstring="
				+ encode(objectString) + "&edittitles=" + encode(editTitles) + "&texts="
				+ encode(texts) + "&backnum=" + encode(backNum) + "&textnum=" + encode(textNum)
				+ "&edittextsize=" + editTextSize + "&edittitlesize="
				+ editTitleSize + "&expertname=" + encode(expertName) + "&bool=" + encode(bool)
				+ "&intnum=" + intNum;

		LogUtils.logInfo(Long.toString(userId));
		LogUtils.logInfo(url);
		PostMethod postMethod = new PostMethod();

		HttpClient httpClient = new HttpClient();

		// The stream is declared outside the try so the finally block can close it whichever step
		// failed.
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			postMethod.setRequestBody(in);
			postMethod.setPath(url);
			httpClient.executeMethod(postMethod);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The connection is released even when executeMethod threw.
			postMethod.releaseConnection();
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// This message is also sent after a failure, so the loading indicator is always hidden.
		msg = new Message();
		msg.what = 2;
		compile.handler.sendMessage(msg);
		super.run();
	}

	final Compile compile;

	// 请求参数按UTF-8编码一次
	private static String encode(String value) {
		// String.valueOf turns null into the text "null" before encoding, and "a b&c" becomes
		// "a+b%26c". UTF-8 is always supported, so the checked exception is rethrown as an
		// unchecked one.
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
