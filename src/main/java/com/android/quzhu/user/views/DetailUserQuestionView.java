/*
 * Card showing one question about a room: its asker, time, like count and up to two answers, plus
 * a like button and a link to the full question list. refresh stores the question id, roomSourceId
 * and liked state that the click handlers later use, so it must run before either button does
 * anything meaningful. Both buttons first require a login. Liking posts the id and roomSourceId to
 * HostApi.userLike; on success it shows the returned count and flips the local liked state and
 * icon.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.HouseDetailBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.home.QuestionListActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONObject;

public class DetailUserQuestionView extends LinearLayout implements View.OnClickListener {
    private TextView nameTV, timeTV, praiseTV, contentTV, itemNameTV1, itemTextTV1, itemNameTV2, itemTextTV2;
    private LinearLayout itemLL1, itemLL2;
    private ImageView headIV,praiseIV;
    private String roomSourceId;
    /**
     * Question id copied from the bean in refresh and sent in the like request.
     */
    private int id;
    /**
     * Local liked state, set from the bean in refresh and toggled after each successful like
     * request.
     */
    private boolean isLike = false;

    public DetailUserQuestionView(Context context) {
        super(context);
        init();
    }

    public DetailUserQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_user_question, this);
        nameTV = findViewById(R.id.name_tv);
        timeTV = findViewById(R.id.time_tv);
        praiseTV = findViewById(R.id.praise_tv);
        praiseIV = findViewById(R.id.praise_iv);
        contentTV = findViewById(R.id.content_tv);
        itemNameTV1 = findViewById(R.id.item_name_tv1);
        itemNameTV2 = findViewById(R.id.item_name_tv2);
        itemTextTV1 = findViewById(R.id.item_text_tv1);
        itemTextTV2 = findViewById(R.id.item_text_tv2);
        itemLL1 = findViewById(R.id.item_ll1);
        itemLL2 = findViewById(R.id.item_ll2);
        headIV = findViewById(R.id.head_img);
        findViewById(R.id.praise_iv).setOnClickListener(this);
        findViewById(R.id.more_tv).setOnClickListener(this);
    }

    public void refresh(HouseDetailBean.QuestDetailDTOBean bean, String roomSourceId){
        // A null bean hides the card and leaves the previously stored fields as they were.
        setVisibility(bean == null ? GONE : VISIBLE);
        if (bean == null) return;
        id = bean.id;
        // The server marks a liked question with 1; any other value counts as not liked.
        isLike = bean.isLike == 1;
        this.roomSourceId = roomSourceId;
        nameTV.setText(bean.questionUserName);
        timeTV.setText(bean.createTime);
        praiseTV.setText(bean.likeNumber + "");
        contentTV.setText(bean.problem);
        praiseIV.setImageResource(isLike ? R.mipmap.icon_qy_praise_blue : R.mipmap.icon_praise);
        VarietyUtil.setImage(VarietyUtil.getActivity(getContext()), bean.questionUserPhotoUrl, headIV, R.mipmap.icon_head_default);
        // Shows at most the first two answers. None hides both rows; one shows only the first row
        // and leaves the second row's visibility unchanged; two or more fill both rows.
        if (bean.children.size() == 0){
            itemLL1.setVisibility(GONE);
            itemLL2.setVisibility(GONE);
        }else if (bean.children.size() == 1){
            itemLL1.setVisibility(VISIBLE);
            itemNameTV1.setText(bean.children.get(0).answerUserName + "：");
            itemTextTV1.setText(bean.children.get(0).content);
        }else if (bean.children.size() >= 2){
            itemLL1.setVisibility(VISIBLE);
            itemLL2.setVisibility(VISIBLE);
            itemNameTV1.setText(bean.children.get(0).answerUserName + "：");
            itemTextTV1.setText(bean.children.get(0).content);
            itemNameTV2.setText(bean.children.get(1).answerUserName + "：");
            itemTextTV2.setText(bean.children.get(1).content);
        }
    }

    @Override
    public void onClick(View v) {
        // The login check comes first, so neither button acts for a signed-out user.
        if (!UserInfo.checkLogin(VarietyUtil.getActivity(getContext()))){
            VarietyUtil.showToast(getContext().getString(R.string.need_login));
            return;
        }
        switch (v.getId()){
            case R.id.praise_iv:
                praiseTask();
                break;

            case R.id.more_tv:
                QuestionListActivity.show(VarietyUtil.getActivity(getContext()), roomSourceId);
        }
    }

    private void praiseTask(){
        // Builds the JSON by hand: id goes in as a number, and roomSourceId is quoted and escaped
        // by JSONObject.quote. With id 12 and roomSourceId r1 this gives
        // {"id":12,"roomSourceId":"r1"}. A null roomSourceId becomes the quoted text null through
        // String.valueOf.
        String requestJson = "{\"id\":"+id+",\"roomSourceId\":"+JSONObject.quote(String.valueOf(roomSourceId))+"}";

        // Typed to DetailBean so the callback receives the parsed response body.
        PostRequest<DetailBean>request = (PostRequest) OkGo.<DetailBean>post(HostApi.userLike()).tag(this);

        request.upJson(requestJson)
                .execute(new DialogCallback<DetailBean>((Activity) getContext()) {

                    @Override
                    public void handleSuccess(DetailBean data) {
                        // The response's detail field is shown as the new like count. The liked
                        // flag is flipped locally rather than read from the response.
                        praiseTV.setText(data.detail);
                        isLike = !isLike;
                        praiseIV.setImageResource(isLike ? R.mipmap.icon_qy_praise_blue : R.mipmap.icon_praise);
                    }
                });
    }
}
