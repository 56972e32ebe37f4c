package com.android.quzhu.user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.common.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** What the tests share: permissions a user grants, waiting for the stub server's answers, screenshots. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Each test's app: the permissions a user grants, and the app's preferences of this test, not the last one's. */
    public static void prepare() {
        new SPUtils(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        // ButterKnife's click debounce comes back through a post to the main looper, which the end of a test drops
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // a fresh event bus: the screens of earlier tests stay registered on the old one
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A user's tap: what the main looper holds runs first, then the click and what it posts (ButterKnife's debounce among it). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on their own threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending requests finish for a moment, for checks that something did not happen. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A user registered and logged in through the stub server's own api (as the account screens do), and
     * remembered by the app as after its login; returns the login's answer.
     */
    public static UserBean signUp(String phone, String password) {
        post("three/api/v1/sms/sendRegCaptcha", "{\"mobile\":\"" + phone + "\"}");
        post("system/api/v1/phoneRegister", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"captcha\":\"" + StubServer.lastSmsCode(phone) + "\",\"deviceType\":\"Android\"}");
        JsonObject answer = post("system/api/v1/login", "{\"account\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"deviceType\":\"Android\"}");
        UserBean user = new Gson().fromJson(answer.get("data"), UserBean.class);
        UserInfo.set(user);
        return user;
    }

    /** A JSON request to the stub server, with the logged-in user's token; returns the whole answer. */
    public static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (UserInfo.isLogin()) {
                c.setRequestProperty("Access-token", UserInfo.getToken());
                c.setRequestProperty("Client-digest", UserInfo.getPhone());
            }
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (answer.get("code").getAsInt() != 200) throw new IllegalStateException(path + ": " + answer);
                return answer;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
