/*
 * Shows the user's account screen: a header with name, avatar, login and verification banners, and
 * a grid of entries that open other screens. One click handler routes every bound view; it needs
 * login for most entries, and some entries also check flags on userBean. getBaseInfoTask fills
 * userBean from the base-info request each time the fragment becomes visible, then calls
 * refreshInfo. refreshInfo redraws the header from UserInfo and userBean, and EventBus events call
 * it again on login and logout. Other events update the avatar or name, or start ZB registration,
 * which ends by repeating the ZB check.
 */
package com.android.quzhu.user.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.LoginActivity;
import com.android.quzhu.user.ui.inside.NBHomeActivity;
import com.android.quzhu.user.ui.mine.BalanceActivity;
import com.android.quzhu.user.ui.mine.BillListActivity;
import com.android.quzhu.user.ui.mine.CommentListActivity;
import com.android.quzhu.user.ui.mine.CouponListActivity;
import com.android.quzhu.user.ui.mine.DeviceListActivity;
import com.android.quzhu.user.ui.mine.FavoriteActivity;
import com.android.quzhu.user.ui.mine.FeedbackActivity;
import com.android.quzhu.user.ui.mine.IdentifyActivity;
import com.android.quzhu.user.ui.mine.LockActivity;
import com.android.quzhu.user.ui.mine.MyHomeActivity;
import com.android.quzhu.user.ui.mine.OrderActivity;
import com.android.quzhu.user.ui.mine.ProfileActivity;
import com.android.quzhu.user.ui.mine.VipActivity;
import com.android.quzhu.user.ui.serve.FixHomeActivity;
import com.android.quzhu.user.ui.serve.SPHomeActivity;
import com.android.quzhu.user.ui.undertake.ZBGreenHandActivity;
import com.android.quzhu.user.ui.undertake.ZBHomeActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBUserBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.bottomsheet.BottomSheetBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.lib.common.base.BaseFragment;
import com.lib.common.utils.AppUtil;
import com.lib.common.utils.SPUtils;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {
    @BindView(R.id.device_tv)
    TextView deviceTV;

    /**
     * Shown only to a logged-in user whose userBean does not have isRealAuth set to 1; tapping it
     * opens IdentifyActivity.
     */
    @BindView(R.id.sign_layout)
    LinearLayout signLL;
    /**
     * Shown only when logged out; tapping it opens LoginActivity without any login check.
     */
    @BindView(R.id.login_layout)
    LinearLayout loginLL;
    @BindView(R.id.head_img)
    ImageView headIV;
    @BindView(R.id.name_tv)
    TextView nameTV;

    /**
     * Stays null until the first base-info response with a body; every isRent, isStroe, isRepair
     * and isRealAuth check below treats null as the flag not being set.
     */
    public UserBean userBean;

    @Override
    protected void init(View view) {
        // Shows the app version name prefixed with "V ".
        deviceTV.setText("V " + AppUtil.getVersionName(mActivity));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Draws the header from cached UserInfo before any network data arrives, so userBean may
        // still be null and the verification banner may show for a logged-in user.
        refreshInfo();
    }

    /**
     * Every listed id is routed to this one method, and the layout must contain each of them.
     */
    @OnClick({R.id.device_tv, R.id.order_ll, R.id.fav_ll, R.id.balance_ll, R.id.comment_ll, R.id.coupon_ll, R.id.bill_rl
            , R.id.profile_rl, R.id.feedback_rl, R.id.device_rl, R.id.sign_layout, R.id.login_layout, R.id.head_img, R.id.myhome_ll
    , R.id.vip_ll, R.id.undertake_ll, R.id.hot_phone_rl, R.id.inside_ll, R.id.fix_ll, R.id.rl_small, R.id.rl_big, R.id.zb_iv
    ,R.id.serve_people_ll})
    public void onClick(View view) {
        // The outer switch handles the ids that work without login; every other id reaches the
        // default branch.
        switch (view.getId()) {
            case R.id.device_rl:
                DeviceListActivity.show(getActivity());
                break;
            // A logged-out tap opens login. A logged-in tap falls through into the device_tv case,
            // which breaks, so nothing happens.
            case R.id.head_img:
                if (!UserInfo.isLogin()) {
                    LoginActivity.show(mActivity);
                    return;
                }
            case R.id.device_tv:
                break;
            case R.id.login_layout:
                LoginActivity.show(getActivity());
                break;
            // Dialing the hotline needs no login.
            case R.id.hot_phone_rl:
                VarietyUtil.callPhone(mActivity, "012345678900");
                break;
            // From here on each entry needs login; a logged-out user gets the unlogged dialog and
            // nothing opens.
            default:
                if (!UserInfo.isLogin()) {
                    VarietyUtil.unLoginDialog(mActivity, null);
                    return;
                }
                switch (view.getId()) {
                    case R.id.order_ll:
                        OrderActivity.show(getActivity());
                        break;
                    case R.id.fav_ll:
                        FavoriteActivity.show(getActivity());

                        break;
                    case R.id.balance_ll:
                        BalanceActivity.show(getActivity());
                        break;
                    case R.id.comment_ll:
                        CommentListActivity.show(getActivity());

                        break;
                    case R.id.coupon_ll:
                        CouponListActivity.show(getActivity());

                        break;
                    // Bills need isRent == 1; a null userBean counts as not renting and shows a
                    // toast.
                    case R.id.bill_rl:

                        if (userBean != null && userBean.isRent == 1) {
                            BillListActivity.show(getActivity());
                        } else {
                            showToast("你还没有租房");
                        }
                        break;

                    case R.id.profile_rl:
                        // userBean is passed as it stands and may be null if no base-info response
                        // has arrived.
                        ProfileActivity.show(getActivity(), userBean);
                        break;
                    case R.id.feedback_rl:
                        FeedbackActivity.show(getActivity());

                        break;
                    case R.id.myhome_ll:
                        if (userBean != null && userBean.isRent == 1) {
                            MyHomeActivity.show(getActivity());
                        } else {
                            showToast("你还没有租房");
                        }
                        break;
                    case R.id.sign_layout:
                        IdentifyActivity.show(getActivity());
                        break;
                    case R.id.vip_ll:
                        VipActivity.show(getActivity());
                        break;
                    // Both ids lead to the server-side ZB check, which decides between
                    // ZBHomeActivity and the study prompt.
                    case R.id.undertake_ll:
                    case R.id.zb_iv:
                        isZBUserTask();
                        break;

                    case R.id.inside_ll:
                        // A cached flag opens the screen directly. Otherwise the info is fetched
                        // again with a dialog, and getBaseInfoTask opens NBHomeActivity if the
                        // fresh data sets isStroe, so a stale userBean does not block access.
                        if (userBean != null && userBean.isStroe == 1) {
                            NBHomeActivity.show(getActivity());
                        } else {
                            getBaseInfoTask("你还不是内部人员", true);
                        }
                        break;
                    case R.id.fix_ll: {
                        FixHomeActivity.show(getActivity());
                    }
                    break;
                    case R.id.serve_people_ll: {
                        // Unlike inside_ll, a missing flag is not fetched again; the toast shows
                        // at once.
                        if (userBean != null && userBean.isRepair == 1) {
                            SPHomeActivity.show(getActivity());
                        } else {
                            showToast("你还不是服务人员");
                        }
                    }
                    break;
                    // rl_big and rl_small open the same LockActivity, with 0 and 1 respectively.
                    case R.id.rl_big: {
                        if (userBean != null && userBean.isRent == 1) {
                            LockActivity.show(getActivity(), 0);
                        } else {
                            showToast("你还没有租房");
                        }
                    }
                    break;
                    case R.id.rl_small: {
                        if (userBean != null && userBean.isRent == 1) {
                            LockActivity.show(getActivity(), 1);
                        } else {
                            showToast("你还没有租房");
                        }
                    }
                    break;
                    default:
                        break;
                }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it reloads user info silently: empty tips and no
        // dialog, so failures show nothing.
        if (getUserVisibleHint()) {
            getBaseInfoTask("", false);
        }
    }

    /**
     * Requests base info only when logged in, and otherwise does nothing. Traced callers: the
     * visibility hook passes ("", false), and the inside_ll entry passes its toast text with true.
     */
    public void getBaseInfoTask(final String tips, final boolean isShowDialog) {
        if (!UserInfo.isLogin()) {
            return;
        }
        OkGo.<UserBean>get(SystemApi.getBaseInfo())
                .execute(new DialogCallback<UserBean>(mActivity, isShowDialog) {
                    @Override
                    public void handleSuccess(UserBean bean) {
                        if (bean != null) {
                            userBean = bean;
                            // Caches the avatar in UserInfo so refreshInfo can draw it from there.
                            UserInfo.setHeadImg(userBean.img);
                            // Only the inside_ll path passes true; here it finishes the navigation
                            // that the click could not make with the stale data.
                            if (isShowDialog) {
                                if (userBean.isStroe == 1) {
                                    NBHomeActivity.show(getActivity());
                                } else {
                                    showToast(tips);
                                }
                            }
                        } else {
                            // An empty response body leaves the previous userBean in place.
                            if (!TextUtils.isEmpty(tips) && isShowDialog) {
                                showToast(tips);
                            }
                        }
                        // Redraws the header whether or not the body was null.
                        refreshInfo();
                    }

                    @Override
                    public void handleFail(BaseBean baseBean) {
                        // The default failure handling runs only on the dialog path; silent
                        // refreshes swallow errors.
                        if (!TextUtils.isEmpty(tips) && isShowDialog) {
                            super.handleFail(baseBean);
                        }
                    }
                });
    }

    /**
     * Always posts with a loading dialog. A null body means the user is not a ZB member and gets
     * the study prompt; otherwise the returned bean is handed to ZBHomeActivity.
     */
    private void isZBUserTask() {
        OkGo.<ZBUserBean>post(ZbApi.crowdPerson())
                .execute(new DialogCallback<ZBUserBean>(mActivity, true) {
                    @Override
                    public void handleSuccess(ZBUserBean bean) {
                        if (bean == null) {
                            showZBDialog();
                        } else {
                            ZBHomeActivity.show(mActivity, bean);
                        }
                    }
                });

    }

    private void showZBDialog() {
        // The first button opens the study screen with false; the second only closes the dialog.
        StyledDialog.buildMdAlert("提示", "你还不是众包人员，去学习吗?", new MyDialogListener() {
            @Override
            public void onFirst() {
                ZBGreenHandActivity.show(mActivity, false);
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("确定", "取消").show();
    }

    /**
     * commonEvent.name must be non-null, because equals is called on it; names that match no
     * branch are ignored.
     */
    @Subscribe
    public void onStudyEvent(CommonEvent commonEvent) {
        if (commonEvent.name.equals("ZB_GREEN_HAND_STUDY")) {
            // After study finishes, it registers the user and then checks membership again.
            becomeZBPerson();
        } else if (commonEvent.name.equals("LOG_OUT_EVENT")) {
            refreshInfo();
        } else if (commonEvent.name.equals("LOG_IN_EVENT")) {
            refreshInfo();
        } else if (commonEvent.name.equals("USER_CHANGE_HEAD")) {
            // value is read as a local file path; the default head image is used as the fallback.
            VarietyUtil.setImage(mActivity, new File(commonEvent.value), headIV, R.mipmap.icon_head_default);
        } else if (commonEvent.name.equals("USER_CHANGE_NAME")) {
            nameTV.setText(UserInfo.getUserName());
        }
    }

    /**
     * Any exception is printed and swallowed, so the header may be left partly updated and not
     * crash.
     */
    private void refreshInfo() {
        try {
            boolean isLogin = UserInfo.isLogin();
            if (isLogin) {
                loginLL.setVisibility(View.INVISIBLE);
                nameTV.setText(UserInfo.getUserName());
                VarietyUtil.setImage(mActivity, UserInfo.getHeadImg(), headIV, R.mipmap.icon_head_default);
                // A null userBean shows the banner, so the verification entry stays visible until
                // the server reports isRealAuth == 1.
                signLL.setVisibility(userBean != null && userBean.isRealAuth == 1 ? View.INVISIBLE : View.VISIBLE);
            } else {

                signLL.setVisibility(View.INVISIBLE);
                loginLL.setVisibility(View.VISIBLE);
                nameTV.setText("未登录");
                headIV.setImageResource(R.mipmap.icon_head_default);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void becomeZBPerson() {
        // Sends the location map as the JSON body. On success it calls isZBUserTask, so the user
        // reaches ZBHomeActivity or sees the prompt again.
        Map<String, String> map = VarietyUtil.getLatLongMap(mActivity);
        Gson gson = new Gson();
        String jsson = gson.toJson(map);
        OkGo.<Object>post(ZbApi.savePerson())
                .upJson(jsson)
                .execute(new DialogCallback<Object>(mActivity, true) {
                    @Override
                    public void handleSuccess(Object bean) {
                        isZBUserTask();
                    }
                });
    }

    private void baseUrlChoose() {
        final List<BottomSheetBean> list = new ArrayList<>();
        list.add(new BottomSheetBean(R.mipmap.ic_launcher, "http://192.168.1.4:7600/"));
        list.add(new BottomSheetBean(R.mipmap.ic_launcher, "http://192.168.1.7:7600/"));
        list.add(new BottomSheetBean(R.mipmap.ic_launcher, "http://192.168.1.10:7600/"));
        list.add(new BottomSheetBean(R.mipmap.ic_launcher, "http://192.168.1.101:7600/"));
        list.add(new BottomSheetBean(R.mipmap.ic_launcher, "http://192.168.1.111:7600/"));
        list.add(new BottomSheetBean(R.mipmap.ic_launcher, "http://192.168.1.117:7600/"));
        list.add(new BottomSheetBean(R.mipmap.ic_launcher, "http://gateway.example/"));
        list.add(new BottomSheetBean(R.mipmap.ic_launcher, "https://api.service.example/"));
        StyledDialog.buildBottomSheetLv("请求路径选择", list, "确定", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                SPUtils.getInstance(mActivity).putBoolean("CACHE_IS_DEBUG", position == 5 ? true : false);
                SPUtils.getInstance(mActivity).putString("CACHE_BASE_URL", list.get(position).text);
                StyledDialog.dismissLoading(mActivity);
            }
        }).show();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine;
    }

}
