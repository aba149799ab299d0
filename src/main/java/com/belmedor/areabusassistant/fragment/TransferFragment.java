/*
 * Shows four rows: start, end, home and company. Each setter replaces one row at a fixed index.
 * Home and company are read as TrafficInfo JSON from ConfigRecordManager under "home" and
 * "company".
 */
package com.belmedor.areabusassistant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.belmedor.areabusassistant.info.TrafficInfo;
import com.belmedor.areabusassistant.util.ConfigRecordManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 换乘：起点、终点和常用地址（家、公司）
 */
public class TransferFragment extends Fragment {
	/**
	 * The row indices are fixed: 0 start, 1 end, 2 home, 3 company. The list is created with the
	 * field, so setters called before onCreateView still update it.
	 */
	private List<String> rows = new ArrayList<String>(Arrays.asList("起点：未设置", "终点：未设置", "家：未设置", "公司：未设置"));
	private ArrayAdapter<String> adapter;

	public static TransferFragment newInstance(String text) {
		return new TransferFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// The adapter is built over the same rows list that show() edits, so notifyDataSetChanged
		// is enough to redraw.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		setHome();
		setCompany();
		return listView;
	}

	public void setStart(TrafficInfo info) {
		show(0, "起点：", info);
	}

	public void setEnd(TrafficInfo info) {
		show(1, "终点：", info);
	}

	public void setHome() {
		show(2, "家：", load("home"));
	}

	public void setCompany() {
		show(3, "公司：", load("company"));
	}

	private TrafficInfo load(String key) {
		// Needs the fragment attached, since it builds a ConfigRecordManager from getActivity().
		return new Gson().fromJson(new ConfigRecordManager(getActivity()).loadData(key), TrafficInfo.class);
	}

	private void show(int index, String label, TrafficInfo info) {
		rows.set(index, label + (info == null ? "未设置" : info.getName()));
		// The adapter is null until onCreateView. A setStart made before then only changes rows,
		// which show once the adapter is built.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
