/*
 * Backs a list of AppVo items, showing name, playing count, the reward for the item's check type
 * and an icon, with a CheckClickListener on each row's button. Download state is a preference
 * keyed by getAppId plus "status". downloadFile streams an APK while posting progress messages to
 * the handler, and resets that status to "0" on failure. InstallReceiver waits for the item's
 * package, unregisters itself, finds the downloaded archive by source type and launches the app.
 * It schedules the alarm and shows the toast only on the first install per app id.
 */
package com.evrafen.zlq.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.api.net.PathUtil;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.receiver.AlarmScheduler;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.BitmapCache;
import com.evrafen.zlq.util.DownloadNotifier;
import com.evrafen.zlq.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 任务列表的适配器
 */
public class CheckAdapter extends BaseAdapter {

	/**
	 * Raw list; each element is cast to AppVo when read, so any other element type fails with
	 * ClassCastException.
	 */
	static List appVos;
	static Context context;
	String baseUrl;
	DownloadNotifier notification;

	Handler handler = new CheckDownloadHandler(this);

	/**
	 * Progress messages carry the percentage in arg1 and the row position in arg2.
	 */
	private final static int DOWNLOAD_PROGRESS = 10010;
	private final static int DOWNLOAD_SUCCESS = 10020;
	private final static int DOWNLOAD_FAILED = 10030;

	/**
	 * 初始化
	 */
	public CheckAdapter(Context context, List appVos, String baseUrl) {
		CheckAdapter.context = context;
		CheckAdapter.appVos = appVos;
		this.baseUrl = baseUrl;
	}

	/**
	 * 下载文件
	 */
	public long downloadFile(final int position, String fileUrl,
			File destinationFile) {
		// Follows the same transfer and progress rules as BeginAdapter.downloadFile. A reply
		// without a length leaves contentLength at -1, though, so the final comparison fails and 0
		// is returned.
		URL url;

		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		HttpURLConnection connection = null;
		long contentLength = 0;
		long downloadedBytes = 0;
		try {
			url = new URL(fileUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", "PacificHttpClient");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			contentLength = connection.getContentLength();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
				throw new Exception("conection net 404！");
			inputStream = connection.getInputStream();
			fileOutputStream = new FileOutputStream(destinationFile);
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			int tempProgress = 0;
			while ((bufferLength = inputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, bufferLength);
				downloadedBytes += bufferLength;
				int progress = (int) ((downloadedBytes * 100) / contentLength);
				// Each read raises the reported progress by at most one, so a 2048-byte file in
				// two 1024-byte reads reports only 1 and then 2.
				if (tempProgress == 0 || --progress > tempProgress) {
					tempProgress++;
					Message msg = handler.obtainMessage();
					msg.what = DOWNLOAD_PROGRESS;
					msg.arg1 = tempProgress;
					msg.arg2 = position;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// On failure the item's status resets to "0", keyed by the getAppId of the AppVo at
			// position.
			PrefsUtil.setStringPref(context, ((AppVo) appVos.get(position))
					.getAppId() + "status", "0");
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new RuntimeException(e.getMessage(), e);
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					throw new RuntimeException(e.getMessage(), e);
				}
			}
		}
		// 0 signals an incomplete transfer; a complete one returns its byte count.
		return contentLength == downloadedBytes ? downloadedBytes : 0;
	}

	@Override
	public int getCount() {
		return appVos != null && !appVos.isEmpty() ? appVos.size() : 0;
	}

	@Override
	public AppVo getItem(int position) {
		return appVos != null && !appVos.isEmpty() ? (AppVo) appVos
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CheckViewHolder holder = null;
		// Inflates a new row only when no holder is attached; otherwise it reuses the tagged
		// CheckViewHolder.
		if (view == null || view.getTag() == null) {
			holder = new CheckViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_check_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.adapter_check_item_image);
			holder.nameText = (TextView) view.findViewById(R.id.adapter_check_item_name);
			holder.playingCountText = (TextView) view.findViewById(R.id.adapter_check_item_play);
			holder.actionButton = (Button) view.findViewById(R.id.adapter_check_item_check);
			holder.rewardText = (TextView) view.findViewById(R.id.adapter_check_item_money);
			view.setTag(holder);
		} else {
			holder = (CheckViewHolder) view.getTag();
		}
		AppVo appVo = getItem(position);
		try {
			holder.nameText.setText(appVo.getAppName());
			holder.playingCountText.setText(appVo.getPlayingCount() + "人正在试玩");

			// Check type "one" shows getScoreOne and "two" shows getScoreTwo; any other type
			// leaves the recycled view's reward text untouched.
			if (appVo.getCheckType().equals("one")) {
				holder.rewardText.setText("今日试玩可赚" + appVo.getScoreOne()
						+ AppConstants.coinUnit);
			} else if (appVo.getCheckType().equals("two")) {
				holder.rewardText.setText("今日试玩可赚" + appVo.getScoreTwo()
						+ AppConstants.coinUnit);
			}
			// Source "0" icons live at a path derived from getIconUrl and fall back to
			// CheckImageLoadTask when the file is absent. Source "1" treats getIconUrl itself as a
			// local file path and decodes it without an existence check.
			if (appVo.getSourceType().equals("0")) {
				String imagePath = ApkFileUtil.getImagePath(appVo.getIconUrl());
				Bitmap bitmap = BitmapCache.getBitmap(imagePath);
				if (bitmap == null) {
					File file = new File(imagePath);
					if (file.exists()) {
						bitmap = BitmapFactory.decodeFile(imagePath);
						holder.icon.setImageBitmap(bitmap);
						BitmapCache.putBitmap(imagePath, bitmap);
					} else {
						CheckImageLoadTask loadTask = new CheckImageLoadTask(this,
								holder.icon, appVo);
						loadTask.execute();
					}
				} else {
					holder.icon.setImageBitmap(bitmap);
				}
			} else if (appVo.getSourceType().equals("1")) {
				String imagePath = appVo.getIconUrl();
				Bitmap bitmap = BitmapCache.getBitmap(imagePath);
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeFile(imagePath);
					BitmapCache.putBitmap(imagePath, bitmap);
				}
				holder.icon.setImageBitmap(bitmap);
			}
			// Set inside the try, so an exception above (for example a null check type) leaves the
			// row without a fresh listener.
			holder.actionButton.setOnClickListener(new CheckClickListener(this,
					appVo, position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * 安装广播
	 */
	public static class InstallReceiver extends BroadcastReceiver {
		private AppVo appVo;

		public InstallReceiver(AppVo appVo) {
			this.appVo = appVo;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				// Strips the eight-character "package:" prefix from the broadcast's data string.
				String packageName = intent.getDataString().substring(8);
				Log.d("packageName", "packageName:" + packageName);
				if (appVo.getPackageName().equals(packageName)) {
					// Its package has arrived: this receiver is done.
					context.unregisterReceiver(this);
					PackageManager packageManager = context
							.getPackageManager();
					PackageInfo packageInfo = null;
					// The archive path depends on the source. Source "0" with a full URL uses
					// download/<app name>.apk, source "0" otherwise uses the base directory plus
					// getFileUrl, and source "1" uses download/<getFileUrl>.apk. Any other source,
					// or a missing or unreadable archive, leaves packageInfo null and nothing
					// further happens.
					if (appVo.getSourceType().equals("0")) {
						if (EncryptUtil.isFullUrl(appVo.getFileUrl())) {
							packageInfo = packageManager
									.getPackageArchiveInfo(
											PathUtil.getFilePath("download/" + appVo.getAppName() + ".apk"),
											PackageManager.GET_ACTIVITIES);
						} else {
							packageInfo = packageManager
									.getPackageArchiveInfo(
											PathUtil.getBaseDir() + appVo.getFileUrl(),
											PackageManager.GET_ACTIVITIES);
						}
					} else if (appVo.getSourceType().equals("1")) {
						packageInfo = packageManager
								.getPackageArchiveInfo(
										PathUtil.getFilePath("download/" + appVo.getFileUrl() + ".apk"),
										PackageManager.GET_ACTIVITIES);
					}
					if (packageInfo != null) {

						// The "issuccess" flag limits the alarm (request code from getAppId,
						// tagged "check") and the toast to the first install of each app id; later
						// installs only launch the app.
						if (!PrefsUtil.getBooleanPref(context, appVo.getAppId()+ "issuccess", false)) {
							PrefsUtil.setBooleanPref(context, appVo.getAppId()+ "issuccess", true);
							AlarmScheduler.scheduleAlarm(
									context, Integer.parseInt(appVo.getAppId()),
									"check", appVo.getPackageName());
							Toast.makeText(context, "体验1分钟获得奖励", Toast.LENGTH_SHORT)
									.show();
						}

						Intent launchIntent = packageManager
								.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName);
						context.startActivity(launchIntent);
					}
				}
			}
		}

	}
}
