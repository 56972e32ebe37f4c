/*
 * Turns file and content Uris into local file paths. File Uris use their path directly. Content
 * Uris are first queried for the media DATA column. When that gives nothing, the stream is copied
 * into a timestamped file in the cache directory and its path returned.
 */
package com.lib.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static String externalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * file:// 的Uri对应的文件
     */
    public static File getFileByUri(Uri uri) {
        return new File(uri.getPath());
    }

    /**
     * Uri对应的本地路径；content:// 没有路径时复制到缓存目录
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The query can throw for providers without a DATA column; that is caught below and the
        // code falls through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            LogUtil.e("query path failed: " + e);
        }
        // The timestamp in the name keeps successive copies from overwriting one another.
        File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                // A null stream from the resolver gives null.
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("copy uri failed: " + e);
            // A failed read or write gives null.
            return null;
        }
    }
}
