/*
 * Lists the saved followed lines with their direction. Tapping a row opens BusWaitActivity for
 * that line and direction.
 */
package com.belmedor.areabusassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.info.BusWaitCollectInfo;
import com.belmedor.areabusassistant.tengzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 候车关注
 */
public class BuswaitCollectActivity extends BaseActivity {
	/**
	 * Kept as a field so the click listener can map a row position back to its record; position i
	 * is list index i.
	 */
	private List<BusWaitCollectInfo> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("候车关注", null, null);
		// Read only once in onCreate, so a line followed later appears only after the screen is
		// created again.
		list = finalDb.findAll(BusWaitCollectInfo.class);
		List<String> rows = new ArrayList<String>();
		for (BusWaitCollectInfo info : list) {
			// Direction 0 is labelled 上行 and any other value 下行, as in BusWaitActivity's title.
			rows.add(info.getName() + (info.getIsUpDown() == 0 ? " 上行" : " 下行"));
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, BusWaitActivity.class);
				intent.putExtra("name", list.get(position).getName());
				intent.putExtra("isUpDown", list.get(position).getIsUpDown());
				intent.putExtra("stationNum", -1);
				startActivity(intent);
			}
		});
	}
}
