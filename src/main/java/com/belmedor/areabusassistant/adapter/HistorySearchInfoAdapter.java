/*
 * A search result adapter over every SearchInfo row in the FinalDb database. The rows are loaded
 * once, at construction, so a new instance is needed to see new history.
 */
package com.belmedor.areabusassistant.adapter;

import android.content.Context;

import com.belmedor.areabusassistant.info.SearchInfo;

import net.tsz.afinal.FinalDb;

/**
 * 搜索历史
 */
public class HistorySearchInfoAdapter extends SearchResultAdapter {

	public HistorySearchInfoAdapter(Context context) {
		super(FinalDb.create(context).findAll(SearchInfo.class), context);
	}
}
