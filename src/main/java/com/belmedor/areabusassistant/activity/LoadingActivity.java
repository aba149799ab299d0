/*
 * Shows a fullscreen splash screen, sets up the analytics SDK and starts location tracking, then
 * opens MainActivity after three seconds and finishes itself. The delayed launch is posted on a
 * single Handler so that onDestroy can cancel it.
 */
package com.belmedor.areabusassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.LocationUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 程序启动loading界面
 * 
 */
public class LoadingActivity extends BaseActivity
{
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		/*
		 * 设置全屏显示
		 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Umeng 统计
		context = this;
		MobclickAgent.setDebugMode(true);
		// The analytics SDK counts a new session only when the app returns after more than 1000 ms
		// away.
		MobclickAgent.setSessionContinueMillis(1000);
		AnalyticsConfig.enableEncrypt(true);
		
		LocationUtil.startLoction(getApplicationContext());
		setContentView(R.layout.activity_loading);
		startActivityDelayed();
	}

	/**
	 * 
	 * 延迟启动
	 */
	private void startActivityDelayed()
	{
		// The 3000 ms delay is how long the splash stays up.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				startActivity(new Intent(context, MainActivity.class));
				// Finishing right after the launch keeps the splash out of the back stack, so Back
				// in MainActivity does not return here.
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}, 3000);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 离开启动界面后不再打开主界面
		handler.removeCallbacksAndMessages(null);
	}
}
