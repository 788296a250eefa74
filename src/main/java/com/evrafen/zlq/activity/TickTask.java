/*
 * Each timer run posts message 0 to the crazy screen's handler, so the view work runs on the
 * handler's thread, not the Timer's.
 */
package com.evrafen.zlq.activity;

import java.util.TimerTask;

final class TickTask extends TimerTask {

  final CrazyActivity activity;

  TickTask(CrazyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.handler.sendEmptyMessage(0);
  }

}
