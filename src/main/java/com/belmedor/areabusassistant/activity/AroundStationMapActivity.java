package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
import android.view.View;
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
		setContentView(R.layout.activity_common);
		((TextView) findViewById(R.id.tv_title)).setText("站点周边");
		((TextView) findViewById(R.id.tv_content)).setText("公交站点：" + getIntent().getStringExtra("name"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
