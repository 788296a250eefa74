/*
 * Downloads and decodes an app icon in the background and shows it in the given view on the main
 * thread. The local path comes from the icon address, while the bitmap cache is keyed by the
 * address itself; a failed load deletes a file under the base directory named after the address.
 */
package com.evrafen.zlq.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.api.net.FileWriter;
import com.evrafen.zlq.api.net.PathUtil;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.BitmapCache;

import java.io.File;

final class CheckImageLoadTask extends AsyncTask {
    private String iconUrl;
    private String localPath;
    final CheckAdapter adapter;
    private ImageView imageView;
    private AppVo vo;

    public CheckImageLoadTask(CheckAdapter adapter, ImageView imageView, AppVo vo) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.vo = vo;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Bitmap bitmap = null;
        this.iconUrl = this.vo.getIconUrl();
        this.localPath = ApkFileUtil.getImagePath(this.iconUrl);
        String fullUrl;
        // relative addresses are resolved against the adapter's base url
        if (!EncryptUtil.isFullUrl(this.iconUrl)) {
            fullUrl = FileWriter.joinUrl(this.adapter.baseUrl, this.iconUrl);
            if (FileDownloadUtil.download(fullUrl, this.localPath)) {
                bitmap = BitmapFactory.decodeFile(this.localPath);
            }
        } else if (FileDownloadUtil.download(this.iconUrl, this.localPath)) {
            bitmap = BitmapFactory.decodeFile(this.localPath);
        }

        // decodeFile yields null for an unreadable file, which onPostExecute treats like a failed
        // download.
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // Any decoded bitmap is set on the view passed in and then cached under iconUrl.
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            BitmapCache.putBitmap(this.iconUrl, bitmap);
        } else {
            File file = new File(PathUtil.getBaseDir() + this.iconUrl);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
