package com.android.quzhu.user.ui;

import static com.android.quzhu.user.TestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import server.StubServer;

/** What a user does on the account screens: taps, waiting for a toast, following a screen to the next one, picking a photo. */
public final class Steps {
    private static int count;

    private Steps() {
    }

    /** A phone number no other test uses. */
    public static String freshPhone() {
        String phone = String.format("139%08d", (System.currentTimeMillis() / 10 + count++) % 100000000);
        // the sandbox's clock jumps ahead while a test idles, so a number given out before can come up again
        return AppRunner.server().db.first("users", u -> StubServer.eq(u, "phone", phone)) == null ? phone : freshPhone();
    }

    /** WeChat as its pay SDK finds it: the package installed, signed. */
    public static void weChatPayInstalled() {
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Runs what the screen posts for a moment later (the app's 500 ms delays). */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void awaitToast(String text) {
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the screen that the given one asked for, with its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into a screen's text field. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a photo chooser, takes the album in its dialog and answers the system picker with a fresh image. */
    public static void pickPhoto(Activity screen, View chooser) {
        shadowOf(screen).clearNextStartedActivities();
        click(chooser);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_tv));
        answerPicker(screen);
    }

    /** Answers the system image picker the screen started with a fresh image. */
    public static void answerPicker(Activity screen) {
        TestSupport.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        if (!Intent.ACTION_GET_CONTENT.equals(picker.getAction())) throw new AssertionError(picker);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
