/*
 * Runs once after its delay. It cancels its own Timer, which drops any tasks still scheduled on
 * it, and sets MainActivity.firstBackPress back to true.
 */
package com.evrafen.zlq.activity;

import java.util.Timer;
import java.util.TimerTask;

final class DelayTask extends TimerTask {

  final MainActivity activity;
  final Timer timer;

  DelayTask(MainActivity mainActivity, Timer timer) {
    this.activity = mainActivity;
    this.timer = timer;
  }

  @Override
  public final void run() {
    timer.cancel();
    activity.firstBackPress = true;
  }

}
