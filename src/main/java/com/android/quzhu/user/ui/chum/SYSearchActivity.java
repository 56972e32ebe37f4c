/*
 * Searches posts by a typed keyword and shows the results as a list with like, detail and profile
 * actions. The empty view starts hidden. Pressing the keyboard search action or enter clears the
 * current rows and triggers the inherited autoRefresh. getData ignores the page index and posts
 * the keyword, wrapped in the inherited listParams, to the same endpoint the type list uses. Likes
 * are sent for the bound item itself, and the count in the reply is written back into that object.
 */
package com.android.quzhu.user.ui.chum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.ChumBean;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.friend.QYFInfoActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.Gson;
import com.lib.common.utils.KeyBoardUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SYSearchActivity extends BaseListActivity<ChumBean> {
    @BindView(R.id.search_cet)
    ClearEditText clearEdit;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLL;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SYSearchActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    /**
     * Nothing to prepare; results appear only after a search is started.
     */
    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_sy_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Hides the empty view so it does not show before the first search.
        emptyLL.setVisibility(View.GONE);
        // Makes the soft keyboard offer a search action, which the listener below reacts to.
        clearEdit.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Start a new search on the keyboard's search action or the enter key
        clearEdit.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A hardware enter key sends both a down and an up event. Acting only on a null
                // event or ACTION_DOWN runs one search per press.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtil.closeInputKeyboard(mActivity);
                    // Clears old results so they do not stay visible while the new search loads.
                    adapter.setData(new ArrayList<>());
                    autoRefresh();
                }
                // Returning true marks both the down and the up event as handled by this listener.
                return true;
            }

            return false;
        });
    }

    @Override
    protected void getData(int index) {
        // The page index is not forwarded; the request carries whatever index the inherited
        // listParams already holds.
        getChumTask();
    }

    @Override
    protected void itemConvert(ViewHolder holder, ChumBean item, int position) {
        holder.setOnClickListener(R.id.content_rl, v -> {
            SYDetailActivity.show(mActivity, item.id);
        });
        holder.setText(R.id.name_tv, item.userName);
        holder.setText(R.id.time_tv, item.time);
        holder.setText(R.id.title_tv, item.title);
        holder.setText(R.id.content_tv, item.claimDescription);
        holder.setText(R.id.location_tv, item.areaCodeName);
        holder.setText(R.id.price_tv, VarietyUtil.getPrice(item.minMoney, item.maxMoney));
        holder.setText(R.id.praise_tv, item.likeNum);
        holder.setText(R.id.review_tv, item.browse);
        holder.setText(R.id.share_tv, item.share);
        holder.setText(R.id.sex_tv, VarietyUtil.getSexName(item.roommateSex));
        VarietyUtil.setSexIV((ImageView) holder.getView(R.id.sex_iv), item.sex);
        VarietyUtil.setSexIV((ImageView) holder.getView(R.id.room_sex_iv), item.roommateSex);
        VarietyUtil.setImage(mActivity, item.image, (ImageView) holder.getView(R.id.image), R.mipmap.icon_chum_default);
        VarietyUtil.setImage(mActivity, item.avatar, (ImageView) holder.getView(R.id.head_iv), R.mipmap.icon_head_default);
        holder.setOnClickListener(R.id.praise_iv, v -> {
            // Passes the bound item itself, so the like updates that exact object even if
            // positions shift.
            praiseTask(item);
        });
        holder.setOnClickListener(R.id.head_iv, v -> {
            QYFInfoActivity.show(mActivity, item.userId, false);
        });
    }

    private void praiseTask(ChumBean bean) {
        if (!UserInfo.isLogin()) {
            showToast(getString(R.string.need_login));
            return;
        }
        String json = "{\"id\":\"" + bean.id + "\"}";
        ((PostRequest) OkGo.post(NewsApi.praise())
                .tag(this)
                .upJson(json))
                .execute(new DialogCallback<DetailBean>(mActivity) {
                    @Override
                    public void handleSuccess(DetailBean detailBean) {
                        // Writes the server's count into the item object. It is the same object
                        // held in the list, so the redraw shows the new count.
                        bean.likeNum = detailBean.num;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void getChumTask() {
        Map<String, Object> params = new HashMap<>();
        // Sends only the keyword, under "key", as the filter; unlike the type list, no type or
        // roommate filter is included.
        params.put("key", clearEdit.getText());
        // Overwrites data on the inherited listParams each search, so earlier keywords are not
        // carried over.
        listParams.data = params;
        String json = new Gson().toJson(listParams);
        ((PostRequest) OkGo.post(NewsApi.getChumList())
                .tag(this)
                .upJson(json))
                .execute(new DialogCallback<List<ChumBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ChumBean> list) {
                        setData(list);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and failure, so the empty view is re-evaluated
                        // either way.
                        setEmptyStatus();
                    }
                });
    }

    @Override
    protected int itemLayout() {
        return R.layout.fragment_sy_list;
    }
}
