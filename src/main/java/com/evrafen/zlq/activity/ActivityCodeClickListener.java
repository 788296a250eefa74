/*
 * Routes a click on an activity entry to a screen chosen by the entry's activityCode, starting
 * each screen from the main activity. Two codes open a screen only when account.getPoints() equals
 * "1"; "invite", "crazy" and "person" open theirs whatever that value is.
 */
package com.evrafen.zlq.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

final class ActivityCodeClickListener implements View.OnClickListener {

  final MainActivity activity;
  final JSONObject activityData;

  ActivityCodeClickListener(MainActivity activity, JSONObject activityData) {
    this.activity = activity;
    this.activityData = activityData;
  }

  @Override
  public final void onClick(View view) {
    // optString returns an empty string when the key is missing, so an absent code passes both
    // blocks below and starts nothing.
    String activityCode = activityData.optString("activityCode");
    if ((activity.account.getPoints().equals("1")) && (activityCode != null) && (!activityCode.equals(""))) {
      if ("2015_spring_hongbao".equals(activityCode)){
        activity.startActivity(new Intent(activity, RedActivity.class));
      }else if ("2015_spring_invite".equals(activityCode)){
      activity.startActivity(new Intent(activity, InviteActivity.class));
      }
    }
    if (activityCode.equals("invite")) {
      activity.startActivity(new Intent(activity, InviteActivity.class));
    } else if (activityCode.equals("crazy")) {
      activity.startActivity(new Intent(activity, CrazyActivity.class));
    } else if (activityCode.equals("person")) {
      activity.startActivity(new Intent(activity, PersonalActivity.class));
    }
  }
}
