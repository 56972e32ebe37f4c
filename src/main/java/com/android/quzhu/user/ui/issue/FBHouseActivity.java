/*
 * Publishes a house listing, either a plain "have a house" post or a sublet post depending on the
 * isSublet extra, through two server requests. The publish button runs getIssueID, which validates
 * the form and asks the server for an ID. On success it starts the photo upload under that ID, and
 * the upload listener registered in initView then calls issue to send the full listing. The shared
 * params object is created in initData, gets its area code from the area dialog, its title and
 * content in getIssueID, and its prices and roommate sex in issue, so initData must run before any
 * click is handled.
 */
package com.android.quzhu.user.ui.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.params.ChumListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.android.quzhu.user.views.PhotoChooseView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.zhihu.matisse.Matisse;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 我有房
 */
public class FBHouseActivity extends BaseActivity {

    @BindView(R.id.title_tips_tv)
    TextView titleTipsTV;
    @BindView(R.id.photoChooseView)
    PhotoChooseView photoView;
    @BindView(R.id.area_spinner)
    NiceSpinner areaSpinner;
    @BindView(R.id.price_spinner)
    NiceSpinner priceSpinner;
    @BindView(R.id.sex_spinner)
    NiceSpinner sexSpinner;
    @BindView(R.id.title_edit)
    EditText titleEdit;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    private AreaChooseDialog areaDialog;

    /**
     * Read once from the launch extras; it picks the title, the tip text above the sex spinner and
     * which endpoint issue posts to.
     */
    private boolean isSublet; //是否是转租
    private String issueID = ""; //发布ID
    private ChumListParams params;// 房屋参数


    /**
     * Opens the plain form; the same as calling show(activity, false).
     */
    public static void show(Activity activity) {
        show(activity, false);
    }

    public static void show(Activity activity, boolean isSublet) {
        Intent intent = new Intent(activity, FBHouseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSublet", isSublet);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // A missing key yields false, so a launch without the flag shows the plain "have a house"
        // form.
        isSublet = extras.getBoolean("isSublet");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fb_house;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 标题 转租  我有房
        setTitleName(isSublet ? "转租" : "我有房");
        // 标题提示 我的租期  室友性别
        titleTipsTV.setText(isSublet ? "我的租期" : "室友性别");

        //图片上传监听
        photoView.setOnUploadListener((success) -> {
            // Runs after PhotoChooseView finishes uploading; only a successful upload continues to
            // the second step, while a failure shows a toast and sends no listing.
            if (!success) {
                showToast("图片上传失败");
                return;
            }
            issue();//发布
        });
        //===========================================价格选择器
        List<String> priceDataset = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.price_show_array)));
        // These are display strings only; issue reads the same selected index from price_min_array
        // and price_max_array, so the three arrays must keep the same order and length.
        priceSpinner.attachDataSource(priceDataset);
        priceSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is only logged here; the chosen index is read later in issue.
                LogUtil.e(priceDataset.get(position) + "");
            }
        });
        //===========================================价格选择器
        //===========================================性别选择器
        List<String> sexDataset = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.sex_name_array)));
        sexSpinner.attachDataSource(sexDataset);
        sexSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e(sexDataset.get(position) + "");
            }
        });
        //===========================================性别选择器
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1355 result with RESULT_OK is handled as a Matisse selection: several paths replace
        // the view's images at once, and a single path goes through the image picker's own
        // handling. Every other result is forwarded to the image picker.
        if (requestCode == 1355 && resultCode == RESULT_OK) { //是图片返回
            if (Matisse.obtainPathResult(data).size() > 1) {
                photoView.setImages(Matisse.obtainPathResult(data));
            } else {
                photoView.getImagePicker().handlePickImage(FBHouseActivity.this, Matisse.obtainPathResult(data).get(0));
            }
        } else {
            photoView.getImagePicker().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void initData() {
        // The type is HAVE_HOUSE for both the plain and the sublet form; only the endpoint chosen
        // in issue differs.
        params = new ChumListParams();
        params.type = "HAVE_HOUSE";// 我有房

        areaDialog = new AreaChooseDialog(FBHouseActivity.this);
        // This callback is the only place areaCode is set, and getIssueID refuses to publish until
        // it is non-empty.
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
     * 第一步 获取编号
     */
    private void getIssueID() {
        // Checks run in the order login, title, content, area; the first failure shows a toast and
        // nothing is sent.
        if (!UserInfo.isLogin()) {
            showToast(getString(R.string.need_login));
            return;
        }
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


        // Requests a fresh ID with no body; the returned ID goes into both issueID and params.id,
        // then the upload tagged SEARCH_ROOMY starts, and its listener leads on to issue().
        OkGo.<CommonBean>post(NewsApi.getIssueID())
                .execute(new DialogCallback<CommonBean>(this) {
                    @Override
                    public void handleSuccess(CommonBean commonBean) {
                        issueID = commonBean.id;
                        params.id = issueID;
                        photoView.startUpload(issueID, "SEARCH_ROOMY"); // 上传图片，完成后发布
                    }
                });
    }

    /**
     * 发布 第二步
     */
    private void issue() {
        String[] priceMinTexts = getResources().getStringArray(R.array.price_min_array);
        // Example: with the price spinner on index 2 and price_min_array[2] equal to "1000",
        // minMoney becomes 100000. A non-numeric entry makes parseInt throw NumberFormatException.
        params.minMoney = Integer.parseInt(priceMinTexts[priceSpinner.getSelectedIndex()]) * 100;
        String[] priceMaxTexts = getResources().getStringArray(R.array.price_max_array);
        params.maxMoney = Integer.parseInt(priceMaxTexts[priceSpinner.getSelectedIndex()]) * 100;
        // Maps the spinner position to the sent code: position 0 gives 3, position 1 gives 1,
        // position 2 gives 0, so the sex spinner's entries must stay in that order and number
        // three at most.
        params.roommateSex = new int[]{3, 1, 0}[sexSpinner.getSelectedIndex()]; // 不限 男 女

        String es = new Gson().toJson(params);

        PostRequest<DetailBean> request;
        // The JSON body is the same in both cases; the sublet flag only switches the URL.
        if (isSublet) { // 转租
            request = OkGo.post(NewsApi.issueZZHouse());
        } else { // 我有房
            request = OkGo.post(NewsApi.issueHZHouse());
        }
        request.upJson(es)
                .execute(new DialogCallback<DetailBean>(this) {
                    @Override
                    public void handleSuccess(DetailBean detailBean) {
                        // Closing the screen on success means the form cannot be submitted a
                        // second time from here.
                        showToast("发布成功!");
                        finish();
                    }
                });
    }

}
