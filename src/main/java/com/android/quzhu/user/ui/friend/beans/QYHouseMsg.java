/*
 * IM message content for one house listing, tagged QZ:ROOMSOURCE with the counted and persisted
 * flags. It carries eight text fields and moves them two ways: as UTF-8 JSON bytes through encode
 * and the byte[] constructor, and through a Parcel by writeToParcel and the Parcel constructor,
 * which must read in the write order.
 */
package com.android.quzhu.user.ui.friend.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM message that carries a house listing; shown by QYHouseProvider.
 */
@MessageTag(value = "QZ:ROOMSOURCE", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class QYHouseMsg extends MessageContent {

    private String id;
    private String name;
    private String roomName;
    private String communityName;
    /**
     * Prices are text and are never parsed here.
     */
    private String minPrice;
    private String maxPrice;
    private String img;
    private String rentStyle;

    /**
     * Leaves every field null; there are no setters, so filled messages come only from bytes or a
     * Parcel.
     */
    public QYHouseMsg() {
    }

    public byte[] encode() {
        // JSONObject.put with a null value removes the key, so unset fields are left out of the
        // JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("roomName", roomName);
            jsonObject.put("communityName", communityName);
            jsonObject.put("minPrice", minPrice);
            jsonObject.put("maxPrice", maxPrice);
            jsonObject.put("img", img);
            jsonObject.put("rentStyle", rentStyle);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // UTF-8 is always supported, so an encoding failure does not lead to the null return
            // below.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the fields from encode's JSON; if parsing fails they all stay null.
     */
    public QYHouseMsg(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            // optString gives "" for a missing key, so a field that was null when encoded comes
            // back as an empty string.
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            roomName = jsonObject.optString("roomName");
            communityName = jsonObject.optString("communityName");
            minPrice = jsonObject.optString("minPrice");
            maxPrice = jsonObject.optString("maxPrice");
            img = jsonObject.optString("img");
            rentStyle = jsonObject.optString("rentStyle");
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.d("JSONException", e.getMessage());
        }
    }

    public static final Parcelable.Creator<QYHouseMsg> CREATOR = new Parcelable.Creator<QYHouseMsg>() {
        @Override
        public QYHouseMsg createFromParcel(Parcel source) {
            return new QYHouseMsg(source);
        }

        @Override
        public QYHouseMsg[] newArray(int size) {
            return new QYHouseMsg[size];
        }
    };

    /**
     * Reads in exactly writeToParcel's order; swapping two lines would put each value into the
     * other field.
     */
    public QYHouseMsg(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        roomName = ParcelUtils.readFromParcel(in);
        communityName = ParcelUtils.readFromParcel(in);
        minPrice = ParcelUtils.readFromParcel(in);
        maxPrice = ParcelUtils.readFromParcel(in);
        img = ParcelUtils.readFromParcel(in);
        rentStyle = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the Parcel constructor reads; a new field goes at the
        // same spot in both.
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, roomName);
        ParcelUtils.writeToParcel(dest, communityName);
        ParcelUtils.writeToParcel(dest, minPrice);
        ParcelUtils.writeToParcel(dest, maxPrice);
        ParcelUtils.writeToParcel(dest, img);
        ParcelUtils.writeToParcel(dest, rentStyle);
    }

    /**
     * Getters only; a value may be null or, after decoding from bytes, an empty string.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getImg() {
        return img;
    }

    public String getRentStyle() {
        return rentStyle;
    }
}
