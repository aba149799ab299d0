/*
 * Exercises the main screen end to end: tab switching and titles, first-run guide images, and the
 * drawer menu entries with the screens they open. It also covers the version check and APK
 * download, back-key exit, feedback sending, and location toggling on connectivity changes. Each
 * test builds a new MainActivity and gets remote data from StandInServer.
 */
package com.belmedor.areabusassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.areabusassistant.activity.MainActivity;
import com.belmedor.areabusassistant.service.UpdateService;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.LocationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.StandInServer;

public class MainActivityTest extends AppTest {

	/**
	 * Returns the first child of the root view of the fragment at position. This works only if
	 * getItem returns the fragment the pager already attached, since a new fragment has no view
	 * yet.
	 */
	static View page(Activity main, int position) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		return ((ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView()).getChildAt(0);
	}

	private static String title(Activity main) {
		return ((TextView) main.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void tabsSwitchPagesAndTitle() throws Exception {
		final MainActivity main = main();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		// The pager opens on page 1, the search tab, not on page 0.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("搜索", title(main));
		main.findViewById(R.id.radio0).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals("公交快讯", title(main));
		final ListView news = (ListView) page(main, 0);
		waitFor(() -> news.getCount() == 3);
		assertEquals("1路公交线路临时绕行通知", news.getItemAtPosition(0));
		// Setting the pager directly must also check radio3 and show the custom-bus top bar, so a
		// page listener keeps the tabs and title in step.
		pager.setCurrentItem(3);
		assertEquals("定制公交", title(main));
		assertTrue(((android.widget.RadioButton) main.findViewById(R.id.radio3)).isChecked());
		assertEquals(View.VISIBLE, main.findViewById(R.id.cunstombus_toplayout).getVisibility());
		main.findViewById(R.id.radio2).performClick();
		assertEquals("换乘", title(main));
		assertEquals(View.GONE, main.findViewById(R.id.cunstombus_toplayout).getVisibility());
	}

	@Test
	public void guideImagesShowOnFirstStartOnly() {
		ViewGroup layout = (ViewGroup) main().findViewById(R.id.mainlayout);
		// Child 1 is the guide overlay, added after the layout's own content.
		ImageView guide = (ImageView) layout.getChildAt(1);
		assertEquals(R.drawable.guid1, shadowOf(guide.getDrawable()).getCreatedFromResId());
		guide.performClick();
		assertEquals(R.drawable.guid2, shadowOf(guide.getDrawable()).getCreatedFromResId());
		for (int i = 0; i < 4; i++) {
			guide.performClick();
		}
		assertEquals(1, layout.getChildCount());
		// A second MainActivity in the same test reads the saved key and adds no overlay.
		assertEquals(1, ((ViewGroup) main().findViewById(R.id.mainlayout)).getChildCount());
	}

	@Test
	public void menuOpensClosesAndEachItemOpensItsScreen() {
		MainActivity main = main();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		main.findViewById(R.id.btn_menu).performClick();
		slide(main);
		assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.menu_layout)));
		main.findViewById(R.id.btn_menu).performClick();
		slide(main);
		assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.menu_layout)));
		// Each index matches a menu position; null marks item 3, the version check, and item 5,
		// share, which open no screen of their own.
		String[] screens = { "BuswaitCollectActivity", "AlarmGetonActivity", "AlarmGetoffActivity", null,
				"FeedBackActivity", null, "HelpActivity", "ClauseActivity", "AboutActivity", "SettingActivity" };
		View menu = main.findViewById(R.id.menu_list);
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] != null) {
				clickItem(menu, i);
				assertEquals("com.belmedor.areabusassistant.activity." + screens[i],
						shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
				Activity screen = next(main);
				// Position 8 is the about screen, whose text carries the app name and version 1.0.
				if (i == 8) {
					assertEquals("区域公交助手\n版本：1.0", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
				}
			}
		}
		clickItem(menu, 5);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("区域公交助手", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("下载链接"));
	}

	/**
	 * Installs version 1.9. The other version test shows that the server's version is 1.10, so 1.9
	 * must not count as current, even though string order ranks 1.9 above 1.10.
	 */
	@Test
	public void newerVersionOpensDialogAndDownloadsThePackage() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
		MainActivity main = main();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the click handler run and queue the service start.
		idleFor(0);
		Intent download = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		// Robolectric only records started services, so the test builds UpdateService itself and
		// runs one start command.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file that the install intent points to holds exactly what the server sent.
		assertEquals("stand-in package file of version 1.10\n",
				new String(java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
	}

	@Test
	public void sameVersionSaysLatestAndNoNetworkSaysNetError() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.10";
		MainActivity main = main();
		clickItem(main.findViewById(R.id.menu_list), 3);
		waitFor(() -> "已是最新版本".equals(toast()));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(null);
		clickItem(main.findViewById(R.id.menu_list), 3);
		// No wait here: without a network the check fails at once, before any request is made.
		assertEquals(main.getString(R.string.net_error), toast());
	}

	@Test
	public void backClosesDrawerThenTwoPressesCloseEveryActivity() {
		MainActivity main = main();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.findViewById(R.id.btn_menu).performClick();
		slide(main);
		// The first back press closes the open drawer instead of counting toward exit.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		slide(main);
		assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.menu_layout)));
		clickItem(main.findViewById(R.id.menu_list), 6);
		Activity help = next(main);
		// Back is sent to main while help is on top; the second press finishes main and help
		// together, so the app tracks its open activities.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", toast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		assertTrue(help.isFinishing());
	}

	@Test
	public void feedbackIsSentOrEmptyBoxSaysSo() throws Exception {
		MainActivity main = main();
		clickItem(main.findViewById(R.id.menu_list), 4);
		final Activity feedback = next(main);
		feedback.findViewById(R.id.btn_ok).performClick();
		assertEquals("输入框不可为空", toast());
		type(feedback, R.id.et_first, "希望增加夜班线路");
		feedback.findViewById(R.id.btn_ok).performClick();
		// The screen finishes only after the server answers.
		waitFor(feedback::isFinishing);
		// StandInServer.messages records what the server received, which shows the text was sent.
		assertTrue(StandInServer.messages.contains("希望增加夜班线路"));
	}

	@Test
	public void locationStopsWithoutNetworkAndStartsAgain() {
		MainActivity main = main();
		ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// The app listens for this broadcast, and idleFor(0) delivers it before the check.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleFor(0);
		assertFalse(LocationUtil.isStarted());
		shadowOf(cm).setActiveNetworkInfo(network);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleFor(0);
		assertTrue(LocationUtil.isStarted());
	}
}
