/*
 * Data for one contact row: name, phone, photo and the sortLetters grouping key. The invite status
 * is held as a FriendStatus name string. Its default "INVITED" makes SortAdapter show the plain
 * invite button. toString prints only name, phone and inviteEnumName.
 */
package com.android.quzhu.user.ui.friend.adapter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class SortModel {

    public String name;
    public String phone;
    public String inviteEnum = "INVITED";
    public String inviteEnumName = "邀请";
    public String sortLetters;
    public String id;
    public Bitmap bitmap;

    @NonNull
    @Override
    public String toString() {
        return "name:" + name + " | " + "phone:" + phone + " | " + "inviteEnumName:" + inviteEnumName;
    }
}
