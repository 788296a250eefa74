/*
 * Handles a score callback from the GMScoreCallBack interface: it parses the result into a list of
 * ReturnAdMsg entries, builds one string with each entry's title, a completion message and its
 * score, and shows it as a long toast. An empty list gives an empty toast.
 */
package com.evrafen.zlq.task.async;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.guomob.android.intwal.GMScoreCallBack;
import cn.guomob.android.intwal.GMUtils;
import cn.guomob.android.intwal.ReturnAdMsg;

import java.util.ArrayList;

public final class ScoreCallback implements GMScoreCallBack
{
    @Override
    public final void onSuccess(Context context, String result)
    {
        ArrayList adList = GMUtils.GetAdList(result);
        String text = "";
        for (int i = 0; i < adList.size(); i++) {
            ReturnAdMsg adMsg = (ReturnAdMsg)adList.get(i);
            // Entries are joined with no separator, so two entries run together in one line.
            text = text + adMsg.getTitle() + "任务完成,获得积分:" + adMsg.getScore();
            Log.d("result", text);
        }
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
