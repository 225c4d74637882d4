/*
 * Inserts the emoji picked in the face grid into the title field as an image span that covers the
 * item's tag text.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.taltator.hotmomeveryday.util.LogUtils;

// 为表情列表的每个item设置监听函数
class EmojiItemClickListener implements AdapterView.OnItemClickListener
{
	final Onephone activity;

	EmojiItemClickListener(Onephone activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id)
	{
		// 在EditText中标识表情
		SpannableString ss = new SpannableString(v.getTag()
				.toString());
		// The adapter's item id for the position is used as the drawable resource id, so the
		// adapter must return resource ids from getItemId.
		Drawable drawable = activity.getResources().getDrawable(
				(int) activity.faceAdapter.getItemId(position));
		drawable.setBounds(0, 0, 35, 35);// 设置表情图片的显示大小
		ImageSpan span = new ImageSpan(drawable,
				ImageSpan.ALIGN_BOTTOM);// ALIGN_BOTTOM表示图片底部和文字行的底部对齐
		// The span covers the whole tag string, so the editable keeps the tag as text while the
		// picture is drawn in its place.
		ss.setSpan(span, 0,
				v.getTag()
						.toString()
						.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The inserted text goes at the selection start and does not replace any selected text.
		activity.titleEdit.getText().insert(
				activity.titleEdit
						.getSelectionStart(), ss);
		LogUtils.logError(activity.titleEdit.getText().toString());
	}
}
