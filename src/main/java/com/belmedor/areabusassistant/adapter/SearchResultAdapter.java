/*
 * Binds SearchInfo records to two-line rows. Type 1 records hold a place as PoiInfo JSON in their
 * name and show its name and address. Records of any other type are bus lines, shown by name with
 * a fixed 公交线路 label.
 */
package com.belmedor.areabusassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.areabusassistant.info.PoiInfo;
import com.belmedor.areabusassistant.info.SearchInfo;

import java.util.List;

/**
 * 搜索结果：线路显示名称，地点显示名称和地址
 */
public class SearchResultAdapter extends BaseAdapter {
	private List<SearchInfo> list;
	private LayoutInflater inflater;

	public SearchResultAdapter(List<SearchInfo> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list is held by reference, so its size is read fresh on each call.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view when one is given. Both branches below set both text views, so
		// no stale text is left from the row it last showed.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
		TextView tvAddress = (TextView) convertView.findViewById(android.R.id.text2);
		SearchInfo info = list.get(position);
		if (info.getType() == 1) {
			// The JSON is parsed again on every bind; nothing is cached.
			PoiInfo poiInfo = new Gson().fromJson(info.getName(), PoiInfo.class);
			tvName.setText(poiInfo.name);
			tvAddress.setText(poiInfo.address);
		} else {
			tvName.setText(info.getName());
			tvAddress.setText("公交线路");
		}
		return convertView;
	}
}
