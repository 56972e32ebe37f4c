/*
 * The screen is built in code. Two routes both end in decodeUri: an image Uri that comes with the
 * starting intent, which is decoded at once, and one that a picker returns after a tap on the
 * text. decodeUri turns the Uri into a Bitmap, and decode hands its pixels to ZXing. A found text
 * is posted as a ScanEvent and the screen closes. Any failure only shows a toast and leaves the
 * screen open for another pick.
 */
package com.lib.common.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lib.common.utils.ScanEvent;
import com.lib.common.views.TitleView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫码页：这里没有相机，识别的是传入(intent data)或从相册选的图片中的二维码/条形码，
 * 结果通过EventBus发出ScanEvent后关闭
 */
public class CaptureActivity extends AppCompatActivity {

    /**
     * onActivityResult checks for this code, so results from other requests are ignored.
     */
    private static final int REQUEST_IMAGE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setTitle("扫一扫");
        root.addView(titleView);
        TextView pickTV = new TextView(this);
        pickTV.setText("从相册选择二维码图片");
        pickTV.setGravity(Gravity.CENTER);
        pickTV.setTextColor(0xFF333333);
        pickTV.setOnClickListener(v -> pickImage());
        // Height 0 with weight 1 stretches the text over all the space below the title, so the
        // whole area takes the tap.
        root.addView(pickTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // If this decode succeeds, finish() runs inside onCreate, and the screen closes before the
        // user can use it.
        if (getIntent().getData() != null) {
            decodeUri(getIntent().getData());
        }
    }

    private void pickImage() {
        // Any app that serves images can answer; its Uri comes back through onActivityResult under
        // REQUEST_IMAGE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an answer without a Uri is dropped silently, with no toast.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decodeUri(data.getData());
        }
    }

    private void decodeUri(Uri uri) {
        Bitmap bitmap = null;
        // The stream is closed by try-with-resources. A Uri that cannot be opened throws an
        // IOException, is logged, and leaves bitmap null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unreadable image leaves bitmap null and gets the same toast as an image with no code
        // in it.
        String result = bitmap == null ? null : decode(bitmap);
        if (result == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text reaches only the subscribers of the default EventBus; no result is set for a
        // caller that used startActivityForResult.
        EventBus.getDefault().post(new ScanEvent(result));
        finish();
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row after row with stride equal to width: a 400x300 image gives
        // 120000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // No format hints are given, so MultiFormatReader tries every format it supports.
            // HybridBinarizer makes the black and white image from local brightness, and only its
            // NotFoundException becomes null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
