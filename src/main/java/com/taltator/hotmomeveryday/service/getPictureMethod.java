/*
 * An EditText that can append a bitmap to its text as an inline image, with static helpers that
 * read a stream fully into bytes and decode bytes into a Bitmap. The pieces chain: bytes from
 * readStreamToBytes go to decodeByteArray, and its Bitmap goes to appendImageSpan.
 */
package com.taltator.hotmomeveryday.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class getPictureMethod extends EditText {
	public getPictureMethod(Context context) {
		super(context);
	}
	public getPictureMethod(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	//图片解码
	public static Bitmap decodeByteArray(byte[] data,BitmapFactory.Options options){
		Bitmap bitmap = null;
		// Null data gives null. Otherwise BitmapFactory itself returns null for bytes it cannot
		// decode, and null options means default decoding.
		if(data!=null){
			if(options!=null){
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			}else {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}
		return bitmap;
	}
	//读取输入流，生成byte数组
	public static byte[] readStreamToBytes(InputStream is) throws Exception {
		byte[] buf = new byte[1024];
		int len = -1;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while((len=is.read(buf))!=-1){
			bos.write(buf, 0, len);
		}
		byte[] data = bos.toByteArray();
		bos.close();
		// Also closes the caller's stream, so it cannot be reused after a successful read.
		is.close();
		return data;
	}
	/**
	 * 在文本末尾追加图片
	 */
	public void appendImageSpan(Bitmap bm){
		SpannableString ss = new SpannableString(TextUtils.concat(this.getText(), " "));
		Drawable d = new BitmapDrawable(bm);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The span covers only the appended space: with text "ab" it spans [2, 3) of "ab ", so the
		// image, sized to the bitmap's intrinsic size, takes that space's place on the baseline.
		ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE),this.getText().length(), this.getText().length() + " ".length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		this.setText(ss);
	}
}
