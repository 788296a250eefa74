/*
 * Holds shared string constants (a server base address, preference keys, separators, a unit label,
 * the package name and reminder texts), plus two helpers that build storage paths. Both helpers
 * prefer a hidden .zlq folder on the SD card when it is mounted and otherwise fall back to
 * internal app storage.
 */
package com.evrafen.zlq.constants;

import android.content.Context;

import com.evrafen.zlq.api.net.PathUtil;

public final class AppConstants {

	public static String baseUrl = "http://www.app.example/";

	public static String firstLoadTimeKey = "firstloadtime";
    public static String adviceDataKey = "advicedata";
    public static String hashSeparator = "#%";
    public static String entitySeparator = "&#";
    public static String coinUnit = "金币";
    public static String notifySwitchKey = "inform_on_off";
    public static String soundSwitchKey = "appsound_on_off";
    public static String loginDataKey = "logindata";
    public static String lastLoginDateKey = "lastlogindate";
    public static String packageName = "com.evrafen.zlq";

    public static final String[] reminderMessages = new String[] { "亲，超过48小时没来赚钱噢，新上架了很多赚钱的任务，分分钟兑换哦~~", "不是约好了每天来赚零钱吗？我来了，却没等到你!",
            "亲，你这么多天没有理我了，我还是顾念旧情对你不离不弃，来赚零钱吧！", "我觉得我不应该沉默下去了，我注意到你的视线已经飘过赚零钱三回了，亲，你是把我忘了吗",
            "是的，又是我，见了我这么多次快点开我吧！反正也是闲着......", "么么哒！你有好多赚钱任务还未做哦！", "亲，超过48小时没来赚钱噢，新上架了很多赚钱的任务，分分钟兑换哦~~", "不是约好了每天来赚零钱吗？我来了，却没等到你!",
            "亲，你这么多天没有理我了，我还是顾念旧情对你不离不弃，来赚零钱吧！", "我觉得我不应该沉默下去了，我注意到你的视线已经飘过赚零钱三回了，亲，你是把我忘了吗",
            "是的，又是我，见了我这么多次快点开我吧！反正也是闲着......", "么么哒！你有好多赚钱任务还未做哦！" };
	
	public static String getFilePath(final Context ctx, final String fileName) {
		if (PathUtil.isSdcardMounted()) {
			return PathUtil.getSdcardFilePath(".zlq/" + fileName);
		}

		return PathUtil.getInternalFilePath(ctx, fileName);
	}

	public static String getCommFilePath(final Context ctx,
			final String dirName, final String fileName) {
		// replaceAll takes a regex, but / and : are literal characters in it. For example, dirName
		// cache with fileName img/a:b.png becomes img_a_b.png, which gives
		// .zlq/comm/cache/img_a_b.png on the SD card or cache/img_a_b.png internally. A null
		// fileName throws NullPointerException.
		final String fileNameEdited = fileName.replaceAll("/", "_")
				.replaceAll(":", "_");

		if (PathUtil.isSdcardMounted()) {
			return PathUtil.getSdcardFilePath(".zlq/comm/" + dirName + "/"
					+ fileNameEdited);
		}

		return PathUtil.getInternalFilePath(ctx, dirName + "/" + fileNameEdited);
	}
}
