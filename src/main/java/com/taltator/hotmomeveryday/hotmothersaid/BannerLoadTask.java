/*
 * Waits five seconds off the UI thread, then builds an auto-scrolling banner on the host activity.
 * doInBackground and onPostExecute only forward to pauseThenSucceed and showBanner, so the sleep
 * runs in the background and the view work runs on the UI thread. showBanner fills the activity's
 * page fields, gives the pager a 2000 ms scroller, an adapter and a page listener, and then starts
 * a single-thread scheduler for the auto-scroll task.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.taltator.hotmomeveryday.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class BannerLoadTask extends AsyncTask<Void, Void, Boolean> {
	final Hotmomsaid activity;
	protected Boolean doInBackground(Void[] unused) {
        return this.pauseThenSucceed(unused);
    }

	protected void onPostExecute(Boolean result) {
        this.showBanner(result);
    }

	protected void onProgressUpdate(Void[] unused) {
        this.reportProgress(unused);
    }

	/**
	 * Returns true on both paths, so an interrupted sleep still leads to the banner being built.
	 */
	protected Boolean pauseThenSucceed(Void[] unused) {
        Boolean success;
        try {
            Thread.sleep(5000L);
            success = true;
        } catch(InterruptedException e) {
            e.printStackTrace();
            success = true;
        }

        return success;
    }

	protected void reportProgress(Void[] unused) {
        super.onProgressUpdate(unused);
    }

	protected void onPreExecute() { super.onPreExecute(); }

	protected void showBanner(Boolean background) {
		if(background.booleanValue()) {
			// Five pages, all inflated from the same layout; the array length sets how many views
			// the loop below creates.
			activity.pageCounts = new int[]{R.layout.categorieschild, R.layout.categorieschild, R.layout.categorieschild, R.layout.categorieschild, R.layout.categorieschild};
			activity.pageViews = new ArrayList();

			for(int i = 0; i < activity.pageCounts.length; ++i) {
				View pageView = LayoutInflater.from(activity).inflate(activity.pageCounts[i], null);
				activity.pageViews.add(pageView);
			}

			activity.bannerPager = (ViewPager)activity.findViewById(R.id.vp);
			Hotmomsaid.FixedSpeedScroller scroller = activity.new FixedSpeedScroller(activity);
			scroller.setDuration(2000);
			scroller.injectIntoPager(activity.bannerPager);

			activity.bannerPager.setAdapter(activity.new GridPagerAdapter());
			activity.bannerPager.setOnPageChangeListener(activity.new PageChangeListener());
			// The first auto-scroll runs five seconds after setup and then every five seconds on
			// this executor's own thread.
			activity.scheduler = Executors.newSingleThreadScheduledExecutor();
			activity.scheduler.scheduleAtFixedRate(activity.new AutoScrollTask(), 5L, 5L, TimeUnit.SECONDS);
		} else {
			Log.d("iiiiiiii", "请求数据失败");
		}

	}

	BannerLoadTask(final Hotmomsaid activity) {
		super();
		this.activity = activity;
	}
}
