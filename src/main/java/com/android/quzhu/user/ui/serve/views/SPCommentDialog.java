/*
 * Dialog that shows one comment's time, text and two read-only ratings. The caller constructs it
 * and then calls getDetailTask with an id. That call posts a small JSON body, fills the views when
 * the response arrives, and closes the dialog if the request fails.
 */
package com.android.quzhu.user.ui.serve.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.ResidentialApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.serve.beans.SPCommentDetailBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.FivePigsView;
import com.lzy.okgo.OkGo;

public class SPCommentDialog extends Dialog {
    private TextView timeTV, contentTV;
    /**
     * Both rating views are set non-clickable in init, so they only display values.
     */
    private FivePigsView fpv1, fpv2;

    public SPCommentDialog(@NonNull Context context) {
        super(context, R.style.systemMsgStyle);
        init(context);
    }

    private void init(Context context) {
        setCancelable(true);
        setContentView(R.layout.dialog_sp_comment_item);
        timeTV = findViewById(R.id.time_tv);
        contentTV = findViewById(R.id.content_tv);
        fpv1 = findViewById(R.id.fpv1);
        fpv1.setCanClick(false);
        fpv2 = findViewById(R.id.fpv2);
        fpv2.setCanClick(false);

        findViewById(R.id.close_ll).setOnClickListener(v -> dismiss());
    }

    /**
     * Must be called after construction, because the callback writes into views that init looks
     * up.
     */
    public void getDetailTask(String id) {
        // The body is built by concatenation, so for id "42" it is {"detailsId":"42"}.
        String s = "{\"detailsId\":\"" + id + "\"}";
        OkGo.<SPCommentDetailBean>post(ResidentialApi.commentDetail())
                .upJson(s)
                .execute(new DialogCallback<SPCommentDetailBean>(VarietyUtil.getActivity(getContext())) {
                    @Override
                    public void handleSuccess(SPCommentDetailBean bean) {
                        // A null bean leaves the views as they were and keeps the dialog open.
                        if (bean != null) {
                            timeTV.setText(bean.praiseTime);
                            contentTV.setText(bean.repairContent);
                            fpv1.setValue(bean.serviceKap);
                            fpv2.setValue(bean.serviceCase);
                        }
                    }

                    @Override
                    public void handleFail(BaseBean bean) {
                        SPCommentDialog.this.dismiss();
                    }
                });
    }
}
