/*
 * Builds the notice list screen from the JSON array text held in the login bean, turns each entry
 * into a ChannelInfo and hands the list to InformAdpt. Parsing happens once in onCreate. A
 * malformed array stops the loop, and the screen shows the entries read before the error.
 */
package com.evrafen.zlq.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.activity.more.adapter.InformAdpt;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知列表：登录时取得的noticeList
 */
public class InformAct extends Activity {

	public void go_Back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_inform);

		List informs = new ArrayList();
		// 登录时noticeList以JSON文本保存在updateTime中，没有通知时为""
		String noticeList = ((ZlqApplication) getApplication()).getLoginBean().getUpdateTime();
		try {
			// Null or empty text leaves the list empty, so the screen shows no rows instead of
			// failing to parse.
			if (noticeList != null && !noticeList.equals("")) {
				JSONArray jsonArray = new JSONArray(noticeList);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject notice = jsonArray.getJSONObject(i);
					ChannelInfo info = new ChannelInfo();
					// ChannelInfo serves as a pair holder here: code carries the notice content
					// and name carries its date. optString gives an empty string when a key is
					// missing.
					info.setCode(notice.optString("content"));
					info.setName(notice.optString("date"));
					informs.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ListView listView = (ListView) findViewById(R.id.lv_inform);
		listView.setAdapter(new InformAdpt(this, informs));
	}
}
