/*
 * Shows first-run guide images as a full-size overlay on a layout. A non-empty value stored under
 * key in ConfigRecordManager marks the guide as already seen.
 */
package com.belmedor.areabusassistant.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ViewUtil {
	/**
	 * 首次启动时在布局上逐张显示引导图，点击显示下一张，最后一张后不再显示
	 */
	public static void setGuidImage(Activity activity, int layoutId, final List<Integer> images, final String key) {
		final ConfigRecordManager crm = new ConfigRecordManager(activity);
		if (!TextUtils.isEmpty(crm.loadData(key))) {
			return;
		}
		final ViewGroup layout = (ViewGroup) activity.findViewById(layoutId);
		final ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// images must not be empty, or get(0) throws.
		imageView.setImageResource(images.get(0));
		imageView.setOnClickListener(new View.OnClickListener() {
			private int index = 0;

			@Override
			public void onClick(View v) {
				// Example with three images: clicks one and two show images two and three, and
				// click three removes the overlay and stores true under key.
				index++;
				if (index < images.size()) {
					imageView.setImageResource(images.get(index));
				} else {
					layout.removeView(imageView);
					crm.saveData(key, "true");
				}
			}
		});
		layout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
