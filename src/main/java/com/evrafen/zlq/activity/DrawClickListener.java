/*
 * Starts a lottery draw when the user taps. In both outcomes the pointer loses its selected and
 * focusable state. A refused draw shows a low-balance toast. An allowed draw starts a
 * DrawLotteryTask only if the "drawlotterytask" preference is true.
 */
package com.evrafen.zlq.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evrafen.zlq.util.PrefsUtil;

final class DrawClickListener implements View.OnClickListener {

  final CrazyActivity activity;

  DrawClickListener(CrazyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The draw is refused when getChannel() parses below 8 and getBankCard() is not "1". parseFloat
    // takes a balance with decimals and throws on non-numeric text.
    if ((Float.parseFloat(this.activity.config.getChannel()) < 8) && (!this.activity.config.getBankCard().equals("1"))) {
      this.activity.point.setSelected(false);
      this.activity.point.setFocusable(false);
      Toast.makeText(this.activity, "余额不足,赶快去赚钱吧", Toast.LENGTH_SHORT).show();
    } else {
      this.activity.point.setSelected(false);
      this.activity.point.setFocusable(false);
      boolean isSwitchOpened = PrefsUtil.getBooleanPref(activity, "drawlotterytask", true);
      Log.d("tag", "-------------onclick-------------------" + isSwitchOpened);
      if (isSwitchOpened) {
        // The preference is cleared before the task starts, so more taps during a spin do nothing.
        // WheelAnimationListener turns it back on when the wheel stops. currentDegree restarts at
        // 0.
        activity.currentDegree = 0;
        PrefsUtil.setBooleanPref(activity, "drawlotterytask", false);
        new DrawLotteryTask(activity).execute();
      }
    }
  }

}
