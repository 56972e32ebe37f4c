// Stand-in for Matisse (not served): starts the system image picker (or the camera) from the
// calling Activity and reads the picked images back from the result Intent as file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    static Context appContext;
    static File pendingCapture;
    static int maxSelectable;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** Paths of the picked images; a camera result carries no data, so the capture file is given. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            addPath(paths, data.getData());
        } else if (pendingCapture != null && pendingCapture.exists()) {
            paths.add(pendingCapture.getPath());
        }
        while (maxSelectable > 0 && paths.size() > maxSelectable) {
            paths.remove(paths.size() - 1);
        }
        return paths;
    }

    // A content Uri is copied into the cache, so callers get a plain file path.
    private static void addPath(List<String> paths, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        File dir = new File(appContext.getCacheDir(), "picked");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            paths.add(out.getPath());
        } catch (IOException | NullPointerException e) {
            out.delete();
        }
    }
}
