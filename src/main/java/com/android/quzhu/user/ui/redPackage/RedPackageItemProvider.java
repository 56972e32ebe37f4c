/*
 * Renders red-packet message bubbles in the RongIM chat list and handles taps on them. newView
 * inflates a row with one background image kept in a ViewHolder. bindView picks one of four
 * drawables from the message direction and the claimed flag, and it treats a non-empty message
 * extra as a sign the packet was claimed. A tap first asks the server about the packet: claimed or
 * sent packets open RedPackageInfoActivity, and received unclaimed ones open a claim dialog whose
 * open button posts the claim. A successful claim goes through setRedPackageGet, which marks the
 * content claimed and writes its encoded JSON into the message extra that bindView reads later.
 */
package com.android.quzhu.user.ui.redPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.bigimage.library.tool.ui.ToastUtil;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.GetRedPackageResult;
import com.android.quzhu.user.beans.mine.RedPackageInfoBean;
import com.android.quzhu.user.beans.params.GetRedPackageBeforeParams;
import com.android.quzhu.user.beans.params.GetRedPackageParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.utils.ArithUtils;
import com.lib.common.utils.DeviceUtil;
import com.lib.common.utils.EmptyUtils;
import com.lib.common.utils.LogUtil;
import com.lzy.okgo.OkGo;

import java.nio.charset.StandardCharsets;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Binds this provider to RedPackageMessage content and asks the kit to show the read state on
 * these bubbles.
 */
@ProviderTag(messageContent = RedPackageMessage.class, showReadState = true)
public class RedPackageItemProvider extends IContainerItemProvider.MessageProvider<RedPackageMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the layout_ attributes on the XML root are not applied against the
        // list row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_redpackage_message, null);

        ViewHolder holder = new ViewHolder();
        holder.ivBg = (ImageView) view.findViewById(R.id.iv_bg);

        // The holder is stored as the tag so bindView can reuse the looked-up ImageView instead of
        // searching again on every bind.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, RedPackageMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // setRedPackageGet writes the encoded content into the extra after a claim. A non-empty
        // extra therefore restores the claimed state on content decoded from the original body,
        // where isGet can still be false.
        if (!content.isGet() && !EmptyUtils.isEmptyString(data.mMessage.getExtra())) content.setGet(true);
        LogUtil.d("isGet: " + content.isGet());
        // Sent bubbles use red_package_yet_get or red_package_not_get_send. Received bubbles use
        // red_package_yet_get_receive or red_package_not_get.
        if (data.getMessageDirection() == Message.MessageDirection.SEND){
            if (content.isGet()) {
                holder.ivBg.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.red_package_yet_get));
            } else {
                holder.ivBg.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.red_package_not_get_send));
            }
        } else {
            if (content.isGet()) {
                holder.ivBg.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.red_package_yet_get_receive));
            } else {
                holder.ivBg.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.red_package_not_get));
            }
        }
    }

    @Override
    public Spannable getContentSummary(RedPackageMessage data) {
        // Text shown in the conversation summary; when the message has no text, the fixed "[红包]"
        // label is used instead.
        if (!EmptyUtils.isEmptyString(data.getText())) {
            return new SpannableString(data.getText());
        } else {
            return new SpannableString("[红包]");
        }
    }

    @Override
    public void onItemClick(View view, int position, RedPackageMessage content, UIMessage message) {
        LogUtil.d("msgId： " + message.mMessage.getMessageId());
        // The pre-check carries the sender's user id and the packet id, and its response decides
        // which screen opens.
        GetRedPackageBeforeParams redPackageBeforeParams = new GetRedPackageBeforeParams(message.getSenderUserId(), content.getRedPackageId());
        String json = new Gson().toJson(redPackageBeforeParams);
        OkGo.<RedPackageInfoBean>post(MesgApi.getRedPackageBefore())
                .upJson(json)
                .execute(new DialogCallback<RedPackageInfoBean>((Activity) view.getContext()) {
                    @Override
                    public void handleSuccess(RedPackageInfoBean redpackteInfoModel) {
                        // For a packet already claimed on the server, setRedPackageGet also runs,
                        // so the local bubble switches to the claimed drawable even if its extra
                        // was never written.
                        if (redpackteInfoModel.get) {
                            goDetail(view.getContext(), redpackteInfoModel.id);
                            setRedPackageGet(content, message.mMessage.getMessageId());
                        } else {
                            // An unclaimed packet sent from this side opens its details instead of
                            // a claim dialog; only received, unclaimed packets reach the dialog.
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                goDetail(view.getContext(), redpackteInfoModel.id);
                            } else {
                                showEvaluatenoList(content, view, redpackteInfoModel, message.getSenderUserId(), message.mMessage.getMessageId());
                            }
                        }
                    }

                    @Override
                    public void handleFail(BaseBean backBean) {
                        super.handleFail(backBean);
                        // Shows the server's message as a toast after the base failure handling.
                        ToastUtil.getInstance()._short(view.getContext(), backBean.getMessage());
                    }
                });

    }


    private void goDetail(Context context, String  id) {
        Intent intent = new Intent(context, RedPackageInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The dialog and its content view live in fields shared by every bubble this provider serves.
     * Each call to showEvaluatenoList replaces them, and the close button dismisses whichever
     * dialog the field holds when it is clicked.
     */
    private View contentView;
    private CouponDialog mcontrctDialog;

    /**
     * id is the sender's user id and is passed to the history screen as "other_id"; msgId is the
     * local message id later used for the extra.
     */
    private void showEvaluatenoList(RedPackageMessage redPackageMessage, final View view, final RedPackageInfoBean redpackteInfoModel, final String id, final int msgId) { //打开领取红包的界面
        mcontrctDialog = new CouponDialog(view.getContext(), R.style.GoodDialog);
        mcontrctDialog.outDuration(200);
        mcontrctDialog.inDuration(200);
        mcontrctDialog.heightParam(WindowManager.LayoutParams.WRAP_CONTENT);

        contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_red_package, null);
        mcontrctDialog.setContentView(contentView);

        final ImageView ivIcon = (ImageView) contentView.findViewById(R.id.iv_icon);
        final ImageView ivOpen = (ImageView) contentView.findViewById(R.id.iv_open);
        final TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
        final TextView tvType = (TextView) contentView.findViewById(R.id.tv_type);

        final EditText etPwd = (EditText) contentView.findViewById(R.id.et_pwd);
        final TextView tvBlessings = (TextView) contentView.findViewById(R.id.tv_blessings);
        final TextView tvHistory = (TextView) contentView.findViewById(R.id.tv_history);
        VarietyUtil.setImage(ivIcon.getContext(), redpackteInfoModel.avatar, ivIcon);
        tvName.setText(redpackteInfoModel.nickname);

        // Sets the header line from the packet type; PWD_REDPACKAGE has no header branch here, so
        // tvType keeps its layout text.
        if ("FRIEND".equals(redpackteInfoModel.type)) { //单聊
            tvType.setText("发了一个趣友红包");
        } else if ("FUNF_CIRCLE".equals(redpackteInfoModel.type)) { //趣友圈
            tvType.setText("发了一个趣友圈红包");
        } else if ("FUNF_CIRCLE_PWD".equals(redpackteInfoModel.type)) { //口令
            tvType.setText("发了一个口令红包");
        }

        // The claimed branch is empty and leaves layout defaults. onItemClick sends claimed
        // packets to the detail screen, so this dialog normally sees get as false.
        if (redpackteInfoModel.get) {
        } else {
            // over is checked before expired, so a packet that is both exhausted and expired shows
            // the exhausted text. Both cases hide the password field, the open button and the
            // history link.
            if (redpackteInfoModel.over) {//领完了
                tvBlessings.setText("手慢了红包已经抢完了");
                tvBlessings.setVisibility(View.VISIBLE);
                etPwd.setVisibility(View.GONE);
                ivOpen.setVisibility(View.GONE);
                tvHistory.setVisibility(View.GONE);
            } else if (redpackteInfoModel.expired) {//过期
                tvBlessings.setText("红包已经过期");
                tvBlessings.setVisibility(View.VISIBLE);
                etPwd.setVisibility(View.GONE);
                ivOpen.setVisibility(View.GONE);
                tvHistory.setVisibility(View.GONE);
            } else {//没过期 没领完
                if ("FRIEND".equals(redpackteInfoModel.type)) { //单聊
                    tvBlessings.setText(redpackteInfoModel.blessings);
                    tvBlessings.setVisibility(View.VISIBLE);
                    etPwd.setVisibility(View.GONE);
                    ivOpen.setVisibility(View.VISIBLE);
                    tvHistory.setVisibility(View.GONE);
                } else if ("FUNF_CIRCLE".equals(redpackteInfoModel.type)) { //趣友圈
                    tvBlessings.setText(redpackteInfoModel.blessings);
                    tvBlessings.setVisibility(View.VISIBLE);
                    etPwd.setVisibility(View.GONE);
                    ivOpen.setVisibility(View.VISIBLE);
                    tvHistory.setVisibility(View.GONE);
                } else if ("FUNF_CIRCLE_PWD".equals(redpackteInfoModel.type) || "PWD_REDPACKAGE".equals(redpackteInfoModel.type)) { //口令
                    tvBlessings.setText(redpackteInfoModel.blessings);
                    tvBlessings.setVisibility(View.GONE);
                    etPwd.setVisibility(View.VISIBLE);
                    ivOpen.setVisibility(View.VISIBLE);
                    tvHistory.setVisibility(View.GONE);
                }
            }
        }

        // The history link starts out hidden in every branch above and becomes visible only after
        // a successful claim in openRedPackage.
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), RedPackageInfoActivity.class);
                intent.putExtra("id", redpackteInfoModel.id);
                intent.putExtra("other_id", id);
                view.getContext().startActivity(intent);
            }
        });

        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin repeats without end until it is cleared: by the empty-password check,
                // by a successful claim or by a failed one.
                AwardRotateAnimation andAnimation = new AwardRotateAnimation();
                andAnimation.setRepeatCount(Animation.INFINITE);
                ivOpen.startAnimation(andAnimation);
                // Password mode is detected from the field's visibility set earlier, not from the
                // type. A blank entry after trimming is rejected locally with no request, while
                // non-password packets send a null password.
                if (etPwd.getVisibility() == View.VISIBLE) {
                    String pwd = etPwd.getText().toString().trim();
                    if (EmptyUtils.isEmptyString(pwd)){
                        ToastUtil.getInstance()._short(view.getContext(), "口令不能为空");
                        ivOpen.clearAnimation();
                    } else {
                        // The claimant is the current logged-in user, not the sender id held in
                        // this dialog.
                        openRedPackage(tvHistory, tvBlessings, ivOpen, RongIM.getInstance().getCurrentUserId(), redPackageMessage.getRedPackageId(), pwd, msgId, redPackageMessage);
                    }
                } else {
                    openRedPackage(tvHistory, tvBlessings, ivOpen, RongIM.getInstance().getCurrentUserId(), redPackageMessage.getRedPackageId(), null, msgId, redPackageMessage);
                }
            }
        });

        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontrctDialog.dismiss();
            }
        });
        mcontrctDialog.show();
    }


    /**
     * Posts the claim with the device brand and model joined by a space, plus a device UUID. On
     * success it swaps the open button for the amount and reveals the history link.
     */
    private void openRedPackage(final TextView tvHistory, final TextView tvBlessings, final ImageView ivOpen, String userId, String packageId, String pwd, final int msgId, final RedPackageMessage redPackageMessage) {
        GetRedPackageParams getRedPackageParams = new GetRedPackageParams(userId, packageId, pwd);
        getRedPackageParams.deviceName = DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel();
        getRedPackageParams.deviceCode = DeviceUtil.getUUID(tvHistory.getContext());
        String json = new Gson().toJson(getRedPackageParams);
        OkGo.<GetRedPackageResult>post(MesgApi.getRedPackage())
                .upJson(json)
                .execute(new DialogCallback<GetRedPackageResult>((Activity) tvBlessings.getContext()) {
                    @Override
                    public void handleSuccess(GetRedPackageResult getRedPackageResult) {
                        ivOpen.clearAnimation();
                        ivOpen.setVisibility(View.GONE);
                        // money is divided by 100.0 before "元" is appended, so a value of 250
                        // displays as 2.5元.
                        tvBlessings.setText(ArithUtils.div(getRedPackageResult.money, 100.0) + "元");
                        tvHistory.setVisibility(View.VISIBLE);
                        // Persists the claim into the message extra so the bubble redraws with the
                        // claimed drawable.
                        setRedPackageGet(redPackageMessage, msgId);
                        LogUtil.d("msgId： " + msgId);

                    }

                    @Override
                    public void handleFail(BaseBean backBean) {
                        super.handleFail(backBean);
                        ToastUtil.getInstance()._short(tvHistory.getContext(), backBean.getMessage());
                        ivOpen.clearAnimation();
                    }
                });
    }


    /**
     * Mutates the same content object the list is bound to, so the next bind sees isGet true even
     * before the extra is saved. The save result is only logged; if it fails, content decoded
     * again from the message body loses the flag.
     */
    private void setRedPackageGet(RedPackageMessage redPackageMessage, int msgId) {
        redPackageMessage.setGet(true); //已领取
        // The whole content, flag included, is re-encoded as UTF-8 JSON and stored under the local
        // message id.
        final String value = new String(redPackageMessage.encode(), StandardCharsets.UTF_8);
        LogUtil.d("value: " + value);
        RongIM.getInstance().setMessageExtra(msgId, value, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.d("更新红包状态成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d("更新红包状态失败： " + errorCode);
            }
        });
    }

    @Override
    public void onItemLongClick(View view, int position, RedPackageMessage content, final UIMessage message) {
        String[] items;
        // There is a single option, so index 0 is the only choice that acts.
        items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    int[] messageIds = new int[1];
                    messageIds[0] = message.getMessageId();
                    // Deletes by local message id; the null callback means the outcome is not
                    // observed.
                    RongIM.getInstance().deleteMessages(messageIds, null);
                }
            }
        }).show();
    }

    /**
     * Caches the bubble's background image so bindView avoids repeated view lookups.
     */
    private static class ViewHolder {
        ImageView ivBg;
    }
}
