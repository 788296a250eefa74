package com.evrafen.zlq.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

/**
 * 控制下载的通知显示消息
 *
 */
public final class DownloadNotifier {
	public Notification notification;
	public Context context;
	public static NotificationManager sharedManager;
	public DownloadNotifier(Context context){
		this.context=context;
		// The manager is static and replaced by every new instance, so cancelNotification works
		// only after one instance has been created.
		sharedManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	/**
	 * 显示通知
	 * @param notificationId 标识
	 * @param appName 标题
	 * @return 显示的通知
	 */
	public final Notification showDownloadNotification(int notificationId, String appName) {
	    notification = new Notification(android.R.drawable.stat_sys_download,
	            "下载提示", System.currentTimeMillis());
	    // The ongoing flag keeps the entry in place during the download. Later updates and cancels
	    // must pass the same notificationId.
	    notification.flags |= Notification.FLAG_ONGOING_EVENT;
	    
	    notification.flags |= Notification.FLAG_AUTO_CANCEL;	//点击后清除
	    notification.setLatestEventInfo(context, appName, "完成:0%", null);

	    sharedManager.notify(notificationId, notification);
	    
	    return notification;
	}
	/**
	 * 更新通知
	 * @param title 概要
	 * @param text 内容
	 * @param notificationId 标识
	 */
	public final void updateNotification(String title,String text,int notificationId){
		// Valid only after showDownloadNotification, which creates the notification reused here.
		notification.setLatestEventInfo(context, title, text, null);
		sharedManager.notify(notificationId, notification);
	}
	/**
	 * 取消通知
	 * @param notificationId 标识
	 */
	public static void cancelNotification(int notificationId){
		Log.i("adid","clearAdid="+notificationId);
		sharedManager.cancel(notificationId);
	}
}
