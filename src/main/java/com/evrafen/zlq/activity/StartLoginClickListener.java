/*
 * Tapping the last welcome page calls CarouselPrefs.resetCarouselFlag, opens LoginActivity and
 * finishes the welcome screen, so back does not return to it.
 */
package com.evrafen.zlq.activity;

import android.content.Intent;
import android.view.View;

import com.evrafen.zlq.util.CarouselPrefs;

final class StartLoginClickListener implements View.OnClickListener {

  final WelcomeActivity activity;

  StartLoginClickListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    CarouselPrefs.resetCarouselFlag(activity);
    activity.startActivity(new Intent(activity, LoginActivity.class));
    activity.finish();
  }

}
