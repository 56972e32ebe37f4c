/*
 * Runs the onboarding exam. initData starts fetching the questions and builds a list of questions,
 * each holding a nested list of options, and a tap on an option updates its isChoose flag through
 * clickFun. The sure button runs checkChoose, which accepts the paper only when every question's
 * chosen options exactly match its correct ones, and then posts the chosen ids. On success the
 * activity posts the string "StudyEvent" on the default EventBus and closes. examList is the
 * shared state that taps change and checkChoose reads.
 */
package com.android.quzhu.user.ui.undertake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.params.ZBExamParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.undertake.beans.ZBExamBean;
import com.android.quzhu.user.ui.undertake.beans.ZBExamInfoBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试
 */
public class ZBExamActivity extends BaseActivity {

    public static void show(BaseActivity activity) {
        activity.startActivity(new Intent(activity, ZBExamActivity.class));
    }

    @BindView(R.id.head_iv)
    ImageView headIV;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content_tv)
    TextView contentTV;
    @BindView(R.id.title_tv)
    TextView titleTV;

    /**
     * Stays null until the question fetch succeeds. It holds the same beans the adapter shows, so
     * the isChoose flags set by taps are the ones checkChoose inspects.
     */
    private List<ZBExamBean> examList;
    private CommonAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("考试");

    }

    @Override
    public void initData() {
        // The success handler of this asynchronous request uses adapter, which is assigned below,
        // so it relies on adapter being set by the time the response is delivered.
        getExamTask();

        VarietyUtil.setRecyclerViewScroll(this, recyclerView);
        adapter = new CommonAdapter<ZBExamBean>(this, R.layout.item_zb_exam, null) {
            @Override
            protected void convert(ViewHolder holder, ZBExamBean bean, int position) {
                // Only a type of exactly "MULTIPLE" is multi-select; any other value is handled as
                // single choice, here and in clickFun.
                boolean multiple = bean.type.equals("MULTIPLE");
                String title = bean.sequence + ", " + bean.topic;
                // For sequence 3 and topic "X" the text is "3, X[第3题] (多选)", and the color range 0
                // to title.length() covers only the "3, X" part.
                holder.setText(R.id.title_tv, VarietyUtil.spanColor(title + "[第" + bean.sequence + "题]" + (multiple ? " (多选)" : ""),
                        mActivity.getResources().getColor(R.color.color_333333), 0, title.length()));

                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                VarietyUtil.setRecyclerViewScroll(mActivity, recyclerView);
                recyclerView.setAdapter(new CommonAdapter<ZBExamBean.DtosBean>(mActivity, R.layout.item_item_zb_exam, bean.dtos) {
                    @Override
                    protected void convert(ViewHolder holder, ZBExamBean.DtosBean dtoBean, int position) {
                        holder.setText(R.id.content_tv, VarietyUtil.spanColor(dtoBean.name, mActivity.getResources().getColor(R.color.color_333333), 0, 2));
                        ImageView iv = holder.getView(R.id.choose_iv);
                        iv.setImageResource(dtoBean.isChoose ? R.mipmap.icon_rb_checked : R.mipmap.icon_rb_uncheck);

                        holder.getConvertView().setOnClickListener(v -> {
                            // Here this is the inner option adapter and position is the option's
                            // index, so only this question's options are redrawn.
                            clickFun(this, bean, position);
                        });
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Single choice clears every option and then marks the tapped one, so exactly one stays
     * chosen. Multiple choice flips only the tapped option.
     */
    private void clickFun(CommonAdapter adapter, ZBExamBean bean, int pos) {
        boolean multiple = bean.type.equals("MULTIPLE");

        if (!multiple) {
            for (int i = 0; i < bean.dtos.size(); i++) {
                bean.dtos.get(i).isChoose = false;
            }
            bean.dtos.get(pos).isChoose = true;
        } else {
            bean.dtos.get(pos).isChoose = !bean.dtos.get(pos).isChoose;
        }

        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.sure_tv)
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.sure_tv:
                checkChoose();
                break;
        }
    }

    private void checkChoose() {
        // examList is null until the fetch succeeds, so pressing submit before then only shows a
        // toast.
        if (examList == null || examList.size() < 1) {
            showToast("数据有误");
            return;
        }

        List<ZBExamParam> answers = new ArrayList<>();

        for (int i = 0; i < examList.size(); i++) {
            ZBExamBean bean = examList.get(i);

            ZBExamParam opt = new ZBExamParam();
            opt.id  = bean.id;

            List<ZBExamBean.DtosBean> dots =  examList.get(i).dtos;
            for (int j =0; j < dots.size(); j++) {
                ZBExamBean.DtosBean dto = dots.get(j);

                // Every option must be chosen exactly when it is correct. Options that are correct
                // and chosen add their id to the answer; any mismatch aborts with the 1-based
                // question number. Example: in question 2, A is correct but B was picked, so the
                // check fails at A with "第2题没答或答错啦~".
                if (dto.isCorrect == 1 && dto.isChoose) {
                    opt.answerId.add(dto.id);

                    boolean multiple = bean.type.equals("MULTIPLE");
                } else if (dto.isCorrect == 1 || dto.isChoose) {
                    showToast("第" + (i + 1) + "题没答或答错啦~");
                    return;
                }
            }

            answers.add(opt);
        }

        Map<String, Object> params = new HashMap<>();
        // The body is {"dto":[...]} with one entry per question, and it is built only when every
        // question has passed.
        params.put("dto", answers);

        String json = new Gson().toJson(params);
        commitExamTask(json);
    }

    private void getExamTask() {
        OkGo.<ZBExamInfoBean>post(ZbApi.examQuestion())
                .execute(new DialogCallback<ZBExamInfoBean>(this, true) {
                    @Override
                    public void handleSuccess(ZBExamInfoBean zbExamInfoBean) {
                        // An empty response returns before examList is set, so submit keeps
                        // refusing.
                        if (zbExamInfoBean == null || zbExamInfoBean.dtos.size() <= 0) {
                            return;
                        }

                        contentTV.setText(zbExamInfoBean.describe);
                        titleTV.setText("上岗考试【共" + zbExamInfoBean.nums + "题】");
                        VarietyUtil.setImage(mActivity, zbExamInfoBean.avatar, headIV);
                        examList = zbExamInfoBean.dtos;
                        adapter.setData(zbExamInfoBean.dtos);
                    }
                });
    }

    private void commitExamTask(String json) {
        OkGo.<Object>post(ZbApi.commitExamQuestion())
                .upJson(json)
                .execute(new DialogCallback<Object>(this, true) {
                    @Override
                    public void handleSuccess(Object t) {
                        showToast("恭喜你通过了考试");
                        // ZBGreenHandActivity listens for this plain String to decide whether to
                        // close as well.
                        EventBus.getDefault().post("StudyEvent");
                        finish();
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_exam;
    }
}
