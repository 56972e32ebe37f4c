/*
 * Shows one person's profile and lets the user chat with them, send a friend request, or report
 * them. The `show` overloads put an id, an `isFriend` flag and an optional bean into the intent.
 * `getExtras` reads them back, and `initView` either renders the passed bean or fetches it with
 * `getInfoTask`, whose success stores the bean and calls `setValues`. The bean's `funfIsAdd` flag
 * drives the title, the button text, the right-hand icon, which rows are visible, and what each
 * click does. The EventBus handlers respond to actions taken in the more-menu popup: they keep the
 * remark in sync and dismiss `menuPop`, which exists only after `showMenuPop` has run.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.beans.QYFriendBean;
import com.android.quzhu.user.ui.friend.views.QYMenuView;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.widgets.CommonPopupWindow;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AppUtil;
import com.lzy.okgo.OkGo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class QYFInfoActivity extends BaseActivity {

    /**
     * Null until it is passed in through the extras or returned by `getInfoTask`; `onClick`
     * refuses every action while it is null.
     */
    private QYFriendBean bean;
    /**
     * Only this view is bound by ButterKnife; the text views and rows are looked up by hand in
     * `findViews`.
     */
    @BindView(R.id.head_iv)ImageView headIV;
    /**
     * A new popup is built on each `showMenuPop` call, and the event handlers below dismiss
     * whichever one was built last.
     */
    private CommonPopupWindow menuPop;

    private String id;
    /**
     * The default is overwritten in `getExtras`, and `getBoolean` yields false when the extra is
     * absent.
     */
    private boolean isFriend=true;
    private TextView nameTV,nickNameTV,phoneTV,industryTV,hobbyTV,sureTV;
    private LinearLayout remarkLL,phoneLL;

    /**
     * Opens the profile of an existing friend; the data is then fetched through the friend-info
     * endpoint.
     */
    public static void show(Activity mActivity,String id){
        show(mActivity,id,null,true);
    }

    public static void show(Activity mActivity,String id,boolean isFriend){
        show(mActivity,id,null,isFriend);
    }

    /**
     * Passes a ready bean, so no fetch happens, and the empty id and false flag are never read.
     */
    public static void show(Activity mActivity,QYFriendBean bean){
        show(mActivity,"",bean,false);
    }

    /**
     * When `bean` is null it is stored as a null extra, and `initView` then reads null and fetches
     * the profile by id.
     */
    public static void show(Activity mActivity,String id,QYFriendBean bean,boolean isFriend){
        Intent intent=new Intent(mActivity,QYFInfoActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        bundle.putBoolean("isFriend",isFriend);
        bundle.putSerializable("bean",bean);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        id=extras.getString("id");
        isFriend=extras.getBoolean("isFriend");
        bean=(QYFriendBean)extras.getSerializable("bean");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("个人信息");
        findViews();
        // `findViews` must run first, because `setValues` writes into the views it looks up.
        if (bean==null){
            getInfoTask();
        }else {
            setValues();
        }
    }

    private void setValues() {
        if (bean!=null){
            // Replaces the generic title set in `initView` with "friend profile" (好友资料) when the
            // person is already a friend.
            setTitleName(bean.funfIsAdd?"好友资料":"个人信息");
            VarietyUtil.setImage(mActivity,bean.portrait,headIV,R.mipmap.icon_head_default);
            nameTV.setText(bean.nickname);
            // Shows the remark when it is non-empty and otherwise the nickname; a remark of ""
            // therefore shows the nickname.
            nickNameTV.setText(TextUtils.isEmpty(bean.friendRemarks)?bean.nickname:bean.friendRemarks);
            industryTV.setText(bean.industryName);
            phoneTV.setText(bean.phone);
            sureTV.setText(bean.funfIsAdd?"发送消息":"添加好友");
            hobbyTV.setText(VarietyUtil.getHobbyStr(bean.tagsNameList));
            // A more-menu icon for friends and a report icon otherwise; `onClick` branches on the
            // same flag for `right_img`.
            getTitleView().setRightImg(bean.funfIsAdd?R.mipmap.icon_qy_more:R.mipmap.icon_report);
            phoneLL.setVisibility(bean.funfIsAdd?View.VISIBLE:View.GONE);
            remarkLL.setVisibility(bean.funfIsAdd?View.VISIBLE:View.GONE);
        }
    }



    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_qy_friend_info;
    }

    @OnClick({R.id.pyq_rl,R.id.flower_rl,R.id.right_img,R.id.sure_tv})
    public void onClick(View v) {
        if (bean==null){
            showToast("数据有误");
            return;
        }
        switch (v.getId()) {
            case R.id.pyq_rl:
                QYPYQActivity.show(mActivity,bean.id,bean.friendRemarks);
                break;
            case R.id.flower_rl:
                showToast("这是到趣花卉");
                break;
            case R.id.right_img:
                if (bean.funfIsAdd){
                    showMenuPop();
                }else {
                    reportDialog();
                }
                break;
            case R.id.sure_tv:
                // After a request succeeds, `addFriendTask` sets this text and disables the
                // button; the check also blocks a repeat request.
                if (sureTV.getText().equals("已发送")){
                    return;
                }
                if (bean.funfIsAdd){
                    // Opens a private chat using `bean.id` as the target id, and silently does
                    // nothing when no RongIM instance is available.
                    if (RongIM.getInstance()!=null){
                        RongIM.getInstance().startPrivateChat(QYFInfoActivity.this,bean.id,bean.nickname);
                    }
                }else {
                    addFriendTask();
                }
                break;
        }
    }

    /**
     * Posts a friend request tagged as a phone search; on success the button reads "已发送" and is
     * disabled, and on failure only a toast is shown.
     */
    private void addFriendTask() {
        Map map=new HashMap();
        map.put("addCircleType","" + VarietyUtil.FriendType.PHONE_SEARCH);
        //被添加好友用户ID
        map.put("addUserId",bean.id);
        map.put("funfUserId",UserInfo.getUserID());
        String params=new Gson().toJson(map);
        OkGo.<Object>post(MesgApi.addFriendById()).upJson(params)
                .execute(new DialogCallback<Object>(QYFInfoActivity.this) {
                    @Override
                    public void handleSuccess(Object o) {
                        showToast("添加好友请求发送成功");
                        sureTV.setText("已发送");
                        sureTV.setEnabled(false);
                    }

                    @Override
                    public void handleFail(BaseBean bean) {
                        showToast("添加好友失败");
                    }
                });
    }

    /**
     * Every `CommonEvent` reaches all three handlers, so each one filters on the event name.
     */
    @Subscribe
    public void onUpdateNicknameEvent(CommonEvent event){
        if (event.name.equals("QY_UPDATE_NICKNAME")){
            nickNameTV.setText(event.value);
            // Keeps the bean in step so that a later `pyq_rl` click passes the new remark on.
            bean.friendRemarks=event.value;
            menuPop.getPopupWindow().dismiss();
        }
    }

    @Subscribe
    public void onDeleteFriendEvent(CommonEvent event){
        if (event.name.equals("QY_DELETE_FRIEND")){
            menuPop.getPopupWindow().dismiss();
            // Drops the local private conversation keyed by the friend's id; no result callback is
            // given.
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,bean.id,null);
        }
    }

    @Subscribe
    public void onReportFriendEvent(CommonEvent event){
        if (event.name.equals("QY_REPORT_FRIEND")){
            menuPop.getPopupWindow().dismiss();
        }
    }

    private void findViews(){
        nameTV=findViewById(R.id.name_tv);
        nickNameTV=findViewById(R.id.nickname_tv);
        phoneTV=findViewById(R.id.phone_tv);
        industryTV=findViewById(R.id.industry_tv);
        hobbyTV=findViewById(R.id.hobby_tv);
        sureTV=findViewById(R.id.sure_tv);
        remarkLL=findViewById(R.id.remark_ll);
        phoneLL=findViewById(R.id.phone_ll);
    }

    /**
     * 显示popupwindow
     */
    private void showMenuPop() {
        QYMenuView menuView=new QYMenuView(QYFInfoActivity.this);
        menuView.setFriendValue(bean);
        // The popup content is a `QYMenuView` filled with the current bean; it is anchored to the
        // title bar's right image with a vertical offset of 32 dp converted to pixels.
        menuPop = new CommonPopupWindow(QYFInfoActivity.this, menuView, -1, -2);
        CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(6);
        menuPop.showBashOfAnchor(getTitleView().getRightImg(), layoutGravity, 0, AppUtil.dp2px(QYFInfoActivity.this, 32));
    }

    /**
     * Posts a complaint about this person; on success the toast shows the string the server
     * returned.
     */
    private void reportPeopleTask() {
        Map map=new HashMap();
        map.put("complainUserId",bean.id);
        map.put("funfUserId",UserInfo.getUserID());
        String params=new Gson().toJson(map);
        OkGo.<String>post(MesgApi.reportPeople()).upJson(params)
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String s) {
                        showToast(s);
                    }
                });

    }

    private void reportDialog(){
        // `onFirst` is the confirm action and sends the report, while `onSecond` only closes the
        // dialog.
        StyledDialog.buildMdAlert("提示", "你确定举报吗?", new MyDialogListener() {
            @Override
            public void onFirst() {
                reportPeopleTask();
            }
            @Override
            public void onSecond() {

            }
        }).show();
    }


    /**
     * The body and endpoint depend on `isFriend`: a friend lookup sends `friendUserId` with the
     * current user's `funfUserId` to `getFriendInfo`, and otherwise only `funtUserId` goes to
     * `getPersonInfo`; for example, `show(a, "42", false)` posts `{"funtUserId":"42"}`.
     */
    private void getInfoTask() {
        Map map=new HashMap();
        if (isFriend){
            map.put("friendUserId",id);
            map.put("funfUserId",UserInfo.getUserID());
        }else {
            map.put("funtUserId",id);
        }
        String params=new Gson().toJson(map);
        OkGo.<QYFriendBean>post(isFriend? MesgApi.getFriendInfo():MesgApi.getPersonInfo()).upJson(params)
                .execute(new DialogCallback<QYFriendBean>(mActivity) {
                    @Override
                    public void handleSuccess(QYFriendBean o) {
                        bean=o;
                        setValues();
                    }
                });
    }

}
