/*
 * Shows a paged, pull-to-refresh list of circle posts and handles the per-post actions raised by
 * ArticleAdapter: liking, image preview, opening a red packet and deleting. Refresh and load-more
 * both go through getData, which writes the page index and an optional user id into listParams.
 * getList then posts listParams as JSON and either replaces or appends the adapter data, depending
 * on loadType. pageNO is shared state: onRefresh resets it to 1 and each successful load advances
 * it. The first load starts from lazyLoad only after init has set isPrepared and the fragment is
 * visible, and mHasLoadedOnce keeps init and lazyLoad from repeating it.
 */
package com.android.quzhu.user.ui.friend.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.ArticleAdapter;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.mine.RedPackageInfoBean;
import com.android.quzhu.user.beans.params.CommonParams;
import com.android.quzhu.user.beans.params.GetRedPackageBeforeParams;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.QYDetailActivity;
import com.android.quzhu.user.ui.friend.QYMyMsgActivity;
import com.android.quzhu.user.ui.friend.beans.QYCircleBean;
import com.android.quzhu.user.ui.friend.beans.QYPraiseBean;
import com.android.quzhu.user.ui.friend.beans.QYRecordsBean;
import com.android.quzhu.user.ui.redPackage.RedPackageDialog;
import com.android.quzhu.user.ui.redPackage.RedPackageInfoActivity;
import com.android.quzhu.user.ui.redPackage.SendRedPackageActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lib.common.base.BaseLazyLoadFragment;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QYCommentFragment extends BaseLazyLoadFragment implements OnRefreshLoadMoreListener {
    protected ArticleAdapter adapter;

    /**
     * Next page to request. A refresh resets it to 1 and each successful load adds one, so after a
     * refresh that returns page 1 it holds 2, ready for the next load-more.
     */
    private int pageNO = 1;

    /**
     * Stores the delete flag in the fragment arguments; getExtras reads the same key back into
     * isShowDelete.
     */
    public static QYCommentFragment getInstance(boolean isShowDelete) {
        QYCommentFragment articleFragment = new QYCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowDelete", isShowDelete);
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    @Override
    public void getExtras(Bundle extras) {
        isShowDelete = extras.getBoolean("isShowDelete");
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.count_tv)
    TextView countTV;
    @BindView(R.id.msg_ll)
    RelativeLayout msgLL;
    private RedPackageDialog dialog;

    @Override
    protected int initLayout() {
        return R.layout.fragment_article;
    }

    @Override
    protected void init(View view) {
        // Once a load has succeeded, init does nothing, so the adapter, dialog and listeners are
        // built only once.
        if (mHasLoadedOnce) return;

        dialog = new RedPackageDialog(mActivity);
        adapter = new ArticleAdapter(new ArrayList<>(), isShowDelete);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        // Tapping a row opens the detail screen for that record; the adapter item is cast because
        // the listener receives a general adapter.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            QYRecordsBean bean = (QYRecordsBean) adapter.getItem(position);
            QYDetailActivity.show(mActivity, bean);
        });
        adapter.setListener(new ArticleAdapter.OnClickImageListener() {
            @Override
            public void like(String id, int position) {
                praiseTask(id, position);
            }

            @Override
            public void showPreviewImg(int position, List<String> imgs) {
                VarietyUtil.showPreviewImg(VarietyUtil.getActivity(mActivity), position, VarietyUtil.getImageInfoList(imgs));
            }

            @Override
            public void lookRedPackage(int position, View view) {
                // Does not open the red packet directly: open first asks the server whether it was
                // already received.
                QYRecordsBean bean = adapter.getItem(position);
                open(bean);
            }

            @Override
            public void removeArticle(int position) {
                // The post is deleted only when the first dialog button is pressed; the second
                // button only closes the dialog.
                StyledDialog.buildMdAlert("提示", "确认删除？", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        removeArticleTask(position);
                    }

                    @Override
                    public void onSecond() {
                    }
                }).show();
            }

        });

        // isPrepared has to be set before lazyLoad is called, otherwise lazyLoad's guard skips the
        // first automatic refresh.
        isPrepared = true;
        lazyLoad();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Links params into listParams, so getData can change params in place and have the change
        // serialized with every list request.
        params = new CommonParams();
        listParams.data = params;
    }

    // 144 = refresh, 128 = load more
    private int loadType;

    /**
     * Request body for the list call: index carries the page number and data carries the
     * CommonParams filter.
     */
    public ListParams listParams = new ListParams<>();
    private CommonParams params;
    /**
     * An empty value means no user filter; only refresh(String) sets it.
     */
    private String uid = "";

    protected void getData() {
        // An empty uid leaves funfUserId as it was, so a user id set by an earlier refresh(uid)
        // stays in params.
        if (!TextUtils.isEmpty(uid)) {
            params.funfUserId = uid;
        }
        listParams.index = pageNO;
        getList();
    }

    public void setHeaderCount(int count) {
        setCount(count);
    }

    /**
     * Stores the uid first, so it is used by the next load even if the layout is not bound yet and
     * autoRefresh is skipped; when the layout exists, autoRefresh ends up in onRefresh.
     */
    public void refresh(String uid) {
        this.uid = uid;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void refresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private boolean isShowDelete = false;

    /**
     * If called before init, only the flag changes, and init later passes it to the new adapter.
     */
    public void isShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        if (adapter != null)
            adapter.setShowDelete(isShowDelete);
    }

    private void getList() {
        String json = new Gson().toJson(listParams);
        OkGo.<QYCircleBean>post(MesgApi.getArticleList()).tag(this).upJson(json).execute(new DialogCallback<QYCircleBean>(mActivity, false) {
            @Override
            public void handleSuccess(QYCircleBean bean) {
                mHasLoadedOnce = true;
                // A refresh (144) replaces the rows; any other loadType appends the new page.
                if (loadType == 144) {
                    adapter.setNewData(bean.records);
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh();
                } else {
                    adapter.addData(bean.records);
                    if (refreshLayout != null)
                        refreshLayout.finishLoadMore();
                }
                // Advanced after refreshes too, so the next load-more asks for page 2.
                pageNO++;
                // A page with no records turns off load-more, which ends paging until a later load
                // returns records.
                if (refreshLayout != null)
                    refreshLayout.setEnableLoadMore(!bean.records.isEmpty());
                // The empty view depends on the adapter's total item count after the update, not
                // on the size of this page.
                if (emptyLayout != null)
                    emptyLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void handleFail(BaseBean bean) {
                super.handleFail(bean);
                // On failure only the matching spinner stops; pageNO and the rows stay unchanged,
                // so the next attempt asks for the same page.
                if (loadType == 144) {
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh();
                } else {
                    if (refreshLayout != null)
                        refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Toggles the like on the server, then mirrors the answer locally: praiseCount is taken from
     * bean.num, an unlike removes the first praise entry whose funfUserId equals bean.userId, and
     * a like appends a new entry. For example, with praisers [A, B] and B unliking, idx becomes 1
     * and the list becomes [A].
     */
    private void praiseTask(String id, int index) {
        Map map = new HashMap<>();
        map.put("id", id);
        String json = new Gson().toJson(map);
        OkGo.<DetailBean>post(MesgApi.setLike()).upJson(json).tag(this).execute(new DialogCallback<DetailBean>(mActivity) {
            @Override
            public void handleSuccess(DetailBean bean) {
                if (bean != null) {
                    showToast(bean.isLike ? "点赞成功" : "取消点赞成功");
                    QYRecordsBean articleEntity = adapter.getItem(index);
                    int idx = -1;
                    QYPraiseBean praiseEntity = new QYPraiseBean();
                    praiseEntity.funfNickName = bean.name;
                    praiseEntity.funfUserId = bean.userId;

                    articleEntity.praiseCount = bean.num;
                    if (!bean.isLike) {
                        for (int i = 0; i < articleEntity.praiseList.size(); i++) {
                            if (articleEntity.praiseList.get(i).funfUserId.equals(bean.userId)) {
                                idx = i;
                                break;
                            }
                        }
                        if (idx != -1) {
                            articleEntity.praiseList.remove(idx);
                        }
                    } else {
                        articleEntity.praiseList.add(praiseEntity);
                    }
                    // Refreshes every row, because the change to praiseList is made directly on
                    // the item.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void removeArticleTask(int position) {
        // The JSON is built by joining strings around the record id at this position.
        String json = "{\"id\":\"" + adapter.getItem(position).id + "\"}";
        OkGo.<String>post(MesgApi.removeArticle()).tag(this).upJson(json).execute(new DialogCallback<String>(mActivity) {
            @Override
            public void handleSuccess(String result) {
                // Removes the row at the position captured when the confirm dialog opened, then
                // broadcasts QY_DELETE_CIRCLE_CONTENT on the default EventBus.
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new CommonEvent("QY_DELETE_CIRCLE_CONTENT"));
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more keeps pageNO, which the previous success already advanced.
        loadType = 128;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts again from the first page.
        loadType = 144;
        pageNO = 1;
        getData();
    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold: the views are ready, the fragment is visible and nothing
        // has loaded yet; autoRefresh then goes through onRefresh.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }

    }

    @OnClick(R.id.iv_red)
    public void onViewClicked() {
        Intent intent = new Intent(mActivity, SendRedPackageActivity.class);
        intent.putExtra("type", 1);
        // Opens the send screen with type 1; a RESULT_OK reply under SEND_SUCCESS refreshes the
        // list in onActivityResult.
        startActivityForResult(intent, SEND_SUCCESS);
    }

    private static final int SEND_SUCCESS = 0x0b;

    @OnClick(R.id.msg_ll)
    public void onViewClick() {
        QYMyMsgActivity.show(VarietyUtil.getActivity(getContext()));
    }

    /**
     * Asks the server about the post's red packet using the poster id and entity id. If result.get
     * is true, the detail screen opens with result.id; otherwise the dialog is filled with the
     * record and the result and then shown. On failure the server message is shown as a toast.
     */
    private void open(QYRecordsBean bean) {
        GetRedPackageBeforeParams params = new GetRedPackageBeforeParams(bean.funUserId, bean.typeEntityId);
        String json = new Gson().toJson(params);
        OkGo.<RedPackageInfoBean>post(MesgApi.getRedPackageBefore()).upJson(json).tag(this).execute(new DialogCallback<RedPackageInfoBean>(mActivity) {
            @Override
            public void handleSuccess(RedPackageInfoBean result) {
                if (result.get) {
                    Intent intent = new Intent(mActivity, RedPackageInfoActivity.class);
                    intent.putExtra("id", result.id);
                    startActivity(intent);
                } else {
                    dialog.setValue(bean, result);
                    dialog.show();
                }
            }

            @Override
            public void handleFail(BaseBean bean) {
                super.handleFail(bean);
                showToast(bean.getMessage());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the send screen triggers a refresh; other request codes
        // and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SEND_SUCCESS) {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }

    }

    /**
     * Does nothing until both views are bound. A count of 3 sets the text to "3条新消息未读", a count of
     * zero or less leaves the text unchanged, and both branches set msgLL to GONE.
     */
    public void setCount(int count) {
        if (msgLL != null && countTV != null) {
            if (count > 0) {
                countTV.setText(count + "条新消息未读");
                msgLL.setVisibility(View.GONE);
            } else {
                msgLL.setVisibility(View.GONE);
            }
        }

    }
}
