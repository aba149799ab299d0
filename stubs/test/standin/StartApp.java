// The start example: launches the app's launcher activity under Robolectric as Android does, with the
// stand-in server up, lets the splash pass and prints what the main screen shows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmedor.areabusassistant.tengzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		System.out.println("启动: " + splash.getClass().getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.radioGroup);
		ListView menu = (ListView) main.findViewById(R.id.menu_list);
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < menu.getCount(); i++) {
			items.add(((Map<?, ?>) menu.getItemAtPosition(i)).get("tv"));
		}
		System.out.println("界面: " + main.getClass().getSimpleName());
		System.out.println("标题: " + ((TextView) main.findViewById(R.id.tv_title)).getText());
		System.out.println("当前页: " + ((RadioButton) main.findViewById(tabs.getCheckedRadioButtonId())).getText());
		System.out.println("菜单: " + items);
	}
}
