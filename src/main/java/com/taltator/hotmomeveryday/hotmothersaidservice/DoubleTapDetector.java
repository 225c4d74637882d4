/*
 * Detects a double tap from ACTION_DOWN events, reporting a second down that comes within 1000 ms
 * of the first. The count and the times are kept between calls, so each view needs its own
 * instance.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.view.MotionEvent;
import android.view.View;

public class DoubleTapDetector {

	private int tapCount = 0; // 双击事件的前提间隔时间内点击次数 标识
	private long secondTapTime = 0; // 双击事件记录第二次点击时的系统时间 标识
	private long firstTapTime = 0; // 双击事件记录第一次点击时的系统时间 标识

	/**
	 * Returns true only on the second down. A third down restarts the count at 1, and a slow
	 * second down resets everything, so the next down counts as the first.
	 */
	public boolean isDoubleTap(View v, MotionEvent event) {
		// Moves, ups and other actions leave the state unchanged.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			tapCount +=1;
			if (tapCount>2)
				tapCount = 1;// 三击事件
			if (tapCount == 1) {
				firstTapTime = System.currentTimeMillis();
			} else if (tapCount == 2) {
				secondTapTime = System.currentTimeMillis();
				if (secondTapTime - firstTapTime < 1000) {// 判断是否在时间间隔内
					return true;
				} else {
					tapCount = 0;
					firstTapTime = 0;
					secondTapTime = 0;
				}
			}
		}
		return false;
	}

}
