/*
 * Screen with the same header and two-column grade table as the commission ratio screen, but built
 * on the base list activity. initData posts to the discount endpoint. The response fills the
 * header views, gets an empty item inserted at index 0 for the header row, and is passed to the
 * inherited adapter, which draws rows through itemConvert.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBCommissionBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lib.common.utils.NumberUtil;
import com.lzy.okgo.OkGo;

/**
 * 功能： 房屋折扣页面
 */
public class ZBDiscountActivity extends BaseListActivity<ValueBean> {
    @BindView(R.id.head_iv)
    ImageView headIV;

    private TextView nameTV, discountTV, levelTV, commissionTV;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBDiscountActivity.class);
        Bundle b = new Bundle();
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedState) {
        super.initView(savedState);
        setTitleName("房屋折扣");
        findViews();
    }

    /**
     * Returns ENABLE from VarietyUtil.RefreshLoadType; the base class decides how this affects
     * refreshing and loading.
     */
    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.ENABLE;
    }

    @Override
    protected void getData(int page) {

    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_commission_ratio;
    }

    /**
     * The base list calls this for each row. The header is picked purely by position 0, so it
     * relies on the placeholder inserted in getDiscountTask.
     */
    @Override
    protected void itemConvert(ViewHolder h, ValueBean d, int position) {
        TextView tv1 = h.getView(R.id.level_tv);
        TextView tv2 = h.getView(R.id.discount_tv);
        // 第一行作为表头
        if (position == 0) {
            tv1.setText("等级");
            tv1.setTextSize(15f);
            tv1.setTextColor(getResources().getColor(R.color.color_333333));

            tv2.setText("租房折扣");
            tv2.setTextSize(15f);
            tv2.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tv1.setText(d.name);
            tv1.setTextSize(14f);
            tv1.setTextColor(getResources().getColor(R.color.color_666666));

            // Parses the grade value as a double before percent formatting; null or non-numeric
            // text throws.
            tv2.setText(NumberUtil.percentFormat(Double.parseDouble(d.value)));
            tv2.setTextSize(14f);
            tv2.setTextColor(getResources().getColor(R.color.color_666666));
        }
        // The inherited adapter's list includes the placeholder. With two grades, positions 0 to 2
        // exist and only position 2 draws the line.
        if (position == adapter.getDatas().size() - 1) {
            h.setVisible(R.id.bottom_line, true);
        } else {
            h.setVisible(R.id.bottom_line, false);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_discount;
    }

    @Override
    public void initData() {
        getDiscountTask();
    }

    private void getDiscountTask() {
        OkGo.<ZBCommissionBean>post(ZbApi.discount())
                .execute(new DialogCallback<ZBCommissionBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(ZBCommissionBean bean) {
                        if (bean != null) {
                            nameTV.setText(bean.name);
                            // Only an exact 1.0 shows the no-discount text; 0.9 would show 折扣
                            // followed by its percent form.
                            if (bean.discount == 1.0) {
                                discountTV.setText("暂无折扣");
                            } else {
                                discountTV.setText("折扣" + NumberUtil.percentFormat(bean.discount));
                            }
                            levelTV.setText(bean.gradeName);
                            commissionTV.setText("佣金" + NumberUtil.percentFormat(bean.proportion));

                            VarietyUtil.setImage(mActivity, bean.avatar, headIV, R.mipmap.icon_head_default);

                            // 空的首项作为表头
                            bean.dto.add(0, new ValueBean());
                            adapter.setData(bean.dto);
                        }
                    }
                });
    }

    /**
     * Invoked in initView after super.initView, before the request fills these fields.
     */
    private void findViews() {
        nameTV = findViewById(R.id.name_tv);
        discountTV = findViewById(R.id.discount_tv);
        levelTV = findViewById(R.id.level_tv);
        commissionTV = findViewById(R.id.commission_tv);

    }
}
