/*
 * A ListView adapter for the contact rows. It shows a letter header on the first row of each
 * sortLetters group, an action button styled by inviteEnum, and an avatar. The avatar is either
 * the contact's photo or the first character of the name. A section is the first character of
 * sortLetters, and headers come from a linear scan. The list must therefore be sorted first, for
 * example with PinyinComparator, or a group's header appears only on its first occurrence. A tap
 * on the button reports the row position through OnClickListener.
 */
package com.android.quzhu.user.ui.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.friend.beans.QYContactBean;
import com.aries.ui.view.radius.RadiusTextView;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * Stays null until the two-argument constructor or updateListView sets it. getCount reads it
     * directly, so it must be set before the ListView queries the adapter.
     */
    private List<SortModel> list = null;
    private OnClickListener listener;

    public SortAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Keeps the caller's list reference as is and redraws every visible row.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is simply the position, so ids change whenever the list is replaced or reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {

        final SortModel mContent = list.get(position);
        ViewHolder viewHolder;
        // A recycled row reuses the views cached in its ViewHolder tag. Every field set below must
        // therefore be set on every bind.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.phone_constacts_item, null);
            viewHolder.rightTV = view.findViewById(R.id.right_tv);
            viewHolder.nameTV = view.findViewById(R.id.name_tv);
            viewHolder.phoneTV = view.findViewById(R.id.phone_tv);
            viewHolder.contentTV = view.findViewById(R.id.content_tv);
            viewHolder.tagTV = view.findViewById(R.id.catalog);
            viewHolder.headTV = view.findViewById(R.id.head_tv);
            viewHolder.headIV = view.findViewById(R.id.head_iv);
            viewHolder.line = view.findViewById(R.id.line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SortModel mContact = list.get(position);
        int section = getSectionForPosition(position);

        // The header shows only on the first row of its section. For sortLetters A, A, B, row 0
        // shows "A" with no divider, row 1 shows nothing, and row 2 shows "B" with the divider
        // line.
        if (position == getPositionForSection(section)) {
            viewHolder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            viewHolder.tagTV.setVisibility(View.VISIBLE);
            viewHolder.tagTV.setText(mContent.sortLetters);
        } else {
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.tagTV.setVisibility(View.GONE);
        }

        viewHolder.nameTV.setText(mContact.name);
        viewHolder.phoneTV.setText(mContact.phone);
        viewHolder.contentTV.setVisibility(View.GONE);

        // inviteEnum is matched against FriendStatus names. ADDED gives "已添加" on a transparent
        // background, HASINVITED a grey "已邀请", and ADDFRIEND "+好友". Any other value, including the
        // default "INVITED", gives the "邀请" button.
        if (mContact.inviteEnum.equals(String.valueOf(QYContactBean.FriendStatus.ADDED))) {
            viewHolder.rightTV.setText("已添加");
            viewHolder.rightTV.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        } else if (mContact.inviteEnum.equals(String.valueOf(QYContactBean.FriendStatus.HASINVITED))) {
            viewHolder.rightTV.setText("已邀请");
            viewHolder.rightTV.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_cccccc));
        }else if (mContact.inviteEnum.equals(String.valueOf(QYContactBean.FriendStatus.ADDFRIEND))) {

            viewHolder.rightTV.setText("+好友");
            viewHolder.rightTV.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_6FD4D2));
        }else{
            viewHolder.rightTV.setText("邀请");
            viewHolder.rightTV.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_049B98));
        }

        // Only ADDED rows clear the click listener. Every other row installs a new one, so a
        // recycled view never keeps the previous row's position.
        if (mContact.inviteEnum.equals(String.valueOf(QYContactBean.FriendStatus.ADDED))) {
            viewHolder.rightTV.setOnClickListener(null);
            viewHolder.rightTV.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            viewHolder.rightTV.getDelegate().setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.rightTV.setOnClickListener(v -> {
                // listener is read at click time, so setClickListener also takes effect on rows
                // that were already bound.
                if (listener != null)
                    listener.onClick(position);
            });
        }

        // With no photo, the first character of the name is shown uppercased, or "无" when the name
        // is empty.
        if (mContact.bitmap == null) {
            viewHolder.headTV.setVisibility(View.VISIBLE);
            viewHolder.headIV.setVisibility(View.GONE);
            viewHolder.headTV.setText(mContact.name.length() > 0 ? mContact.name.substring(0, 1).toUpperCase() : "无");
        } else {
            viewHolder.headIV.setImageBitmap(mContact.bitmap);
            viewHolder.headTV.setVisibility(View.GONE);
            viewHolder.headIV.setVisibility(View.VISIBLE);
        }
        return view;
    }

    final static class ViewHolder {
        TextView tagTV;
        TextView nameTV;
        TextView phoneTV;
        TextView headTV;
        TextView contentTV;
        ImageView headIV;
        RadiusTextView rightTV;
        View line;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sortLetters character; for example "B" gives 66.
        return list.get(position).sortLetters.charAt(0);
    }

    /**
     * Scans from the top and returns the first row whose uppercased first sortLetters character
     * equals section. It returns -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first non-blank character uppercased when it is A–Z, otherwise "#". For example
     * " bob" gives "B" and "张" gives "#".
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Receives the position of the row whose action button was tapped.
     */
    public interface OnClickListener {

        void onClick(int position);
    }

}
