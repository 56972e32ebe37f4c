/*
 * Hosts the beginner tasks. Two tabs, training and exam, share one image, and a tap on it either
 * previews four study images or opens ZBExamActivity, depending on the selected tab. When the exam
 * is passed, ZBExamActivity posts "StudyEvent". onStudyEvent then posts a CommonEvent and closes
 * this page for users whose isZBPerson is false.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lib.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新手任务
 */
public class ZBGreenHandActivity extends BaseActivity {

    public static void show(Activity activity, boolean isZBPerson) {
        Intent intent = new Intent(activity, ZBGreenHandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isZBPerson", isZBPerson);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @BindView(R.id.train_tv)
    TextView trainTV;
    @BindView(R.id.exam_tv)
    TextView examTV;
    @BindView(R.id.image)
    ImageView image;

    /**
     * True while the training tab is selected and decides what a tap on the image does. It starts
     * true to match the tab that initView highlights.
     */
    private boolean isTraining = true;
    private boolean isZBPerson = false; //是否是赏吧人

    @Override
    protected void getExtras(Bundle data) {
        // getBoolean returns false when the extra is absent, so a caller that doesn't pass it gets
        // isZBPerson false.
        isZBPerson = data.getBoolean("isZBPerson");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("新手任务");

        trainTV.setTextColor(getResources().getColor(R.color.color_6FD4D2));
        image.setImageResource(R.mipmap.icon_zb_green_hand_exam);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.train_tv, R.id.exam_tv, R.id.image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.train_tv:
                isTraining = true;
                trainTV.setTextColor(getResources().getColor(R.color.color_6FD4D2));
                examTV.setTextColor(getResources().getColor(R.color.color_333333));
                image.setImageResource(R.mipmap.icon_zb_green_hand_exam);
                break;
            case R.id.exam_tv:
                isTraining = false;
                examTV.setTextColor(getResources().getColor(R.color.color_6FD4D2));
                trainTV.setTextColor(getResources().getColor(R.color.color_333333));
                image.setImageResource(R.mipmap.icon_zb_green_hand_training);
                break;
            case R.id.image:
                if (isTraining) {
                    int[] imageResArray = new int[]{R.mipmap.icon_zb_study1, R.mipmap.icon_zb_study2, R.mipmap.icon_zb_study3, R.mipmap.icon_zb_study4};
                    // Opens a preview of the four study images, starting at the first.
                    VarietyUtil.showPreviewImg(this, 0, true, false, false, VarietyUtil.getImageInfoList(imageResArray));
                } else {
                    ZBExamActivity.show(this);
                }

                break;
        }
    }

    //收到学习事件后，非赏吧人通知新手学习并关闭页面
    @Subscribe
    public void onStudyEvent(String type) {
        // Any String posted on the default bus reaches this method, so the equals check keeps only
        // the exam's "StudyEvent".
        if (type.equals("StudyEvent")) {
            if (!isZBPerson) {
                // This is the only branch that closes the page; for isZBPerson users the page
                // stays open after the exam.
                EventBus.getDefault().post(new CommonEvent("ZB_GREEN_HAND_STUDY"));
                finish();
            }
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_green_hand;
    }
}
