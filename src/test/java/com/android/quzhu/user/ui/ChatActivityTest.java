/*
 * Drives a private chat end to end between two freshly signed-up users. A connects to RongIM,
 * opens the chat screen for B and sends content through the input bar or straight through RongIM,
 * then finishes the screen. B then connects and opens the same conversation to check what arrived.
 * become must run before chatWith, because chatWith opens the conversation as whoever RongIM is
 * connected as. chatWith waits for an expected message count so that later reads see loaded rows.
 */
package com.android.quzhu.user.ui;

import static com.android.quzhu.user.ui.friend.fragment.QYMsgFragment1Test.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.friend.beans.QYHouseMsg;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.ui.home.Screens;
import com.google.gson.JsonObject;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Chatting with a friend: a text, a house card and a picture go from A's chat screen to B's. */
@RunWith(AppRunner.class)
public class ChatActivityTest {
    /**
     * Counter appended to the prefix 1396002 for sign-up phone numbers. Each test takes two
     * values, so the first two numbers handed out are 13960021000 and 13960021001.
     */
    private static int phone = 1000;

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** Makes the user the app's and RongIM's, as after a login. */
    public static void become(UserBean user) {
        // Sets the app's logged-in user first, then connects RongIM with that user's token.
        UserInfo.set(user);
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // reads; a plain local boolean could not be assigned from inside the callback.
        boolean[] connected = {false};
        RongIM.connect(user.rongyunToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                // Only success flips the flag. On a bad token or an error the flag stays false,
                // and the wait below never sees it become true.
                connected[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // Returns only after the connection succeeds, so whatever follows runs as this user.
        TestSupport.await(() -> connected[0]);
    }

    /** The chat screen with a user, started as the app starts it, once it shows count messages. */
    public static ChatActivity chatWith(UserBean other, int count) {
        // startPrivateChat only asks for an activity. Robolectric records that intent instead of
        // launching it, so the next line can read it and build the screen from it.
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), other.id, other.nickname);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so the ListView lays out rows that getChildAt can return.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
        // count is the number of messages already in the conversation: 0 for the sender's new
        // chat, and the number sent for the receiver.
        TestSupport.await(() -> messages(chat).getCount() == count);
        return chat;
    }

    /** The chat's input bar with its plugin panel opened (the button beside send). */
    public static RongExtension plugins(ChatActivity chat) {
        // The send Button's parent row holds the plugin toggle at child index 2, so the next line
        // depends on that row's layout.
        RongExtension bar = find(chat.getWindow().getDecorView(), RongExtension.class);
        ((ViewGroup) find(bar, Button.class).getParent()).getChildAt(2).performClick();
        return bar;
    }

    public static ListView messages(ChatActivity chat) {
        return find(chat.getWindow().getDecorView(), ListView.class);
    }

    /** The texts of a row's views. */
    private static List<String> texts(View view) {
        // Walks the tree depth first, parent before children, so a view's own text comes before
        // any texts nested under it; views that are neither TextView nor ViewGroup add nothing.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void pictureReachesTheFriend() throws Exception {
        // Each test signs up a new pair, so neither user carries a conversation from another test.
        UserBean a = TestSupport.signUp("1396002" + phone++, "secret1");
        UserBean b = TestSupport.signUp("1396002" + phone++, "secret1");
        become(a);
        ChatActivity chat = chatWith(b, 0);
        RongExtension bar = plugins(chat);
        // Taps the plugin labelled 图片 in the opened panel, which starts the image picker that
        // answerPicker then answers.
        TestSupport.click(Screens.find(bar, "图片"));
        Steps.answerPicker(chat);
        TestSupport.await(() -> messages(chat).getCount() == 1);
        chat.finish();

        become(b);
        ChatActivity theirs = chatWith(a, 1);
        // The adapter item is a UIMessage wrapping RongIM content; the cast to ImageMessage fails
        // the test if anything other than a picture arrived.
        ImageMessage picture = (ImageMessage) ((UIMessage) messages(theirs).getAdapter().getItem(0)).getContent();
        // The first row's first child being an ImageView shows that the row renders as a picture.
        assertTrue(((ViewGroup) messages(theirs).getChildAt(0)).getChildAt(0) instanceof ImageView);
        // Downloads from the remote URI the upload produced. decodeStream returns null for
        // undecodable data, so getWidth would then throw and fail the test.
        try (InputStream in = new URL(picture.getRemoteUri().toString()).openStream()) {
            assertTrue(BitmapFactory.decodeStream(in).getWidth() > 0);
        }
    }

    @Test
    public void textAndHouseCardReachTheFriend() {
        UserBean a = TestSupport.signUp("1396002" + phone++, "secret1");
        UserBean b = TestSupport.signUp("1396002" + phone++, "secret1");
        become(a);
        ChatActivity chat = chatWith(b, 0);
        RongExtension bar = plugins(chat);
        // The panel's texts must include 红包 and must not include 文件.
        assertTrue(texts(bar).contains("红包"));
        assertFalse(texts(bar).contains("文件"));
        find(bar, EditText.class).setText("周六下午可以");
        find(bar, Button.class).performClick();
        TestSupport.await(() -> messages(chat).getCount() == 1);
        // Reads house h1 from the stub server so the card carries its stored name, which the
        // receiver's row must repeat.
        JsonObject house = AppRunner.server().db.get("houses", "h1");
        // Built from UTF-8 JSON bytes. minPrice and maxPrice of 2600 produce the 2600/月~2600/月
        // text checked later, and id h1 becomes the houseID extra.
        QYHouseMsg card = new QYHouseMsg(("{\"id\":\"h1\",\"name\":\"" + house.get("name").getAsString()
                + "\",\"roomName\":\"整套\",\"communityName\":\"花果园\",\"minPrice\":\"2600\",\"maxPrice\":\"2600\",\"img\":\"\","
                + "\"rentStyle\":\"DOZEN_RENT\"}").getBytes(StandardCharsets.UTF_8));
        // Sent directly through RongIM rather than the input bar; the callbacks are null because
        // the wait below checks the outcome.
        RongIM.getInstance().sendMessage(Message.obtain(b.id, Conversation.ConversationType.PRIVATE, card), null, null, null);
        // Two rows now: the text and the card.
        TestSupport.await(() -> messages(chat).getCount() == 2);
        chat.finish();

        become(b);
        ChatActivity theirs = chatWith(a, 2);
        // The first text found under the title bar is the conversation partner's nickname.
        assertEquals(a.nickname, texts(theirs.findViewById(R.id.topview)).get(0));
        assertTrue(texts(messages(theirs).getChildAt(0)).contains("周六下午可以"));
        View cardView = messages(theirs).getChildAt(1);
        // The house name and the room name 整套 appear joined in one TextView.
        assertTrue(texts(cardView).contains(house.get("name").getAsString() + "整套"));
        assertTrue(texts(cardView).contains("2600/月~2600/月"));

        ((ViewGroup) cardView).getChildAt(0).performClick();
        // Tapping the card's first child asks for HouseDetailActivity with houseID h1; Robolectric
        // records the intent rather than starting the screen.
        Intent detail = shadowOf(theirs).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("h1", detail.getStringExtra("houseID"));
    }
}
