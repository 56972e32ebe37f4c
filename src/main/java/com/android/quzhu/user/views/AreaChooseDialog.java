/*
 * Bottom-sheet picker with three linked wheels for a three-level area tree fetched from
 * NewsApi.getAreaTree. Until data arrives, each wheel shows a single blank placeholder entry.
 * show() starts the fetch only while list is still empty. Moving the first wheel rebuilds the
 * second and third from the chosen entry's children, and moving the second rebuilds the third.
 * Confirming joins the three selected names with hyphens and passes them, with the third-level id,
 * to OnChooseCallback.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.AreaBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class AreaChooseDialog extends Dialog implements View.OnClickListener {

    private WheelView cityWV;
    private WheelView areaWV;
    private WheelView countryWV;
    private Context context;
    private OnChooseCallback callback;
    /**
     * Holds the loaded area tree. Each entry's city field holds the next level down, and those
     * entries' city fields hold the third level.
     */
    private List<AreaBean> list = new ArrayList<>();

    public AreaChooseDialog(@NonNull Context context) {
        super(context, R.style.photoTipsDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_area_choose);
        cityWV = findViewById(R.id.options1);
        areaWV = findViewById(R.id.options2);
        countryWV = findViewById(R.id.options3);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        cityWV.setCyclic(false);
        areaWV.setCyclic(false);
        countryWV.setCyclic(false);
        cityWV.setAdapter(new ArrayWheelAdapter(getList()));
        cityWV.setOnItemSelectedListener(index -> {
            // Returns while nothing is loaded, so selection changes never index into an empty
            // tree.
            if (list == null || list.size() < 1)return;
            areaWV.setAdapter(new ArrayWheelAdapter(list.get(index).city));
            // Resets the lower wheels to their first entry, because the previous index may not
            // exist in the new child list.
            areaWV.setCurrentItem(0);
            countryWV.setAdapter(new ArrayWheelAdapter(list.get(index).city.get(0).city));
            countryWV.setCurrentItem(0);
        });
        areaWV.setAdapter(new ArrayWheelAdapter(getList()));
        areaWV.setOnItemSelectedListener(index -> {
            if (list == null || list.size() < 1)return;
            // Reads the first wheel's current position to find which second-level list this index
            // belongs to.
            countryWV.setAdapter(new ArrayWheelAdapter(list.get(cityWV.getCurrentItem()).city.get(index).city));
        });
        countryWV.setAdapter(new ArrayWheelAdapter(getList()));
        countryWV.setOnItemSelectedListener(index -> {

        });
    }

    // Placeholder list shown in the wheels until the area tree is loaded
    private List<AreaBean> getList(){
        // The loop runs once, giving one entry with a blank name so the wheels have something to
        // render.
        List<AreaBean> beans = new ArrayList<>();
        for (int k = 0; k < 1; k++){
            AreaBean bean = new AreaBean();
            bean.name = " ";
            beans.add(bean);
        }
        return beans;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.cancel_tv:
                dismiss();
                break;

            case R.id.sure_tv:
                // Both paths dismiss the dialog. With no callback or no loaded data, an error
                // toast is shown instead of calling back.
                if (callback != null && list != null && list.size() > 0){

                    // Example: wheel positions 1, 0, 2 give list[1].name + "-" +
                    // list[1].city[0].name + "-" + list[1].city[0].city[2].name. The id comes from
                    // that same third-level node.
                    String name = list.get(cityWV.getCurrentItem()).name + "-" +
                            list.get(cityWV.getCurrentItem()).city.get(areaWV.getCurrentItem()).name + "-" +
                            list.get(cityWV.getCurrentItem()).city.get(areaWV.getCurrentItem()).city.get(countryWV.getCurrentItem()).name;
                    String id = list.get(cityWV.getCurrentItem()).city.get(areaWV.getCurrentItem()).city.get(countryWV.getCurrentItem()).id;
                    callback.callback(name,id);
                }else{
                    VarietyUtil.showToast("数据有误");
                }
                dismiss();
                break;

        }
    }

    private void getAreaTask(){
        // The DialogCallback casts the stored context to Activity, so the dialog must be built
        // with an Activity.
        PostRequest request  = (PostRequest) OkGo.post(NewsApi.getAreaTree()).tag(this);
        request.execute(new DialogCallback<List<AreaBean>>((Activity) context) {
            @Override
            public void handleSuccess(List<AreaBean> data) {
                // Replaces the placeholders. The lower wheels start from the first entry's
                // children, matching the first wheel's starting position of 0, so the data needs a
                // first entry with at least one child.
                list = data;
                cityWV.setAdapter(new ArrayWheelAdapter(list));
                areaWV.setAdapter(new ArrayWheelAdapter(list.get(0).city));
                countryWV.setAdapter(new ArrayWheelAdapter(list.get(0).city.get(0).city));
            }
        });
    }

    public void setChooseCallback(OnChooseCallback callback){
        this.callback = callback;
    }

    @Override
    public void show() {
        // On first use, super.show() creates the dialog, which runs onCreate, so the wheels exist
        // before getAreaTask's success handler touches them.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding with MATCH_PARENT width and bottom gravity lets the sheet span the
        // full screen width at the bottom.
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(params);

        if (list == null || list.size() < 1)getAreaTask();
    }

    public interface OnChooseCallback{
        void callback(String names, String ids);
    }
}
