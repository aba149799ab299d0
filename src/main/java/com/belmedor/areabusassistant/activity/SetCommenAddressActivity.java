/*
 * Lets the user find a place by name and store it as the home or company address. Each text change
 * starts a QueryRunnable thread, and its result is posted back to the UI thread. The result is
 * shown only if the box still holds the same text, and it fills likeStations, which TrafficAdapter
 * and the item-click listener both index by position. Tapping a row saves it to the history table
 * if its name is new, stores it as JSON under a key chosen by the commonaddress extra, broadcasts
 * the choice and closes the screen 100 ms later.
 */
package com.belmedor.areabusassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.supermap.android.data.GetFeaturesResult;
import com.supermap.services.components.commontypes.Feature;
import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.info.TrafficInfo;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.AppUtil;
import com.belmedor.areabusassistant.util.Constants;
import com.belmedor.areabusassistant.util.DataUtil;
import com.belmedor.areabusassistant.util.RecordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用站点设置
 */
public class SetCommenAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText editText_place;// 输入框
	private ListView lvChangeResult;// 查询结果
	private Button btnBack;// 返回按钮
	private Button btnRefresh;// 刷新按钮
	/**
	 * Set to this in onCreate before init, which uses it.
	 */
	private Context context;// 上下文环境
	private ProgressBar progressBar;
	/**
	 * 语音按钮
	 */
	private ImageButton btnVoice;
	/**
	 * Replaced in full by each shown result. Its positions match the rows, because TrafficAdapter
	 * reads this list directly.
	 */
	List<TrafficInfo> likeStations = new ArrayList<TrafficInfo>();//查询的结果
	/**
	 * Read from the intent extra, defaulting to 0 (home); 1 means company. Any other value saves
	 * nothing but is still broadcast.
	 */
	int commonaddress;// 地址标志，便于区分是保存“家”还是保存“公司”
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setcommenaddress);
		context = this;
		getViews();
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 获取控件
	private void getViews() {
		editText_place = (EditText) findViewById(R.id.editText_place);
		lvChangeResult = (ListView) findViewById(R.id.listView);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnRefresh = (Button) findViewById(R.id.btn_refresh);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		btnVoice=(ImageButton) findViewById(R.id.btn_voice);
	}

	private void init() {
		btnVoice.setVisibility(View.VISIBLE);
		btnVoice.setOnClickListener(this);
		new RecordUtil(context).bindEditText(editText_place,btnVoice);
		editText_place.addTextChangedListener(new TextChange());
		commonaddress = getIntent().getIntExtra("commonaddress", 0);
		btnBack.setOnClickListener(this);
		btnRefresh.setVisibility(View.GONE);
		btnRefresh.setOnClickListener(this);
		// 添加查询结果onitme的点击事件
		lvChangeResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (likeStations != null && likeStations.size() > 0) {
						// Only new names are written to the history table; exit runs either way.
						if(!historyIssaved(likeStations.get(position).getName()))
							finalDb.save(likeStations.get(position));
						exit(likeStations.get(position));
				}
			}
		});
	}
	/**
	 * 判断历史是否保存过
	 * @param name
	 * @return
	 */
	private boolean historyIssaved(String name){		
		// 转义单引号，避免拼接的条件语句出错
		String safeName = String.valueOf(name).replace("'", "''");
		List<TrafficInfo> list=finalDb.findAllByWhere(TrafficInfo.class, "name = '"+safeName+"'");
		if(list.size()>0){
			return true;
		}else{
			return false;
		}
	}

	public void showQueryResult(GetFeaturesResult result) {
		// Checked after the query has already run. With no network, the old rows stay.
		if (!AppUtil.isNetworkAvailable(context)) {
			showShortToast(getString(R.string.net_error));
		} else if (result!=null&&result.features!=null) {
				// Cleared only when a feature array arrives, so a result without features leaves
				// the previous rows in place.
				likeStations.clear();
						
				for (int i = 0; i < result.features.length; i++) {
					Feature feature = result.features[i];
					// 属性
					String[] str = feature.fieldValues;
					TrafficInfo info = new TrafficInfo();
					info.setName(str[0]);
					info.setLng(str[2]);
					info.setLat(str[3]);
					likeStations.add(info);
				}
				lvChangeResult.setAdapter(new TrafficAdapter(context));
		} else {
			Toast.makeText(this, "查询结果为空!", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * 搜索结果适配器
	 */
	class TrafficAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public TrafficAdapter(Context context) {
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return likeStations.size() > 0 ? likeStations.size() : 0;
		}

		public Object getItem(int position) {
			return likeStations.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.adapter_traffic, null);
				holder = new ViewHolder();
				holder.tvTitle = (TextView) view.findViewById(R.id.textView1);
				holder.tvMessage = (TextView) view.findViewById(R.id.textView2);
				holder.icon = (ImageView) view.findViewById(R.id.image_icon);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Each row shows the same icon and the name only; the second text line is hidden.
			holder.icon.setImageResource(R.drawable.icon_search);
			holder.tvTitle.setText(likeStations.get(position).getName());
			holder.tvMessage.setVisibility(View.GONE);

			return view;
		}

		class ViewHolder {
			TextView tvTitle;
			TextView tvMessage;
			public ImageView icon;
			public ImageView imagDelete;
		}
	}

	/**
	 * 退出界面,关闭点位，保存点位信息,把当前项的站点信息传过去
	 */
	private void exit(TrafficInfo info) {
		switch (commonaddress) {
		case 0:
			// The full TrafficInfo is stored as JSON, so the name and coordinates are read back
			// together.
			crm.saveData("home", new Gson().toJson(info));
			break;
		case 1:
			crm.saveData("company", new Gson().toJson(info));
			break;
		}
		// Sent for any commonaddress value, with that value as an extra.
		Intent intent = new Intent(Constants.setCommonAddressBroadcast);
		intent.putExtra("commonaddress", commonaddress);
		context.sendBroadcast(intent);
		// exit runs from a click on the main thread, so this delayed finish is posted to the main
		// looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 100);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			if(TextUtils.isEmpty(editText_place.getText().toString())){
				showShortToast("输入框不可为空");
			}else{
				// Refresh queries the current text at once, and its result still passes the
				// same-text check in QueryRunnable.
				progressBar.setVisibility(View.VISIBLE);
				new Thread(new QueryRunnable(editText_place.getText().toString(
						))).start();
			}
			break;
		case R.id.btn_back:// 后退按钮，即：退出该界面
			finish();
			break;
	
		}
	}

	/**
	 * TextWatcher实现类
	 */
	class TextChange implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Clearing the box swaps the buttons back but leaves the last result list shown.
			if(TextUtils.isEmpty(s.toString())){
				btnRefresh.setVisibility(View.GONE);
				btnVoice.setVisibility(View.VISIBLE);
			}else{
				btnRefresh.setVisibility(View.VISIBLE);
				btnVoice.setVisibility(View.GONE);
				// Each change starts its own thread with no delay, so several queries can run at
				// once. The text check in QueryRunnable keeps only results for the text now in the
				// box.
				progressBar.setVisibility(View.VISIBLE);
			// 输入变化时动态查询
			new Thread(new QueryRunnable(s.toString())).start();
			}
		}
	}

	class QueryRunnable implements Runnable {
		String string;
		public QueryRunnable(String string) {
			this.string = string;
		}

		@Override
		public void run() {
			// 在下面执行查询操作

			final GetFeaturesResult queryResult = DataUtil
					.excute_geoSQL(string);
			// 回到UI主线程运行
			runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					// The progress bar is hidden by whichever query returns first, even while
					// others are still running.
					progressBar.setVisibility(View.INVISIBLE);
					// 输入已变化时丢弃旧的查询结果
					if (!string.equals(editText_place.getText().toString())) {
						return;
					}
					// A null result is reported as a failed query. A non-null result with no
					// features reaches the empty-result toast in showQueryResult.
					if (queryResult != null) {
						showQueryResult(queryResult);
					} else {
						showShortToast("查询失败");
					}
					
				}
			});
		}
	}
}
