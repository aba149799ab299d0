/*
 * Covers the custom-bus tab: its line list and keyword search, and the sign-in and sign-out round
 * trip that changes the user button.
 */
package com.belmedor.areabusassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;

import com.belmedor.areabusassistant.activity.MainActivity;
import com.belmedor.areabusassistant.tengzhou.R;

import org.junit.Test;

public class CustomBusTest extends AppTest {

	@Test
	public void tabListsOpenedLinesAndSearchFindsThem() throws Exception {
		MainActivity main = main();
		((ViewPager) main.findViewById(R.id.vPager)).setCurrentItem(3);
		final ListView lines = (ListView) MainActivityTest.page(main, 3);
		// The list fills from the server asynchronously, so the test waits for its two rows.
		waitFor(() -> lines.getCount() == 2);
		main.findViewById(R.id.btn_search).performClick();
		Activity search = next(main);
		search.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入搜索关键字", toast());
		type(search, R.id.et_first, "高铁站");
		search.findViewById(R.id.btn_ok).performClick();
		// A keyword that matches no line gives a toast rather than an empty list.
		waitFor(() -> "没有找到相关线路".equals(toast()));
		type(search, R.id.et_first, "火车站");
		search.findViewById(R.id.btn_ok).performClick();
		final ListView found = (ListView) search.findViewById(R.id.listView);
		waitFor(() -> found.getCount() == 1);
		assertEquals("火车站-第一中学", found.getItemAtPosition(0));
	}

	@Test
	public void signInShowsUserIconAndSignOutShowsLoginAgain() throws Exception {
		MainActivity main = main();
		((ViewPager) main.findViewById(R.id.vPager)).setCurrentItem(3);
		Button user = (Button) main.findViewById(R.id.btn_user);
		assertEquals("登录", user.getText().toString());
		user.performClick();
		// Peeked before next consumes it, because receiveResult needs this exact intent to match
		// the request.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		final Activity login = next(main);
		assertTrue(login.getClass().getName().endsWith("LoginActivity"));
		login.findViewById(R.id.btn_ok).performClick();
		assertEquals("手机号和密码不可为空", toast());
		type(login, R.id.et_first, "13800000001");
		type(login, R.id.et_second, "wrong");
		login.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "手机号或密码错误".equals(toast()));
		type(login, R.id.et_second, "123456");
		login.findViewById(R.id.btn_ok).performClick();
		waitFor(login::isFinishing);
		// The result arrives as RESULT_CANCELED, yet the button still changes, so main refreshes
		// its user state whatever the result code.
		shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals("", user.getText().toString());
		// Once signed in, the button drops its text and shows the btn_user drawable.
		assertEquals(R.drawable.btn_user, shadowOf(user.getBackground()).getCreatedFromResId());

		user.performClick();
		intent = shadowOf(main).peekNextStartedActivity();
		Activity account = next(main);
		// A second click now opens the account screen; its confirm button finishes it at once and
		// signs out, which restores the login text.
		account.findViewById(R.id.btn_ok).performClick();
		assertTrue(account.isFinishing());
		shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals("登录", user.getText().toString());
	}
}
