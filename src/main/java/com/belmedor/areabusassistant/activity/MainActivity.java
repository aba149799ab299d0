/*
 * Hosts the app's four main pages in a swipeable pager that is kept in step with a bottom radio
 * group, plus a side drawer menu that opens the secondary screens. onCreate starts location
 * tracking, re-arms boarding and alighting alarms, registers one receiver for page-update,
 * common-address and connectivity broadcasts, builds the fragments in a fixed order, and then runs
 * a silent update check. Login state is read from the stored "uid" value: a non-empty value shows
 * the user icon on the custom bus bar, and an empty one shows a "登录" text button. The receiver and
 * location tracking are released in onDestroy.
 */
package com.belmedor.areabusassistant.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.areabusassistant.activity.custombus.CustomBusSearchActivity;
import com.belmedor.areabusassistant.activity.custombus.LoginActivity;
import com.belmedor.areabusassistant.activity.custombus.UserActivity;
import com.belmedor.areabusassistant.adapter.FragmentViewPagerAdapter;
import com.belmedor.areabusassistant.base.ActivityStackControlUtil;
import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.base.BaseDialog;
import com.belmedor.areabusassistant.fragment.CustomBusFragment;
import com.belmedor.areabusassistant.fragment.MessageFragment;
import com.belmedor.areabusassistant.fragment.SearchFragment;
import com.belmedor.areabusassistant.fragment.TransferFragment;
import com.belmedor.areabusassistant.info.AlarmGetoffInfo;
import com.belmedor.areabusassistant.info.TrafficInfo;
import com.belmedor.areabusassistant.info.UpdateInfo;
import com.belmedor.areabusassistant.service.AlarmGetoff;
import com.belmedor.areabusassistant.service.AlarmGeton;
import com.belmedor.areabusassistant.service.UpdateService;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.Constants;
import com.belmedor.areabusassistant.util.HttpUtils;
import com.belmedor.areabusassistant.util.LocationUtil;
import com.belmedor.areabusassistant.util.ServerURL;
import com.belmedor.areabusassistant.util.ViewUtil;
import com.belmedor.areabusassistant.view.MainViewPaper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener
{
	private RadioGroup radioGroup;
	private MainViewPaper mPager;
	private FragmentViewPagerAdapter adapter;
	private Context context;
	// Main
	private DrawerLayout mDrawer_layout;
	private LinearLayout mMenu_layout;
	// 侧滑menu listview
	private ListView menu_list;
	private final int loginRequestCode = 2;
	private final int userRequestCode = 3;
	// menuButton
	private Button btn_search;
	private TextView tvTitle;
	// MainFragment top layout
	private LinearLayout cunstombus_toplayout;
	private Button btn_user;

	// fragment
	private ArrayList<Fragment> fragmentsList;
	private MessageFragment messageFragment;
	private TransferFragment transferFragment;
	private SearchFragment searchFragment;
	private CustomBusFragment custombusFragment;

	/**
	 * onReceive runs on the main thread, so it cannot fire before onCreate has assigned the
	 * fragment fields it uses.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals(Constants.updateBroadcast))
			{
				String fragmentTag = intent.getStringExtra("fragmenttag");
				if ("searchFragment".equals(fragmentTag))
				{
					searchFragment.upDate();
				} else if ("busChangeFragment".equals(fragmentTag))
				{
					// For the transfer page, 0 (also the default when the extra is missing) sets
					// the start point and 1 sets the end point, both from the serialized "name"
					// extra.
					switch (intent.getIntExtra("startorend", 0))
					{
					case 0:
						transferFragment.setStart((TrafficInfo) intent.getSerializableExtra("name"));
						break;
					case 1:
						transferFragment.setEnd((TrafficInfo) intent.getSerializableExtra("name"));
						break;
					default:
						break;
					}
				}

			} else if (action.equals(Constants.setCommonAddressBroadcast))
			{
				// 0 fills in the saved home address and 1 the saved company address; a missing
				// extra counts as 0.
				switch (intent.getIntExtra("commonaddress", 0))
				{
				case 0:
					transferFragment.setHome();
					break;
				case 1:
					transferFragment.setCompany();
					break;
				default:
					break;
				}

			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				// 获取手机的连接服务管理器，这里是连接管理器类
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				// Location tracking follows connectivity: it restarts when an available network
				// appears and stops when there is none.
				if (netInfo != null && netInfo.isAvailable())
				{
					LocationUtil.startLoction(getApplicationContext());
				} else
				{
					LocationUtil.stopLoction();
				}
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		context = this;
		LocationUtil.startLoction(getApplicationContext());
		fragmentsList = new ArrayList<Fragment>();
		// Alarms are re-armed on every launch. The alighting service starts only if at least one
		// stored alarm has its switch saved as the string 'true'.
		AlarmGeton.getAlarmManager(context).openAlarms();
		List<AlarmGetoffInfo> alarmGetoffInfos = finalDb.findAllByWhere(AlarmGetoffInfo.class,
				"alarmSwitch = 'true'");
		if (alarmGetoffInfos.size() > 0)
		{
			context.startService(new Intent(context, AlarmGetoff.class));
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.updateBroadcast);
		filter.addAction(Constants.setCommonAddressBroadcast);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);

		messageFragment = MessageFragment.newInstance("Hello");
		transferFragment = TransferFragment.newInstance("Hello");
		searchFragment = SearchFragment.newInstance("Hello");
		custombusFragment = CustomBusFragment.newInstance("Hello");
		// The list order sets the pager positions: 0 news, 1 search, 2 transfer, 3 custom bus.
		// onPageSelected and onCheckedChanged both rely on these indexes.
		fragmentsList.add(messageFragment);
		fragmentsList.add(searchFragment);
		fragmentsList.add(transferFragment);
		fragmentsList.add(custombusFragment);

		// initView must run first, because initEvent attaches a listener to the radioGroup that
		// initView looks up.
		initView();
		initEvent();
		// false keeps the "已是最新版本" toast hidden on this automatic check.
		updateCheck(false);
		// 设置启动图片
		List<Integer> guidImgs = new ArrayList<Integer>();
		
		guidImgs.add(R.drawable.guid1);
		guidImgs.add(R.drawable.guid2);
		guidImgs.add(R.drawable.guid3);
		guidImgs.add(R.drawable.guid4);
		guidImgs.add(R.drawable.guid5);
		ViewUtil.setGuidImage(this, R.id.mainlayout, guidImgs, "guid");
	}

	private void initEvent()
	{
		mPager = (MainViewPaper) findViewById(R.id.vPager);
		menu_list = (ListView) findViewById(R.id.menu_list);

		SimpleAdapter menuAdapter = new SimpleAdapter(context, buildListForSimpleAdapter(),
				R.layout.adapter_menu, new String[] { "img", "tv" }, new int[] { R.id.img, R.id.tv });
		menu_list.setAdapter(menuAdapter);
		menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Each position matches the index of the entry with the same meaning in
				// buildListForSimpleAdapter. Reordering either one without the other opens the
				// wrong screen.
				switch (position)
				{
				case 0:
					openActivity(BuswaitCollectActivity.class);
					break;
				case 1:
					openActivity(AlarmGetonActivity.class);
					break;
				case 2:
					openActivity(AlarmGetoffActivity.class);
					break;
				case 3:
					updateCheck(true);
					break;
				case 4:
					openActivity(FeedBackActivity.class);
					break;
				case 5:
					shareMsg("分享到:", context.getString(R.string.app_name), getShareContent(), null);
					break;
				case 6:
					openActivity(HelpActivity.class);
					break;
				case 7:
					openActivity(ClauseActivity.class);
					break;
				case 8:
					openActivity(AboutActivity.class);
					break;
				case 9:
					openActivity(SettingActivity.class);
					break;
				default:
					break;
				}
			}
		});

		findViewById(R.id.btn_menu).setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mPager, fragmentsList);

		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(this);
		// The app opens on the search page rather than the first one.
		mPager.setCurrentItem(1);
	}

	private void initView()
	{
		btn_user = (Button) findViewById(R.id.btn_user);
		btn_user.setOnClickListener(this);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		cunstombus_toplayout = (LinearLayout) findViewById(R.id.cunstombus_toplayout);
		mDrawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mMenu_layout = (LinearLayout) findViewById(R.id.menu_layout);
		// Passing null still marks the panel clickable, so taps on the open drawer are consumed
		// instead of reaching the page beneath.
		mMenu_layout.setOnClickListener(null);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
	}

	private List<Map<String, Object>> buildListForSimpleAdapter()
	{
		// Each map binds a drawable id under "img" and a label under "tv" to the menu row views.
		// Ten entries are added, and the list grows past its initial capacity.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>(2);
		Map<String, Object> temp = new HashMap<String, Object>();

		temp.put("img", R.drawable.menu_collect);
		temp.put("tv", "候车关注");
		data.add(temp);

		temp = new HashMap<String, Object>();
		temp.put("img", R.drawable.menu_alarm_geton);
		temp.put("tv", "上车提醒");
		data.add(temp);

		temp = new HashMap<String, Object>();
		temp.put("img", R.drawable.menu_alarm_getoff);
		temp.put("tv", "下车提醒");
		data.add(temp);

		temp = new HashMap<String, Object>();
		temp.put("img", R.drawable.menu_update);
		temp.put("tv", "版本更新");
		data.add(temp);

		temp = new HashMap<String, Object>();
		temp.put("img", R.drawable.menu_feedback);
		temp.put("tv", "意见反馈");
		data.add(temp);

		temp = new HashMap<String, Object>();
		temp.put("img", R.drawable.menu_share);
		temp.put("tv", "分享应用");
		data.add(temp);

		temp = new HashMap<String, Object>();
		temp.put("img", R.drawable.menu_help);
		temp.put("tv", "使用帮助");
		data.add(temp);

		temp = new HashMap<String, Object>();
		temp.put("img", R.drawable.menu_clause);
		temp.put("tv", "服务条款");
		data.add(temp);

		temp = new HashMap<String, Object>();
		temp.put("img", R.drawable.menu_about);
		temp.put("tv", "关于我们");
		data.add(temp);

		temp = new HashMap<String, Object>();
		temp.put("img", R.drawable.menu_setting);
		temp.put("tv", "设置");
		data.add(temp);

		return data;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The user button sits on the custom bus top bar, so it is refreshed only when that page
		// is showing. A login or logout done elsewhere then shows up on return.
		if (custombusFragment.isVisible())
		{
			if (!TextUtils.isEmpty(crm.loadData("uid")))
			{
				btn_user.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.btn_user));
				btn_user.setText(null);
			} else
			{
				btn_user.setBackgroundDrawable(null);
				btn_user.setText("登录");
			}
		}
	}

	/**
	 * 逐段按数字比较版本号，如 1.9 早于 1.10
	 */
	private static int compareVersion(String version1, String version2)
	{
		// Compares each segment as a whole number, and a missing segment counts as 0. Example:
		// "1.9" vs "1.10" gives 9 - 10 = -1, so 1.9 is older; "2" vs "2.0" gives 0. A non-numeric
		// segment throws NumberFormatException.
		String[] parts1 = version1.split("\\."), parts2 = version2.split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++)
		{
			int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
			int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
			if (part1 != part2)
			{
				return part1 - part2;
			}
		}
		return 0;
	}

	/**
	 * 版本更新
	 */
	private void updateCheck(final boolean isShowToast)
	{
		// The update endpoint is posted with no parameters, and the response text is parsed as
		// JSON into UpdateInfo.
		HttpUtils.getSington(this).post(ServerURL.url_update, null,
				new HttpUtils.ResultCallBack()
				{

					@Override
					public void onSuccess(Object t)
					{
						if (!TextUtils.isEmpty(t.toString()))
						{
							UpdateInfo updateInfo = new Gson().fromJson(t.toString(),
									UpdateInfo.class);
							PackageInfo packageinfo;
							try
							{
								packageinfo = context.getPackageManager().getPackageInfo(
										context.getPackageName(), 0);
								String versionName = packageinfo.versionName;
								// A server version containing "nothing" means no update is
								// offered. Otherwise the dialog appears only when the installed
								// versionName compares lower.
								if (!updateInfo.getVersion().contains("nothing")
										&& compareVersion(versionName, updateInfo.getVersion()) < 0)
								{

									showUpdataDialog(updateInfo);
								} else
								{
									if (isShowToast)
									{
										showShortToast("已是最新版本");
									}
								}
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onStart()
					{

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg)
					{
						// Shown on both automatic and manual checks.
						showShortToast(getString(R.string.net_error));
					}
				});

	}

	protected void showUpdataDialog(final UpdateInfo updateInfo)
	{
		BaseDialog.getDialog(
				context,
				"版本升级",
				updateInfo.getDescription(),
				"确定",
				new android.content.DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// UpdateService receives the app name and the download link through the
						// "Key_App_Name" and "Key_Down_Url" extras.
						Intent it = new Intent(context, UpdateService.class);
						it.putExtra("Key_App_Name", getString(R.string.app_name));
						it.putExtra("Key_Down_Url", updateInfo.getLink());
						startService(it);
					}
				}, "取消", new android.content.DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Tapping a tab moves the pager. onPageSelected in turn checks the matching tab, and the
		// loop ends because RadioGroup.check ignores an id that is already checked.
		switch (checkedId)
		{
		case R.id.radio0:
			mPager.setCurrentItem(0);
			break;
		case R.id.radio1:
			mPager.setCurrentItem(1);
			break;
		case R.id.radio2:
			mPager.setCurrentItem(2);
			break;
		case R.id.radio3:
			mPager.setCurrentItem(3);
			break;
		case R.id.radio4:
			mPager.setCurrentItem(4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause()
	{

		super.onPause();

	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; the receiver must be released before the
		// activity goes away.
		unregisterReceiver(receiver);
		LocationUtil.disposeLoction();
		ActivityStackControlUtil.getActivityStackControlUtil().finishActivity(this);
	}

	/**
	 * Set by the first Back press. A Timer thread clears it after 3000 ms, and a second press
	 * within that window exits the app.
	 */
	boolean isWaitingExit = false;

	/** 两次返回退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// An open drawer takes priority: Back only closes it and does not arm the exit.
			if (mDrawer_layout.isDrawerOpen(mMenu_layout))
			{
				mDrawer_layout.closeDrawer(mMenu_layout);
			} else
			{
				if (isWaitingExit)
				{
					isWaitingExit = false;
					ActivityStackControlUtil.getActivityStackControlUtil().AppExit(context);
				} else
				{
					showShortToast("再按一次退出");
					isWaitingExit = true;
					Timer exitTimer = new Timer();
					exitTimer.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							isWaitingExit = false;
						}
					}, 3000);
				}
				// Returning true consumes Back, so the default handling never finishes the
				// activity directly.
				flag = true;
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	public void shareMsg(String activityTitle, String msgTitle, String msgText, String imgPath)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		// A null or empty image path shares plain text only. Otherwise the file is attached as
		// EXTRA_STREAM with an image type.
		if (TextUtils.isEmpty(imgPath))
		{
			intent.setType("text/plain"); // 纯文本
		} else
		{
			File f = new File(imgPath);
			intent.setType("image/*");
			Uri u = Uri.fromFile(f);
			intent.putExtra(Intent.EXTRA_STREAM, u);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		startActivity(Intent.createChooser(intent, activityTitle));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_menu:
			if (mDrawer_layout.isDrawerOpen(mMenu_layout))
			{
				mDrawer_layout.closeDrawer(mMenu_layout);
			} else
			{
				mDrawer_layout.openDrawer(mMenu_layout);
			}
			break;
		case R.id.btn_search:
			openActivity(CustomBusSearchActivity.class);
			break;
		case R.id.btn_user:
			// A logged-in user goes to the account screen and everyone else to login.
			// onActivityResult treats both request codes the same way.
			if (!TextUtils.isEmpty(crm.loadData("uid")))
			{
				startActivityForResult(new Intent(context, UserActivity.class), userRequestCode);
			} else
			{
				startActivityForResult(new Intent(context, LoginActivity.class), loginRequestCode);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 登录成功,注销-跳转.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is ignored, and the button is refreshed from the stored "uid" whatever
		// the other screen returned.
		if (requestCode == loginRequestCode || requestCode == userRequestCode)
		{
			if (!TextUtils.isEmpty(crm.loadData("uid")))
			{
				btn_user.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.btn_user));
				btn_user.setText(null);
			} else
			{
				btn_user.setBackgroundDrawable(null);
				btn_user.setText("登录");
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// Syncs the tab, the title and the top bar with the page. Only page 3 shows the custom bus
		// bar and re-evaluates login state each time it is selected.
		switch (position)
		{
		case 0:
			radioGroup.check(R.id.radio0);
			cunstombus_toplayout.setVisibility(View.GONE);
			tvTitle.setText("公交快讯");
			break;
		case 1:
			radioGroup.check(R.id.radio1);
			cunstombus_toplayout.setVisibility(View.GONE);
			tvTitle.setText("搜索");
			break;
		case 2:
			radioGroup.check(R.id.radio2);
			cunstombus_toplayout.setVisibility(View.GONE);
			tvTitle.setText("换乘");
			break;
		case 3:
			radioGroup.check(R.id.radio3);
			tvTitle.setText("定制公交");
			cunstombus_toplayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(crm.loadData("uid")))
			{
				btn_user.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.btn_user));
				btn_user.setText(null);
			} else
			{
				btn_user.setBackgroundDrawable(null);
				btn_user.setText("登录");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pages are served straight from the list given to the two-argument constructor, in list
	 * order.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter
	{
		private ArrayList<Fragment> fragmentsList;

		public MyFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments)
		{
			super(fm);
			this.fragmentsList = fragments;
		}

		@Override
		public int getCount()
		{
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragmentsList.get(position);
		}

	}

	private String getShareContent()
	{
		// The share text is the app name, a download label and a fixed download address. shareMsg
		// sends it as EXTRA_TEXT.
		return context.getString(R.string.app_name)+"下载链接"+"http://203.0.113.10:10005/WifiMobileLbs/index/downloadApp/";
	}
}
