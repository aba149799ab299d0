/*
 * Shows the buses on one line and direction, taken from the "name" and "isUpDown" extras. It posts
 * both to the server once and lists each returned bus's state. The title bar's action button saves
 * a BusWaitCollectInfo record for this line and direction, unless a matching one already exists.
 */
package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.info.BusState;
import com.belmedor.areabusassistant.info.BusWaitCollectInfo;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.HttpUtils;
import com.belmedor.areabusassistant.util.ServerURL;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 线路候车：线路的车辆到站情况
 */
public class BusWaitActivity extends BaseActivity implements View.OnClickListener {
	private String name;
	/**
	 * 0 means the up direction and any other value means down. It defaults to 0 when the extra is
	 * absent.
	 */
	private int isUpDown;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		name = getIntent().getStringExtra("name");
		isUpDown = getIntent().getIntExtra("isUpDown", 0);
		initTitleBar(name + (isUpDown == 0 ? " 上行" : " 下行"), "关注", this);
		listView = (ListView) findViewById(R.id.listView);
		// The request is sent only once, on creation; nothing here refreshes the list later.
		queryBus();
	}

	/**
	 * 查询线路车辆
	 */
	private void queryBus() {
		AjaxParams params = new AjaxParams();
		params.put("lineName", name);
		// The direction is sent as its decimal string, for example "0" or "1".
		params.put("isUpDown", String.valueOf(isUpDown));
		HttpUtils.getSington(context).post(ServerURL.url_getAway, params, new HttpUtils.ResultCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object t) {
				List<String> rows = new ArrayList<String>();
				// The response body is read as a JSON array of BusState objects, with one row per
				// bus in array order.
				for (BusState bus : new Gson().fromJson(t.toString(), BusState[].class)) {
					// Example: bus 12 with isStation 1 shows "车辆12：已到站". With any other isStation,
					// lastStation 3 and away 5 show "上一站为第3站，约5分钟到达".
					rows.add("车辆" + bus.getBusNum() + "：" + (bus.getIsStation() == 1 ? "已到站" : "上一站为第"
							+ bus.getLastStation() + "站，约" + bus.getAway() + "分钟到达"));
				}
				((TextView) findViewById(R.id.tv_content)).setText(rows.isEmpty() ? "暂无车辆" : "");
				// "暂无车辆" is set only for an empty result; otherwise the text view is cleared and
				// the list carries the rows.
				listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure the list keeps whatever it showed before.
				showShortToast(getString(R.string.net_error));
			}
		});
	}

	/**
	 * 关注线路，同一线路只保存一次
	 */
	@Override
	public void onClick(View v) {
		// Scans every saved record. A match needs both the name and the direction to be equal, so
		// the up and down directions of one line are kept as separate entries.
		for (BusWaitCollectInfo info : finalDb.findAll(BusWaitCollectInfo.class)) {
			if (info.getName().equals(name) && info.getIsUpDown() == isUpDown) {
				showShortToast("已关注过该线路");
				return;
			}
		}
		BusWaitCollectInfo info = new BusWaitCollectInfo();
		info.setName(name);
		info.setIsUpDown(isUpDown);
		finalDb.save(info);
		showShortToast("关注成功");
	}
}
