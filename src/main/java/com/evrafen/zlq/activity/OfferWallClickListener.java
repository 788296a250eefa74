/*
 * Opens the offer wall selected by InstroActivity.type, sending each recognized string to its
 * SDK's show method, or to BeginActivity for mali. The type is compared in a fixed order against
 * waps, dile, share, mali, diancai, beiduo, guomeng, youmi, winads, datouniao and zhongyi, and an
 * unrecognized type makes the click do nothing.
 */
package com.evrafen.zlq.activity;

import android.content.Intent;
import android.view.View;

import cn.guomob.android.intwal.OpenIntegralWall;

import com.bb.dd.BeiduoPlatform;
import com.dc.wall.DianCai;
import com.evrafen.zlq.o.AppConnect;
import com.evrafen.zlq.yingao.offers.AdManager;
import com.juyuanbcs.DileHelper;
import com.zy.phone.SDKInit;

import e.r.t.os.OffersManager;

final class OfferWallClickListener implements android.view.View.OnClickListener {
    final InstroActivity activity;

    OfferWallClickListener(InstroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // type has to be non-null, since equals is called on it; a null type throws
        // NullPointerException at the first comparison.
        if (activity.type.equals("waps")) {
            AppConnect.getInstance(activity).showAppOffers(activity);
        } else if (activity.type.equals("dile")) {
            DileHelper.showOfferWall(activity);
        } else if (activity.type.equals("share")) {
            AppConnect.getInstance(activity).showShareOffers(activity);
        } else if (activity.type.equals("mali")) {
            Intent intent = new Intent(activity, BeginActivity.class);
            activity.startActivity(intent);
        } else if (activity.type.equals("diancai")) {
            DianCai.showOfferWall();
        } else if (activity.type.equals("beiduo")) {
            BeiduoPlatform.showOfferWall(activity);
        } else if (activity.type.equals("guomeng")) {
            OpenIntegralWall.getInstance().show();
        } else if (activity.type.equals("youmi")) {
            OffersManager.getInstance(activity).showOffersWall();
        } else if (activity.type.equals("winads")){
            AdManager.showAdOffers(activity);
        } else if (activity.type.equals("datouniao")){
            // datouniao goes through the activity's appConnect field instead of a static SDK call.
            activity.appConnect.ShowAdsOffers();
        } else if (activity.type.equals("zhongyi")){
            SDKInit.initAdList(activity);
        }
    }
}
