/*
 * Searches custom bus lines by keyword. The trimmed text from the first edit box is posted to the
 * line search URL when the title bar's search button is pressed. The response is parsed by
 * CustomBusFragment.lineNames into the list.
 */
package com.belmedor.areabusassistant.activity.custombus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.fragment.CustomBusFragment;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.HttpUtils;
import com.belmedor.areabusassistant.util.ServerURL;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 定制公交线路搜索
 */
public class CustomBusSearchActivity extends BaseActivity implements View.OnClickListener {
	private EditText etKeyword;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("线路搜索", "搜索", this);
		etKeyword = (EditText) findViewById(R.id.et_first);
		etKeyword.setHint("输入站点或线路名称");
		etKeyword.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so a keyword made only of spaces counts as empty and is refused before any
		// request.
		String keyword = etKeyword.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			showShortToast("请输入搜索关键字");
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("keyword", keyword);
		HttpUtils.getSington(context).post(ServerURL.url_lineSearch, params, new HttpUtils.ResultCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object t) {
				// lineNames returns an empty or partial list on input it cannot parse, so an
				// unreadable body looks the same here as no match.
				List<String> names = CustomBusFragment.lineNames(t.toString());
				// An empty result shows the toast but still replaces the adapter below, which
				// clears results from an earlier search.
				if (names.isEmpty()) {
					showShortToast("没有找到相关线路");
				}
				listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure the previous results stay in the list.
				showShortToast(getString(R.string.net_error));
			}
		});
	}
}
