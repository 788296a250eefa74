/*
 * Fetches an ad icon in the background, stores it at a local path derived from its address and
 * shows it in a list row. The decoded bitmap is cached under that local path, and the view's tag
 * decides on the main thread whether the image still belongs to that row.
 */
package com.evrafen.zlq.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.api.net.FileWriter;
import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.BitmapCache;

import java.io.File;

final class BeginImageLoadTask extends AsyncTask {
    private String path;
    final BeginAdapter adapter;
    private ImageView imageView;
    private AccountDetailBean bean;

    public BeginImageLoadTask(BeginAdapter adapter, ImageView imageView, AccountDetailBean bean) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.bean = bean;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Bitmap bitmap = null;
        // The icon address is read from getBankName, and getImagePath turns it into the local file
        // path used both as download target and cache key.
        String imageUrl = this.bean.getBankName();
        this.path = ApkFileUtil.getImagePath(imageUrl);
        String fullUrl;
        // relative addresses are resolved against the adapter's base url
        if (!EncryptUtil.isFullUrl(imageUrl)) {
            fullUrl = FileWriter.joinUrl(this.adapter.baseUrl, imageUrl);
            if (FileDownloadUtil.download(fullUrl, this.path)) {
                bitmap = BitmapFactory.decodeFile(this.path);
                BitmapCache.putBitmap(this.path, bitmap);
                return bitmap;
            }
        } else if (FileDownloadUtil.download(imageUrl, this.path)) {
            bitmap = BitmapFactory.decodeFile(this.path);
            BitmapCache.putBitmap(this.path, bitmap);
            return bitmap;
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // A recycled row shows another task by now: its icon is left alone.
        if (bitmap != null && this.path.equals(this.imageView.getTag())) {
            this.imageView.setImageBitmap(bitmap);
        } else {
            File file = new File(this.path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
