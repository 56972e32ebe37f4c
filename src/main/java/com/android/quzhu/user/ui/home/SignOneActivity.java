/*
 * Shows the order screen for one room. On start it posts the room id to the place-order endpoint,
 * fills the header views and builds two single-choice lists, one of payment options and one of
 * contract periods. Tapping a row clears the flag on every row of that list, flags the tapped one
 * and stores its id in rentID or contractID, so those fields follow the current selection. The
 * lease-terms flag isRuleCheck is toggled by its icon or set by confirming the contract dialog.
 * Signing needs a login, agreed terms and a chosen payment, while paying a deposit needs a login
 * and a chosen payment only.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.home.beans.SignBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.hss01248.dialog.StyledDialog;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class SignOneActivity extends BaseActivity {
    /**
     * Payment-option list; checkStatus reads the isCheck flags of its rows to decide whether a
     * payment type has been chosen.
     */
    private CommonAdapter adapter;
    private CommonAdapter contractAdapter;
    private ImageView ruleIV, image;
    private TextView nameTV, rentTV, typeTV, areaTV;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.contact_rv)
    RecyclerView contractRV;
    @BindView(R.id.coupon_edit)
    EditText couponEdit;


    /**
     * roomID comes from the launch extras, while rentID and contractID stay null until the data
     * arrives or a row is chosen, and are passed on unchanged to SignConfirmActivity.
     */
    private String roomID;
    private String contractID;
    private String rentID;
    private boolean isRuleCheck = false;

    /**
     * Puts the room id under the "roomID" key, which getExtras reads back when the screen starts.
     */
    public static void show(Activity activity, String roomID) {
        Intent intent = new Intent(activity, SignOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomID", roomID);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sign_one;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        roomID = bundle.getString("roomID");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("下单");
        AndroidBug5497Workaround.assistActivity(this);
        nameTV = findViewById(R.id.name_tv);
        rentTV = findViewById(R.id.rent_tv);
        typeTV = findViewById(R.id.type_tv);
        areaTV = findViewById(R.id.area_tv);
        ruleIV = findViewById(R.id.rule_iv);
        image = findViewById(R.id.image);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row divides its stored amounts by 100 before appending the unit, and a tap anywhere
        // on the row goes to imageCheck with that row's position.
        adapter = new CommonAdapter<SignBean.PlaceOrderPaysBean>(this, R.layout.item_sign_one, new ArrayList()) {
            @Override
            protected void convert(ViewHolder holder, SignBean.PlaceOrderPaysBean itemBean, int position) {
                holder.setText(R.id.name_tv, itemBean.roomRentName);
                holder.setText(R.id.rent_tv, "房租：" + itemBean.monthUnitPrice / 100 + "元/月");
                holder.setText(R.id.deposits_tv, "押金：" + itemBean.deposit / 100 + "元");
                ImageView image = (ImageView) holder.getView(R.id.image);
                image.setImageResource(itemBean.isCheck ? R.mipmap.icon_checked : R.mipmap.icon_uncheck);
                holder.setOnClickListener(R.id.layout, v -> imageCheck(position));
            }
        };
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list moves with its scrolling parent, and a fixed size
        // lets RecyclerView skip re-measuring itself when the rows change.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Returns early when there are no periods, which leaves contractID null and the contract list
     * without an adapter; otherwise it preselects the first period, so for periods [A, B], A is
     * flagged and contractID becomes A's cycle id.
     */
    private void initContractRV(SignBean data) {
        if (data.contractPeriods == null || data.contractPeriods.size() < 1) return;
        contractID = data.contractPeriods.get(0).roomRentCycleId;
        data.contractPeriods.get(0).isCheck = true;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contractRV.setLayoutManager(linearLayoutManager);
        contractAdapter = new CommonAdapter<SignBean.ContractPeriodsBean>(this, R.layout.item_contract, new ArrayList()) {
            @Override
            protected void convert(ViewHolder holder, SignBean.ContractPeriodsBean itemBean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.image);

                holder.setText(R.id.name_tv, itemBean.roomRentCycleName);
                imageView.setImageResource(itemBean.isCheck ? R.mipmap.icon_rb_checked : R.mipmap.icon_rb_uncheck);
                // Only the radio icon takes clicks, not the whole row, and the handler reads the
                // adapter's current list so that position indexes the same data that was drawn.
                imageView.setOnClickListener(v -> {
                    List<SignBean.ContractPeriodsBean> daas1 = contractAdapter.getDatas();
                    for (int i = 0; i < daas1.size(); i++) {
                        daas1.get(i).isCheck = false;
                    }
                    daas1.get(position).isCheck = true;
                    contractID = daas1.get(position).roomRentCycleId;

                    // A full refresh is needed because the previously selected row changes too,
                    // not just the tapped one.
                    contractAdapter.notifyDataSetChanged();
                });
            }
        };
        contractRV.setAdapter(contractAdapter);
        contractAdapter.setData(data.contractPeriods);
    }


    /**
     * Enforces single selection: with three options and the first flagged, tapping index 2 leaves
     * the flags false, false, true and sets rentID to the third option's id.
     */
    private void imageCheck(int position) {
        List<SignBean.PlaceOrderPaysBean> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).isCheck = false;
        }
        datas.get(position).isCheck = true;
        rentID = datas.get(position).roomRentId;
        adapter.notifyDataSetChanged();
    }

    /**
     * Any exception thrown while filling the views is printed and the remaining steps are skipped,
     * including building the contract list.
     */
    private void setValue(SignBean data) {
        try {
            nameTV.setText(data.roomName);
            rentTV.setText("￥" + data.roomPrice / 100);
            // The constant comes first in the comparison, so a null type falls through to the
            // second label instead of throwing.
            typeTV.setText("房型：" + ("more".equals(data.type) ? "套间" : "单间"));
            areaTV.setText("面积：" + data.roomArea);
            VarietyUtil.setImage(mActivity, data.img, image, R.mipmap.icon_home_detail_default);
            initContractRV(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.subscription_tv, R.id.sign_tv, R.id.rule_iv, R.id.contract_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contract_tv:
                getContractTask();
                break;
            case R.id.rule_iv:
                isRuleCheck = !isRuleCheck;
                ruleIV.setImageResource(isRuleCheck ? R.mipmap.icon_rb_checked : R.mipmap.icon_rb_uncheck);
                break;
            case R.id.sign_tv:
                // Login is checked before checkStatus, so a logged-out user sees only the login
                // toast.
                if (!UserInfo.isLogin()) {
                    showToast(getString(R.string.need_login));
                    break;
                }
                // The coupon text is trimmed, and an empty field passes an empty string.
                if (checkStatus(true))
                    SignConfirmActivity.show(this, roomID, rentID, contractID, couponEdit.getText().toString().trim());
                break;
            case R.id.subscription_tv:
                if (!UserInfo.isLogin()) {
                    showToast(getString(R.string.need_login));
                    break;
                }
                if (checkStatus(false))
                    SubscriptionActivity.show(this, roomID, couponEdit.getText().toString().trim());
                break;
        }
    }

    /**
     * When b is true, agreement to the terms is checked first; either way the method then scans
     * for any flagged payment row, so an empty list fails with the payment-type toast.
     */
    private boolean checkStatus(boolean b) {
        if (b) {
            if (!isRuleCheck) {
                showToast("请同意租赁条款");
                return false;
            }
        }
        List<SignBean.PlaceOrderPaysBean> datas = adapter.getDatas();
        boolean isChecked = false;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isCheck) isChecked = true;
        }

        if (!isChecked) {
            showToast("请选择支付类型");
            return false;
        }
        return true;
    }


    @Override
    public void initData() {
        getPlaceOrderTask();
    }

    /**
     * The body is built by concatenation as {"id":"<roomID>"}, and DialogCallback is tied to this
     * activity.
     */
    private void getPlaceOrderTask() {
        String json = "{\"id\":\"" + roomID + "\"}";
        OkGo.<SignBean>post(HostApi.getPlaceOrder())
                .upJson(json)
                .execute(new DialogCallback<SignBean>(this) {
                    @Override
                    public void handleSuccess(SignBean data) {
                        // setValue runs before the payment list is filled, and the first option is
                        // preselected so that checkStatus can pass without a tap and rentID is set
                        // from the start.
                        setValue(data);
                        if (data.placeOrderPays != null && data.placeOrderPays.size() > 0) {
                            data.placeOrderPays.get(0).isCheck = true;
                            rentID = data.placeOrderPays.get(0).roomRentId;
                            adapter.setData(data.placeOrderPays);
                        }
                    }
                });
    }

    //获取房屋合同
    private void getContractTask() {
        String json = "{\"id\":\"54dd7658616c4d639eec06e4535f0bb0\"}";
        // On success, the response's summary, an HTML string, goes to showContractDialog.
        OkGo.<CommonBean>post(NewsApi.houseContract())
                .upJson(json)
                .execute(new DialogCallback<CommonBean>(mActivity) {
                    @Override
                    public void handleSuccess(CommonBean data) {
                        showContractDialog(data.summary);
                    }
                });
    }

    /**
     * Renders the HTML text in a scrollable view; confirming counts as agreement and always sets
     * isRuleCheck to true, whereas the icon toggle can also turn it off.
     */
    private void showContractDialog(String data) {
        ViewGroup contentView = (ViewGroup) View.inflate(this, R.layout.dialog_house_contract, null);
        Dialog dialog = StyledDialog.buildCustom(contentView, Gravity.CENTER).show();
        TextView contentTV = contentView.findViewById(R.id.content_tv);
        contentTV.setText(Html.fromHtml(data));
        contentTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            isRuleCheck = true;
            ruleIV.setImageResource(R.mipmap.icon_rb_checked);
            dialog.dismiss();
        });
    }

}
