/*
 * Backs the trial-app list. Each row shows a task's name, summed reward and icon, plus a button
 * whose label follows the per-task status preference ("0" download, "1" downloading, "2" open).
 * Downloads run on background threads, and downloadFile posts progress to the handler and resets
 * status to "0" on failure. InstallReceiver reacts to the package being installed: it sets status
 * "2", reports, schedules an alarm and launches the app. The task list, context and listener are
 * static, so the receiver and click listeners reach them without an adapter reference.
 */
package com.evrafen.zlq.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.task.callback.BeginListener;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.receiver.AlarmScheduler;
import com.evrafen.zlq.util.AdTypeResolver;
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
import java.text.DecimalFormat;
import java.util.List;

/**
 * 试玩列表的适配器
 */
public class BeginAdapter extends BaseAdapter {

	/**
	 * Handler message codes; progress messages carry the percentage in arg1 and the row position
	 * in arg2.
	 */
	private static final int DOWNLOAD_PROGRESS = 1001;
	private static final int DOWNLOAD_SUCCESS = 1002;
	private static final int DOWNLOAD_FAILED = 1003;

	/**
	 * Static so the static InstallReceiver and AppDownloadClickListener can reach them; each
	 * constructor call overwrites them for every user.
	 */
	static List<AccountDetailBean> apkTaskBeans;
	static Context context;
	static BeginListener beginListener;
	String baseUrl;
	DownloadNotifier notification;
	Handler handler = new ApkDownloadHandler(this);

	/**
	 * 初始化
	 */
	public BeginAdapter(BeginListener beginListener, Context context,
                        String baseUrl, List<AccountDetailBean> taskList) {
		BeginAdapter.beginListener = beginListener;
		BeginAdapter.context = context;
		BeginAdapter.apkTaskBeans = taskList;
		this.baseUrl = baseUrl;
	}

	/**
	 * 开始下载
	 */
	public void startDownload(final AccountDetailBean task,
                              final File apkFile) {
		// Every row whose getNickname matches is started, so duplicates start several downloads
		// and no match starts none.
		for (int i = 0; i < apkTaskBeans.size(); i++) {
			if (task.getNickname().equals(apkTaskBeans.get(i).getNickname())) {
				PrefsUtil.setStringPref(context, task.getNickname() + "status",
						"1");
				notification = new DownloadNotifier(context);
				// The notification id is getNickname parsed as an int; a non-numeric value throws
				// out of this method uncaught.
				notification.showDownloadNotification(
						Integer.parseInt(task.getNickname()),
						task.getAvatarUrl());

				final int position = i;
				new Thread(new BeginDownloadTask(this, position, task, apkFile))
						.start();
				notifyDataSetChanged();

				// DOWN
				String adType = AdTypeResolver.getAdTypeCode(task);
				new AppInstallReportTask(context, "0",
						task.getBankCard(), task.getAvatarUrl(), adType).execute();
			}
		}
	}

	/**
	 * 下载文件
	 */
	public long downloadFile(final int position, String fileUrl,
                             File destinationFile) {
		// Streams fileUrl into destinationFile and returns the byte count only when it equals the
		// advertised length. Any exception, such as the 404 thrown below, resets the row's status
		// to "0".
		URL url;

		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		HttpURLConnection connection = null;
		long contentLength = 0;
		long downloadedBytes = 0;
		try {
			url = new URL(fileUrl);
			connection = (HttpURLConnection) url.openConnection();
			// Connect timeout is 10 s and read timeout is 20 s; a stalled read throws
			// SocketTimeoutException into the catch below.
			connection.setRequestProperty("User-Agent", "PacificHttpClient");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(		20000);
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
				// Reported progress rises by at most one per read, and only while it trails the
				// real percentage minus one. For a 10240-byte file read in 1024-byte chunks, chunk
				// one sends 1 (real 10) and chunk two sends 2 (real 20), so the reported value
				// lags behind the bytes.
				if (tempProgress == 0 || --progress > tempProgress) {
					tempProgress++;
					Message msg = handler.obtainMessage();
					msg.what = DOWNLOAD_PROGRESS;
					msg.arg1 = tempProgress;
					msg.arg2 = position;
					handler.sendMessage(msg);
				}
			}
			// A reply without a length (chunked) is complete once the stream ends.
			if (contentLength < 0)
				contentLength = downloadedBytes;
		} catch (Exception e) {
			// Reset to "0" so the row offers download again; the key is looked up by position, so
			// position must still index the same task.
			PrefsUtil.setStringPref(context, apkTaskBeans.get(position)
					.getNickname() + "status", "0");
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
			// A failed close is rethrown as RuntimeException, so the method then throws instead of
			// returning a count.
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
		// A transfer cut short leaves downloadedBytes below contentLength and yields 0; an empty
		// body with length 0 also yields 0.
		return contentLength == downloadedBytes ? downloadedBytes : 0;
	}

	@Override
	public int getCount() {
		return apkTaskBeans != null && !apkTaskBeans.isEmpty() ? apkTaskBeans
				.size() : 0;
	}

	@Override
	public AccountDetailBean getItem(int position) {
		return apkTaskBeans != null && !apkTaskBeans.isEmpty() ? apkTaskBeans
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AccountDetailBean taskBean = getItem(position);
		// Only tasks whose getRemark is "mali" have a layout here.
		if (taskBean.getRemark().equals("mali")) {
			view = initMali(taskBean, position, view, parent);
			return view;
		} else {
			return null;
		}
	}

	public View initMali(AccountDetailBean taskBean, int position, View view,
			ViewGroup parent) {
		BeginViewHolder holder = null;
		// A recycled view without a holder tag is inflated afresh; otherwise its cached child
		// views are reused.
		if (view == null || view.getTag() == null) {
			holder = new BeginViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_app_item, null);
			holder.icon = (ImageView) view
					.findViewById(R.id.adapter_app_item_image);
			holder.nameText = (TextView) view
					.findViewById(R.id.adapter_app_item_name);
			holder.rewardText = (TextView) view
					.findViewById(R.id.adapter_app_item_intro);
			holder.downNumText = (TextView) view
					.findViewById(R.id.adapter_app_item_ty);
			holder.actionButton = (Button) view
					.findViewById(R.id.adapter_app_item_button);
			holder.infoLayout = (LinearLayout) view
					.findViewById(R.id.adapter_app_item_linear);
			holder.itemLayout = (LinearLayout) view
					.findViewById(R.id.adapter_app_item_linear_fg);
			view.setTag(holder);
		} else {
			holder = (BeginViewHolder) view.getTag();
		}

		try {
			holder.nameText.setText(taskBean.getAvatarUrl());
			// The reward is the sum of three parsed fields formatted to two decimals, so 1.5 + 0.3
			// + 0.2 shows "2.00". A non-numeric field throws into the catch, leaving this row's
			// button listener and icon as a recycled view had them.
			float installScore = Float.parseFloat(taskBean.getProvince());
			float scoreOne = Float.parseFloat(taskBean.getBirthday());
			float scoreTwo = Float.parseFloat(taskBean.getGender());
			DecimalFormat df = new DecimalFormat("##0.00");
			String totalScore = df.format(installScore + scoreOne + scoreTwo);
			holder.rewardText.setText("安装体验赚" + totalScore + AppConstants.coinUnit);
			holder.downNumText.setText(taskBean.getAddress() + "万人已赚取");
			// Any status other than "0", "1" or "2" leaves the recycled view's button label and
			// icon unchanged.
			String status = PrefsUtil.getStringPref(context,
					taskBean.getNickname() + "status", "0");
			if (status.equals("0")) {
				holder.actionButton.setText("下载");
				Drawable d = context.getResources().getDrawable(
						R.drawable.item_down_load);
				holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(d,
						null, null, null);
			} else if (status.equals("1")) {
				holder.actionButton.setText("下载中");
				Drawable d = context.getResources().getDrawable(
						R.drawable.item_down_loading);
				holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(d,
						null, null, null);
			} else if (status.equals("2")) {
				holder.actionButton.setText("打开");
				Drawable d = context.getResources().getDrawable(
						R.drawable.item_down_open);
				holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(d,
						null, null, null);
			}
			// New listeners are made on each bind so they capture this row's task and position,
			// not those of a row the view previously showed.
			holder.actionButton.setOnClickListener(new AppDownloadClickListener(
					this, taskBean, position));
			holder.infoLayout.setOnClickListener(new DetailClickListener(
					this, taskBean));
			String imagePath = ApkFileUtil.getImagePath(taskBean.getBankName());
			holder.icon.setTag(imagePath);
			// Icon lookup order: memory cache first, then the file on disk (decoded and cached),
			// then BeginImageLoadTask.
			Bitmap bitmap = BitmapCache.getBitmap(imagePath);
			if (bitmap == null) {
				File imageFile = new File(imagePath);
				if (imageFile.exists()) {
					bitmap = BitmapFactory.decodeFile(imagePath);
					BitmapCache.putBitmap(imagePath, bitmap);
					holder.icon.setImageBitmap(bitmap);
				} else {
					BeginImageLoadTask loadTask = new BeginImageLoadTask(
							this, holder.icon, taskBean);
					loadTask.execute();
				}
			} else {
				holder.icon.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not enabled as list items, so taps are handled only by the button and
		// info-layout listeners set in initMali.
		return false;
	}

	/**
	 * 安装广播
	 */
	public static class InstallReceiver extends BroadcastReceiver {

		private AccountDetailBean task;

		public InstallReceiver(AccountDetailBean task) {
			this.task = task;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				// The broadcast data string is "package:<name>"; substring(8) drops the
				// eight-character scheme prefix.
				String packageName = intent.getDataString().substring(8);
				Log.d("packageName", "packageName:" + packageName);

				// Every package install reaches this receiver, so only a package equal to the
				// task's getBankCard value goes on.
				if (task.getBankCard().equals(packageName)) {
					PrefsUtil.setStringPref(context, task.getNickname() + "status",
							"2");

					String adType = AdTypeResolver.getAdTypeCode(task);

					PackageManager packageManager = context.getPackageManager();
					PackageInfo packageInfo = null;
					// Package info is read only for "mali" tasks; for others packageInfo stays
					// null and nothing after the status update runs.
					if (task.getRemark().equals("mali")) {
						packageInfo = ApkFileUtil.getApkPackageInfo(
								packageManager, task);
					}
					if (packageInfo != null) {
						new AppInstallReportTask(context, "2",
								packageName, task.getAvatarUrl(), adType).execute();

						// The alarm request code is getNickname parsed as an int, tagged "install"
						// with the package name.
						AlarmScheduler.scheduleAlarm(
								context, Integer.parseInt(task.getNickname()),
								"install", task.getBankCard());

						if (BeginAdapter.beginListener != null) {
							BeginAdapter.beginListener.onBegin();
						}
						Intent launchIntent = packageManager
								.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName);
						context.startActivity(launchIntent);
						Toast.makeText(context, "体验1分钟获得奖励", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}

	}
}
