/*
 * ViewPager for the main screen that adds no behaviour; the two-argument constructor lets layouts
 * inflate it from XML.
 */
package com.belmedor.areabusassistant.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面的 ViewPager
 */
public class MainViewPaper extends ViewPager {

	public MainViewPaper(Context context) {
		super(context);
	}

	public MainViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
