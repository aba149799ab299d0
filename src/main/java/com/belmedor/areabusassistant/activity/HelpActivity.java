package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.tengzhou.R;

/**
 * 使用帮助
 */
public class HelpActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		((TextView) findViewById(R.id.tv_title)).setText("使用帮助");
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.help_text));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
