/*
 * Lists every stored get-off alarm as a checkable row, and each row's check state mirrors its
 * alarmSwitch string. Tapping a row writes the new state back to the database. It then stops the
 * AlarmGetoff service when no alarm is still switched on, or starts it otherwise.
 */
package com.belmedor.areabusassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.info.AlarmGetoffInfo;
import com.belmedor.areabusassistant.service.AlarmGetoff;
import com.belmedor.areabusassistant.tengzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下车提醒：每条提醒带开关
 */
public class AlarmGetoffActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("下车提醒", null, null);
		final List<AlarmGetoffInfo> list = finalDb.findAll(AlarmGetoffInfo.class);
		List<String> rows = new ArrayList<String>();
		for (AlarmGetoffInfo info : list) {
			// A null distance is shown as 1000 metres. Only the label uses this fallback; the
			// stored value stays null.
			rows.add(info.getStationName() + "  " + (info.getDistance() == null ? "1000" : info.getDistance()) + "米内提醒");
		}
		final ListView listView = (ListView) findViewById(R.id.listView);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, rows));
		// Row i matches list index i because rows were built from list in the same order. Only the
		// exact string "true" counts as switched on, so null or any other value shows unchecked.
		for (int i = 0; i < list.size(); i++) {
			listView.setItemChecked(i, "true".equals(list.get(i).getAlarmSwitch()));
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In multiple choice mode the ListView has already toggled the item when this
				// listener runs. isItemChecked therefore gives the new state, which is stored as
				// "true" or "false".
				list.get(position).setAlarmSwitch(String.valueOf(listView.isItemChecked(position)));
				finalDb.update(list.get(position));
				// 仍有打开的提醒时重新启动服务以刷新提醒列表
				if (finalDb.findAllByWhere(AlarmGetoffInfo.class, "alarmSwitch = 'true'").isEmpty()) {
					AlarmGetoff.stop(context);
				} else {
					startService(new Intent(context, AlarmGetoff.class));
				}
			}
		});
	}
}
