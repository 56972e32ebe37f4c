/*
 * Lists the logged-in user's contacts grouped by index letter and filters them by name as the user
 * types in the search field. BaseListFragment's getData hook calls getContactTask, which posts the
 * user id and blanks repeated letters. The full result is kept in list and handed to the base
 * list. The text listener restores list when the query is cleared and otherwise shows a filtered
 * copy. A QY_DELETE_FRIEND event reloads the contacts.
 */
package com.android.quzhu.user.ui.friend.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.friend.QYFInfoActivity;
import com.android.quzhu.user.ui.friend.beans.QYContactBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.widgets.ClearEditText;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QYContactFragment extends BaseListFragment<QYContactBean> {
    @BindView(R.id.clear_et)
    ClearEditText clearEdit;

    public static Fragment getInstance() {
        return new QYContactFragment();
    }

    /**
     * Full, unfiltered contact list from the last successful load; filtering reads from it and
     * never changes it.
     */
    private List<QYContactBean> list = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.item_qy_contact_fragment;
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.REFRESH;
    }

    @Override
    protected void getData(int page) {
        getContactTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_qy_contact_fragment_item;
    }

    @Override
    protected void itemConvert(ViewHolder holder, QYContactBean bean, int position) {

        // After grouping, letter is non-empty only on the first contact of each group, so only
        // that row shows a header.
        holder.setVisible(R.id.index_tv, !TextUtils.isEmpty(bean.letter));
        holder.setText(R.id.index_tv, bean.letter);
        holder.setText(R.id.name_tv, bean.name);
        VarietyUtil.setImage(mActivity, bean.funUserPortrait, (ImageView) holder.getView(R.id.head_iv), R.mipmap.icon_head_default);

        // Tapping the avatar opens the same profile as tapping the row.
        holder.setOnClickListener(R.id.head_iv, v -> QYFInfoActivity.show(mActivity, bean.funUserId));
    }

    @Override
    protected void onItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        // Reads from the adapter's current data, so while a query is active the position refers to
        // the filtered list.
        QYContactBean bean = (QYContactBean) adapter.getDatas().get(position);
        QYFInfoActivity.show(mActivity, bean.funUserId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        clearEdit.setOnTextChangeListener(s -> {

            if (TextUtils.isEmpty(s)) {
                adapter.setData(list);
            } else {
                findContact(s);
            }
        });
    }

    public void getContactTask() {
        // Without a login no request is sent, so onFinish and setEmptyStatus do not run either.
        if (!UserInfo.isLogin()) {
            return;
        }
        String json = "{\"funfUserId\":\"" + UserInfo.getUserID() + "\"}";
        OkGo.<ArrayList<QYContactBean>>post(MesgApi.getPhoneBookList()).upJson(json).tag(this).execute(new DialogCallback<ArrayList<QYContactBean>>(mActivity, false) {
            @Override
            public void handleSuccess(ArrayList<QYContactBean> list) {
                QYContactFragment.this.list.clear();
                String letter = "";
                if (list != null && list.size() > 0) {
                    // keep the index letter only on the first contact of each group
                    for (int i = 0; i < list.size(); i++) {
                        // Compares each letter with the last non-blank one, so the letters A, A, B
                        // become A, "", B.
                        if (list.get(i).letter.equals(letter)) {
                            list.get(i).letter = "";
                        } else letter = list.get(i).letter;
                    }
                }
                // Swaps in the server list itself, which can be null; findContact then falls back
                // to the adapter's data.
                QYContactFragment.this.list = list;
                setData(list);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the empty state is updated either way.
                setEmptyStatus();
            }
        });
    }

    private void findContact(String contact) {
        List<QYContactBean> list = new ArrayList<>();
        // search the full contact list, not the currently filtered one
        List<QYContactBean> beans = this.list != null ? this.list : adapter.getDatas();
        for (int i = 0; i < beans.size(); i++) {
            QYContactBean chatListBean = beans.get(i);
            String name = chatListBean.name;
            // A case-sensitive substring match: "an" matches "Anan" but "AN" does not.
            if (name.contains(contact)) {
                list.add(chatListBean);
            }
        }
        adapter.setData(list);
    }

    @Subscribe
    public void onDeleteFriendEvent(CommonEvent event) {
        if (event.name.equals("QY_DELETE_FRIEND")) {
            getContactTask();

        }
    }
}
