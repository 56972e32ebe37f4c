/*
 * Stand-in for RongCloud IM (not served): a picture message ("RC:ImgMsg"), sent by the chat screen's picture plugin.
 * The picture is picked as a local Uri; RongIM.sendImageMessage uploads it to the stub server and sends the message
 * with the picture's remote Uri, which the chat screen shows.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.localUri = localUri;
        return m;
    }

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            String uri = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("imageUri");
            remoteUri = uri.isEmpty() ? null : Uri.parse(uri);
        } catch (JSONException e) {
            remoteUri = null;
        }
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("imageUri", remoteUri == null ? "" : remoteUri.toString()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, remoteUri == null ? null : remoteUri.toString());
    }
}
