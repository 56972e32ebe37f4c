/*
 * Starts the main activity under Robolectric against the stub server and checks what it does on
 * launch. Whether the first-run agreement dialog appears depends on the IS_AGREEMENT_SHOW
 * preference, which accepting sets and cancelling leaves unset; tests about other features set it
 * first with agreed(). The Home tab's lists, banners and update dialog are compared with rows read
 * from AppRunner.server().db. Pages opened in the WebView are fetched through page() so their text
 * can be compared. Stub rows a test changes are restored in finally blocks.
 */
package com.android.quzhu.user.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.beans.IssueNewsBean;
import com.android.quzhu.user.ui.LoginActivity;
import com.android.quzhu.user.ui.WebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lib.common.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The main screen: the first-run agreement, the Home tab, the update check and the login gate. */
@RunWith(AppRunner.class)
public class VPTHActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /**
     * Marks the agreement as accepted so no agreement dialog appears on the next start.
     */
    private static void agreed() {
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
    }

    private static VPTHActivity start() {
        // setup() takes the activity through creation to resume, and settle lets its loads finish
        // before the test looks.
        ActivityController<VPTHActivity> controller = Robolectric.buildActivity(VPTHActivity.class).setup();
        TestSupport.settle();
        return controller.get();
    }

    @Test
    public void acceptingTheAgreementIsRemembered() {
        start();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Accepting closes the dialog and stores true.
        agreement.findViewById(R.id.sure_tv).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(SPUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean("IS_AGREEMENT_SHOW"));

        // Clears the dialogs Robolectric remembers, so a null latest dialog proves the second
        // start showed none.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The page a screen opened in the app's WebView, as the server answers it. */
    public static String page(android.app.Activity screen) throws Exception {
        // Waits until the screen has started an activity, then takes it, so each call consumes one
        // started activity.
        TestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        // Only a WebViewActivity is accepted; its url extra is fetched and the body decoded as
        // UTF-8.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        try (InputStream in = new URL(web.getStringExtra("url")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void agreementLinksOpenTheTexts() throws Exception {
        VPTHActivity main = start();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv);
        // All clickable spans in the agreement message; the first two are the two linked texts.
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        // Article ids in the stub's articles table, in the order of the links.
        String[] ids = {"abc233e11e714838bb2597f349c55aa0", "04c0b3d822a04988b1b5f70343213769"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(msg);
            // Each link's page must contain its article's summary.
            String text = AppRunner.server().db.get("articles", ids[i]).get("summary").getAsString();
            assertTrue(page(main).contains(text));
        }
    }

    @Test
    public void cancellingTheAgreementLeavesTheApp() {
        VPTHActivity main = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        // Cancelling finishes the main activity without storing acceptance.
        assertTrue(main.isFinishing());
        assertFalse(SPUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean("IS_AGREEMENT_SHOW"));
    }

    @Test
    public void homeTabShowsWhatTheServerHolds() throws Exception {
        agreed();
        VPTHActivity main = start();
        // Waits for all three Home lists to be filled.
        TestSupport.await(() -> names(main, R.id.news_view).size() > 0 && names(main, R.id.reliable_view).size() > 0
                && names(main, R.id.recommend_view).size() > 0);
        List<String> regions = new ArrayList<>();
        // Every community marked hot must appear among the recommended regions.
        for (JsonObject c : AppRunner.server().db.where("communities", c -> c.get("hot").getAsInt() == 1))
            regions.add(c.get("name").getAsString());
        assertTrue(names(main, R.id.recommend_view).containsAll(regions));
        // The first recommended house must appear in the reliable list.
        assertTrue(names(main, R.id.reliable_view).contains(AppRunner.server().db.where("houses",
                h -> h.has("recommend") && h.get("recommend").getAsInt() == 1).get(0).get("name").getAsString()));
        assertTrue(names(main, R.id.news_view).contains(AppRunner.server().db.all("news").get(0).get("title").getAsString()));
        cn.bingoogolapple.bgabanner.BGABanner banner = main.findViewById(R.id.pointBanner);
        // One banner item per stub banner.
        assertEquals(AppRunner.server().db.all("banners").size(), banner.getItemCount());
        // each banner opens its activity's page (its own page or the one under share/) with the activity's content
        for (int i = 0; i < banner.getItemCount(); i++) {
            // Each banner is brought to the front before its click, and each click's page must
            // contain that banner's content.
            banner.setCurrentItem(i);
            banner.getItemView(i).performClick();
            String page = page(main);
            assertTrue(page, page.contains(AppRunner.server().db.all("banners").get(i).get("content").getAsString()));
        }
        // a category with no featured house shows none, not the houses of the one before
        List<JsonObject> shared = AppRunner.server().db.where("houses", h -> h.has("recommend") && h.get("recommend").getAsInt() == 1
                && "JOINT_RENT".equals(h.get("rentStyle").getAsString()));
        // Unmarks every recommended shared-rent house; the finally block marks the same rows
        // again.
        shared.forEach(h -> h.addProperty("recommend", 0));
        try {
            // The centre tab of the reliable list switches category; with nothing featured there,
            // the list must empty rather than keep the previous rows.
            main.findViewById(R.id.reliable_view).findViewById(R.id.center_tv).performClick();
            TestSupport.await(() -> names(main, R.id.reliable_view).isEmpty());
        } finally {
            shared.forEach(h -> h.addProperty("recommend", 1));
        }
    }

    /** The names (or titles) of the rows one of the Home tab's lists holds. */
    private static List<String> names(VPTHActivity main, int viewId) {
        // Rows of news lists are IssueNewsBean and read by title; any other row is cast to
        // HouseSimpleBean, so a list of another type fails here.
        RecyclerView list = main.findViewById(viewId).findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (Object row : ((CommonAdapter<?>) list.getAdapter()).getDatas())
            out.add(row instanceof IssueNewsBean ? ((IssueNewsBean) row).title : ((HouseSimpleBean) row).name);
        return out;
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        agreed();
        // Lets the app request package installs, so the update path can hand the download to the
        // installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        JsonObject version = AppRunner.server().db.singles.get("version").getAsJsonObject();
        int code = version.get("VersionCode").getAsInt();
        // One above the stub's current code makes the server report a newer version; the original
        // code is put back in finally.
        version.addProperty("VersionCode", code + 1);
        try {
            VPTHActivity main = start();
            TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Accepting the dialog downloads the package and starts an activity with the APK MIME
            // type.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the new version is downloaded from the server and handed to the installer
            TestSupport.await(() -> {
                Intent install = shadowOf(main).peekNextStartedActivity();
                return install != null && "application/vnd.android.package-archive".equals(install.getType());
            });
        } finally {
            version.addProperty("VersionCode", code);
        }
    }

    /** Neither an answer that is not the version's JSON nor the same version shows anything. */
    @Test
    public void sameVersionShowsNothing() {
        agreed();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // A plain string instead of the version object; put returns the previous entry, which
        // finally puts back.
        JsonElement version = AppRunner.server().db.singles.put("version", new JsonPrimitive("维护中"));
        try {
            start();
        } finally {
            AppRunner.server().db.singles.put("version", version);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // A second start with the stub's version restored must show no dialog either; settle lets
        // the check finish first.
        start();
        TestSupport.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void gatedTabSendsALoggedOutUserToLogin() {
        agreed();
        VPTHActivity main = start();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab 1 is gated for a logged-out user: the selection stays on tab 0 and a dialog appears.
        tabs.getTabAt(1).select();
        assertEquals(0, tabs.getSelectedTabPosition());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Its positive button starts the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The login activity builds on its own and holds its view pager.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.findViewById(R.id.viewpager));
    }
}
