/*
 * Downloads an image for DetailActivity to a local path derived from its URL, decodes it, caches
 * the bitmap under that path, and shows it in the given ImageView. A full URL is fetched as is,
 * while a relative one is first joined with the user's phone number.
 */
package com.evrafen.zlq.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.api.net.FileWriter;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.BitmapCache;

import java.io.File;

final class DetailImageLoadTask extends AsyncTask {
    private String imagePath;
    final DetailActivity activity;
    private ImageView imageView;
    private String imageUrl;

    public DetailImageLoadTask(DetailActivity activity, ImageView imageView, String imageUrl) {
        this.activity = activity;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // imagePath is set here and read again in onPostExecute, so it is assigned before any
        // download attempt.
        imagePath = ApkFileUtil.getImagePath(imageUrl);
        boolean flag = false;
        if (EncryptUtil.isFullUrl(imageUrl))
            flag = FileDownloadUtil.download(imageUrl, imagePath);
        else
            flag = FileDownloadUtil.download(FileWriter.joinUrl(activity.userInfo.getPhoneNumber(), imageUrl), imagePath);
        if (flag) {
            // decodeFile returns null for a file it cannot decode, and that null reaches
            // onPostExecute just like a failed download.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            BitmapCache.putBitmap(imagePath, bitmap);
            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // Remove the broken or partial download
        File file = new File(imagePath);
        if (file.exists())
            file.delete();
    }
}
