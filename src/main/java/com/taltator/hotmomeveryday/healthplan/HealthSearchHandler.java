/*
 * Runs on the looper of the thread that created it and turns message codes into HealthSearch UI
 * changes: the loading dialog, the list adapter and the scroll position.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Handler;
import android.os.Message;

class HealthSearchHandler extends Handler {
	   HealthSearchHandler(final HealthSearch outer) {
		  this.outer = outer;
		}

	   final HealthSearch outer;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x01:// 显示加载对话框
				outer.serviceProxy.showLoading();
				break;
			case 0x02:// 显示加载数据
				outer.serviceProxy.hideLoading();
				outer.listView.setAdapter(outer.adapter);
				// Restores the row index saved under "position" in outer.sp, defaulting to row 0.
				outer.listView.setSelection(outer.sp.getInt("position", 0));
				break;
			case 0x03:// 隐藏加载对话框
				outer.serviceProxy.hideLoading();
				break;
			case 0x04:// 数据加载完成
				outer.serviceProxy.hideLoading();
				outer.adapter.notifyDataSetChanged();
				outer.listView.setAdapter(outer.adapter);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
