/*
 * Stand-in for RongCloud IM (not served): the kit's entry point. Messages really travel through the stub server's IM
 * routes (server.ImService, under serverUrl + "rongim/") over okhttp: connect with the IM token issued at login, send,
 * send a picture (uploaded first), the conversation list, unread counts, removing a conversation, deleting messages and
 * message extras (kept for the one who sets them and handed back with the message). While connected
 * a Handler on the main looper calls sync() every few seconds (and after each change): it fetches the unread count for
 * the observers and the messages of the conversation on screen. Every callback runs on the main looper.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

public class RongIM {
    /** The stub server's base URL; the app's backend base by default. */
    public static String serverUrl = "http://127.0.0.1:7600/";
    private static final long POLL_MS = 3000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final RongIM INSTANCE = new RongIM();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private interface Answer {
        void on(JsonElement data, ErrorCode error);
    }

    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final List<IUnReadMessageObserver> observers = new ArrayList<>();
    private Context context;
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private boolean attachUserInfo;
    private UserInfo currentUser;
    private String token;
    private String userId;
    private int lastUnread = -1;
    private String watchedTarget;
    private RongIMClient.ResultCallback<List<Message>> watcher;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            sync();
            main.postDelayed(this, POLL_MS);
        }
    };

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * No app key is read, though the kit's init takes one from the manifest metadata; here init
     * also logs out and empties every registry, so anything registered before it is lost.
     */
    public static void init(Context context) {
        INSTANCE.logout();
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.types.clear();
        INSTANCE.templates.clear();
        INSTANCE.users.clear();
        INSTANCE.observers.clear();
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        RongExtensionManager.getInstance().getExtensionModules().clear();
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        INSTANCE.types.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        INSTANCE.templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The provider registered for a content class, or null (the chat screen draws text itself). */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentType) {
        return templates.get(contentType);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.userInfoProvider = provider;
        INSTANCE.cacheUserInfo = isCacheUserInfo;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        INSTANCE.token = token;
        INSTANCE.userId = null;
        INSTANCE.call("connect", new JsonObject(), (data, error) -> {
            if (error == ErrorCode.TOKEN_INCORRECT) {
                callback.onTokenIncorrect();
            } else if (error != null) {
                callback.onError(error);
            } else {
                INSTANCE.userId = data.getAsString();
                INSTANCE.main.removeCallbacks(INSTANCE.poll);
                INSTANCE.main.post(INSTANCE.poll);
                callback.onSuccess(INSTANCE.userId);
            }
        });
    }

    public void logout() {
        main.removeCallbacks(poll);
        token = null;
        userId = null;
        lastUnread = -1;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void setCurrentUserInfo(UserInfo info) {
        currentUser = info;
        users.put(info.getUserId(), info);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        attachUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The types argument is ignored, so the observer gets the server's unread total over every
     * conversation, where the kit counts only the listed types; resetting lastUnread makes the
     * next sync report the count to every observer, even if it is unchanged.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        observers.add(observer);
        lastUnread = -1;
        sync();
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    /**
     * pushContent and pushData are never sent, so no push text goes with the message as it does in
     * the kit.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        JsonObject body = new JsonObject();
        body.addProperty("targetId", message.getTargetId());
        body.addProperty("objectName", tag.value());
        body.addProperty("flag", tag.flag());
        body.addProperty("content", new String(content.encode(), StandardCharsets.UTF_8));
        if (attachUserInfo && currentUser != null) {
            JsonObject user = new JsonObject();
            user.addProperty("name", currentUser.getName());
            user.addProperty("portrait", currentUser.getPortraitUri() == null ? null : currentUser.getPortraitUri().toString());
            body.add("user", user);
        }
        message.setSenderUserId(userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        if (callback != null) callback.onAttached(message);
        call("send", body, (data, error) -> {
            if (error == null) {
                message.setMessageId(data.getAsJsonObject().get("id").getAsInt());
                message.setSentTime(data.getAsJsonObject().get("sentTime").getAsLong());
                sync();
            }
            if (callback == null) return;
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        });
    }

    /** Uploads the picture at the message's local Uri, then sends the message with the picture's remote Uri. */
    public void sendImageMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // The whole picture is read into memory and uploaded in one base64 request, with no
        // progress reports as the kit gives; a failed read ends in PARAMETER_ERROR before anything
        // is sent.
        ImageMessage image = (ImageMessage) message.getContent();
        JsonObject body = new JsonObject();
        try (InputStream in = context.getContentResolver().openInputStream(image.getLocalUri())) {
            body.addProperty("data", android.util.Base64.encodeToString(Okio.buffer(Okio.source(in)).readByteArray(), android.util.Base64.NO_WRAP));
        } catch (IOException | RuntimeException e) {
            if (callback != null) main.post(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            return;
        }
        call("upload", body, (data, error) -> {
            if (error != null) {
                if (callback != null) callback.onError(message, error);
                return;
            }
            image.setRemoteUri(Uri.parse(serverUrl + data.getAsString()));
            sendMessage(message, pushContent, pushData, callback);
        });
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        call("conversations", new JsonObject(), (data, error) -> {
            if (error != null) {
                callback.onError(error);
                return;
            }
            List<Conversation> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Conversation c = new Conversation();
                c.setTargetId(o.get("targetId").getAsString());
                c.setUnreadMessageCount(o.get("unread").getAsInt());
                c.setObjectName("");
                if (o.get("latest").isJsonObject()) {
                    Message latest = message(o.getAsJsonObject("latest"));
                    c.setObjectName(o.getAsJsonObject("latest").get("objectName").getAsString());
                    c.setLatestMessage(latest.getContent());
                    c.setSentTime(latest.getSentTime());
                }
                UserInfo info = userInfo(c.getTargetId());
                if (info != null) {
                    c.setConversationTitle(info.getName());
                    c.setPortraitUrl(info.getPortraitUri() == null ? null : info.getPortraitUri().toString());
                }
                list.add(c);
            }
            callback.onSuccess(list);
        });
    }

    /**
     * type is never sent: the server removes the conversation with targetId whatever its type,
     * whereas the kit removes only the conversation of the given type.
     */
    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("targetId", targetId);
        call("remove", body, done(callback));
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        for (int id : messageIds) ids.add(id);
        body.add("ids", ids);
        call("delete", body, done(callback));
    }

    /**
     * The server keeps the extra and sync() hands it back with the message, whereas in the kit an
     * extra is stored only in the local message database.
     */
    public void setMessageExtra(int messageId, String value, RongIMClient.ResultCallback<Boolean> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("id", messageId);
        body.addProperty("extra", value);
        call("extra", body, done(callback));
    }

    /** The chat screen watches one conversation: sync() hands it that conversation's messages (null stops it). */
    public void watchConversation(String targetId, RongIMClient.ResultCallback<List<Message>> callback) {
        watchedTarget = targetId;
        watcher = callback;
    }

    /** Asks the server for the unread count and the watched conversation's messages (marking them read). */
    public void sync() {
        if (token == null) return;
        RongIMClient.ResultCallback<List<Message>> w = watcher;
        JsonObject body = new JsonObject();
        if (w != null) body.addProperty("open", watchedTarget);
        call("sync", body, (data, error) -> {
            if (error != null) {
                if (w != null && w == watcher) w.onError(error);
                return;
            }
            JsonObject o = data.getAsJsonObject();
            int unread = o.get("unread").getAsInt();
            if (unread != lastUnread) {
                lastUnread = unread;
                for (IUnReadMessageObserver observer : new ArrayList<>(observers)) observer.onCountChanged(unread);
            }
            if (w != null && w == watcher && o.has("messages")) {
                List<Message> list = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray("messages")) list.add(message(e.getAsJsonObject()));
                w.onSuccess(list);
            }
        });
    }

    private UserInfo userInfo(String id) {
        UserInfo info = users.get(id);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(id);
            if (info != null && cacheUserInfo) users.put(id, info);
        }
        return info;
    }

    private Message message(JsonObject o) {
        String from = o.get("from").getAsString();
        boolean mine = o.get("mine").getAsBoolean();
        Message m = Message.obtain(o.get(mine ? "to" : "from").getAsString(), Conversation.ConversationType.PRIVATE,
                decode(o.get("objectName").getAsString(), o.get("content").getAsString()));
        m.setMessageId(o.get("id").getAsInt());
        m.setExtra(text(o, "extra"));
        m.setSenderUserId(from);
        m.setSentTime(o.get("sentTime").getAsLong());
        m.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        JsonObject user = o.has("user") && o.get("user").isJsonObject() ? o.getAsJsonObject("user") : null;
        if (!mine && user != null) {
            String portrait = text(user, "portrait");
            users.put(from, new UserInfo(from, text(user, "name"), portrait == null ? null : Uri.parse(portrait)));
        }
        return m;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * An objectName with no registered class, or a class without a byte[] constructor, gives null
     * content here, where the kit delivers an UnknownMessage.
     */
    private MessageContent decode(String objectName, String content) {
        Class<? extends MessageContent> type = types.get(objectName);
        try {
            return type == null ? null : type.getConstructor(byte[].class).newInstance((Object) content.getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private Answer done(RongIMClient.ResultCallback<Boolean> callback) {
        return (data, error) -> {
            if (error == null) sync();
            if (callback == null) return;
            if (error == null) {
                callback.onSuccess(data.getAsBoolean());
            } else {
                callback.onError(error);
            }
        };
    }

    private void call(String path, JsonObject body, Answer answer) {
        if (token == null) {
            main.post(() -> answer.on(null, ErrorCode.NOT_CONNECTED));
            return;
        }
        body.addProperty("token", token);
        Request request = new Request.Builder().url(serverUrl + "rongim/" + path).post(RequestBody.create(JSON, body.toString())).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> answer.on(null, ErrorCode.NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                JsonObject o;
                try {
                    o = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    o = new JsonObject();
                }
                // Only a handful of codes ever reach callers: 1401 becomes TOKEN_INCORRECT and
                // every other non-200 code becomes SERVER_ERROR, instead of the kit's specific
                // error codes; for example, a body of {"code":1401} answered with HTTP 200 still
                // gives TOKEN_INCORRECT.
                int code = o.has("code") ? o.get("code").getAsInt() : response.code();
                ErrorCode error = code == 200 ? null : code == 1401 ? ErrorCode.TOKEN_INCORRECT : ErrorCode.SERVER_ERROR;
                JsonElement data = o.get("data");
                main.post(() -> answer.on(data, error));
            }
        });
    }
}
