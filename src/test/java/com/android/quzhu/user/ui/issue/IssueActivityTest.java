package com.android.quzhu.user.ui.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.android.quzhu.user.views.PhotoTipsDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Publishing from the "+" screen: roommate posts, a circle post and landlords' listings, photos through the picker. */
@RunWith(AppRunner.class)
public class IssueActivityTest {
    private static int phone = 13970000;

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** A fresh user opens "+" and taps one of its entries; returns the screen it opens. */
    static <T extends Activity> T open(int entry, Class<T> screen) {
        TestSupport.signUp(String.valueOf(13900000000L + phone++), "pass1234");
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        issue.findViewById(entry).performClick();
        Intent next = shadowOf(issue).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the first district the area dialog offers (the dialog loads the area tree from the server). */
    static void chooseArea(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.settle();
        shown(AreaChooseDialog.class).findViewById(R.id.sure_tv).performClick();
    }

    /** The last shown dialog of a kind (request callbacks show their own loading dialogs on top). */
    static Dialog shown(Class<? extends Dialog> kind) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) if (kind.isInstance(dialogs.get(i))) return dialogs.get(i);
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Taps the photo grid's "add", chooses the album and answers the system picker with n new images. */
    static void pickPhotos(Activity a, View photoView, int n) throws Exception {
        RecyclerView grid = photoView.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 400);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        shown(PhotoTipsDialog.class).findViewById(R.id.album_tv).performClick();
        TestSupport.settle();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent result = new Intent().setData(image());
        if (n > 1) {
            ClipData clip = ClipData.newRawUri("", image());
            for (int i = 1; i < n; i++) clip.addItem(new ClipData.Item(image()));
            result.setClipData(clip);
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, result);
    }

    private static Uri image() throws Exception {
        File f = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    static List<JsonObject> files(String keyId) {
        return AppRunner.server().db.where("files", f -> keyId.equals(f.get("tfKeyId").getAsString()));
    }

    @Test
    public void haveHousePostIsPublishedWithItsPhoto() throws Exception {
        FBHouseActivity a = open(R.id.sy_tv1, FBHouseActivity.class);
        type(a, R.id.title_edit, "花果园两室找室友");
        type(a, R.id.content_edit, "爱干净，不吸烟");
        chooseArea(a, R.id.area_view);
        pickPhotos(a, a.findViewById(R.id.photoChooseView), 1);
        a.findViewById(R.id.issue_tv).performClick();
        TestSupport.await(a::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        JsonObject post = AppRunner.server().db.first("topics", t -> "花果园两室找室友".equals(t.get("title").getAsString()));
        assertEquals("HAVE_HOUSE", post.get("type").getAsString());
        assertEquals("520102", post.get("areaCode").getAsString());
        assertEquals(1, files(post.get("id").getAsString()).size());
    }
}
