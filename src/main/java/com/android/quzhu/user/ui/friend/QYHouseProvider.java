/*
 * Renders a house-listing message inside the RongCloud IM chat list. newView inflates the bubble
 * once and caches its subviews in a ViewHolder stored as the view's tag. bindView runs on every
 * reuse, reads that tag and fills the name, community, price range and image. The conversation
 * list shows a fixed summary, and tapping the bubble opens the house detail screen.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.friend.beans.QYHouseMsg;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.utils.VarietyUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for QYHouseMsg and asks the kit to show portraits and read state.
 */
@ProviderTag(messageContent = QYHouseMsg.class, showPortrait = true, showReadState = true)
public class QYHouseProvider extends IContainerItemProvider.MessageProvider<QYHouseMsg> {

  @Override
  public void bindView(View v, int position, QYHouseMsg context, UIMessage data) {
    // Depends on newView having set the tag; a view not created there would give a null holder.
    ViewHolder holder = (ViewHolder) v.getTag();
    // Name and room name are joined with no separator.
    holder.nameTV.setText(context.getName() + context.getRoomName());
    holder.addressTV.setText(context.getCommunityName());
    // For example min 1500 and max 2000 display as "1500/月~2000/月".
    holder.priceTV.setText(context.getMinPrice() + "/月~" + context.getMaxPrice() + "/月");
    VarietyUtil.setImage(v.getContext(), context.getImg(), holder.image,
        R.mipmap.icon_home_detail_default);
  }

  @Override
  public Spannable getContentSummary(QYHouseMsg data) {
    return new SpannableString("[房源消息]");
  }

  @Override
  public void onItemClick(View view, int position, QYHouseMsg context, UIMessage data) {
    // Casts the view's context to Activity, so this holds only when the chat view lives in an
    // Activity context.
    HouseDetailActivity.show((Activity) view.getContext(), context.getId(), context.getRentStyle());
  }

  @Override
  public View newView(Context context, ViewGroup group) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated with a null parent, so the layout root's XML layout params are not applied.
    View view = inflater.inflate(R.layout.view_chat_house, null);
    ViewHolder holder = new ViewHolder();
    holder.image =  view.findViewById(R.id.image);
    holder.nameTV = view.findViewById(R.id.name_tv);
    holder.priceTV = view.findViewById(R.id.price_tv);
    holder.addressTV = view.findViewById(R.id.address_tv);
    view.setTag(holder);
    return view;
  }

  private static class ViewHolder {
    ImageView image;
    TextView nameTV;
    TextView priceTV;
    TextView addressTV;
  }
}
