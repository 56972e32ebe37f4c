/*
 * Shows a paged list of posts filtered by a type given when the fragment is created, and lets the
 * user like a post or open its detail page or its poster's profile. getInstance stores the type in
 * the arguments and getExtras reads it back. Each getData call posts the shared param object plus
 * the page index to the chum list endpoint. A caller can swap the filter through
 * refresh(ChumListParams), and a login event reloads page one. Likes are sent by row position, and
 * the count the server returns is written back into that row.
 */
package com.android.quzhu.user.ui.chum;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.ChumBean;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.params.ChumListParams;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.friend.QYFInfoActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SYListFragment extends BaseListFragment<ChumBean> {

    /**
     * Shared filter sent with every page request. Its type field is overwritten from type just
     * before each request, and refresh(ChumListParams) replaces the whole object.
     */
    private ChumListParams param = new ChumListParams();
    /**
     * Empty until getExtras runs. Bundle.getString returns null when the "type" key is absent, so
     * the field can then become null.
     */
    private String type = "";

    /**
     * Stores the type in the fragment arguments, which are kept across fragment recreation;
     * getExtras reads it back.
     */
    public static Fragment getInstance(String type) {
        SYListFragment sf = new SYListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void getExtras(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Default roommate filter, applied once at setup. refresh(ChumListParams) swaps in a new
        // object, so this value is lost unless the caller sets roommateSex itself.
        param.roommateSex = 3;
    }

    @Override
    protected void getData(int index) {
        getChumTask(index);
    }

    /**
     * Replaces the filter wholesale, then reloads through the inherited refresh().
     */
    public void refresh(ChumListParams param) {
        this.param = param;
        refresh();
    }

    @Override
    protected void itemConvert(ViewHolder holder, ChumBean item, int position) {
        // Tapping the row body opens the detail page for this item's id.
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
        // sex_tv and room_sex_iv both come from roommateSex, while sex_iv below shows the poster's
        // own sex from item.sex.
        holder.setText(R.id.sex_tv, VarietyUtil.getSexName(item.roommateSex));
        VarietyUtil.setSexIV((ImageView) holder.getView(R.id.sex_iv), item.sex);
        VarietyUtil.setSexIV((ImageView) holder.getView(R.id.room_sex_iv), item.roommateSex);
        VarietyUtil.setImage(mActivity, item.image, (ImageView) holder.getView(R.id.image), R.mipmap.icon_chum_default);
        VarietyUtil.setImage(mActivity, item.avatar, (ImageView) holder.getView(R.id.head_iv), R.mipmap.icon_head_default);
        // Passes the row position, not the item, so praiseTask looks the item up again in the
        // adapter's list.
        holder.setOnClickListener(R.id.praise_iv, v -> {
            praiseTask(position);
        });
        holder.setOnClickListener(R.id.head_iv, v -> {
            QYFInfoActivity.show(mActivity, item.userId, false);
        });
    }

    private void praiseTask(int position) {
        if (!UserInfo.isLogin()) {
            showToast(getString(R.string.need_login));
            return;
        }
        // Builds the request body by hand; an item with id 42 yields {"id":"42"}.
        String json = "{\"id\":\"" + adapter.getDatas().get(position).id + "\"}";
        ((PostRequest) OkGo.post(NewsApi.praise())
                .tag(this)
                .upJson(json))
                .execute(new DialogCallback<DetailBean>(mActivity) {
                    @Override
                    public void handleSuccess(DetailBean detailBean) {
                        // Takes the count from the server reply instead of adding one locally,
                        // then redraws every row.
                        adapter.getDatas().get(position).likeNum = detailBean.num;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void getChumTask(int index) {
        // The fragment's own type always overrides any type the caller put into param through
        // refresh.
        param.type = type;
        ListParams<ChumListParams> listParams = new ListParams<>();
        listParams.index = index;
        listParams.data = param;
        // Wraps the page index and the filter in one ListParams and serializes it with Gson as the
        // JSON body.
        String json = new Gson().toJson(listParams);
        ((PostRequest) OkGo.post(NewsApi.getChumList())
                .tag(this)
                .upJson(json))
                .execute(new DialogCallback<List<ChumBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ChumBean> list) {
                        setData(list);
                    }

                    // Empty override, so a failed list request takes no action here; onFinish
                    // below still runs.
                    @Override
                    protected void handleFail(BaseBean baseBean) {

                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after both success and failure, so the empty view is
                        // re-evaluated either way.
                        setEmptyStatus();
                    }
                });
    }

    // Reload the first page after the user logs in
    @Subscribe
    public void onEvent(CommonEvent event) {
        // Only the exact name "LOG_IN_EVENT" triggers a reload. Because equals is called on
        // event.name, an event with a null name would throw.
        if (event.name.equals("LOG_IN_EVENT")) {
            getChumTask(1);
        }
    }

    @Override
    protected int itemLayout() {
        // Row layout used for each list item.
        return R.layout.fragment_sy_list;
    }
}
