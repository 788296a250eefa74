/*
 * Handles the end of the wheel spin. It maps the final angle to one of eight prize slots and shows
 * a result title, background and toast. For the two QQ prizes it shows a QqNumberDialog that
 * cannot be cancelled. It then re-enables the pointer and the "drawlotterytask" switch.
 */
package com.evrafen.zlq.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.dialog.QqNumberDialog;
import com.evrafen.zlq.util.PrefsUtil;

final class WheelAnimationListener implements Animation.AnimationListener {

  final CrazyActivity activity;

  WheelAnimationListener(CrazyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // Each slot spans 45 degrees. For example, currentDegree 800 reduces to 80 and selects slot 1.
    // For non-negative degrees the index stays between 0 and 7.
    int index = (activity.currentDegree % 360) / 45;
    String selectedPrize = activity.prizes[index];

    if (selectedPrize.equals("谢谢参与")) {
      activity.contentLayout.setBackgroundResource(R.drawable.crazy_nowheel);

      activity.titleText.setText("太遗憾了");

      Toast.makeText(activity, selectedPrize, Toast.LENGTH_LONG).show();
    } else {
      activity.contentLayout.setBackgroundResource(R.drawable.crazy_wheel);

      activity.titleText.setText("恭喜您抽到了" + selectedPrize);

      Toast.makeText(activity, "恭喜您抽到了" + selectedPrize + "，已入账！", Toast.LENGTH_LONG).show();
    }

    activity.contentLayout.setVisibility(View.VISIBLE);

    if (selectedPrize.equals("1Q币") || selectedPrize.equals("QQ会员(1个月)")) {

      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      QqNumberDialog qqDialog = new QqNumberDialog(activity, metrics);
      qqDialog.setCancelable(false);
      qqDialog.show();
    }

    activity.point.setSelected(true);
    activity.point.setFocusable(true);

    // Turning the switch back on is what lets DrawClickListener and LongClickDrawListener start
    // the next DrawLotteryTask.
    PrefsUtil.setBooleanPref(activity, "drawlotterytask", true);
    activity.currentDegree = 0;
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {

  }

  @Override
  public final void onAnimationStart(Animation animation) {

  }

}
