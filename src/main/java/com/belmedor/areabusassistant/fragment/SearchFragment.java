/*
 * Serves as the search tab by reusing the search screen layout with its back and refresh buttons
 * hidden. Tapping the input box or the voice button opens SearchActivity, and only the voice
 * button asks it to show voice input. The history list below is filled from stored SearchInfo
 * records by upDate, which can be called again to reload.
 */
package com.belmedor.areabusassistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.areabusassistant.activity.SearchActivity;
import com.belmedor.areabusassistant.adapter.HistorySearchInfoAdapter;
import com.belmedor.areabusassistant.tengzhou.R;

/**
 * 搜索：搜索框、语音按钮和搜索历史
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
	private ListView listView;

	public static SearchFragment newInstance(String text) {
		return new SearchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_search, container, false);
		view.findViewById(R.id.btn_back).setVisibility(View.GONE);
		view.findViewById(R.id.btn_refresh).setVisibility(View.GONE);
		EditText editSearch = (EditText) view.findViewById(R.id.et_inputLine);
		// Not focusable, so no keyboard opens; a tap reaches onClick instead, which opens the full
		// search screen.
		editSearch.setFocusable(false);
		editSearch.setOnClickListener(this);
		view.findViewById(R.id.btn_voice).setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.listView_result);
		upDate();
		return view;
	}

	/**
	 * 刷新搜索历史
	 */
	public void upDate() {
		// Builds a new adapter on each call because HistorySearchInfoAdapter reads the database
		// only in its constructor. It must not run before onCreateView has set listView.
		listView.setAdapter(new HistorySearchInfoAdapter(getActivity()));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		// True only for the voice button; a tap on the input box sends false.
		intent.putExtra("showvoice", v.getId() == R.id.btn_voice);
		startActivity(intent);
	}
}
