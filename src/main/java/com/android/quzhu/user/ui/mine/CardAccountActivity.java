/*
 * Lists the user's withdrawal accounts and lets them add one. The list is fetched on every resume
 * and shown through a CommonAdapter, whose rows pick their label, icon and displayed value by
 * accountType. The add button opens a bottom dialog with two choices, and the chosen position
 * decides which form AddAccountActivity shows. When that form finishes, this screen resumes and
 * reloads the list.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.mine.beans.AccountBean;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.ValidAndroid;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class CardAccountActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, CardAccountActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Created in initView and later given data by getAccountTask.
     */
    private CommonAdapter adapter;

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_card_account;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("提现账户");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<AccountBean>(this, R.layout.item_card_account, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, AccountBean bean, int position) {
                // The check mark in the row layout is always hidden on this screen.
                holder.setVisible(R.id.check_iv, false);
                holder.setText(R.id.name_tv, bean.cardholder);
                // BANKS rows show the account field through starBankAccount; every other type
                // shows banksTel through starPhone instead of the account field.
                holder.setText(R.id.value_tv, bean.accountType.equals("BANKS")?ValidAndroid.starBankAccount(bean.account):ValidAndroid.starPhone(bean.banksTel));
                holder.setText(R.id.type_tv, bean.accountType.equals("BANKS")?"银行卡":"支付宝");
                holder.setImageResource(R.id.type_iv, bean.accountType.equals("BANKS")?R.mipmap.icon_back_card:R.mipmap.icon_alipay);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                List<String> items = new ArrayList<>();
                items.add("银行卡");
                items.add("支付宝");

                // Item order matters: position 0 is the bank card entry and position 1 is the
                // ALIPAY entry.
                StyledDialog.buildBottomItemDialog(items, "取消", new MyItemDialogListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // Position 1 passes isAli true; position 0 passes false, which opens the
                        // bank card form.
                        AddAccountActivity.show(mActivity, position == 1);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not once in initView, picks up an account just added in
        // AddAccountActivity.
        getAccountTask();
    }

    private void getAccountTask() {
        OkGo.<List<AccountBean>>get(SystemApi.getAccountList())
                .execute(new DialogCallback<List<AccountBean>>(this) {
                    @Override
                    public void handleSuccess(List<AccountBean> accountBeans) {
                        // A null or empty result only sets content_ll to INVISIBLE, without
                        // calling setData, so the view keeps its space.
                        if(accountBeans!=null&&accountBeans.size()>0){
                            adapter.setData(accountBeans);
                            findViewById(R.id.content_ll).setVisibility(View.VISIBLE);
                        }else{
                            findViewById(R.id.content_ll).setVisibility(View.INVISIBLE);
                        }

                    }
                });
    }


}
