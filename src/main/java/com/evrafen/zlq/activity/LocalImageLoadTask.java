/*
 * Fetches the image named fileName into filePath for DetailActivity, decodes and caches it, and
 * sets it on the ImageView; on failure it deletes a file in the base directory instead.
 */
package com.evrafen.zlq.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.api.net.PathUtil;
import com.evrafen.zlq.util.BitmapCache;

import java.io.File;

final class LocalImageLoadTask extends AsyncTask {
    final DetailActivity activity;
    private ImageView imageView;
    private String filePath;
    private String fileName;

    public LocalImageLoadTask(DetailActivity activity, ImageView imageView, String filePath, String fileName) {
        this.activity = activity;
        this.imageView = imageView;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        if (FileDownloadUtil.download(fileName, filePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // The bitmap is cached under filePath, the same path the download was written to.
            BitmapCache.putBitmap(filePath, bitmap);
            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (obj != null) {
            imageView.setImageBitmap(((Bitmap) (obj)));
            return;
        }
        // Cleanup targets PathUtil.getBaseDir() plus fileName rather than filePath, so the file
        // deleted is the one at that base-directory path.
        File file = new File(PathUtil.getBaseDir() + fileName);
        if (file.exists())
            file.delete();
    }
}
