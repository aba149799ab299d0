/*
 * Lists the two common addresses, home and company, by name. Tapping one opens
 * SetCommenAddressActivity with the tapped position. The rows are rebuilt in onResume, so a name
 * saved on that screen shows on return.
 */
package com.belmedor.areabusassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.info.TrafficInfo;
import com.belmedor.areabusassistant.tengzhou.R;

/**
 * 设置：常用地址（家、公司）
 */
public class SettingActivity extends BaseActivity {
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("设置", null, null);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, SetCommenAddressActivity.class);
				// Position 0 is home and 1 is company, matching the array order built in onResume.
				intent.putExtra("commonaddress", position);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] {
				"家：" + addressName("home"), "公司：" + addressName("company") }));
	}

	/**
	 * The value stored under key is TrafficInfo JSON. When Gson yields null, as it does for null
	 * or empty input, the row shows 未设置.
	 */
	private String addressName(String key) {
		TrafficInfo info = new Gson().fromJson(crm.loadData(key), TrafficInfo.class);
		return info == null ? "未设置" : info.getName();
	}
}
