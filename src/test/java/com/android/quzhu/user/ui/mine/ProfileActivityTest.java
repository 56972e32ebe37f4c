/*
 * Drives the profile screen and the screens it opens under Robolectric against the StubServer held
 * by AppRunner, and checks each change in up to three places: the views, the locally stored
 * UserInfo, and the server's users record. Each test signs up a fresh phone number with the
 * password secret1, and profile() opens the screen with that UserBean as its user extra. Dialog
 * steps act on the latest shown dialog, so confirm() and nicknameInput() must run right after the
 * tap that opens that dialog. answerCode() calls the server directly with a raw token, so a test
 * can check that a session ended on the server as well as in the app.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.LoginActivity;
import com.android.quzhu.user.ui.fragments.LoginFragment;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The profile screen and the screens it opens: log out, nickname, avatar, password, phone, real name. */
@RunWith(AppRunner.class)
public class ProfileActivityTest {
    /**
     * The signed-up user of the current test; its token, id and nickname are read by the tests and
     * helpers below.
     */
    private UserBean me;
    /**
     * Kept so the password and phone tests can type or compare the number this user signed up
     * with.
     */
    private String phone;

    @Before
    public void setUp() {
        TestSupport.prepare();
        // A new number for each test, so sign-up never meets an account left by an earlier test.
        phone = freshPhone();
        me = TestSupport.signUp(phone, "secret1");
    }

    private ProfileActivity profile() {
        // The screen reads the user from the user extra, so every test's screen shows the account
        // made in setUp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("user", me);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private JsonObject user() {
        // Reads the server-side record by id, so assertions see what the server stored rather than
        // what the screen shows.
        return AppRunner.server().db.get("users", me.id);
    }

    private static void confirm() {
        // Only valid while the newest dialog is the AlertDialog just opened; an older dialog would
        // be confirmed instead.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The text field of the nickname dialog. */
    private static EditText nicknameInput() {
        // Walks down from the dialog's custom slot through first children until one is an
        // EditText; every level above it must be a ViewGroup, or the cast fails.
        ViewGroup box = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        while (!(box.getChildAt(0) instanceof EditText)) box = (ViewGroup) box.getChildAt(0);
        return (EditText) box.getChildAt(0);
    }

    /** The code the server answers a profile request with under the given token. */
    private static int answerCode(String token) {
        try {
            // Builds the request by hand, so it carries exactly the given token and nothing the
            // app adds.
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.BASE_URL
                    + "system/admin/api/v1/userStore/baseInfo").openConnection();
            c.setRequestProperty("Access-token", token);
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("code").getAsInt();
            }
        } catch (IOException e) {
            // Turning the IOException into an AssertionError lets answerCode run inside an await
            // lambda, which cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void logOutEndsTheSession() {
        ProfileActivity profile = profile();
        // Logging out needs two steps: this tap opens a confirmation dialog, and confirm() accepts
        // it.
        click(profile.findViewById(R.id.logout_rl));
        confirm();
        later();
        assertFalse(UserInfo.isLogin());
        assertTrue(profile.isFinishing());
        // The app-side checks above do not show the server dropped the token, so the old token is
        // sent again until the server answers with code 1102.
        TestSupport.await(() -> answerCode(me.token) == 1102);
    }

    @Test
    public void nicknameChanges() {
        ProfileActivity profile = profile();
        click(profile.findViewById(R.id.name_tv));
        // The name holds &, #, + and spaces, characters that change meaning in URLs and forms, so
        // the three checks below show they arrive unaltered.
        nicknameInput().setText("小明&小红 #1+1");
        confirm();
        awaitToast("修改成功");
        assertEquals("小明&小红 #1+1", ((TextView) profile.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("小明&小红 #1+1", UserInfo.getUserName());
        // The server record is the third place the new name must land, after the view and
        // UserInfo.
        assertEquals("小明&小红 #1+1", user().get("nickname").getAsString());
        // and back to the first name
        click(profile.findViewById(R.id.name_tv));
        // Setting the original name back checks that a second edit on the same open screen is also
        // sent, not only the first.
        nicknameInput().setText(me.nickname);
        confirm();
        TestSupport.await(() -> me.nickname.equals(user().get("nickname").getAsString()));
        assertEquals(me.nickname, ((TextView) profile.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode: the crop stand-in decodes the file for real
    public void avatarIsCroppedUploadedAndServedBack() throws Exception {
        ProfileActivity profile = profile();
        // pickPhoto runs the whole choose, crop and upload flow for the avatar view.
        pickPhoto(profile, profile.findViewById(R.id.head_pscv));
        awaitToast("头像上传成功");
        String path = user().get("img").getAsString();
        assertEquals(path, UserInfo.getHeadImg());
        // The image is fetched back through the public image URL and compared byte for byte with
        // the blob the server stored under the same path.
        try (InputStream in = new URL(Constants.HTTP_IMAGE_URL + path).openStream()) {
            assertArrayEquals(AppRunner.server().db.blobs.get(path), in.readAllBytes());
        }
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        ProfileActivity profile = profile();
        click(profile.findViewById(R.id.pwd_rl));
        ModifyPwdActivity modify = next(profile);
        // A wrong old password with a valid new pair must be refused first, so the later success
        // is not just the first attempt.
        type(modify, R.id.old_pwd_edit, "nottheold");
        type(modify, R.id.new_pwd_edit, "secret2");
        type(modify, R.id.confirm_pwd_edit, "secret2");
        click(modify.findViewById(R.id.sure_tv));
        awaitToast("原密码错误");
        type(modify, R.id.old_pwd_edit, "secret1");
        // abc passes the screen's own checks far enough to reach the server, whose length refusal
        // is shown as is.
        type(modify, R.id.new_pwd_edit, "abc");
        type(modify, R.id.confirm_pwd_edit, "abc");
        click(modify.findViewById(R.id.sure_tv));
        awaitToast("密码长度为6-20位"); // the server's refusal, shown as it comes
        type(modify, R.id.new_pwd_edit, "secret2");
        type(modify, R.id.confirm_pwd_edit, "secret2");
        click(modify.findViewById(R.id.sure_tv));
        awaitToast("密码修改成功");
        // Only a successful change closes the screen, so isFinishing confirms the last attempt
        // went through.
        assertTrue(modify.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login form lives in a LoginFragment; its view is searched among the activity's
        // fragments rather than the activity itself.
        View form = login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginFragment).findFirst().get().getView();
        ((ClearEditText) form.findViewById(R.id.name_edit)).setText(phone);
        ((ClearEditText) form.findViewById(R.id.pwd_edit)).setText("secret1");
        click(form.findViewById(R.id.login_tv));
        // The old password must now fail and the new one succeed, proving the server replaced the
        // password rather than adding one.
        awaitToast("账号或密码错误");
        ((ClearEditText) form.findViewById(R.id.pwd_edit)).setText("secret2");
        click(form.findViewById(R.id.login_tv));
        awaitToast("登录成功");
    }

    @Test
    public void changedPhoneLogsOut() {
        String newPhone = freshPhone();
        ProfileActivity profile = profile();
        click(profile.findViewById(R.id.phone_rl));
        ModifyPhoneActivity modify = next(profile);
        // The old-phone field gets a different fresh number, so only that field is wrong when the
        // code is checked below.
        type(modify, R.id.old_phone_edit, freshPhone());
        type(modify, R.id.new_phone_edit, newPhone);
        click(modify.findViewById(R.id.verify_tv));
        awaitToast("验证码已发送，3分钟内输入有效。");
        type(modify, R.id.pwd_edit, "secret1");
        // The SMS code is taken from the server for the new number, which is where the verify tap
        // sent it.
        type(modify, R.id.verify_edit, StubServer.lastSmsCode(newPhone));
        click(modify.findViewById(R.id.sure_tv));
        // With a valid code and password, the only refusal left is the wrong old number.
        awaitToast("原手机号不正确");
        type(modify, R.id.old_phone_edit, phone);
        click(modify.findViewById(R.id.sure_tv));
        awaitToast("手机号修改成功,请重新登录");
        // A phone change ends the local login, and the server record now holds the new number.
        assertFalse(UserInfo.isLogin());
        assertEquals(newPhone, user().get("phone").getAsString());
    }

    @Test
    public void realNameVerificationSendsTheCardAndItsPhotos() {
        ProfileActivity profile = profile();
        click(profile.findViewById(R.id.verify_rl));
        IdentifyActivity identify = next(profile);
        type(identify, R.id.name_edit, "张三");
        // This number and the next differ only in the last digit; the screen refuses this one
        // before it checks for photos.
        type(identify, R.id.id_edit, "110101199003074478");
        click(identify.findViewById(R.id.sure_tv));
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(identify, R.id.id_edit, "110101199003074477");
        click(identify.findViewById(R.id.sure_tv));
        // A well-formed number moves the check on to the missing front photo, showing the photos
        // are required.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        pickPhoto(identify, identify.findViewById(R.id.positive_pscv));
        pickPhoto(identify, identify.findViewById(R.id.reverse_pscv));
        pickPhoto(identify, identify.findViewById(R.id.id_pscv));
        click(identify.findViewById(R.id.sure_tv));
        // The server marks the user as verified with isRealAuth set to 1 once all three photos and
        // the form are sent.
        TestSupport.await(() -> user().get("isRealAuth").getAsInt() == 1);
        assertEquals("张三", user().get("realName").getAsString());
        // Exactly three file records tied to this user and typed USER_AUTH_ must exist, one per
        // photo.
        assertEquals(3, AppRunner.server().db.where("files", f -> me.id.equals(f.get("tfKeyId").getAsString())
                && f.get("tfClassTypeName").getAsString().startsWith("USER_AUTH_")).size());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsTheAppOut() {
        // The session is ended on the server while the app still believes it is logged in.
        TestSupport.post("system/api/v1/signOut", "{}");
        ProfileActivity profile = profile();
        click(profile.findViewById(R.id.name_tv));
        nicknameInput().setText("小红");
        confirm();
        // The first request with the dead token gets the log-in prompt, the app drops its login,
        // and the nickname on the server stays unchanged.
        awaitToast("请先登录");
        assertFalse(UserInfo.isLogin());
        assertEquals(me.nickname, user().get("nickname").getAsString());
    }
}
