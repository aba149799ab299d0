/*
 * Lets the user search bus lines and places from one input box and opens the screen for the chosen
 * result. Typing schedules message 3 after a 500 ms pause, which downloads every line. Message 1
 * filters the lines by the upper-cased text into resultData and then starts a QueryThread, whose
 * place query returns as message 4 and is appended after the lines. Messages run in the order 3, 1
 * (or straight to 2 when the HTTP call fails), 2, 4. resultData and searchThread are changed only
 * inside that handler. Tapping a row records it in search history and starts the line, station or
 * place activity.
 */
package com.belmedor.areabusassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.supermap.android.data.GetFeaturesResult;
import com.supermap.android.maps.Point2D;
import com.supermap.services.components.commontypes.Feature;
import com.belmedor.areabusassistant.adapter.HistorySearchInfoAdapter;
import com.belmedor.areabusassistant.adapter.SearchResultAdapter;
import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.info.PoiInfo;
import com.belmedor.areabusassistant.info.SearchInfo;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.AppUtil;
import com.belmedor.areabusassistant.util.Constants;
import com.belmedor.areabusassistant.util.DataUtil;
import com.belmedor.areabusassistant.util.HttpUtils;
import com.belmedor.areabusassistant.util.RecordUtil;
import com.belmedor.areabusassistant.util.ServerURL;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * 一般搜索框布局
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Rows shown after a search: line names (type 0) first, then places (type 1) whose name holds
	 * a PoiInfo as JSON. The list is cleared only when a new line list arrives in message 1.
	 */
	private List<SearchInfo> resultData = new ArrayList<SearchInfo>();
	private List<String> tempList = new ArrayList<String>();
	/**
	 * 返回按钮,刷新按钮
	 */
	private Button btnBack, btnRefresh;
	/**
	 * 语音按钮
	 */
	private ImageButton btnVoice;
	private EditText editSearch; 
	// 模糊查询线程
	private QueryThread searchThread;
	private ListView listview_result;
	private ProgressBar progressBar;
	private RecordUtil recordUtil;//录音
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before setContentView and on the main thread, so every case below runs on the UI
		// thread, where views can be touched.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);	
				switch (msg.what) {
				case 1:
					// Message 1 carries the whole line list as a JSON array string.
					String result = msg.obj.toString();
					resultData.clear();
					try {
						JSONArray array=new JSONArray(result);
						for (int i = 0; i < array.length(); i++) {
							// The match is case-sensitive against the upper-cased searchText, so
							// typing "k1" searches for "K1": it matches "K1路" but not "k1路".
							if(array.getJSONObject(i).getString("line_name").contains(searchText)){
								SearchInfo info=new SearchInfo();
								info.setType(0);
								info.setName(array.getJSONObject(i).getString("line_name"));
								resultData.add(info);
							}
							// The list is sorted again after each element, which leaves shortest
							// names first. For "1", line "1" comes before "11" and "101"; names of
							// equal length keep their JSON order because Collections.sort is
							// stable.
							Collections.sort(resultData, new Comparator<SearchInfo>() {

								@Override
								public int compare(SearchInfo lhs,
										SearchInfo rhs) {
									return lhs.getName().length()-rhs.getName().length();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						// Sent from finally, so the place query starts even when the JSON fails to
						// parse. On HTTP failure, onFailure posts message 2 directly and skips
						// this filter.
						handler.sendEmptyMessage(2);
					}					
					break;			
				case 2:
					// Interrupting only sets a flag. A query that is already running still
					// finishes; if run() posts message 4 before seeing the flag, message 4 drops it
					// because it is not the current thread's.
					if (searchThread != null){
						searchThread.interrupt();
					}				
					// The thread captures searchText as it is now; later typing changes the field
					// but not this thread's query.
					searchThread = new QueryThread(searchText);
					searchThread.start();
					
					break;
				case 3://搜索线路
					queryAllLine();
					break;
				case 4:
					// 只显示最新一次查询的结果
					if (msg.arg1 != searchThread.getId()) {
						break;
					}
					// 查询数据
					progressBar.setVisibility(View.INVISIBLE);
					GetFeaturesResult queryResult  = (GetFeaturesResult)msg.obj;
					System.out.println("模糊匹配:"+new Gson().toJson(queryResult));
					tempList.clear();
					if (queryResult!=null&&queryResult.features!=null) {
						for (int i = 0; i < queryResult.features.length; i++) {
							Feature feature = queryResult.features[i];
							// 属性
							String[] strs = feature.fieldValues;
							PoiInfo info=new PoiInfo();
							info.name=strs[0];
							if(TextUtils.isEmpty(strs[1])){
								info.address="未获取详细信息";
							}else{
								info.address=strs[1];
							}
							info.point2d=new Point2D(Double.parseDouble(strs[2]),
									Double.parseDouble(strs[3]));
							SearchInfo searchinfo=new SearchInfo();
							searchinfo.setType(1);
							// The whole PoiInfo is stored as JSON in the name, so one SearchInfo
							// type can carry both kinds of row. The click handler parses it back
							// for type 1.
							searchinfo.setName(new Gson().toJson(info));
							resultData.add(searchinfo);
						}
					}
					// If the box was emptied while the query ran, the history list set by the text
					// watcher stays on screen.
					if(!TextUtils.isEmpty(editSearch.getText().toString())){
						listview_result.setAdapter(new SearchResultAdapter(resultData,context));
						if(resultData.size()<1){
							showShortToast("未匹配出相关数据");
						}
					}				
					break;
				default:
					break;
				}
			}
		};
		setContentView(R.layout.activity_search);
		getViews();	
		initEvent();
	}	
	/**
	 * 初始化事件
	 */
	private void initEvent() {
		btnBack.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		btnRefresh.setVisibility(View.GONE);
		btnVoice.setVisibility(View.VISIBLE);
		btnVoice.setOnClickListener(this);
		recordUtil = new RecordUtil(context);
		recordUtil.bindEditText(editSearch,btnVoice);
		
		editSearch.addTextChangedListener(textWatcher);
		listview_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getCount() > 0) {
					// 取列表显示的那一项：输入框为空时列表显示的是搜索历史
					SearchInfo searchInfo=(SearchInfo) parent.getItemAtPosition(position);
					// History is matched by name only. A name already stored is not saved again,
					// and no update broadcast is sent for it.
					if(!historyIssaved(searchInfo.getName())){
						finalDb.save(searchInfo);//保存搜索记录
						Intent intent=new Intent(Constants.updateBroadcast);
						intent.putExtra("fragmenttag", "searchFragment");
						context.sendBroadcast(intent);
					}					
					Intent intent=new Intent();
					switch (searchInfo.getType()) {
					// A bus line opens BusWaitActivity with isUpDown 0 and stationNum -1.
					case 0:		
						MobclickAgent.onEvent(context, "search", searchInfo.getName());
						intent.putExtra("name", searchInfo.getName());
						intent.putExtra("isUpDown", 0);
						intent.putExtra("stationNum", -1);
						intent.setClass(context, BusWaitActivity.class);
						break;
					case 1:
						PoiInfo poinfo=new Gson().fromJson(searchInfo.getName(),PoiInfo.class);
						MobclickAgent.onEvent(context, "search", poinfo.name);
						// A place ending in the station suffix is treated as a stop. The suffix is
						// removed ("火车站(公交站点)" becomes "火车站") and the stop map opens with tag 1.
						// Any other place opens the POI map with type 2.
						if(poinfo.name.endsWith("(公交站点)")){
							intent.putExtra("name", poinfo.name.replace("(公交站点)", ""));
							intent.putExtra("tag",1);
							intent.setClass(context, AroundStationMapActivity.class);
						}else{
							Bundle bundle=new Bundle();
							bundle.putSerializable("poiinfo", poinfo);
							bundle.putInt("type", 2);
							intent.putExtras(bundle);
							intent.setClass(context, PoiMapSearchActivity.class);
						}
						break;
					default:
						break;
					}					
					startActivity(intent);
					finish();			
				}
			}
		});
		listview_result.setAdapter(new HistorySearchInfoAdapter(context));
		// Callers can pass showvoice=true to open the voice dialog at once.
		if(getIntent().getBooleanExtra("showvoice", false)){
			recordUtil.showVoiceDialog();
		}
	}
/**
 * 判断历史是否保存过
 * @param name
 * @return
 */
public boolean historyIssaved(String name){		
	// 转义单引号，避免拼接的条件语句出错
	String safeName = String.valueOf(name).replace("'", "''");
	// Quotes are doubled, so a'b becomes a''b, and a null name becomes the text "null". Any
	// matching row makes the method return true.
	List<SearchInfo> list=finalDb.findAllByWhere(SearchInfo.class, "name = '"+safeName+"'");
	if(list.size()>0){
		return true;
	}else{
		return false;
	}
}

	private String searchText;	
	private Handler handler;
	 /**
	  * 搜索框文本变化的监听
	  */
    private TextWatcher textWatcher= new TextWatcher() {  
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
            // 刷新list  				
			String str = s.toString();
			// Without a network nothing is scheduled, and the list keeps what it showed.
			if (!AppUtil.isNetworkAvailable(context)) {
				showShortToast(getString(R.string.net_error));
			} else if (!TextUtils.isEmpty(str)) {
				// 根据关键字开启线程匹配
				searchText = str.toUpperCase();
				// 推迟五百毫秒执行模糊匹配一次可处理连续动作
				handler.removeMessages(3);
				// Removing the pending message 3 restarts the wait on each keystroke. Typing "K",
				// "K1", "K12" quickly sends one request, for "K12".
				handler.sendEmptyMessageDelayed(3, 500);
				btnRefresh.setVisibility(View.VISIBLE);
				btnVoice.setVisibility(View.GONE);
			} else {
				btnRefresh.setVisibility(View.GONE);
				btnVoice.setVisibility(View.VISIBLE);
				// An empty box shows the search history again.
				listview_result.setAdapter(new HistorySearchInfoAdapter(context));
				}
          
        }  
    }; 
    /**
     * Runs the place query off the main thread and reports back only through message 4, tagged
     * with its own id.
     */
    class QueryThread extends Thread {
		String string;

		public QueryThread(String string) {
			this.string = string;
		}

		@Override
		public void run() {
			// 查询数据
			GetFeaturesResult queryResult = DataUtil
					.excute_geoSQL(string);
			// interrupted() also clears the flag. An interrupt arriving after this check does not
			// stop the post, and message 4 filters such results by id.
			if (!interrupted()) {
				Message msg = new Message();
				msg.what = 4;
				msg.obj = queryResult;
				msg.arg1 = (int) getId();
				handler.sendMessage(msg);	
			}
		}
	}
	/**
	 * 获取控件
	 */
	private void getViews() {	
		// 线路查询结果展示
		listview_result = (ListView) findViewById(R.id.listView_result);
		btnBack = (Button) findViewById(R.id.btn_back);
		editSearch = (EditText) findViewById(R.id.et_inputLine);
		btnRefresh = (Button) findViewById(R.id.btn_refresh);
		btnVoice=(ImageButton) findViewById(R.id.btn_voice);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	/**
	 * 线路搜索
	 */
	protected void queryAllLine() {
		// The request does not send the search text; it fetches every line, and message 1 does the
		// filtering.
		HttpUtils.getSington(context).post(ServerURL.url_getAllLines,
				null, true, new HttpUtils.ResultCallBack() {
					@Override
					public void onSuccess(Object t) {
						System.out.println("全部线路" + t.toString());
						Message msg = new Message();
						msg.what = 1;
						msg.obj = t.toString();
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onStart() {
						// Shown when the request starts; message 4 hides it.
						progressBar.setVisibility(View.VISIBLE);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the interrupt flag, so a query that reaches its check afterwards does not post
		// message 4.
		if (searchThread != null){
			searchThread.interrupt();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		editSearch.clearFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Refresh reruns the search at once, skipping the 500 ms delay used while typing.
		case R.id.btn_refresh:
			if(TextUtils.isEmpty(editSearch.getText().toString())){
				showShortToast("输入框不可为空");
			}else{
				queryAllLine();
			}
			break;
		default:
			break;
		}
	}
}
