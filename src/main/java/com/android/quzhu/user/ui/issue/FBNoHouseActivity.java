/*
 * Publishes a "no house" listing with title, description, area and price range, and no photos. It
 * reuses the house form layout and hides the photo section. The publish button runs getIssueID,
 * which validates the form, fetches an ID and goes straight to issue, with no upload step. The
 * params object created in initData is filled by the area dialog, then by getIssueID and issue, so
 * initData must run before any click.
 */
package com.android.quzhu.user.ui.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.params.ChumListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 我没房
 */
public class FBNoHouseActivity extends BaseActivity {

    @BindView(R.id.area_spinner)
    NiceSpinner areaSpinner;
    @BindView(R.id.price_spinner)
    NiceSpinner priceSpinner;
    @BindView(R.id.title_edit)
    EditText titleEdit;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    /**
     * Created in initData; its callback is the only writer of params.areaCode.
     */
    private AreaChooseDialog areaDialog;

    private String issueID = ""; //发布ID
    private ChumListParams params;// 房屋信息

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FBNoHouseActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        // Same layout as FBHouseActivity; views that only that screen uses stay in the layout but
        // are not bound here, and photo_ll is hidden in initView.
        return R.layout.activity_fb_house;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // title  我没房
        setTitleName("我没房");
        // 不需要上传图片
        findViewById(R.id.photo_ll).setVisibility(View.GONE);

        //===========================================价格选择器
        List<String> priceDataset = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.price_show_array)));
        // Display strings only; issue reads the same selected index from price_min_array and
        // price_max_array, so the three arrays must stay parallel.
        priceSpinner.attachDataSource(priceDataset);
        priceSpinner.addOnItemClickListener((parent, view, position, id) -> {
            // Selection is only logged; the index is read when publishing.
            LogUtil.e(priceDataset.get(position) + "");
        });
        //===========================================价格选择器


    }


    @Override
    public void initData() {
        params = new ChumListParams();
        // NOT_HOUSE marks this listing type; it is sent to the same endpoint that FBHouseActivity
        // uses for its plain form.
        params.type = "NOT_HOUSE";


        areaDialog = new AreaChooseDialog(FBNoHouseActivity.this);
        // Sets the spinner label and the code that getIssueID requires before sending anything.
        areaDialog.setChooseCallback((area, code) -> {
            areaSpinner.setText(area);
            params.areaCode = code;
        });

    }

    @OnClick({R.id.issue_tv, R.id.area_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.issue_tv: // 发布
                getIssueID();
                break;
            case R.id.area_view: //地区选择
                areaDialog.show();
                break;
        }
    }


    /**
     * 第一步  获取id
     */
    private void getIssueID() {
        // Validation order is title, content, area; the first failure shows a toast and stops
        // before any request.
        String title = titleEdit.getText().toString().trim();
        if (title.length() < 1) {
            showToast("请输入标题");
            return;
        }
        String content = contentEdit.getText().toString().trim();
        if (content.length() < 1) {
            showToast("请输入内容");
            return;
        }

        if (TextUtils.isEmpty(params.areaCode)) {
            showToast("请选择地址");
            return;
        }

        params.title = title; // 标题
        params.claimDescription = content; // 描述内容


        // Request with no body; the returned ID is copied into params before issue() serializes
        // them.
        OkGo.<CommonBean>post(NewsApi.getIssueID())
                .execute(new DialogCallback<CommonBean>(this) {
                    @Override
                    public void handleSuccess(CommonBean commonBean) {
                        issueID = commonBean.id;
                        params.id = issueID;
                        issue();
                    }
                });
    }

    /**
     * 发布 第二步
     */
    private void issue() {
        String[] priceMinTexts = getResources().getStringArray(R.array.price_min_array);
        // Example: with index 1 selected and price_min_array[1] equal to "500", minMoney becomes
        // 50000; a non-numeric entry makes parseInt throw NumberFormatException.
        params.minMoney = Integer.parseInt(priceMinTexts[priceSpinner.getSelectedIndex()]) * 100;
        String[] priceMaxTexts = getResources().getStringArray(R.array.price_max_array);
        params.maxMoney = Integer.parseInt(priceMaxTexts[priceSpinner.getSelectedIndex()]) * 100;


        // roommateSex is not set on this screen, so it keeps the initial value ChumListParams
        // gives it.
        String es = new Gson().toJson(params);

        PostRequest<DetailBean> request;

        request = OkGo.post(NewsApi.issueHZHouse());

        request.upJson(es)
                .execute(new DialogCallback<DetailBean>(this) {
                    @Override
                    public void handleSuccess(DetailBean detailBean) {
                        showToast("发布成功!");
                        // Closing on success returns the user to the previous screen and ends this
                        // form.
                        finish();
                    }
                });
    }

}
