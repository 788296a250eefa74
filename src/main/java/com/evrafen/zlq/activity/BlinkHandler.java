package com.evrafen.zlq.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0 flips light between visible and invisible. lightVisible records which state is showing.
 * Other codes are ignored.
 */
final class BlinkHandler extends Handler {

  final CrazyActivity activity;

  BlinkHandler(CrazyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {

    switch (message.what) {

      case 0:
        if (activity.lightVisible) {
          activity.light.setVisibility(View.INVISIBLE);
          activity.lightVisible = false;
        } else {
          activity.light.setVisibility(View.VISIBLE);
          activity.lightVisible = true;
        }
        break;

      default:
        break;
    }
  }

}
