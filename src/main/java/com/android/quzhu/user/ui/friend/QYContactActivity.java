/*
 * Shows the phone's contacts as a list grouped by pinyin initial, and lets the user invite or
 * befriend each one. Two loads run in parallel: getPhoneList fetches the server's contact statuses
 * into contactList, while ConstactAsyncTask reads the device contacts into callRecords and then
 * sourceDateList. whileData merges the two lists once both have arrived, whichever finishes last.
 * Taps and share results act on entries of sourceDateList by index, so that list must stay the
 * same sorted list the adapter shows.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.ShareEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.adapter.CharacterParser;
import com.android.quzhu.user.ui.friend.adapter.ContactUtil;
import com.android.quzhu.user.ui.friend.adapter.PinyinComparator;
import com.android.quzhu.user.ui.friend.adapter.SideBar;
import com.android.quzhu.user.ui.friend.adapter.SortAdapter;
import com.android.quzhu.user.ui.friend.adapter.SortModel;
import com.android.quzhu.user.ui.friend.beans.QYContactBean;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.ShareUtils;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.PermissionConstant;
import com.lib.common.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Extends BaseActivity, which supplies initView, initData, initLayout, mActivity, setTitleName and
 * showToast.
 */
public class QYContactActivity extends BaseActivity {
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    /**
     * Device contacts after sorting; the adapter is given this same list, so an adapter position
     * is also an index into it.
     */
    private List<SortModel> sourceDateList;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private Dialog loadDialog = null;
    private LinearLayout emptyLL;
    private TextView emptyTV;
    private FrameLayout contactFL;
    /**
     * Server rows holding the friend id and invite status for each mobile; stays null until
     * getPhoneList succeeds.
     */
    private List<QYContactBean> contactList;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYContactActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("手机通讯录");
        // Created here so initData can show it right away; it is dismissed on permission denial or
        // after the contact task finishes.
        loadDialog = new LoadingDialog(this);
        findViews();
    }

    private void findViews() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sortListView = (ListView) findViewById(R.id.sortlist);
        emptyLL = (LinearLayout) findViewById(R.id.empty_layout);
        emptyTV = (TextView) findViewById(R.id.tv_msg);
        contactFL = (FrameLayout) findViewById(R.id.contact_fl);
    }

    @Override
    public void initData() {
        // The loading dialog stays up until the contact permission is denied or the contact task's
        // onPostExecute ends.
        loadDialog.show();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);
        adapter = new SortAdapter(mActivity);

        // clickIndex keeps the tapped row so onShareEvent can later mark that row as invited.
        adapter.setClickListener(index -> {
            clickFun(sourceDateList.get(index));
            clickIndex = index;
        });
        getPhoneList();

        sideBar.setOnTouchingLetterChangedListener(letter -> {
            int position = adapter.getPositionForSection(letter
                    .charAt(0));
            // getPositionForSection gives -1 when no contact has that letter, and then the list
            // does not scroll.
            if (position != -1) {
                sortListView.setSelection(position);
            }
        });
        // Contacts are read only after the contact permission is granted; on denial the empty
        // message replaces the list and the loading dialog is closed.
        AndPermission.with(mActivity)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_CONTACT)
                .onGranted(permissions -> new ConstactAsyncTask().execute(0))
                .onDenied(permissions -> {
                    setEmptyLayout("你已禁止访问通讯录");
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }).start();
    }

    /**
     * Set the first time whileData merges, so later calls return at once and the merge runs only
     * once.
     */
    private boolean isWhile = false;
    /**
     * Filled on the worker thread by doInBackground and read on the main thread in onPostExecute;
     * only the map's values are used.
     */
    private Map<String, SortModel> callRecords;

    private int clickIndex = 0;

    private void clickFun(SortModel sortModel) {
        // The status string is compared with the enum's String.valueOf form. INVITED shares a
        // WeChat web link carrying the row's id, ADDFRIEND sends a friend request, and any other
        // status does nothing.
        if (sortModel.inviteEnum.equals(String.valueOf(QYContactBean.FriendStatus.INVITED))) {
            ShareUtils.shareWeb(this, Constants.shareUrl + "login?userCode=" + sortModel.id, "一个在闲暇时间可以赚钱花的APP", "安装就可提现到账，亲测有效，大家赶快下载吧！", "", R.mipmap.icon_head_default, SHARE_MEDIA.WEIXIN);
        } else if (sortModel.inviteEnum.equals(String.valueOf(QYContactBean.FriendStatus.ADDFRIEND))) {
            addFriendTask(sortModel.id);
        }
    }

    @Subscribe
    public void onShareEvent(ShareEvent event) {
        if (event == null) {
            return;
        }
        // Only a successful share changes anything: the row at clickIndex becomes HASINVITED on
        // screen, and the invite is reported to the server.
        if (event.status == ShareEvent.SHARE_TYPE.SUCCESS) {
            SortModel sortModel = sourceDateList.get(clickIndex);
            sortModel.inviteEnum = String.valueOf(QYContactBean.FriendStatus.HASINVITED);
            adapter.notifyDataSetChanged();
            addInvite(sortModel.phone, sortModel.name);
        }
    }

    private class ConstactAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... integers) {

            // Reads contacts off the main thread; the constant 1 returned here is what lets
            // onPostExecute build the list.
            callRecords = ContactUtil.getAllCallRecords(mActivity);
            return 1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                // Copies the map's values into a list, which puts the contacts in the order that
                // list_records gets them.
                List<SortModel> list_records = new ArrayList<>();
                Iterator iter = callRecords.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    list_records.add((SortModel) entry.getValue());
                }
                sourceDateList = filledData(list_records);
                if (sourceDateList.size() < 1) {
                    setEmptyLayout("联系人列表为空");
                } else {
                    // The merge runs before sorting, which is safe because it changes fields on
                    // the SortModel objects and does not reorder the list.
                    whileData();
                    Collections.sort(sourceDateList, pinyinComparator);
                    adapter.updateListView(sourceDateList);
                    // The adapter is attached only when there are contacts; an empty result shows
                    // the empty layout instead.
                    sortListView.setAdapter(adapter);
                }
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }

        }
    }

    /**
     * Gives each contact its section letter in place and returns the same objects in a new list.
     */
    private List<SortModel> filledData(List<SortModel> data) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        // 为每一条数据填充拼音首字母
        for (int i = 0; i < data.size(); i++) {
            SortModel sortModel = data.get(i);
            String pinyin = characterParser.getSelling(sortModel.name);
            // Takes the first pinyin character in upper case, so the pinyin must have at least one
            // character or substring throws. For example, pinyin "zhang" gives "Z", while a first
            // character outside A–Z puts the contact under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 非字母开头的归入 #
            if (sortString.matches("[A-Z]")) {
                sortModel.sortLetters = sortString.toUpperCase();
            } else {
                sortModel.sortLetters = "#";
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }


    /**
     * An empty filter shows every contact. Otherwise a contact matches when its name contains the
     * text or its pinyin starts with it, and the matches are re-sorted before display.
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : sourceDateList) {
                String name = sortModel.name;
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    /**
     * Hides the contact list frame and shows the empty panel with the given message.
     */
    private void setEmptyLayout(String msg) {
        contactFL.setVisibility(View.GONE);
        emptyTV.setText(msg);
        emptyLL.setVisibility(View.VISIBLE);
    }

    private void getPhoneList() {
        // The request body is a JSON object built by string concatenation with the current user
        // id.
        String s = "{\"funfUserId\":\"" + UserInfo.getUserID() + "\"}";
        PostRequest request = OkGo.<String>post(MesgApi.getQYContactList())
                .upJson(s);
        request.execute(new DialogCallback<List<QYContactBean>>(this, false) {
            @Override
            public void handleSuccess(List<QYContactBean> list) {
                contactList = list;
                // The server reply may come before or after the device contacts, so whileData is
                // tried from both places.
                whileData();
            }
        });
    }

    /**
     * Copies the friend id and invite status from each server row onto every device contact with
     * the same number. Device numbers have their spaces removed first, so "138 0000 0000" matches
     * a mobile of "13800000000".
     */
    private void whileData() {
        if (isWhile) return;
        if (contactList == null || contactList.size() < 1
                || sourceDateList == null || sourceDateList.size() < 1) return;
        isWhile = true;
        for (int i = 0; i < contactList.size(); i++) {
            QYContactBean contactBean = contactList.get(i);
            for (int j = 0; j < sourceDateList.size(); j++) {
                SortModel sortModel = sourceDateList.get(j);
                if (contactBean.mobile.equals(sourceDateList.get(j).phone.replace(" ", "").trim())) {
                    sortModel.id = contactBean.friendUserId;
                    sortModel.inviteEnum = contactBean.inviteEnum;
                    sortModel.inviteEnumName = contactBean.inviteEnumName;
                }
            }
        }
        // Redraws the rows so the new statuses show without re-sorting.
        adapter.notifyDataSetChanged();
    }

    /**
     * 邀请好友
     */
    private void addInvite(String mobile, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("funfUserId", UserInfo.getUserID());
        map.put("inviteEnum", String.valueOf(QYContactBean.FriendStatus.HASINVITED));
        // Spaces are removed from the number the same way whileData strips them before matching.
        map.put("mobile", mobile.replace(" ", ""));
        map.put("name", name);
        String s = new Gson().toJson(map);
        PostRequest request = OkGo.<String>post(MesgApi.addContactInvite())
                .upJson(s);
        request.execute(new DialogCallback<String>(this, false) {
            @Override
            public void handleSuccess(String template) {
            }
        });
    }

    /**
     * 添加好友
     */
    private void addFriendTask(String id) {
        Map<String, String> map = new HashMap<>();
        // Tags the friend request as coming from the phone book.
        map.put("addCircleType", "" + VarietyUtil.FriendType.PHONE_BOOK);
        map.put("addUserId", id);
        map.put("funfUserId", UserInfo.getUserID());
        String s = new Gson().toJson(map);
        PostRequest request = OkGo.<Object>post(MesgApi.addFriendById())
                .upJson(s);
        request.execute(new DialogCallback<Object>(this) {
            @Override
            public void handleSuccess(Object data) {
                showToast("添加好友请求发送成功");
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_qy_contact;
    }
}
