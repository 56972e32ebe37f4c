/*
 * Compound search box that reads styled attributes, inflates a layout with an input field, a
 * search icon and a clear button, and shows the clear button only while the trimmed text is
 * non-empty. Text changes, the keyboard's search action and clear clicks are reported through
 * three optional listeners set by the host. Attributes come from a TypedArray that init recycles
 * at its end, so every attribute read has to happen inside init before that point.
 */
package com.android.quzhu.user.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.quzhu.user.R;
import com.android.quzhu.user.utils.VarietyUtil;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.lib.common.utils.KeyBoardUtil;

public class ClearEditText extends LinearLayout {
    private EditText inputEdit;
    private LinearLayout rightLayout;
    private RadiusRelativeLayout bgRL;
    /**
     * Valid only during init, which recycles it at the end.
     */
    private TypedArray mTypedArray;
    private String hint;
    private String text;
    private int backgroundColor;
    private int textColor;
    private int hintColor;
    private float textSize;
    private boolean showClearImg;
    private int iconResID;
    private ImageView searchIV;
    /**
     * Raw attribute codes that setInputType and setImeOptions map to EditText settings; 0 falls to
     * their default cases.
     */
    private int inputType = 0;
    private int imeOptions = 0;

    private OnTextChangeListener textChangeListener;
    private OnSearchListener searchListener;
    private OnClearListener clearListener;

    public ClearEditText(Context context) {
        super(context);
        // With no attribute set, init falls back to its default values.
        mTypedArray = context.obtainStyledAttributes(null, R.styleable.ClearEditText);
        init();
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        init();
    }

    private void init() {
        hint = mTypedArray.getString(R.styleable.ClearEditText_ced_hint);
        text = mTypedArray.getString(R.styleable.ClearEditText_ced_text);
        //图标ResId,默认是@mipmap/icon_qy_search
        iconResID = mTypedArray.getResourceId(R.styleable.ClearEditText_ced_iconResID, R.mipmap.icon_qy_search);
        backgroundColor = mTypedArray.getColor(R.styleable.ClearEditText_ced_backgroundColor, Color.parseColor("#ffffff"));
        textColor = mTypedArray.getColor(R.styleable.ClearEditText_ced_textColor, Color.parseColor("#333333"));
        hintColor = mTypedArray.getColor(R.styleable.ClearEditText_ced_hintColor, Color.parseColor("#999999"));
        // The default is 14sp converted to pixels, which initFun converts back to sp; e.g. at
        // scaledDensity 3 this is 42px, and 42 / 3 gives 14sp again.
        textSize = mTypedArray.getDimension(R.styleable.ClearEditText_ced_textSize, sp2px(14));
        showClearImg = mTypedArray.getBoolean(R.styleable.ClearEditText_ced_showClearImg, true);
        inputType = mTypedArray.getInt(R.styleable.ClearEditText_ced_inputType, 0);
        imeOptions = mTypedArray.getInt(R.styleable.ClearEditText_ced_imeOptions, 0);
        // Inflation must come before findViews, and the views must be found before initFun,
        // setInputType and setImeOptions touch them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_clear_edittext, this);
        findViews();
        initFun();
        setInputType();
        setImeOptions();

        // Clearing the field also fires the TextWatcher below, which hides the button again and
        // sends an empty string to the change listener.
        rightLayout.setOnClickListener(v -> {
            inputEdit.setText("");
            rightLayout.setVisibility(View.INVISIBLE);
            if (clearListener != null) {
                clearListener.onClear();
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed text, so whitespace-only input keeps the clear button hidden,
                // while the change listener gets the untrimmed text.
                setClearShow(getText());
                if (textChangeListener != null) {
                    textChangeListener.onChange(inputEdit.getText().toString());
                }
            }
        });

        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled; returning false for any other action leaves it to
            // the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Empty or whitespace-only input shows a toast and returns false without reaching
                // the search listener.
                if (getText().length() < 1) {
                    VarietyUtil.showToast("请先输入搜索内容");
                    return false;
                }
                //隐藏软键盘
                KeyBoardUtil.closeInputKeyboard((Activity) getContext());
                // The listener gets the same trimmed text that passed the empty check; the
                // keyboard call before it casts the context to Activity, so searching needs an
                // Activity context.
                if (searchListener != null) {
                    searchListener.onSearch(getText());
                }
                return true;
            }
            return false;
        });

        // Recycled only after every attribute read above; the field must not be read afterwards.
        mTypedArray.recycle();
    }

    public EditText getEditText() {
        return inputEdit;
    }

    private void findViews() {
        inputEdit = findViewById(R.id.input_edit);
        rightLayout = findViewById(R.id.right_ll);
        bgRL = findViewById(R.id.bg_rl);
        searchIV = findViewById(R.id.search_iv);
    }

    private void initFun() {
        bgRL.setBackgroundColor(backgroundColor);
        searchIV.setImageResource(iconResID);
        // Called directly because the TextWatcher is attached only after initFun, so setText on
        // the next line does not update the clear button.
        setClearShow(text);
        inputEdit.setText(text);
        // Falls back to the hint 搜索 when no hint attribute is given.
        inputEdit.setHint(TextUtils.isEmpty(hint) ? "搜索" : hint);
        // setTextSize is given sp here, so the pixel dimension is converted back, rounded to a
        // whole sp by px2sp.
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, px2sp(textSize));
        inputEdit.setTextColor(textColor);
        inputEdit.setHintTextColor(hintColor);
    }

    private void setClearShow(String text) {
        // Visible only when there is at least one character and the attribute allows the clear
        // image; INVISIBLE rather than GONE keeps its space in the layout.
        if (!(TextUtils.isEmpty(text)) && text.length() > 0 && showClearImg) {
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Trimmed, so leading and trailing spaces never count toward the search or clear checks.
     */
    public String getText() {
        return inputEdit.getText().toString().trim();
    }

    public void setText(String text) {
        inputEdit.setText(text);
    }


    public interface OnTextChangeListener {
        public void onChange(String text);
    }

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnSearchListener {
        public void onSearch(String text);
    }

    public void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface OnClearListener {
        public void onClear();
    }

    public void setOnClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    protected int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    protected int sp2px(float sp) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public int px2sp(float pxValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    private void setInputType() {
        // Cases equal the combined InputType flag values: 18 is the number class plus the
        // number-password variation, 129 the text class plus the text-password variation; any
        // other code, including 0, gives plain text.
        switch (inputType) {
            case 1:
                inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 18:
                inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case 129:
                inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    private void setImeOptions() {
        // Cases equal the EditorInfo action constants; the editor-action handler in init reacts
        // only to code 3's search action.
        switch (imeOptions) {
            case 1:
                inputEdit.setImeOptions(EditorInfo.IME_ACTION_NONE);
                break;
            case 3:
                inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                break;
            case 4:
                inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
                break;
            case 5:
                inputEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                break;
            case 6:
                inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            default:
                inputEdit.setImeOptions(EditorInfo.IME_NULL);
                break;
        }
    }
}
