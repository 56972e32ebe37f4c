/*
 * Stand-in for RongCloud IM (not served): the default module's picture plugin. A click opens the system image picker;
 * the picked picture is sent to the conversation as an ImageMessage.
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 23;
    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        // This stub gives no icon, unlike the library's picture plugin, which returns its own
        // drawable.
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        // This stub opens the system picker for a single picture, where the library opens its own
        // picture selector screen.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        extension.startActivityForPluginResult(intent, REQUEST_IMAGE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        ImageMessage image = ImageMessage.obtain(data.getData(), data.getData());
        RongIM.getInstance().sendImageMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), image), null, null, null);
    }
}
