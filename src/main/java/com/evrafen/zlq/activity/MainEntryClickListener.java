/*
 * Opens a screen based on the activityCode of the JSON entry it was built with. The seasonal codes
 * open RedActivity or InviteActivity only when the account's points value is "1", while the plain
 * codes invite, crazy and person map to their activities with no such condition.
 */
package com.evrafen.zlq.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

final class MainEntryClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;
    final JSONObject json;

    MainEntryClickListener(MainActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void onClick(View view) {
        String code = json.optString("activityCode");
        if (activity.account.getPoints().equals("1") && (code != null & !code.equals(""))) {
            if ("2015_spring_hongbao".equals(code))
                activity.startActivity(new Intent(activity, RedActivity.class));
            else
            if ("2015_spring_invite".equals(code))
                activity.startActivity(new Intent(activity, InviteActivity.class));
        }
        // This chain runs after the first check whatever its outcome, so a code matching neither
        // list starts nothing.
        if (code.equals("invite"))
            activity.startActivity(new Intent(activity, InviteActivity.class));
        else
        if (code.equals("crazy"))
            activity.startActivity(new Intent(activity, CrazyActivity.class));
        else
        if (code.equals("person"))
            activity.startActivity(new Intent(activity, PersonalActivity.class));
    }
}
