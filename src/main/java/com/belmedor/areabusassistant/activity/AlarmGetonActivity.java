/*
 * Lists every stored get-on alarm as a checkable row showing its time, line and station, with the
 * check state mirroring alarmSwitch. Each tap saves the row's new switch value and then asks
 * AlarmGeton's alarm manager to open the alarms again.
 */
package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.info.AlarmGetonInfo;
import com.belmedor.areabusassistant.service.AlarmGeton;
import com.belmedor.areabusassistant.tengzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上车提醒：每条提醒带开关
 */
public class AlarmGetonActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("上车提醒", null, null);
		final List<AlarmGetonInfo> list = finalDb.findAll(AlarmGetonInfo.class);
		List<String> rows = new ArrayList<String>();
		for (AlarmGetonInfo info : list) {
			rows.add(info.getTime() + "  " + info.getLineName() + " " + info.getStationName());
		}
		final ListView listView = (ListView) findViewById(R.id.listView);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, rows));
		// Row i matches list index i. Only the exact string "true" shows as checked.
		for (int i = 0; i < list.size(); i++) {
			listView.setItemChecked(i, "true".equals(list.get(i).getAlarmSwitch()));
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The multiple choice ListView has already flipped the item, so isItemChecked is
				// the new state. It is stored as "true" or "false".
				list.get(position).setAlarmSwitch(String.valueOf(listView.isItemChecked(position)));
				finalDb.update(list.get(position));
				// Runs on every toggle, on or off, and only after the row has been saved.
				AlarmGeton.getAlarmManager(context).openAlarms();
			}
		});
	}
}
