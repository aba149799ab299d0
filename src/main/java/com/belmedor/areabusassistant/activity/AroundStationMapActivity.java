/*
 * Shows the station name passed in the "name" extra under a fixed title. A missing extra is
 * printed as "null" after the label.
 */
package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.tengzhou.R;

/**
 * 站点周边（地图由地图引擎绘制，此处显示站点）
 */
public class AroundStationMapActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("站点周边", null, null);
		((TextView) findViewById(R.id.tv_content)).setText("公交站点：" + getIntent().getStringExtra("name"));
	}
}
