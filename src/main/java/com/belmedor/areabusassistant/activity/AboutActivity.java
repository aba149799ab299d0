/*
 * Shows the app name and the version name of the installed package, read from the package manager,
 * under the shared title bar with no action button.
 */
package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.tengzhou.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("关于我们", null, null);
		// Starts empty so that a failed lookup still shows the version label, with nothing after
		// it.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.app_name) + "\n版本：" + versionName);
	}
}
