/*
 * Searches room-source addresses by the typed text and hands the chosen one to EventBus
 * subscribers. Pressing search or Enter closes the keyboard, empties the list and calls
 * autoRefresh. getData runs getSearchTask, which sends the current text inside listParams and
 * shows the results. Tapping a result finishes the activity and posts a CommonEvent with the key
 * SP_SEARCH_ADDRESS and the item's name and id.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.Gson;
import com.lib.common.utils.KeyBoardUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 房源搜索
 */
public class SPSearchActivity extends BaseListActivity<ValueBean> {
    @BindView(R.id.search_cet)
    ClearEditText clearEdit;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLL;

    public static void show(Activity activity){
        Intent intent = new Intent(activity, SPSearchActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The empty-state layout is hidden before any search has run.
        emptyLL.setVisibility(View.GONE);
        clearEdit.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearEdit.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the search action, or to an Enter key event from keyboards that send one.
            // Any other action returns false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // When there is a key event, only ACTION_DOWN starts a search, so one press does
                // not search twice. Returning true still consumes the matching up event.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtil.closeInputKeyboard(mActivity);
                    // Old results are cleared first so they are not shown next to the new query
                    // while it loads.
                    adapter.setData(new ArrayList<>());
                    autoRefresh();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    protected void getData(int page) {
        getSearchTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_text_line_common;
    }

    @Override
    protected void itemConvert(ViewHolder holder, ValueBean t, int position) {
        holder.setText(R.id.text, t.name);
    }

    @Override
    protected void onItemClicked(View view, RecyclerView.ViewHolder vh, int position) {
        // The item is read before finish, and the event is posted in the same call after it,
        // because finish does not stop this method.
        ValueBean bean = adapter.getDatas().get(position);
        finish();
        EventBus.getDefault().post(new CommonEvent("SP_SEARCH_ADDRESS", bean.name, bean.id));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sp_search;
    }

    /**
     * 搜索房源地址
     */
    private void getSearchTask() {
        Map<String, String> map = new HashMap<>();
        // The filter map is rebuilt on each request, so listParams.data always carries the latest
        // text, which may be empty.
        map.put("address", clearEdit.getText());
        listParams.data = map;
        String params = new Gson().toJson(listParams);
        OkGo.<List<ValueBean>>post(HostApi.searchRoomSourceList())
                .upJson(params)
                .execute(new DialogCallback<List<ValueBean>>(mActivity,false) {
                    @Override
                    public void handleSuccess(List<ValueBean> data) {
                        setData(data);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

}
