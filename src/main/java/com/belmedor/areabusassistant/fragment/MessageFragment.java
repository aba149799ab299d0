/*
 * Lists news titles in a plain ListView created in code. The news URL is posted with no parameters
 * each time the view is created, and each element's "title" field becomes a row.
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
 * 公交快讯
 */
public class MessageFragment extends Fragment {
	private ListView listView;

	public static MessageFragment newInstance(String text) {
		return new MessageFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		HttpUtils.getSington(getActivity()).post(ServerURL.url_news, null, new HttpUtils.ResultCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object t) {
				// If parsing fails partway, the titles read so far are still shown, and an
				// unreadable body shows an empty list.
				List<String> titles = new ArrayList<String>();
				try {
					JSONArray array = new JSONArray(t.toString());
					for (int i = 0; i < array.length(); i++) {
						titles.add(array.getJSONObject(i).getString("title"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listView.setAdapter(new ArrayAdapter<String>(listView.getContext(),
						android.R.layout.simple_list_item_1, titles));
			}

			// On failure the list stays empty.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
			}
		});
		return listView;
	}
}
