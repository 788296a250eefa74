/*
 * Logs scroll-state changes and page selections of the welcome pager under WelcomeActivity.TAG. No
 * navigation or state depends on it.
 */
package com.evrafen.zlq.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class LoggingPageListener implements ViewPager.OnPageChangeListener {

  final WelcomeActivity activity;

  LoggingPageListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  /**
   * arg0 is the pager's scroll-state constant: idle, dragging or settling.
   */
  @Override
  public void onPageScrollStateChanged(int arg0) {
    Log.d(WelcomeActivity.TAG, "----onPageScrollStateChanged----arg0------------" + arg0);
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override
  public void onPageSelected(int arg0) {
    Log.d(WelcomeActivity.TAG, "----onPageSelected----arg0------------" + arg0);

  }

}
