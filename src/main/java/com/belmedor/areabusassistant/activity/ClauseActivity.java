/*
 * Shows the terms-of-service text from the clause_text string resource under the shared title bar,
 * with no action button.
 */
package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.tengzhou.R;

/**
 * 服务条款
 */
public class ClauseActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("服务条款", null, null);
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.clause_text));
	}
}
