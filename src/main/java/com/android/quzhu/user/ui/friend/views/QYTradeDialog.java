/*
 * Shows a bottom sheet with two linked wheels, for choosing a trade and then one of its children,
 * reusing the area picker layout with its third wheel hidden. onCreate fills both wheels with a
 * one-row blank list and then requests the trade tags. When the request returns, the first wheel
 * shows the trades and the second shows the children of the first trade, and turning the first
 * wheel swaps in the children of the picked trade. Confirming passes the chosen child's name and
 * id to the callback from setChooseCallback; both buttons, and a failed load, close the dialog.
 */
package com.android.quzhu.user.ui.friend.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.AreaBean;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.beans.QYTradeBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class QYTradeDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to find the activity that owns the request's loading dialog.
     */
    private Context context;
    private WheelView wheelView1;
    private WheelView wheelView2;
    private WheelView wheelView3;

    /**
     * Starts empty in onCreate and is replaced whole by the server's list.
     */
    private List<QYTradeBean> list;

    private OnChooseCallback callback;

    public QYTradeDialog(@NonNull Context context) {
        super(context, R.style.photoTipsDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_area_choose);

        list = new ArrayList<>();

        wheelView1 = (WheelView) findViewById(R.id.options1);
        wheelView2 = (WheelView) findViewById(R.id.options2);
        wheelView3 = (WheelView) findViewById(R.id.options3);

        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.sure_tv).setOnClickListener(this);

        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);
        wheelView3.setCyclic(false);
        // Only two levels are picked, so the third wheel of the shared layout is hidden.
        wheelView3.setVisibility(View.GONE);

        wheelView1.setAdapter(new ArrayWheelAdapter<>(getList()));
        // A trade with null children leaves the second wheel with no adapter.
        wheelView1.setOnItemSelectedListener(index -> {
            if (list.get(index).children != null) {
                wheelView2.setAdapter(new ArrayWheelAdapter<>(list.get(index).children));
            } else {
                wheelView2.setAdapter(null);
            }
        });

        wheelView2.setAdapter(new ArrayWheelAdapter<>(getList()));
        // The listener does nothing; the second wheel's position is read only when confirming.
        wheelView2.setOnItemSelectedListener(index -> {
        });

        getTradeListTask();
    }


    /**
     * Builds a one-entry list whose name is a single space, so each wheel shows one blank row
     * until data arrives.
     */
    private List<AreaBean> getList() {
        List<AreaBean> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            AreaBean item = new AreaBean();
            item.name = " ";
            list.add(item);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                if (callback != null && list != null) {
                    try {
                        // Both values are looked up from the current wheel positions; e.g. the
                        // first wheel at 2 and the second at 0 gives the first child of the third
                        // trade. Any failed lookup, such as null children, is caught and printed,
                        // so the callback is skipped but the dialog still closes.
                        String name = list.get(wheelView1.getCurrentItem()).children.get(wheelView2.getCurrentItem()).name;
                        String id = list.get(wheelView1.getCurrentItem()).children.get(wheelView2.getCurrentItem()).id;

                        callback.callback(name, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // falls through: confirming also closes the dialog
            case R.id.cancel_tv:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    private void getTradeListTask() {
        // The request has no body, and the callback receives the list typed as List<QYTradeBean>
        // rather than the BaseBean wrapper.
        OkGo.<BaseBean<List<QYTradeBean>>>post(MesgApi.getTradeTagsList())
                .execute(new DialogCallback<List<QYTradeBean>>(VarietyUtil.getActivity(context)) {
                    @Override
                    public void handleSuccess(List<QYTradeBean> res) {
                        if (res != null) {
                            list = res;
                            wheelView1.setAdapter(new ArrayWheelAdapter<>(list));
                            // The second wheel starts with the children of the first trade, to
                            // match the first wheel's starting position.
                            wheelView2.setAdapter(list.isEmpty() ? null : new ArrayWheelAdapter<>(list.get(0).children));
                        }
                    }

                    @Override
                    public void handleFail(BaseBean error) {
                        VarietyUtil.showToast("数据获取失败");
                        QYTradeDialog.this.dismiss();
                    }
                });
    }

    public void setChooseCallback(OnChooseCallback chooseCallback) {
        callback = chooseCallback;
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the window exists, to give full
        // width and content height with the padding removed.
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = 80;
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    /**
     * Receives the chosen child's name and id, in that order.
     */
    public interface OnChooseCallback {
        void callback(String trade, String id);
    }
}
