/*
 * Custom RongIM message content for a red packet, registered as "QZ:redPackage" with the counted
 * and persisted flags. It carries a packet id, a type label, display text, a type string and a
 * claimed flag. The content serialises to UTF-8 JSON for sending and for the message extra, and to
 * a Parcel for IPC. The JSON keys in encode must match those read by the byte constructor, and
 * writeToParcel must write fields in the same order the Parcel constructor reads them.
 */
package com.android.quzhu.user.ui.redPackage;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "QZ:redPackage",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RedPackageMessage extends MessageContent {

    /**
     * Claimed flag; it is encoded with the other fields, so the extra written after a claim
     * carries it.
     */
    private boolean isGet;

    private String redPackageId;
    private String redPackageType;
    private String text;
    private String type;




    /**
     * Builds a fully populated instance in one call, as the send plugin does with isGet false.
     */
    public static RedPackageMessage obtain(boolean isGet, String redPackageId, String redPackageType, String text, String type) {
        RedPackageMessage model = new RedPackageMessage();
        model.setGet(isGet);
        model.setRedPackageId(redPackageId);
        model.setRedPackageType(redPackageType);
        model.setText(text);
        model.setType(type);
        return model;
    }

    /**
     * Null string fields are left out, because JSONObject.put with a null value removes the key.
     * The method returns null only if the UTF-8 charset is unavailable.
     */
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("isGet", isGet());
            jsonObject.put("redPackageId", getRedPackageId());
            jsonObject.put("redPackageType", getRedPackageType());
            jsonObject.put("text", getText());
            jsonObject.put("type", getType());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every key is optional: a missing key leaves its field null, or false for isGet, and
     * malformed JSON is logged while all fields keep their defaults.
     */
    public RedPackageMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // All keys are read inside one try block. If isGet holds a value getBoolean cannot
            // coerce, the JSONException skips every key after it.
            if (jsonObject.has("isGet")) {
                setGet(jsonObject.getBoolean("isGet"));
            }
            if (jsonObject.has("redPackageId")) {
                setRedPackageId(jsonObject.optString("redPackageId"));
            }
            if (jsonObject.has("redPackageType")) {
                setRedPackageType(jsonObject.optString("redPackageType"));
            }
            if (jsonObject.has("text")) {
                setText(jsonObject.optString("text"));
            }
            if (jsonObject.has("type")) {
                setType(jsonObject.optString("type"));
            }
        } catch (JSONException e) {
            Log.d("JSONException", e.getMessage());
        }
    }

    public static final Parcelable.Creator<RedPackageMessage> CREATOR = new Parcelable.Creator<RedPackageMessage>() {
        @Override
        public RedPackageMessage createFromParcel(Parcel source) {
            return new RedPackageMessage(source);
        }

        @Override
        public RedPackageMessage[] newArray(int size) {
            return new RedPackageMessage[size];
        }
    };

    /**
     * Reads four strings and then the flag, in the exact order writeToParcel writes them; any
     * change must be made on both sides.
     */
    public RedPackageMessage(Parcel in) {
        setRedPackageId(ParcelUtils.readFromParcel(in));
        setRedPackageType(ParcelUtils.readFromParcel(in));
        setText(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
        setGet(in.readInt() == 1);
    }

    public RedPackageMessage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getRedPackageId());//该类为工具类，消息属性
        ParcelUtils.writeToParcel(dest, getRedPackageType());
        ParcelUtils.writeToParcel(dest, getText());
        ParcelUtils.writeToParcel(dest, getType());
        // The flag is written as 1 or 0, and the Parcel constructor treats only 1 as true.
        dest.writeInt(isGet() ? 1 : 0);
    }

    public String getRedPackageId() {
        return redPackageId;
    }

    public void setRedPackageId(String redPackageId) {
        this.redPackageId = redPackageId;
    }

    public String getRedPackageType() {
        return redPackageType;
    }

    public void setRedPackageType(String redPackageType) {
        this.redPackageType = redPackageType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    @Override
    public String toString() {
        return "RedPackageMessage{" +
                "isGet=" + isGet +
                ", redPackageId='" + redPackageId + '\'' +
                ", redPackageType='" + redPackageType + '\'' +
                ", text='" + text + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
