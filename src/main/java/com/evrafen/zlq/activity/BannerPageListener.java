/*
 * Keeps the main screen's shared bannerIndex and its indicator views matched to the selected
 * banner page. The scroll callbacks do nothing.
 */
package com.evrafen.zlq.activity;

import android.support.v4.view.ViewPager;

import com.evrafen.zlq.R;

final class BannerPageListener implements ViewPager.OnPageChangeListener {

  final MainActivity activity;

  BannerPageListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt) {
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
  }

  @Override
  public final void onPageSelected(int paramInt) {

    activity.bannerIndex.getAndSet(paramInt);

    // Visits every indicator and returns after the last one. With three indicators and page 1
    // selected, indicator 1 gets check_press and indicators 0 and 2 get check_normal.
    for (int i = 0;; ++i) {
      if (i >= activity.indicators.length) {
        return;
      }

      activity.indicators[paramInt].setBackgroundResource(R.drawable.check_press);
      if (paramInt != i) {
        activity.indicators[i].setBackgroundResource(R.drawable.check_normal);
      }
    }
  }

}
