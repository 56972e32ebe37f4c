/*
 * Filter panel for roommate listings. It collects area, price range and roommate sex into one
 * ChumListParams and hands it to an OnFilterCallback. The area dialog writes areaCode as soon as a
 * place is chosen, and the price spinner stores its index and recomputes the money bounds. The
 * sure button reads the radio buttons before reporting. The same params object is reused for every
 * callback, so earlier choices stay in it.
 */
package com.android.quzhu.user.ui.chum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.android.quzhu.user.R;
import com.android.quzhu.user.beans.params.ChumListParams;
import com.android.quzhu.user.views.AreaChooseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class SYFilterView extends LinearLayout implements View.OnClickListener {

    private LinearLayout areaLL;
    private RadioButton rb1;
    private RadioButton boyRB;

    private OnFilterCallback callback;
    private AreaChooseDialog areaDialog;
    private NiceSpinner priceSpinner;
    private NiceSpinner areaSpinner;
    // 价格区间（单位 元）
    private List<String> minPriceList;
    private List<String> maxPriceList;
    /**
     * Index into minPriceList and maxPriceList. Both lists have five entries, so it runs from 0 to
     * 4.
     */
    private int spinnerIndex = 0;

    /**
     * Shared by every callback call. Cancel passes it too, including any area or price already
     * set.
     */
    private ChumListParams params = new ChumListParams();

    public SYFilterView(Context context) {
        super(context);
        init();
    }

    public SYFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chum_filter, this);

        areaLL = findViewById(R.id.area_ll);
        areaLL.setOnClickListener(this);
        priceSpinner = findViewById(R.id.price_spinner);
        areaSpinner = findViewById(R.id.area_spinner);

        // 区域选择
        areaDialog = new AreaChooseDialog(getContext());
        areaDialog.setChooseCallback((name, areaCode) -> {
            areaSpinner.setText(name);
            params.areaCode = areaCode;
        });

        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        rb1 = findViewById(R.id.rb1);
        boyRB = findViewById(R.id.boy_rb);
        // 价格区间
        minPriceList = Arrays.asList("0", "500", "1000", "1500", "2000");// 最低价格
        maxPriceList = Arrays.asList("500", "1000", "1500", "2000", "以上");// 最高价格
        List<String> priceList = new ArrayList<>();
        // Pairs the two lists by index, giving labels such as "0~500" and "2000~以上".
        for (int i = 0; i < minPriceList.size(); i++) {
            priceList.add(minPriceList.get(i) + "~" + maxPriceList.get(i));
        }

        priceSpinner.attachDataSource(priceList);

        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerIndex = i;
                // 获取价格区间
                getSpinnerValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    // 金额以分为单位传给接口
    private void getSpinnerValue() {
        // Example: index 2 gives minMoney 1000 * 100 = 100000 and maxMoney 1500 * 100 = 150000.
        params.minMoney = Integer.parseInt(minPriceList.get(spinnerIndex)) * 100;
        // The last max entry is not a number, so parseInt would throw on it. That bucket uses the
        // fixed upper bound 9999999 instead.
        if (spinnerIndex == maxPriceList.size() - 1) {
            params.maxMoney = 9999999;
        } else params.maxMoney = Integer.parseInt(maxPriceList.get(spinnerIndex)) * 100;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.area_ll) {
            areaDialog.show();
        } else if (id == R.id.sure_tv) {
            if (callback != null) {
                // Both values are recomputed here so that params match the current radio and
                // spinner state. If nothing was ever selected, the index stays 0, giving 0 to
                // 50000.
                getRoommate();
                getSpinnerValue();
                // Sure reports state 1 and cancel reports state 0, and neither does anything if no
                // callback is set.
                callback.callback(1, params);
            }
        } else if (id == R.id.cancel_tv) {
            if (callback != null) callback.callback(0, params);
        }
    }

    private void getRoommate(){
        // rb1 is checked first and wins over boyRB, and the value written is 3, 1 or 0.
        if(rb1.isChecked()){
            params.roommateSex = 3;
        }else if(boyRB.isChecked()){
            params.roommateSex = 1;
        }else {
            params.roommateSex = 0;
        }
    }

    public void setOnFilterCallback(OnFilterCallback callback) {
        this.callback = callback;
    }

    public interface OnFilterCallback {
        void callback(int state, ChumListParams params);
    }
}
