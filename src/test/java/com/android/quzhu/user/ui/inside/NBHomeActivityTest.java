/*
 * Tests the staff workbench against the stub server. staff signs up a user and marks it as staff
 * in the "users" table, and as logs a given phone in again through the login endpoint. addHouse
 * fills and submits the add-house form and returns the new "storeHouses" id. The tests switch
 * between staff members to see one record in the public pool, where the owner's phone is masked,
 * and in the collector's own pool, where it is not. search switches a pool screen's tab and waits
 * for its single match.
 */
package com.android.quzhu.user.ui.inside;

import static com.android.quzhu.user.ui.home.Screens.text;
import static com.android.quzhu.user.ui.home.Screens.row;
import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.android.quzhu.user.widgets.ClearEditText;
import org.angmarch.views.NiceSpinner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The internal staff's workbench: houses and customers they collect, the public and own pools, phones, feedback, follow-ups. */
@RunWith(AppRunner.class)
public class NBHomeActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** A fresh user whom the operator made internal staff; returns the phone. */
    static String staff() {
        String phone = freshPhone();
        // The flag is set straight on the server's user record after sign-up, with no screen
        // involved.
        AppRunner.server().db.get("users", TestSupport.signUp(phone, "secret1").id).addProperty("isStroe", 1);
        return phone;
    }

    /** Logs the staff member of the phone in again. */
    static String as(String phone) {
        // The password matches the one staff signs up with, and the answer's data becomes the
        // current user.
        JsonObject answer = TestSupport.post("system/api/v1/login", "{\"account\":\"" + phone + "\",\"password\":\"secret1\"}");
        UserBean user = new Gson().fromJson(answer.get("data"), UserBean.class);
        UserInfo.set(user);
        return user.id;
    }

    static NBHomeActivity home() {
        return Screens.open(NBHomeActivity.class, NBHomeActivity::show);
    }

    /** The list of a pool screen's tab, once its search for the word shows the one match. */
    static RecyclerView search(Activity pool, int tab, String word) {
        ((ViewPager) pool.findViewById(R.id.viewpager)).setCurrentItem(tab);
        ClearEditText edit = pool.findViewById(R.id.clear_edit);
        TestSupport.settle(); // the first page's answer comes before the search's
        edit.setText(word);
        edit.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The fragment manager's list is taken to be in tab order.
        Fragment f = ((androidx.fragment.app.FragmentActivity) pool).getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // A count of exactly one means the search answer has replaced the first page.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    static String addHouse(NBHomeActivity home, String estate, String tel) {
        click(home.findViewById(R.id.add_house_tv));
        NBAddHouseActivity add = Screens.next(home, NBAddHouseActivity.class);
        // The form is filled only once the host spinner has loaded its entries.
        TestSupport.await(() -> ((TextView) add.findViewById(R.id.host_spinner)).length() > 0);
        int[] fields = {R.id.name_edit, R.id.phone_edit, R.id.district_edit, R.id.build_edit, R.id.apartment_edit, R.id.floor_edit,
                R.id.number_edit, R.id.rent_edit, R.id.area_edit};
        String[] values = {"王业主", tel, estate, "3", "2", "6", "601", "2500", "80"};
        for (int i = 0; i < fields.length; i++) ((TextView) add.findViewById(fields[i])).setText(values[i]);
        click(add.findViewById(R.id.sure_tv));
        // The first submit has every field except the area, and it fails on the area.
        assertEquals("请选择房源位置", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.area_ll));
        Dialog areas = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AreaChooseDialog).findFirst().get();
        TestSupport.await(() -> Screens.find(areas.getWindow().getDecorView(), "南明区") != null);
        // The dialog is confirmed with the selection it opens on once the tree has loaded; the
        // house test shows this ends up as area code 520102.
        click(areas.findViewById(R.id.sure_tv));
        click(add.findViewById(R.id.rent_zz_rb));
        click(add.findViewById(R.id.status_cb));
        // The radio button and the checkbox are set before this second, successful submit.
        click(add.findViewById(R.id.sure_tv));
        // Publishing finishes the screen after a delay, so the clock is advanced while waiting.
        Screens.later(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The estate name carries a fresh number, so the first match is this house.
        return AppRunner.server().db.first("storeHouses", h -> estate.equals(h.get("estate").getAsString())).get("id").getAsString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void addHouseFormScrollsToItsSubmitOnAPhone() {
        staff();
        NBHomeActivity home = home();
        click(home.findViewById(R.id.add_house_tv));
        View sure = Screens.next(home, NBAddHouseActivity.class).findViewById(R.id.sure_tv);
        TestSupport.settle();
        // Asks the enclosing scroll view to bring the whole button into view.
        sure.requestRectangleOnScreen(new Rect(0, 0, sure.getWidth(), sure.getHeight()), true);
        Rect shown = new Rect();
        // The visible part must be the button's full height, so the form scrolls far enough on a
        // 640dp screen.
        assertTrue(sure.getGlobalVisibleRect(shown) && shown.height() == sure.getHeight());
    }

    @Test
    public void houseAddedShowsInThePoolsAndIsEdited() {
        String phone = staff();
        String estate = "林城" + freshPhone();
        String id = addHouse(home(), estate, "13900000001");
        JsonObject house = AppRunner.server().db.get("storeHouses", id);
        // as(phone) also logs the collector back in; the id it returns must be the house's staff
        // id.
        assertEquals(as(phone), house.get("staffId").getAsString());
        // The 2500 typed in the form is stored ×100.
        assertEquals(250000, house.get("rentMoney").getAsInt());
        assertEquals("DOZEN_RENT", house.get("rentStyle").getAsString());
        assertEquals("520102", house.get("areaCode").getAsString());

        // another staff member sees it in the public pool, the owner's phone masked
        staff();
        NBHomeActivity home = home();
        click(home.findViewById(R.id.public_ll));
        NBPublicActivity pool = Screens.next(home, NBPublicActivity.class);
        RecyclerView list = search(pool, 0, estate);
        assertEquals(estate + "3栋2单元601", text(row(list, 0), R.id.name_tv));
        // The public pool hides the middle four digits of the owner's phone.
        assertEquals("电话：139****0001", text(row(list, 0), R.id.phone_tv));

        // the collector edits it from the own pool
        as(phone);
        home = home();
        click(home.findViewById(R.id.private_ll));
        NBPrivateActivity mine = Screens.next(home, NBPrivateActivity.class);
        RecyclerView own = search(mine, 0, estate);
        assertEquals("电话：13900000001", text(row(own, 0), R.id.phone_tv));
        click(row(own, 0).findViewById(R.id.right_tv));
        NBAddHouseActivity edit = Screens.next(mine, NBAddHouseActivity.class);
        // Editing waits until the form has loaded the house's rent and the host list.
        TestSupport.await(() -> "2500".equals(((TextView) edit.findViewById(R.id.rent_edit)).getText().toString())
                && ((TextView) edit.findViewById(R.id.host_spinner)).length() > 0);
        ((TextView) edit.findViewById(R.id.rent_edit)).setText("2800");
        click(edit.findViewById(R.id.sure_tv));
        Screens.later(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The rent edit reaches the stored house: 2800 becomes 280000.
        assertEquals(280000, house.get("rentMoney").getAsInt());
        // The own pool's row refreshes to show the new rent.
        TestSupport.await(() -> text(row(own, 0), R.id.rent_price_tv).equals("期望租金：2800"));
    }

    @Test
    public void customerAddedIsCheckedAndEdited() {
        String phone = staff();
        NBHomeActivity home = home();
        click(home.findViewById(R.id.add_customer_tv));
        NBAddCustomerActivity add = Screens.next(home, NBAddCustomerActivity.class);
        TestSupport.await(() -> ((TextView) add.findViewById(R.id.type_spinner)).length() > 0);
        String area = "花果园" + freshPhone();
        type(add, R.id.name_edit, "李租客");
        type(add, R.id.phone_edit, "1390000");
        click(add.findViewById(R.id.sure_tv));
        // A seven-digit phone is rejected with this toast.
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.phone_edit, "13900000002");
        type(add, R.id.district_edit, area);
        type(add, R.id.input_edit, "近地铁");
        ((NiceSpinner) add.findViewById(R.id.price_spinner)).setSelectedIndex(3);
        click(add.findViewById(R.id.sure_tv));
        Screens.later(add::isFinishing);
        JsonObject customer = AppRunner.server().db.first("storeCustomers", c -> area.equals(c.get("expectAddress").getAsString()));
        assertEquals(as(phone), customer.get("staffId").getAsString());
        // Price entry 3 is the 1500-2000 range, stored ×100 as the minimum and the maximum.
        assertEquals(150000, customer.get("expectRentMin").getAsInt());
        assertEquals(200000, customer.get("expectRentMax").getAsInt());
        // The type spinner was left at its loaded entry, which is stored as "ONE".
        assertEquals("ONE", customer.get("expectHouseStyle").getAsString());

        click(home.findViewById(R.id.private_ll));
        NBPrivateActivity mine = Screens.next(home, NBPrivateActivity.class);
        RecyclerView own = search(mine, 1, area);
        // The row shows the range back in yuan.
        assertEquals("期望租金：1500~2000", text(row(own, 0), R.id.rent_price_tv));
        click(row(own, 0).findViewById(R.id.right_tv));
        NBAddCustomerActivity edit = Screens.next(mine, NBAddCustomerActivity.class);
        // The edit form restores the saved price range in its spinner.
        TestSupport.await(() -> ((TextView) edit.findViewById(R.id.price_spinner)).getText().toString().equals("1500-2000元"));
        click(edit.findViewById(R.id.sign_yes_rb));
        click(edit.findViewById(R.id.sure_tv));
        Screens.later(edit::isFinishing);
        // Marking the customer as signed stores isDeal 1, and the row's status follows.
        assertEquals(1, customer.get("isDeal").getAsInt());
        TestSupport.await(() -> text(row(own, 0), R.id.status_tv).equals("状态：已签"));
    }

    @Test
    public void phoneIsRevealedAndFeedbackFollowsTheRecord() {
        staff();
        String estate = "观山" + freshPhone();
        String id = addHouse(home(), estate, "13900000003");
        staff();
        NBHomeActivity home = home();
        click(home.findViewById(R.id.public_ll));
        NBPublicActivity pool = Screens.next(home, NBPublicActivity.class);
        RecyclerView list = search(pool, 0, estate);
        click(row(list, 0).findViewById(R.id.right_tv));
        NBRecodeActivity records = Screens.next(pool, NBRecodeActivity.class);
        // The house has no follow-ups yet, so the record screen shows its empty layout.
        TestSupport.await(() -> records.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        click(records.findViewById(R.id.sure_tv));
        NBHDetailActivity detail = Screens.next(records, NBHDetailActivity.class);
        // The detail screen shows the owner's phone unmasked.
        TestSupport.await(() -> text(detail.getWindow().getDecorView(), R.id.phone_tv).equals("电话：13900000003"));
        click(detail.findViewById(R.id.sure_tv));
        // An empty feedback is refused with this toast.
        assertEquals("请输入反馈内容再提交", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.content_edit, "业主周末可看房");
        click(detail.findViewById(R.id.sure_tv));
        Screens.later(detail::isFinishing);
        // Submitting the feedback finishes the detail screen, and the record list gains the new
        // entry.
        TestSupport.await(() -> records.adapter.getItemCount() == 1);
        View row = row(records.findViewById(R.id.recyclerView), 0);
        assertEquals("业主周末可看房", text(row, R.id.content_tv));
        assertEquals(View.GONE, records.findViewById(R.id.empty_layout).getVisibility());
        // Exactly one follow-up is stored against the house id.
        assertEquals(1, AppRunner.server().db.where("follows", f -> id.equals(f.get("targetId").getAsString())).size());

        // the record followed up is now in the follower's own pool too
        click(home.findViewById(R.id.private_ll));
        NBPrivateActivity mine = Screens.next(home, NBPrivateActivity.class);
        // search itself waits for a single match, so reaching the end of this call is the check.
        search(mine, 0, estate);
    }
}
