/*
 * Drives the screens opened from the "+" screen, each as a newly signed-up user against the stub
 * server. These cover roommate posts, a circle post and the landlord listing flows. Forms are
 * filled through type, chooseArea, the spinner helper and pickPhotos. pickPhotos writes real PNG
 * files to the cache directory and answers the faked ACTION_GET_CONTENT request with them: one
 * image as the result's data, more as ClipData. A listing goes through step one in houseDetails, a
 * step two filled by each test, then certify. approve then calls the stub so the house list and
 * detail screens can show the listing. Results are checked both on screen and in the stub's
 * collections.
 */
package com.android.quzhu.user.ui.issue;

import static com.android.quzhu.user.ui.home.Screens.laidOut;
import static com.android.quzhu.user.ui.home.Screens.next;
import static com.android.quzhu.user.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.adapter.ArticleAdapter;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.beans.HouseDetailBean;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.ui.home.HouseListActivity;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.views.ChooseListView;
import com.lib.common.views.dropmenu.SimpleDropMenu;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.friend.QYPYQActivity;
import com.android.quzhu.user.ui.friend.beans.QYRecordsBean;
import com.android.quzhu.user.ui.serve.SPHomeActivityTest;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Publishing from the "+" screen: roommate posts, a circle post and landlords' listings, photos through the picker. */
@RunWith(AppRunner.class)
public class IssueActivityTest {
    /**
     * Incremented by each open so every call signs up a distinct number. The first call uses
     * 13900000000 + 13970000 = 13913970000.
     */
    private static int phone = 13970000;

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** A fresh user opens "+" and taps one of its entries; returns the screen it opens. */
    static <T extends Activity> T open(int entry, Class<T> screen) {
        // Each call signs up and stays signed in as a new account, so posts from earlier calls
        // never belong to it.
        TestSupport.signUp(String.valueOf(13900000000L + phone++), "pass1234");
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        click(issue.findViewById(entry));
        // Removes the started intent from the queue and checks that its target class is the
        // expected screen.
        Intent next = shadowOf(issue).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the target screen with the same intent, so any extras IssueActivity set reach it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        // Looks the field up from the content view, so an id that is missing or not an EditText
        // fails in the view overload.
        type(a.findViewById(android.R.id.content), id, text);
    }

    static void type(View in, int id, String text) {
        ((EditText) in.findViewById(id)).setText(text);
    }

    /** Picks the first district the area dialog offers (the dialog loads the area tree from the server). */
    static void chooseArea(Activity a, int id) {
        click(a.findViewById(id));
        // Lets the dialog's area request answer before sure_tv is tapped, so a district is already
        // chosen.
        TestSupport.settle();
        click(shown(AreaChooseDialog.class).findViewById(R.id.sure_tv));
    }

    /** The last shown dialog of a kind (request callbacks show their own loading dialogs on top). */
    static Dialog shown(Class<? extends Dialog> kind) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from newest to oldest and returns the first one of the given
        // kind, skipping loading dialogs opened later.
        for (int i = dialogs.size() - 1; i >= 0; i--) if (kind.isInstance(dialogs.get(i))) return dialogs.get(i);
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Taps the photo grid's "add", chooses the album and answers the system picker with n new images. */
    static void pickPhotos(Activity a, View photoView, int n) throws Exception {
        // The grid must be laid out before it has children; its last child is the "add" cell.
        RecyclerView grid = laidOut(photoView.findViewById(R.id.recyclerView));
        click(grid.getChildAt(grid.getChildCount() - 1));
        click(shown(PhotoTipsDialog.class).findViewById(R.id.album_tv));
        TestSupport.settle();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Also removes the next plainly started activity from the queue, so it is not left for
        // later reads of that queue.
        shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The first image always goes in data. When n > 1, a ClipData carries n more: one raw Uri
        // plus n - 1 items. For n = 2 that writes three files, data plus two clips.
        Intent result = new Intent().setData(image());
        if (n > 1) {
            ClipData clip = ClipData.newRawUri("", image());
            for (int i = 1; i < n; i++) clip.addItem(new ClipData.Item(image()));
            result.setClipData(clip);
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, result);
    }

    private static Uri image() throws Exception {
        // Each call writes a new 64 by 48 PNG with a unique temp name in the cache directory.
        File f = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    static List<JsonObject> files(String keyId) {
        // Files on the stub are keyed by tfKeyId, which is a post's, a room's or a circle record's
        // id.
        return AppRunner.server().db.where("files", f -> keyId.equals(f.get("tfKeyId").getAsString()));
    }

    @Test
    public void haveHousePostIsPublishedWithItsPhoto() throws Exception {
        FBHouseActivity a = open(R.id.sy_tv1, FBHouseActivity.class);
        type(a, R.id.title_edit, "花果园两室找室友");
        type(a, R.id.content_edit, "爱干净，不吸烟");
        chooseArea(a, R.id.area_view);
        // Picks the spinner's entry at index 1, which the server must store as roommateSex 1.
        SPHomeActivityTest.choose(a.findViewById(R.id.sex_spinner), 1);
        pickPhotos(a, a.findViewById(R.id.photoChooseView), 1);
        click(a.findViewById(R.id.issue_tv));
        TestSupport.await(a::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        JsonObject post = AppRunner.server().db.first("topics", t -> "花果园两室找室友".equals(t.get("title").getAsString()));
        assertEquals("HAVE_HOUSE", post.get("type").getAsString());
        assertEquals("520102", post.get("areaCode").getAsString());
        assertEquals(1, post.get("roommateSex").getAsInt()); // 男
        // The one picked photo is stored against the post's id.
        assertEquals(1, files(post.get("id").getAsString()).size());
    }

    @Test
    public void noHousePostNeedsNoPhoto() {
        FBNoHouseActivity a = open(R.id.sy_tv2, FBNoHouseActivity.class);
        // The photo section is hidden for this entry and no photo is required.
        assertEquals(View.GONE, a.findViewById(R.id.photo_ll).getVisibility());
        type(a, R.id.title_edit, "云岩区求合租");
        type(a, R.id.content_edit, "上班族");
        chooseArea(a, R.id.area_view);
        click(a.findViewById(R.id.issue_tv));
        TestSupport.await(a::isFinishing);
        JsonObject post = AppRunner.server().db.first("topics", t -> "云岩区求合租".equals(t.get("title").getAsString()));
        assertEquals("NOT_HOUSE", post.get("type").getAsString());
        // No amount is typed, yet the stored maxMoney is 50000.
        assertEquals(50000, post.get("maxMoney").getAsInt());
    }

    @Test
    public void subletPostIsPublishedAsSublease() throws Exception {
        FBHouseActivity a = open(R.id.sy_tv3, FBHouseActivity.class);
        // sy_tv3 opens the same screen as sy_tv1, told apart by the "我的租期" tip and the SUBLEASE
        // type it publishes.
        assertEquals("我的租期", ((TextView) a.findViewById(R.id.title_tips_tv)).getText().toString());
        type(a, R.id.title_edit, "转租观山湖单间");
        type(a, R.id.content_edit, "还有半年");
        chooseArea(a, R.id.area_view);
        pickPhotos(a, a.findViewById(R.id.photoChooseView), 2);
        click(a.findViewById(R.id.issue_tv));
        TestSupport.await(a::isFinishing);
        JsonObject post = AppRunner.server().db.first("topics", t -> "转租观山湖单间".equals(t.get("title").getAsString()));
        assertEquals("SUBLEASE", post.get("type").getAsString());
        assertEquals(2, files(post.get("id").getAsString()).size());
    }

    @Test
    public void circlePostShowsInMyCircle() throws Exception {
        FBIssueQyqActivity a = open(R.id.qyq_tv, FBIssueQyqActivity.class);
        type(a, R.id.content_edit, "今天搬家了");
        pickPhotos(a, a.findViewById(R.id.photoChooseView), 1);
        click(a.findViewById(R.id.issue_tv));
        TestSupport.await(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Opens the circle page for the current user's own id with an empty name.
        QYPYQActivity circle = Robolectric.buildActivity(QYPYQActivity.class, new Intent().putExtra("id", UserInfo.getUserID())
                .putExtra("name", "")).setup().get();
        RecyclerView list = circle.findViewById(R.id.pyq_fragment).findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        // The newest post is expected first in the adapter's data.
        QYRecordsBean shown = ((ArticleAdapter) list.getAdapter()).getData().get(0);
        assertEquals("今天搬家了", shown.content);
        assertEquals(1, files(shown.id).size());
    }

    @Test
    public void incompleteRoommatePostsAreRefused() {
        FBHouseActivity a = open(R.id.sy_tv1, FBHouseActivity.class);
        // The checks run in order: title, then content, then address. Each tap shows only the
        // first missing one.
        click(a.findViewById(R.id.issue_tv));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(a, R.id.title_edit, "标题");
        click(a.findViewById(R.id.issue_tv));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.content_edit, "内容");
        click(a.findViewById(R.id.issue_tv));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // Built without an intent, under the account that open just signed up.
        FBIssueQyqActivity q = Robolectric.buildActivity(FBIssueQyqActivity.class).setup().get();
        type(q, R.id.content_edit, "只有文字");
        click(q.findViewById(R.id.issue_tv));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Lets any pending request finish before checking that nothing was stored.
        TestSupport.settle();
        assertTrue(AppRunner.server().db.where("topics", t -> "标题".equals(t.get("title").getAsString())).isEmpty());
    }

    /** Step 1 of a listing as a landlord fills it in, photos included; returns the screen. */
    static <T extends Activity> T houseDetails(int entry, Class<T> screen, String community) throws Exception {
        T a = open(entry, screen);
        type(a, R.id.estate_name_edit, community);
        int[] ids = {R.id.build_edit, R.id.unit_edit, R.id.floor_edit, R.id.number_edit, R.id.parlor_edit, R.id.room_edit,
                R.id.wc_edit, R.id.kitchen_edit};
        // Every count field gets "2", then the room count becomes "3", which gives the "3室2厅" name
        // the tests look for later.
        for (int id : ids) type(a, id, "2");
        type(a, R.id.room_edit, "3");
        // Only the whole-rent entry, fy_tv1, has an area field. On the other entry, rent_edit
        // holds the included costs, the same text stored later as containCost.
        if (entry == R.id.fy_tv1) type(a, R.id.area_edit, "90");
        type(a, R.id.rent_edit, entry == R.id.fy_tv1 ? "1800" : "水电,物业");
        type(a, R.id.name_edit, "王房东");
        type(a, R.id.phone_edit, "13800000000");
        chooseArea(a, R.id.area_tv);
        click(a.findViewById(R.id.one_cb));
        click(a.findViewById(R.id.cont_cb2));
        // Two photos for the house itself, separate from any per-room photos.
        pickPhotos(a, a.findViewById(R.id.photoChooseView), 2);
        return a;
    }

    /** The last step, the landlord's certificate; returns the listing as the server holds it. */
    static JsonObject certify(FBZZThreeActivity three) {
        type(three, R.id.property_name_edit, "王房东");
        type(three, R.id.property_code_edit, "黔2020000123");
        // This id number passes the screen's check; the one ending 0012 in
        // incompleteListingStepsAreRefused is refused.
        type(three, R.id.id_edit, "520102198001010013");
        click(three.findViewById(R.id.sure_tv));
        TestSupport.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper half a second so the screen finishes after its success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(three.isFinishing());
        // The step-three screen's intent carries the id of the listing being built.
        String id = three.getIntent().getStringExtra("id");
        return AppRunner.server().db.get("listings", id);
    }

    /** The screen's own field of an id that its list rows use too. */
    @SuppressWarnings("unchecked")
    static <V extends View> V outsideRows(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v.getId() == id) return (V) v;
            // Searches depth first but never enters a RecyclerView, so a row's view with the same
            // id is not returned. A matching subtree is searched twice, once to test and once to
            // return. Returns null when nothing matches.
            if (v instanceof ViewGroup && !(v instanceof RecyclerView) && outsideRows((ViewGroup) v, id) != null) return outsideRows((ViewGroup) v, id);
        }
        return null;
    }

    @Test
    public void wholeRentListingIsFoundByTheHouseListFilters() throws Exception {
        FBZZOneActivity one = houseDetails(R.id.fy_tv1, FBZZOneActivity.class, "整租新苑");
        click(one.findViewById(R.id.next_tv));
        FBZZTwoActivity two = next(one, FBZZTwoActivity.class);
        RecyclerView costs = two.findViewById(R.id.cost_rv);
        // The cost list starts with exactly one row.
        TestSupport.await(() -> laidOut(costs).getChildCount() == 1);
        ((EditText) outsideRows((ViewGroup) costs.getParent(), R.id.price_edit)).setText("1800");
        type(two, R.id.deposit_edit, "1800");
        ((EditText) costs.getChildAt(0).findViewById(R.id.price_edit)).setText("50");
        RecyclerView facilities = laidOut(two.findViewById(R.id.facility_rv));
        click(facilities.getChildAt(0).findViewById(R.id.cb));
        click(two.findViewById(R.id.next_tv));
        JsonObject listing = certify(next(two, FBZZThreeActivity.class));
        assertEquals("AUDITING", listing.get("status").getAsString());
        // The rent typed as 1800 is stored as 180000, a factor of 100.
        assertEquals("180000", listing.get("rent").getAsString());
        assertEquals(1, listing.getAsJsonArray("facility").size());
        assertEquals(2, listing.getAsJsonArray("imgs").size());

        // The stub's approve endpoint must answer HTTP 200 before the listing can show in the
        // list.
        assertEquals(200, approve(listing.get("id").getAsString()));
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class, new Intent()
                .putExtra("rentType", "DOZEN_RENT").putExtra("areaCode", "").putExtra("communityId", "")).setup().get();
        // Tab 3 is the area filter and tab 2 the price filter; each pick reloads the list.
        chooseMenu(list, 3, "南明区");
        chooseMenu(list, 2, "1500-2000元");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestSupport.await(() -> names(rows).contains("整租新苑 3室2厅"));
        // A late answer for the area filter can replace the rows, so the wait is repeated after
        // pending work settles.
        TestSupport.settle(); // the area's own answer may come after the price's
        TestSupport.await(() -> names(rows).contains("整租新苑 3室2厅"));
        // Taps the laid-out child at the same index as the name in the adapter's data.
        click(laidOut(rows).getChildAt(names(rows).indexOf("整租新苑 3室2厅")));
        HouseDetailActivity detail = next(list, HouseDetailActivity.class);
        ViewGroup page = detail.findViewById(android.R.id.content);
        TextView price = outsideRows(page, R.id.price_tv);
        TestSupport.await(() -> price.getText().toString().equals("￥1800 ~ 1800"));
        assertEquals("贵阳市南明区整租新苑2栋2单元", ((TextView) outsideRows(page, R.id.name_tv)).getText().toString());
        assertEquals(1, facilities(detail).size());
        assertEquals("空调", facilities(detail).get(0).facilityName);
        JsonObject room = AppRunner.server().db.get("houses", listing.get("id").getAsString()).getAsJsonArray("rooms").get(0).getAsJsonObject();
        // On the house record, the room's deposit is 1800 and its one cost 50, with no factor of
        // 100.
        assertEquals("1800", room.get("deposit").getAsString());
        assertEquals("50", room.getAsJsonArray("costs").get(0).getAsJsonObject().get("cost").getAsString());
    }

    @Test
    public void sharedRentListingIsPublishedRoomByRoom() throws Exception {
        FBHZOneActivity one = houseDetails(R.id.fy_tv2, FBHZOneActivity.class, "合租雅居");
        click(one.findViewById(R.id.next_tv));
        FBHZTwoActivity two = next(one, FBHZTwoActivity.class);
        RecyclerView rooms = two.findViewById(R.id.recyclerView);
        TestSupport.await(() -> laidOut(rooms).getChildCount() == 1);
        View room = rooms.getChildAt(0);
        type(room, R.id.num_edit, "A室");
        type(room, R.id.area_edit, "15");
        type(room, R.id.rent_edit, "900");
        type(room, R.id.deposit_edit, "900");
        pickPhotos(two, room.findViewById(R.id.photoChooseView), 2);
        click(laidOut(room.findViewById(R.id.facility_rv)).getChildAt(1).findViewById(R.id.cb));
        // A rent with a fraction is refused with "请填写完信息", even with every other room field
        // filled.
        type(room, R.id.rent_edit, "9.5"); // a rent in whole yuan only
        click(two.findViewById(R.id.next_tv));
        assertEquals("请填写完信息", ShadowToast.getTextOfLatestToast());
        type(room, R.id.rent_edit, "900");
        click(two.findViewById(R.id.next_tv));
        JsonObject listing = certify(next(two, FBZZThreeActivity.class));
        assertEquals("JOINT_RENT", listing.get("rentStyle").getAsString());
        assertEquals("水电,物业", listing.get("containCost").getAsString());
        JsonObject saved = listing.getAsJsonArray("rooms").get(0).getAsJsonObject();
        // The room's rent of 900 is stored as 90000; its two photos are stored against the room's
        // id.
        assertEquals("90000", saved.get("rent").getAsString());
        assertEquals(2, files(saved.get("id").getAsString()).size());

        assertEquals(200, approve(listing.get("id").getAsString()));
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, new Intent()
                .putExtra("houseID", listing.get("id").getAsString()).putExtra("rentStyle", "JOINT_RENT")).setup().get();
        TextView price = outsideRows(detail.findViewById(android.R.id.content), R.id.price_tv);
        TestSupport.await(() -> price.getText().toString().equals("￥900 ~ 900"));
        assertEquals("洗衣机", facilities(detail).get(0).facilityName);
        JsonObject shown = AppRunner.server().db.get("houses", listing.get("id").getAsString()).getAsJsonArray("rooms").get(0).getAsJsonObject();
        assertEquals(2, shown.getAsJsonArray("imgs").size()); // the room's own photos
        // The room record's first image is the path of the first file stored for that room.
        assertEquals(files(saved.get("id").getAsString()).get(0).get("tfFilePath"), shown.getAsJsonArray("imgs").get(0));
        assertEquals("90000", shown.get("deposit").getAsString());
    }

    @SuppressWarnings("unchecked")
    private static List<HouseDetailBean.FacilityBean> facilities(HouseDetailActivity detail) {
        // Reads the data behind the detail screen's furniture list; the cast requires that list's
        // adapter to be a CommonAdapter.
        return ((CommonAdapter<HouseDetailBean.FacilityBean>) ((RecyclerView) detail.findViewById(R.id.furniture_rv)).getAdapter()).getDatas();
    }

    @Test
    public void incompleteListingStepsAreRefused() {
        FBZZOneActivity one = open(R.id.fy_tv1, FBZZOneActivity.class);
        click(one.findViewById(R.id.next_tv));
        // Step one checks the community name first.
        assertEquals("请填写小区名字", ShadowToast.getTextOfLatestToast());
        int[] ids = {R.id.estate_name_edit, R.id.area_edit, R.id.build_edit, R.id.unit_edit, R.id.floor_edit, R.id.number_edit,
                R.id.parlor_edit, R.id.room_edit, R.id.wc_edit, R.id.kitchen_edit, R.id.rent_edit, R.id.name_edit, R.id.phone_edit};
        for (int id : ids) type(one, id, "1");
        click(one.findViewById(R.id.next_tv));
        // With every text field set to "1", the next refusal is the missing location.
        assertEquals("请选择房源位置", ShadowToast.getTextOfLatestToast());
        chooseArea(one, R.id.area_tv);
        click(one.findViewById(R.id.one_cb));
        click(one.findViewById(R.id.cont_cb1));
        click(one.findViewById(R.id.next_tv));
        // With location and checkboxes set, the missing house photos are refused.
        assertEquals("请上传房源图片", ShadowToast.getTextOfLatestToast());

        // Step two is built directly with a dummy id, since it is refused before anything is sent.
        FBHZTwoActivity two = Robolectric.buildActivity(FBHZTwoActivity.class, new Intent().putExtra("id", "x")).setup().get();
        RecyclerView rooms = two.findViewById(R.id.recyclerView);
        TestSupport.await(() -> laidOut(rooms).getChildCount() == 1);
        click(two.findViewById(R.id.next_tv));
        assertEquals("请填写完信息", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.num_edit, R.id.area_edit, R.id.rent_edit, R.id.deposit_edit}) type(rooms.getChildAt(0), id, "1");
        click(two.findViewById(R.id.next_tv));
        // Filling the room's four fields still leaves the room's photos missing.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        FBZZThreeActivity three = Robolectric.buildActivity(FBZZThreeActivity.class, new Intent().putExtra("id", "x")).setup().get();
        type(three, R.id.property_name_edit, "王房东");
        type(three, R.id.property_code_edit, "黔2020000123");
        type(three, R.id.id_edit, "520102198001010012");
        click(three.findViewById(R.id.sure_tv));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // Nothing refused along the way created a listing for this user.
        assertTrue(AppRunner.server().db.where("listings", l -> UserInfo.getUserID().equals(l.get("userId").getAsString())).isEmpty());
    }

    static int approve(String listingId) throws Exception {
        // Calls the stub's approve endpoint directly; only the HTTP status is read.
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.BASE_URL + "_stub/approve?collection=listings&id=" + listingId).openConnection();
        return c.getResponseCode();
    }

    /** Opens a tab of the house list's drop-down menu and picks an entry. */
    static void chooseMenu(HouseListActivity list, int tab, String entry) {
        SimpleDropMenu menu = list.findViewById(R.id.dropDownMenu);
        // Lets the menu's data load before its tab row is used.
        TestSupport.settle();
        // The menu's first child holds the tabs, indexed from zero.
        click(((ViewGroup) menu.getChildAt(0)).getChildAt(tab));
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's ChooseListView sits as the first child of the content view's first child.
        ChooseListView choices = (ChooseListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (HouseSimpleBean b : choices.getData()) names.add(b.name);
        // Taps the entry at the index of its name in the list's data.
        click(laidOut(choices.findViewById(R.id.recyclerView)).getChildAt(names.indexOf(entry)));
    }

    static List<String> names(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        // Each datum must be a HouseSimpleBean; its name is what the rows show, such as "整租新苑
        // 3室2厅".
        for (Object b : ((CommonAdapter<?>) rows.getAdapter()).getDatas()) out.add(((HouseSimpleBean) b).name);
        return out;
    }
}
