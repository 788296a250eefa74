/*
 * Routes a tap on a downloaded banner image by the activityCode of its IconLoadTask item, with the
 * same branches as ActivityCodeClickListener. Two codes need account.getPoints() equal to "1".
 * "invite", "crazy" and "person" open their screens whatever that value is.
 */
package com.evrafen.zlq.activity;

import android.content.Intent;
import android.view.View;

final class IconClickListener implements View.OnClickListener {

  final IconLoadTask task;

  IconClickListener(IconLoadTask task) {
    this.task = task;
  }

  @Override
  public final void onClick(View v) {
    // A missing key gives an empty string from optString, so no screen is started.
    String activityCode = task.itemData.optString("activityCode");
    if ((task.mainActivity.account.getPoints().equals("1")) &&
            (activityCode != null) && (!activityCode.equals(""))) {
      if ("2015_spring_hongbao".equals(activityCode)){
        task.mainActivity.startActivity(new Intent(task.mainActivity, RedActivity.class));
      }else if ("2015_spring_invite".equals(activityCode)){
      task.mainActivity.startActivity(new Intent(task.mainActivity, InviteActivity.class));
      }
    }
    if (activityCode.equals("invite")) {
      task.mainActivity.startActivity(new Intent(task.mainActivity, InviteActivity.class));
    } else if (activityCode.equals("crazy")) {
      task.mainActivity.startActivity(new Intent(task.mainActivity, CrazyActivity.class));
    } else if (activityCode.equals("person")) {
      task.mainActivity.startActivity(new Intent(task.mainActivity, PersonalActivity.class));
    }
  }

}
