// Stand-in for the guomob offer wall SDK: reads a task-finished result, a JSON array of
// {"title": ..., "score": ...}, into ReturnAdMsg items.
package cn.guomob.android.intwal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class GMUtils {

	public static ArrayList<ReturnAdMsg> GetAdList(String result) {
		ArrayList<ReturnAdMsg> list = new ArrayList<ReturnAdMsg>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new ReturnAdMsg(item.optString("title"), item.optInt("score")));
			}
		} catch (JSONException e) {
			// not a list: nothing finished
		}
		return list;
	}
}
