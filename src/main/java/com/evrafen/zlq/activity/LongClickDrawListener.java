/*
 * A long press has the same effect as DrawClickListener's tap. A refused draw shows a toast. An
 * allowed draw starts a DrawLotteryTask only while the "drawlotterytask" preference is true.
 */
package com.evrafen.zlq.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evrafen.zlq.util.PrefsUtil;

final class LongClickDrawListener implements View.OnLongClickListener {

  final CrazyActivity activity;

  LongClickDrawListener(CrazyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onLongClick(View view) {
    // The draw is refused when getChannel() parses below 8 and getBankCard() is not "1". parseFloat
    // takes a balance with decimals and throws on non-numeric text.
    if ((Float.parseFloat(this.activity.config.getChannel()) < 8) && (!this.activity.config.getBankCard().equals("1"))) {
      this.activity.point.setSelected(false);
      this.activity.point.setFocusable(false);
      Toast.makeText(activity, "余额不足,赶快去赚钱吧", Toast.LENGTH_SHORT).show();
    } else {
      this.activity.point.setSelected(false);
      this.activity.point.setFocusable(false);
      boolean isSwitchOpened = PrefsUtil.getBooleanPref(activity, "drawlotterytask", true);
      Log.d("tag", "-------------onclick-------------------" + isSwitchOpened);
      if (isSwitchOpened) {
        // Clearing the preference before execute blocks repeat presses until
        // WheelAnimationListener restores it.
        activity.currentDegree = 0;
        PrefsUtil.setBooleanPref(activity, "drawlotterytask", false);
        new DrawLotteryTask(activity).execute();
      }
    }
    // Returning false leaves the long press unconsumed, so the view may also run its click
    // handling on release. The preference cleared above stops a second task.
    return false;
  }

}
