/*
 * Shows a two-column picker at the top of the screen, with each list half the screen tall. The
 * left list holds area names and the right list holds the communities of the selected area. The
 * first show() that finds the list empty fetches the area tree. handleSuccess stores the tree,
 * fills the left adapter and selects the first area through showArea, which sets areaIndex and
 * refills the right adapter. A tap on a community reads the bean at areaIndex from the same list,
 * so the adapter position and the list index must stay in step.
 */
package com.android.quzhu.user.ui.undertake.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.undertake.beans.ZBAreaBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a community: areas on the left, the communities of the chosen area on the right
 * (HostApi.getZBAreaList, loaded on first show). Picking a community reports its name and id;
 * closing the dialog otherwise (back, outside touch) reports a close.
 */
public class ZBAreaDialog extends Dialog {
    private final Activity activity;
    private final ArrayAdapter<String> areaAdapter;
    private final ArrayAdapter<String> communityAdapter;
    /**
     * Empty until a load succeeds; show() uses that emptiness to decide whether to fetch.
     */
    private List<ZBAreaBean> list = new ArrayList<>();
    /**
     * Index into list of the area whose communities the right list shows; showArea sets it before
     * the right adapter is refilled.
     */
    private int areaIndex;
    private OnChooseCallback chooseCallback;
    private OnCloseCallback closeCallback;

    public ZBAreaDialog(Activity activity) {
        super(activity, R.style.photoTipsDialog);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        ListView areaLV = new ListView(activity);
        ListView communityLV = new ListView(activity);
        areaAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        communityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        areaLV.setAdapter(areaAdapter);
        communityLV.setAdapter(communityAdapter);
        areaLV.setOnItemClickListener((parent, view, position, id) -> showArea(position));
        communityLV.setOnItemClickListener((parent, view, position, id) -> {
            // The position matches the index in children because showArea filled the adapter from
            // this same list in order. When children is null the adapter stays empty, so no tap
            // can reach this line.
            ZBAreaBean.ChildrenBean bean = list.get(areaIndex).children.get(position);
            // Only reports the pick; nothing here dismisses the dialog or calls the close
            // callback.
            if (chooseCallback != null) chooseCallback.callback(bean.communityName, bean.communityId);
        });
        // Each list gets half the screen height: for example 1920 px gives 960 px per list, side
        // by side with equal weight.
        int height = activity.getResources().getDisplayMetrics().heightPixels / 2;
        layout.addView(areaLV, new LinearLayout.LayoutParams(0, height, 1));
        layout.addView(communityLV, new LinearLayout.LayoutParams(0, height, 1));
        setContentView(layout);
        // Runs on cancel (back key or outside touch) but not on a plain dismiss(), so a caller
        // that closes the dialog after a pick gets no close report.
        setOnCancelListener(dialog -> {
            if (closeCallback != null) closeCallback.onClose();
        });
    }

    /**
     * Clears the right list first, so an area with null children shows an empty column instead of
     * the previous area's communities.
     */
    private void showArea(int index) {
        areaIndex = index;
        communityAdapter.clear();
        List<ZBAreaBean.ChildrenBean> children = list.get(index).children;
        if (children != null) {
            for (ZBAreaBean.ChildrenBean child : children) communityAdapter.add(child.communityName);
        }
    }

    private void getAreaTask() {
        // The tag is the dialog itself, so OkGo can cancel this request by that tag.
        PostRequest request = (PostRequest) OkGo.post(HostApi.getZBAreaList()).tag(this);
        request.execute(new DialogCallback<List<ZBAreaBean>>(activity) {
            @Override
            public void handleSuccess(List<ZBAreaBean> data) {
                // A null or empty answer leaves list empty, so the next show() asks again.
                if (data == null || data.isEmpty()) return;
                list = data;
                areaAdapter.clear();
                for (ZBAreaBean bean : data) areaAdapter.add(bean.areaName);
                // Selects the first area so the right column is filled as soon as data arrives.
                showArea(0);
            }
        });
    }

    @Override
    public void show() {
        // The window is placed at the top and given full width after super.show(), on each show.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Fetches only while nothing has loaded, so later shows reuse the stored tree and keep the
        // last selected area.
        if (list.isEmpty()) getAreaTask();
    }

    public void setChooseCallback(OnChooseCallback callback) {
        this.chooseCallback = callback;
    }

    public void setOnCloseCallback(OnCloseCallback callback) {
        this.closeCallback = callback;
    }

    public interface OnChooseCallback {
        void callback(String name, String id);
    }

    public interface OnCloseCallback {
        void onClose();
    }
}
