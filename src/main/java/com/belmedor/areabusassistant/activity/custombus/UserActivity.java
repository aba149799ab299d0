package com.belmedor.areabusassistant.activity.custombus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
		setContentView(R.layout.activity_common);
		((TextView) findViewById(R.id.tv_title)).setText("用户中心");
		((TextView) findViewById(R.id.tv_content)).setText("当前用户：" + crm.loadData("uid"));
		findViewById(R.id.btn_back).setOnClickListener(this);
		Button btnLogout = (Button) findViewById(R.id.btn_ok);
		btnLogout.setText("注销");
		btnLogout.setVisibility(View.VISIBLE);
		btnLogout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			crm.saveData("uid", "");
		}
		finish();
	}
}
