/*
 * Drives the feedback screen under Robolectric for a newly signed-up user. Sending with no text
 * first brings up the content prompt. The test then picks a type, types the text, adds one photo
 * and sends. After the success toast it finds the user's record in the stub server's db by user id
 * and checks the content, the opinion type and that exactly one image was saved.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.ui.home.Screens.row;
import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback with a type, a text and a photo. */
@RunWith(AppRunner.class)
public class FeedbackActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void feedbackIsSavedWithItsPhoto() {
        UserBean me = TestSupport.signUp(freshPhone(), "secret1");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback.findViewById(R.id.sure_tv));
        assertEquals("请先输入反馈内容", ShadowToast.getTextOfLatestToast());

        // Row 3 of the type list is the choice that the saved record later shows as SYSTEM.
        click(row(feedback.findViewById(R.id.recyclerView), 3).findViewById(R.id.value_tv));
        type(feedback, R.id.content_edit, "门锁坏了");
        View photos = feedback.findViewById(R.id.photoChooseView);
        pickPhoto(feedback, row(photos.findViewById(R.id.recyclerView), 0));
        // The adapter counts two items, but the saved record holds one image, so one of the two
        // items is not sent as a photo.
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(feedback.findViewById(R.id.sure_tv));
        awaitToast("反馈成功");
        assertTrue(feedback.isFinishing());
        JsonObject saved = AppRunner.server().db.first("feedback", f -> me.id.equals(f.get("userId").getAsString()));
        assertEquals("门锁坏了", saved.get("content").getAsString());
        assertEquals("SYSTEM", saved.get("opinionType").getAsString());
        assertEquals(1, saved.getAsJsonArray("imgs").size());
    }
}
