/*
 * Lets the signed-in user pick up to six interest tags and save them. initData fetches the user's
 * tag list, and its success handler stores it in hobbyList and calls initHobby. initHobby fills
 * the parallel name and id lists from tags already flagged checked, then builds the tag layout.
 * Each selection change rebuilds both lists and refreshes the summary text. Confirming posts the
 * id list, broadcasts the joined names as a QYRefreshEvent and closes the screen.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.QYRefreshEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.beans.QYHobbyBean;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class QYHobbyActivity extends BaseActivity {

    @BindView(R.id.flow_layout)
    TagFlowLayout tfLayout;

    @BindView(R.id.hobby_tv)
    TextView hobbyTV;

    private TagAdapter tagAdapter;
    /**
     * Set only by the fetch callback and null until then, so initHobby and the adapter must not
     * run before that response arrives.
     */
    private List<QYHobbyBean> hobbyList;

    /**
     * Kept parallel to checkIdList: index i in both lists describes the same selected tag.
     */
    private List<String> checkNameList = new ArrayList<>();
    private List<String> checkIdList = new ArrayList<>();

    private LayoutInflater mLayoutInflater;

    /**
     * Starts the screen with an empty extras bundle; it takes no arguments.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYHobbyActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_qy_hobby;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("兴趣选择");
        // Limits selection to six tags at once.
        tfLayout.setMaxSelectCount(6);
        // Cached because getView inflates one view per tag.
        mLayoutInflater = LayoutInflater.from(this);
    }

    /**
     * selectedList holds the adapter positions to show as selected when the layout first appears.
     */
    private void initHobbyView(Set<Integer> selectedList) {
        tfLayout.setAdapter(tagAdapter = new TagAdapter<QYHobbyBean>(hobbyList) {
            @Override
            public View getView(FlowLayout parent, int position, QYHobbyBean s) {
                final TextView tv = (TextView) mLayoutInflater.inflate(R.layout.item_qy_hobby,
                        tfLayout, false);
                tv.setText(s.name);
                // Color.parseColor throws for a color string it cannot parse.
                tv.setTextColor(Color.parseColor(s.color));//字体颜色
                return tv;
            }

            @Override
            public boolean setSelected(int position, QYHobbyBean sdds) {
                return sdds.isChecked();
            }
        });
        tagAdapter.setSelectedList(selectedList);
        // The listener receives the whole current set of selected positions rather than a change,
        // so both lists are cleared and rebuilt from scratch each time.
        tfLayout.setOnSelectListener(selectPosSet -> {
            checkNameList.clear();
            checkIdList.clear();
            for (Integer s : selectPosSet) {
                checkNameList.add(hobbyList.get(s).name);
                checkIdList.add(hobbyList.get(s).id);
            }
            setTextValue();
        });
    }

    /**
     * Collects positions, ids and names of server-checked tags before the layout exists, so the
     * summary text is correct as soon as the tags appear.
     */
    private void initHobby() {
        Set<Integer> selectedList = new HashSet<>();
        for (int i = 0; i < hobbyList.size(); i++) {
            if (hobbyList.get(i).isChecked()) {
                selectedList.add(i);

                checkIdList.add(hobbyList.get(i).id);
                checkNameList.add(hobbyList.get(i).name);
            }
        }
        setTextValue();
        initHobbyView(selectedList);
    }

    /**
     * Joins the names with three spaces and no trailing separator, for example ["A","B"] gives "A
     * B"; an empty selection shows "无".
     */
    private void setTextValue() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < checkNameList.size(); i++) {
            stringBuffer.append(checkNameList.get(i));
            if (checkNameList.size() - 1 != i) stringBuffer.append("   ");

        }
        hobbyTV.setText(checkNameList.size() == 0 ? "无" : stringBuffer.toString());
    }

    @Override
    public void initData() {
        getHobbyTask();
    }

    @OnClick({R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                updateTask();
                break;
        }
    }


    /**
     * Sends the user id and the current tag ids as one JSON object; Gson writes the list as an
     * array, for example "tagsNameId":["3","7"].
     */
    private void updateTask() {
        Map params = new HashMap();
        params.put("id", UserInfo.getUserID()); // 将请求参数以：key = value方式，包装成json字符串
        params.put("tagsNameId", checkIdList);

        String json = new Gson().toJson(params);
        OkGo.<Object>post(MesgApi.updateUserInfo())
                .upJson(json)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void handleSuccess(Object success) {
                        showToast("保存成功");
                        // Builds the same names joined by " | " for the event, while the on-screen
                        // summary uses spaces.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < checkNameList.size(); i++) {
                            stringBuffer.append(checkNameList.get(i));
                            if (checkNameList.size() - 1 != i) stringBuffer.append(" | ");

                        }
                        String hobby = checkNameList.size() == 0 ? "无" : stringBuffer.toString();
                        // Listeners for QYRefreshEvent receive the key "QY_HOBBY_CHOOSE" with the
                        // joined names, or "无" when nothing is selected.
                        EventBus.getDefault().post(new QYRefreshEvent("QY_HOBBY_CHOOSE", hobby));
                        finish();
                    }
                });
    }

    private void getHobbyTask() {
        // The request body is concatenated by hand as a single-field JSON object keyed funfUserId.
        String json = "{\"funfUserId\":\"" + UserInfo.getUserID() + "\"}";
        OkGo.<List<QYHobbyBean>>post(MesgApi.getUserTagsList())
                .upJson(json)
                .execute(new DialogCallback<List<QYHobbyBean>>(this) {
                    @Override
                    public void handleSuccess(List<QYHobbyBean> list) {
                        hobbyList = list;
                        initHobby();
                    }
                });
    }
}
