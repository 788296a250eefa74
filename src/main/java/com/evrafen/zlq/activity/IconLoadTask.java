package com.evrafen.zlq.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.json.JSONObject;

import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.api.net.FileWriter;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.BitmapCache;

/**
 * Downloads one banner image off the main thread and appends it as a clickable page. The banner is
 * built once every configured item has loaded or failed.
 */
final class IconLoadTask extends AsyncTask {

  final MainActivity mainActivity;
  JSONObject itemData;
  private Context context;

  private String iconPath;
  private boolean loaded;

  public IconLoadTask(MainActivity activity, JSONObject data, Context context) {
    this.mainActivity = activity;
    this.itemData = data;
    this.context = context;
  }

  private Bitmap loadIcon() {
    Bitmap bitmap = null;

    String iconName = "";
    try {
      // If "icon" is missing, iconName stays empty and is still passed to the download.
      iconName = itemData.getString("icon");
    } catch (Exception e) {
      e.printStackTrace();
    }

    iconPath = ApkFileUtil.getImagePath(iconName);
    // Names that are not a full URL get one built from the server's base URL. Full URLs are used
    // directly.
    if (!EncryptUtil.isFullUrl(iconName)) {
      String downloadUrl = FileWriter.joinUrl(mainActivity.account.getPhoneNumber(), iconName);
      loaded = FileDownloadUtil.download(downloadUrl, iconPath);
    } else {
      loaded = FileDownloadUtil.download(iconName, iconPath);
    }

    // Only a reported successful download is decoded and cached under its file path.
    if (loaded) {
      bitmap = BitmapFactory.decodeFile(iconPath);
      BitmapCache.putBitmap(iconPath, bitmap);
    }

    return bitmap;
  }

  @Override
  protected Object doInBackground(Object[] arg0) {
    return loadIcon();
  }

  @Override
  protected void onPostExecute(Object result) {
    Bitmap bitmap = (Bitmap) result;
    super.onPostExecute(bitmap);

    if (bitmap != null) {
      ImageView imageView = new ImageView(context);
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      imageView.setBackgroundDrawable(drawable);
      imageView.setBackgroundDrawable(drawable);
      // Height is 31.625% of screen height. For example, 1280 px gives 1280*31625/100000 = 404
      // (404.8 truncated).
      imageView.setLayoutParams(new ViewGroup.LayoutParams(mainActivity.screenWidth, mainActivity.screenHeight * 31625 / 100000));
      imageView.setOnClickListener(new IconClickListener(IconLoadTask.this));
      mainActivity.bannerList.add(imageView);

    } else {
      // Removes whatever was left at iconPath when no bitmap was produced.
      File file = new File(iconPath);
      if (file.exists()) {
        file.delete();
      }
      mainActivity.failedBannerCount++;
    }
    // setupBanner runs once every item of bannerConfig has either added its view or failed, so
    // one failed image leaves the banner to the others.
    if (mainActivity.bannerConfig.length() == mainActivity.bannerList.size() + mainActivity.failedBannerCount) {
      mainActivity.setupBanner();
    }
  }
}
