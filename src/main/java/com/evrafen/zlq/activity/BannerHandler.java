/*
 * Moves the main screen's banner pager to the page index carried in message.what, on the thread
 * that owns this handler.
 */
package com.evrafen.zlq.activity;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {

  final MainActivity activity;

  BannerHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    activity.viewPager.setCurrentItem(message.what);
    super.handleMessage(message);
  }

}
