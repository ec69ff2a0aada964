/*
 * Turns a Uri into a readable file path. File Uris give their path directly, and content Uris
 * first try the media DATA column. When that yields no readable file, the content is copied into
 * the cache directory.
 */
package com.altero.huaxiu.model.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转本地文件路径
 */
public class UriUtils {

    public static String formatUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The query can return null or lack the DATA column; both leave path null and lead to the
        // copy.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index != -1 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // 取不到可读路径时，复制到缓存目录
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        // Each fallback writes a new share_<millis>.jpg file whatever the content type, and
        // clearAllCache in DataCleanManagerUtils removes such files. An IOException returns null.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
