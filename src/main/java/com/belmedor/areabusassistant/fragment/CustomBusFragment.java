/*
 * Lists the recommended opened custom bus lines in a plain ListView created in code, which is
 * filled when the request succeeds. lineNames parses the server's line JSON and is also used by
 * CustomBusSearchActivity.
 */
package com.belmedor.areabusassistant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmedor.areabusassistant.util.HttpUtils;
import com.belmedor.areabusassistant.util.ServerURL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 定制公交：已开通的线路
 */
public class CustomBusFragment extends Fragment {
	private ListView listView;

	public static CustomBusFragment newInstance(String text) {
		return new CustomBusFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		// Sent with no parameters, each time the fragment's view is created.
		HttpUtils.getSington(getActivity()).post(ServerURL.url_getOpenedLines_tuijian, null,
				new HttpUtils.ResultCallBack() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(Object t) {
						listView.setAdapter(new ArrayAdapter<String>(listView.getContext(),
								android.R.layout.simple_list_item_1, lineNames(t.toString())));
					}

					// On failure the list stays empty.
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
					}
				});
		return listView;
	}

	/**
	 * 解析线路列表 [{"name":...}]
	 */
	public static List<String> lineNames(String json) {
		List<String> names = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				names.add(array.getJSONObject(i).getString("name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}
}
