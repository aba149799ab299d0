/*
 * Checks the splash screen timing: it is still open at 2.9 seconds, has finished by 3.1 seconds,
 * and the activity it started is MainActivity.
 */
package com.belmedor.areabusassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belmedor.areabusassistant.activity.LoadingActivity;
import com.belmedor.areabusassistant.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LoadingActivityTest extends AppTest {

	@Test
	public void opensMainAfterThreeSecondsAndFinishes() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Looper time is simulated, so idleFor advances the clock without sleeping; the two steps
		// place the delay between 2900 and 3100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(loading.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(loading.isFinishing());
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
