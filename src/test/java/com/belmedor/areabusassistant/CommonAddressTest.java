/*
 * Walks from settings to the address picker and checks that a place chosen there becomes home in
 * both the transfer tab and settings.
 */
package com.belmedor.areabusassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.belmedor.areabusassistant.activity.MainActivity;
import com.belmedor.areabusassistant.tengzhou.R;

import org.junit.Test;

public class CommonAddressTest extends AppTest {

	@Test
	public void pickedPlaceIsSavedAsHomeAndShownInTransferTabAndSettings() throws Exception {
		MainActivity main = main();
		clickItem(main.findViewById(R.id.menu_list), 9);
		Activity settings = next(main);
		clickItem(settings.findViewById(R.id.listView), 0);
		final Activity address = next(settings);
		address.findViewById(R.id.btn_refresh).performClick();
		assertEquals("输入框不可为空", toast());
		// Typing alone starts the search, since no button is clicked before the result toast is
		// awaited.
		type(address, R.id.editText_place, "不存在的地方");
		waitFor(() -> "查询结果为空!".equals(toast()));
		type(address, R.id.editText_place, "人民");
		final ListView places = (ListView) address.findViewById(R.id.listView);
		waitFor(() -> places.getAdapter() != null && places.getCount() == 2);
		// Picking the first of the two matches closes the picker after a short idle.
		clickItem(places, 0);
		idleFor(100);
		assertTrue(address.isFinishing());
		ListView transfer = (ListView) MainActivityTest.page(main, 2);
		assertEquals("家：人民公园", transfer.getItemAtPosition(2));
		// Only home was set, so company still shows its unset text.
		assertEquals("公司：未设置", transfer.getItemAtPosition(3));
		clickItem(main.findViewById(R.id.menu_list), 9);
		assertEquals("家：人民公园", ((ListView) next(main).findViewById(R.id.listView)).getItemAtPosition(0));
	}
}
