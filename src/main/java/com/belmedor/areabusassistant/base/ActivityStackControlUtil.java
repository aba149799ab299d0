/*
 * Keeps one process-wide list of open activities so that all of them can be finished together.
 * BaseActivity adds itself in onCreate and calls finishActivity in onDestroy.
 */
package com.belmedor.areabusassistant.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面栈，用于退出程序
 */
public class ActivityStackControlUtil
{
	private static ActivityStackControlUtil instance;
	private List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Creates the single instance on first use.
	 */
	public static ActivityStackControlUtil getActivityStackControlUtil()
	{
		if (instance == null)
		{
			instance = new ActivityStackControlUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity)
	{
		activities.add(activity);
	}

	public void finishActivity(Activity activity)
	{
		activities.remove(activity);
		// Skips activities that are already finishing, such as one whose onDestroy led here, so
		// finish is not called twice.
		if (!activity.isFinishing())
		{
			activity.finish();
		}
	}

	/**
	 * 关闭所有界面
	 */
	public void AppExit(Context context)
	{
		// Iterates over a copy because finishActivity removes entries from activities; looping
		// over the live list would throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities))
		{
			finishActivity(activity);
		}
	}
}
