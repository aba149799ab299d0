/*
 * Shows the uid stored at login. The title bar's logout button overwrites it and closes the
 * screen.
 */
package com.belmedor.areabusassistant.activity.custombus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.tengzhou.R;

/**
 * 用户中心：当前用户和注销
 */
public class UserActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("用户中心", "注销", this);
		((TextView) findViewById(R.id.tv_content)).setText("当前用户：" + crm.loadData("uid"));
	}

	/**
	 * 注销
	 */
	@Override
	public void onClick(View v) {
		// Writes an empty string over "uid" rather than removing the key.
		crm.saveData("uid", "");
		finish();
	}
}
