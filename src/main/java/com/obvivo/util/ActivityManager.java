/*
 * Keeps a static list of live activities in creation order so the app can close all but the
 * newest.
 */
package com.obvivo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活的页面列表, BaseActivity 创建时加入, 销毁时移除
 */
public class ActivityManager {
	private static final List<Activity> activities = new ArrayList<>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**关闭除最新页面外的所有页面*/
	public static void exitWithoutLastActivity() {
		// finish only schedules destruction, so removeActivity runs later and the list does not
		// shrink during this loop.
		for (int i = 0; i < activities.size() - 1; i++) {
			activities.get(i).finish();
		}
	}
}
