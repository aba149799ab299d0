package com.belmedor.areabusassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.areabusassistant.activity.MainActivity;
import com.belmedor.areabusassistant.adapter.HistorySearchInfoAdapter;
import com.belmedor.areabusassistant.adapter.SearchResultAdapter;
import com.belmedor.areabusassistant.info.BusWaitCollectInfo;
import com.belmedor.areabusassistant.info.SearchInfo;
import com.belmedor.areabusassistant.tengzhou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalDb;
import standin.StandInServer;

public class SearchTest extends AppTest {

	/** Opens SearchActivity from the search tab's box, types the text and waits for the results. */
	private static ListView search(MainActivity main, String text) throws Exception {
		MainActivityTest.page(main, 1).findViewById(R.id.et_inputLine).performClick();
		Activity search = next(main);
		type(search, R.id.et_inputLine, text);
		// Idles briefly after typing so the screen can act on the new text before the adapter is
		// polled.
		idleFor(500);
		final ListView result = (ListView) search.findViewById(R.id.listView_result);
		// For an empty box the list uses the history adapter, so waiting for the adapter to become
		// SearchResultAdapter marks the arrival of the answer rather than relying on a fixed
		// sleep.
		waitFor(() -> result.getAdapter().getClass() == SearchResultAdapter.class);
		return result;
	}

	@Test
	public void lineIsListedShortestFirstSavedOnceAndOpensItsBuses() throws Exception {
		MainActivity main = main();
		ListView result = search(main, "1");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < result.getCount(); i++) {
			names.add(((SearchInfo) result.getItemAtPosition(i)).getName());
		}
		// Lines holding "1" are listed shortest name first: 1路 has two characters, while K1路 and
		// 11路 have three.
		assertEquals(Arrays.asList("1路", "K1路", "11路"), names);
		// Clicking a result saves it, so the search tab's history list then holds one row.
		clickItem(result, 0);
		idleFor(0);
		ListView history = (ListView) MainActivityTest.page(main, 1).findViewById(R.id.listView_result);
		assertEquals(1, history.getCount());
		// The bus-wait screen is started by the search screen, not by the main screen, so the next
		// activity is taken from the result list's context.
		final Activity busWait = next((Activity) result.getContext());
		assertEquals("1路 上行", ((TextView) busWait.findViewById(R.id.tv_title)).getText().toString());
		final ListView buses = (ListView) busWait.findViewById(R.id.listView);
		// Bus positions arrive asynchronously from the server, so the test waits for both rows.
		waitFor(() -> buses.getCount() == 2);
		assertEquals("车辆102：已到站", buses.getItemAtPosition(1));
		// Pressing the collect button twice must still leave exactly one saved BusWaitCollectInfo
		// row.
		busWait.findViewById(R.id.btn_ok).performClick();
		busWait.findViewById(R.id.btn_ok).performClick();
		assertEquals(1, FinalDb.create(main).findAll(BusWaitCollectInfo.class).size());
		// Searching again and opening the same line must not add a second history row.
		clickItem(search(main, "1"), 0);
		assertEquals(1, FinalDb.create(main).findAll(SearchInfo.class).size());

		// Menu position 0 opens the collected lines; row 0 must start a screen for 1路 through the
		// "name" extra.
		clickItem(main.findViewById(R.id.menu_list), 0);
		Activity collect = next(main);
		clickItem(collect.findViewById(R.id.listView), 0);
		assertEquals("1路", shadowOf(collect).getNextStartedActivity().getStringExtra("name"));
	}

	@Test
	public void stationOpensStationMapAndPlaceOpensPlaceMap() throws Exception {
		MainActivity main = main();
		ListView result = search(main, "火车站");
		// 火车站 matches one station and one place, so there are two rows: row 0 opens the station
		// map and row 1 opens the place map.
		assertEquals(2, result.getCount());
		clickItem(result, 0);
		Activity station = next((Activity) result.getContext());
		assertEquals("公交站点：火车站", ((TextView) station.findViewById(R.id.tv_content)).getText().toString());
		// The first click left that search screen, so a fresh search is needed to reach row 1.
		result = search(main, "火车站");
		clickItem(result, 1);
		Activity place = next((Activity) result.getContext());
		assertTrue(((TextView) place.findViewById(R.id.tv_content)).getText().toString().contains("站前路1号"));
	}

	@Test
	public void linesAreAskedOnceIn300Seconds() throws Exception {
		MainActivity main = main();
		String path = "/WifiBusInterface/transfer/line!getAllLines.action";
		// hits is static and shared by every test in the JVM, so the count is read first and only
		// the increase is checked.
		int before = StandInServer.hits.getOrDefault(path, 0);
		search(main, "1");
		search(main, "2");
		// Two searches within 300 seconds must fetch the line list only once.
		assertEquals(before + 1, (int) StandInServer.hits.get(path));
	}

	@Test
	public void emptyBoxShowsHistoryWhoseRowsOpenAndRefreshSaysSo() throws Exception {
		MainActivity main = main();
		// Opening a search result puts 1路 into the history.
		clickItem(search(main, "1"), 0);
		MainActivityTest.page(main, 1).findViewById(R.id.et_inputLine).performClick();
		Activity fresh = next(main);
		// Clears the recorded activity starts, so the check below sees only the start caused by
		// clicking the history row.
		shadowOf(fresh).clearNextStartedActivities();
		clickItem(fresh.findViewById(R.id.listView_result), 0);
		assertEquals("1路", shadowOf(fresh).getNextStartedActivity().getStringExtra("name"));
		ListView result = search(main, "火车站");
		Activity search = (Activity) result.getContext();
		// Emptying the box swaps the same list back to the history adapter.
		type(search, R.id.et_inputLine, "");
		assertTrue(result.getAdapter() instanceof HistorySearchInfoAdapter);
		// Refreshing with an empty box shows a toast and does not search.
		search.findViewById(R.id.btn_refresh).performClick();
		assertEquals("输入框不可为空", toast());
		// Row 0 of the history list must open the saved 1路 line.
		clickItem(result, 0);
		assertEquals("1路", shadowOf(search).getNextStartedActivity().getStringExtra("name"));
	}

	@Test
	public void voiceButtonFillsTheBoxWithWhatWasSaid() {
		MainActivity main = main();
		// The voice button opens the search screen and starts a speech recognizer; feeding results
		// to the latest recognizer must put the first result in the box.
		MainActivityTest.page(main, 1).findViewById(R.id.btn_voice).performClick();
		Activity search = next(main);
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("2路")));
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
		assertEquals("2路", ((TextView) search.findViewById(R.id.et_inputLine)).getText().toString());
	}
}
