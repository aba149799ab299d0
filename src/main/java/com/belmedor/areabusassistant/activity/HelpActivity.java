/*
 * Shows the help text from the help_text string resource under the shared title bar, with no
 * action button.
 */
package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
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
		initTitleBar("使用帮助", null, null);
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.help_text));
	}
}
