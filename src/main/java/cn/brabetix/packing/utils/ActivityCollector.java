/*
 * Keeps a static list of live pages that BaseWebActivity adds to on creation and removes from on
 * destruction.
 */
package cn.brabetix.packing.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages that are open, oldest first.
 */
public class ActivityCollector {

	/**
	 * The list is public and mutable; the tests clear it directly before each run.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		// remove(Object) drops only the first equal entry, and an activity that is not in the list
		// leaves it unchanged.
		activities.remove(activity);
	}
}
