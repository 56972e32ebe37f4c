/*
 * Builds a consent dialog that cannot be cancelled. Its message contains two tappable links that
 * open the service agreement and privacy policy pages in WebViewActivity. The constructor lays out
 * the content at once through init, which fills the text from getMsg and wires the two buttons.
 * Cancel calls AppManager's AppExit, and agree dismisses the dialog and then runs the callback set
 * through setCallBack. Each link pairs a Clickable span, which forwards taps to a listener, with a
 * ForegroundColorSpan for its color.
 */
package com.android.quzhu.user.views;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.android.quzhu.user.R;
import com.android.quzhu.user.callback.CommonCallback;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lib.common.utils.AppManager;

public class AgreementDialog extends Dialog {

    private TextView msgTV;

    private CommonCallback callback;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.systemMsgStyle);
        init();
    }

    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.systemMsgStyle);
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_agreement);
        msgTV = findViewById(R.id.msg_tv);
        // Back presses and outside touches do not close the dialog, so only the two buttons below
        // can end it.
        setCancelable(false);
        msgTV.setText(getMsg());
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without it
        // the two links in the message would not respond.
        msgTV.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from flashing a colored background.
        msgTV.setHighlightColor(ContextCompat.getColor(VarietyUtil.getActivity(getContext()), R.color.transparent));
        findViewById(R.id.cancel_tv).setOnClickListener(view-> AppManager.getAppManager().AppExit(VarietyUtil.getActivity(getContext()), true));
        // Dismisses before invoking the callback. setCallBack has to be called before the user can
        // tap agree, because the callback is invoked without a check.
        findViewById(R.id.sure_tv).setOnClickListener(view->{
            dismiss();
            callback.callback();
        });
    }

    public void setCallBack(CommonCallback callback){
        this.callback = callback;
    }

    private SpannableStringBuilder getMsg(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：" +
                "为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可阅读");
        // The span range 0 to 6 covers the whole six-character title, brackets included, so the
        // entire title is tappable.
        SpannableString spannableString = new SpannableString("《服务协议》");
        spannableString.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.show(VarietyUtil.getActivity(getContext()), "《服务协议》", Constants.shareUrl + "info?id=abc233e11e714838bb2597f349c55aa0");
            }
        }), 0, 6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adds an explicit color over the same 0 to 6 range as the click span.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VarietyUtil.getActivity(getContext()), R.color.color_6FD4D2)),0,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        builder.append("和");
        // Same pattern as the first link: a six-character title whose full range is both clickable
        // and colored.
        SpannableString spannableString1 = new SpannableString("《隐私政策》");
        spannableString1.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.show(VarietyUtil.getActivity(getContext()), "《隐私政策》", Constants.shareUrl + "info?id=04c0b3d822a04988b1b5f70343213769");
            }
        }), 0, 6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VarietyUtil.getActivity(getContext()), R.color.color_6FD4D2)),0,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString1);
        builder.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        return builder;
    }

    /**
     * Wraps a plain View.OnClickListener so it can be attached as a span. updateDrawState draws
     * the text in the paint's link color with no underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
