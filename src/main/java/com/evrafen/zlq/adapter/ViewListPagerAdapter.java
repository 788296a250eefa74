/*
 * Pages through a fixed list of ready-made views. Each page's key object is the view itself, added
 * to the pager when needed and removed when destroyed.
 */
package com.evrafen.zlq.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 视图列表的翻页适配器
 */
public final class ViewListPagerAdapter extends PagerAdapter {
	private List views;

	/**
	 * 初始化
	 */
	public ViewListPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public final void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) this.views.get(position));
	}

	@Override
	public final void finishUpdate(View view) {
	}

	@Override
	public final int getCount() {
		return this.views.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) views.get(position), 0);
		// The view is added at child index 0, and returning the view itself lets
		// isViewFromObject's identity check match it.
		return this.views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
	}

	@Override
	public final Parcelable saveState() {
		// No paging state is saved, so there is nothing to restore.
		return null;
	}

	@Override
	public final void startUpdate(View view) {
	}
}
