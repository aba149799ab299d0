/*
 * Serves a fixed list of fragments to a ViewPager, where page i is fragments.get(i).
 */
package com.belmedor.areabusassistant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 主界面各页，所有页面常驻不销毁
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		// An offscreen limit equal to the page count keeps every other page alive. It is set once
		// here, so it uses the list's size at construction.
		viewPager.setOffscreenPageLimit(fragments.size());
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
