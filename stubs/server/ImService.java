/*
 * Stand-in for RongCloud IM's cloud (not served), the server side of the io.rong stand-in: private messages stored
 * per conversation, each user's conversation list with unread counts, removing a conversation, deleting messages (for
 * the one who deletes), message extras (for the one who sets them, as the SDK keeps them on the device) and pictures
 * (stored and served at the path answered). The IM token is the user's "rongyunToken" that registration issues and
 * login returns; every call sends it as "token". Routes: rongim/connect, send, conversations, sync, remove, delete, extra,
 * upload.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.*;

class ImService {
    private static final int ISCOUNTED = 2;

    static {
        route("rongim/connect", (r, u) -> str(imUser(r), "id"));
        route("rongim/send", (r, u) -> {
            String me = str(imUser(r), "id"), target = r.need("targetId");
            JsonObject m = r.db.add("imMessages", obj("from", me, "to", target, "objectName", r.need("objectName"),
                    "content", r.need("content"), "extras", new JsonObject(), "sentTime", System.currentTimeMillis(), "hiddenFor", new JsonArray()));
            if (r.p.has("user")) m.add("user", r.p.get("user"));
            conversation(r.db, me, target);
            JsonObject theirs = conversation(r.db, target, me);
            if (((int) num(r.p, "flag", 0) & ISCOUNTED) != 0) theirs.addProperty("unread", (int) num(theirs, "unread", 0) + 1);
            return view(m, me);
        });
        route("rongim/conversations", (r, u) -> {
            String me = str(imUser(r), "id");
            JsonArray list = new JsonArray();
            List<JsonObject> mine = r.db.where("imConversations", c -> eq(c, "owner", me));
            mine.sort(Comparator.comparingLong(c -> -latestTime(r.db, me, str(c, "targetId"))));
            for (JsonObject c : mine) {
                List<JsonObject> messages = messages(r.db, me, str(c, "targetId"));
                list.add(obj("targetId", str(c, "targetId"), "unread", (int) num(c, "unread", 0),
                        "latest", messages.isEmpty() ? null : view(messages.get(messages.size() - 1), me)));
            }
            return list;
        });
        route("rongim/sync", (r, u) -> {
            String me = str(imUser(r), "id"), open = r.s("open");
            JsonObject answer = new JsonObject();
            if (open != null) {
                JsonObject c = r.db.first("imConversations", o -> eq(o, "owner", me) && eq(o, "targetId", open));
                if (c != null) c.addProperty("unread", 0);
                answer.add("messages", arr(messages(r.db, me, open).stream().map(m -> view(m, me)).collect(Collectors.toList())));
            }
            answer.addProperty("unread", r.db.where("imConversations", c -> eq(c, "owner", me)).stream()
                    .mapToInt(c -> (int) num(c, "unread", 0)).sum());
            return answer;
        });
        route("rongim/remove", (r, u) -> {
            String me = str(imUser(r), "id"), target = r.need("targetId");
            return r.db.all("imConversations").removeIf(c -> eq(c, "owner", me) && eq(c, "targetId", target));
        });
        route("rongim/delete", (r, u) -> {
            String me = str(imUser(r), "id");
            for (JsonElement id : r.p.getAsJsonArray("ids")) {
                JsonObject m = r.db.get("imMessages", id.getAsString());
                if (m != null && party(m, me)) m.getAsJsonArray("hiddenFor").add(me);
            }
            return true;
        });
        route("rongim/extra", (r, u) -> {
            JsonObject m = r.db.need("imMessages", r.need("id"));
            if (!party(m, str(imUser(r), "id"))) throw new ApiError(1500, "记录不存在");
            m.getAsJsonObject("extras").addProperty(str(imUser(r), "id"), r.s("extra"));
            return true;
        });
        route("rongim/upload", (r, u) -> {
            imUser(r);
            String path = "rongim/img/" + r.db.newId() + ".jpg";
            r.db.blobs.put(path, java.util.Base64.getDecoder().decode(r.need("data")));
            return path;
        });
    }

    /** The user the request's IM token was issued to. */
    private static JsonObject imUser(Req r) {
        String token = r.need("token");
        JsonObject user = r.db.first("users", o -> eq(o, "rongyunToken", token));
        if (user == null) throw new ApiError(1401, "IM token 无效");
        return user;
    }

    private static JsonObject conversation(Db db, String owner, String target) {
        JsonObject c = db.first("imConversations", o -> eq(o, "owner", owner) && eq(o, "targetId", target));
        return c != null ? c : db.add("imConversations", obj("owner", owner, "targetId", target, "unread", 0));
    }

    private static boolean party(JsonObject m, String me) {
        return eq(m, "from", me) || eq(m, "to", me);
    }

    /** The messages between me and target that I have not deleted, oldest first. */
    private static List<JsonObject> messages(Db db, String me, String target) {
        return db.where("imMessages", m -> (eq(m, "from", me) && eq(m, "to", target) || eq(m, "from", target) && eq(m, "to", me))
                && !m.getAsJsonArray("hiddenFor").contains(new JsonPrimitive(me)));
    }

    private static long latestTime(Db db, String me, String target) {
        List<JsonObject> list = messages(db, me, target);
        return list.isEmpty() ? 0 : (long) num(list.get(list.size() - 1), "sentTime", 0);
    }

    private static JsonObject view(JsonObject m, String me) {
        JsonObject v = copy(new JsonObject(), m, "from", "to", "objectName", "content", "sentTime", "user");
        v.add("extra", m.getAsJsonObject("extras").get(me));
        v.addProperty("id", Integer.parseInt(str(m, "id")));
        v.addProperty("mine", eq(m, "from", me));
        return v;
    }
}
