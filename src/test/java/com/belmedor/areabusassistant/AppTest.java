/*
 * Base class for the Robolectric tests. A class-level hook starts StandInServer, each test first
 * clears static singletons, and helpers drive the main looper, build started screens and read
 * toasts. Screens are reached through next, which consumes the last started intent, so each screen
 * must be built before another one is started.
 */
package com.belmedor.areabusassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.areabusassistant.activity.MainActivity;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.HttpUtils;
import com.belmedor.areabusassistant.util.LocationUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Runs the app under Robolectric against the stand-in server; each test is a fresh process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void newProcess() throws Exception {
		// HttpUtils.httpUtils and LocationUtil.mLocationClient are static and would otherwise
		// carry an earlier test's instance, bound to that test's context, into this one.
		for (Field f : new Field[] { HttpUtils.class.getDeclaredField("httpUtils"),
				LocationUtil.class.getDeclaredField("mLocationClient") }) {
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Lets the main looper run until the condition holds, as the app's background requests answer. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 10 seconds of wall time, idling the main looper between
		// checks so that callbacks posted by background requests run.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Builds the activity that the given one started last, as Android would. */
	public static Activity next(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so callers that also need it
		// for receiveResult must peek it first.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void clickItem(View list, int position) {
		shadowOf((ListView) list).performItemClick(position);
	}

	/** Plays the drawer's slide as a screen's frames would. */
	public static void slide(Activity main) {
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// Sixty 16 ms frames, about one second of looper time, each followed by computeScroll to
		// advance the drawer's scroller.
		for (int i = 0; i < 60; i++) {
			idleFor(16);
			drawer.computeScroll();
		}
	}

	public static String toast() {
		// Returns null when no toast has been shown in this test.
		return ShadowToast.getTextOfLatestToast();
	}
}
