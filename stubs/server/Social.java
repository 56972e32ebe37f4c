/*
 * Stand-in for the app's backend (not available), friends part (趣友): profiles, friend requests, contacts, people search,
 * the circle (articles, likes, comments) and red packets (amounts in cents, paid like any order).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.*;

class Social {
    static final java.util.Map<String, String> ADD_WAYS = new java.util.HashMap<>();

    static {
        String[] ways = {"PHONE_SEARCH", "手机号查找", "NEARBY", "附近的人", "ROOMMATE", "我的室友", "INDUSTRY", "同行业", "HOBBY", "同爱好", "PHONE_BOOK", "手机通讯录"};
        for (int i = 0; i < ways.length; i += 2) ADD_WAYS.put(ways[i], ways[i + 1]);
    }

    /** QYFriendBean / QYInfoBean of a user. */
    static JsonObject person(Db db, JsonObject u) {
        JsonObject o = copy(obj("userId", str(u, "id"), "nickName", str(u, "nickname"), "portrait", str(u, "img"),
                "userRealName", str(u, "realName"), "isAllowNearbyAdd", 1, "isAllowRoommateAdd", 1, "isAllowIndustryAdd", 1,
                "isAllowHoobyAdd", 1, "isInterdictDisturb", 0, "isBanned", 0), u, "id", "nickname", "phone", "img", "signature", "industryId",
                "industryName", "isAllowNearbyAdd", "isAllowRoommateAdd", "isAllowIndustryAdd", "isAllowHoobyAdd", "isInterdictDisturb", "createTime",
                "lastUseLongitude", "lastUseLatitude");
        JsonArray names = new JsonArray(), ids = new JsonArray();
        if (u.has("tagsNameId")) {
            for (JsonElement id : u.getAsJsonArray("tagsNameId")) {
                JsonObject tag = db.get("hobbies", id.getAsString());
                if (tag != null) {
                    ids.add(id);
                    names.add(str(tag, "name"));
                }
            }
        }
        o.add("tagsNameId", ids);
        o.add("tagsNameList", names);
        List<String> list = new ArrayList<>();
        for (JsonElement n : names) list.add(n.getAsString());
        o.addProperty("funfTagsName", String.join(",", list));
        return o;
    }

    static final java.text.Collator PINYIN = java.text.Collator.getInstance(java.util.Locale.CHINA);

    /** A name's index letter: its first letter, or of a Chinese name its first sound's (pinyin order), else "#". */
    static String letter(String name) {
        String first = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(java.util.Locale.ROOT);
        if (first.matches("[A-Z]")) return first;
        String starts = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝", letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        for (int i = starts.length() - 1; i >= 0 && Character.UnicodeScript.of(first.codePointAt(0)) == Character.UnicodeScript.HAN; i--) {
            if (PINYIN.compare(starts.substring(i, i + 1), first) <= 0) return letters.substring(i, i + 1);
        }
        return "#";
    }

    static JsonObject friendship(Db db, String me, String other) {
        return db.first("friends", f -> eq(f, "userId", me) && eq(f, "friendId", other));
    }

    static List<JsonObject> friendsOf(Db db, String me) {
        return db.where("friends", f -> eq(f, "userId", me));
    }

    /** People I may add: not me, not friends yet, and allowing the given way (a user field). */
    static List<JsonObject> strangers(Req r, String allowKey) {
        String me = str(r.me(), "id");
        return r.db.where("users", x -> !eq(x, "id", me) && x.has("password") && friendship(r.db, me, str(x, "id")) == null
                && num(x, allowKey, 1) == 1);
    }

    static JsonObject withDistance(Req r, JsonObject u) {
        JsonObject p = person(r.db, u);
        if (u.has("lastUseLatitude")) {
            JsonObject at = obj("latitude", str(u, "lastUseLatitude"), "longitude", str(u, "lastUseLongitude"));
            p.addProperty("funfdistance", String.format("%.1fkm", Houses.distance(at, r)));
        }
        return p;
    }

    static JsonObject article(Req r, JsonObject a, JsonObject me) {
        JsonObject author = r.db.get("users", str(a, "funUserId"));
        List<JsonObject> likes = r.db.where("likes", l -> eq(l, "targetId", str(a, "id")));
        JsonArray praise = new JsonArray(), discuss = new JsonArray();
        for (JsonObject l : likes) praise.add(obj("funfUserId", str(l, "userId"), "funfNickName", str(r.db.get("users", str(l, "userId")), "nickname")));
        for (JsonObject c : r.db.where("comments", c -> eq(c, "articleId", str(a, "id")))) discuss.add(comment(r.db, c));
        JsonObject o = copy(obj("nickname", str(author, "nickname"), "funUserPortrait", str(author, "img"), "createrName", str(author, "nickname"),
                "creater", str(a, "funUserId"), "time", str(a, "createTime"), "praiseCount", likes.size(), "isDisabled", 0,
                "isLike", me != null && likes.stream().anyMatch(l -> eq(l, "userId", str(me, "id"))), "praiseList", praise, "discussList", discuss),
                a, "id", "funUserId", "content", "longitude", "latitude", "createTime", "type", "typeEntityId");
        JsonArray imgs = Account.paths(r.db, str(a, "id"));
        o.add("articleImgS", imgs);
        o.add("articleImgM", imgs);
        o.add("articleImgL", imgs);
        o.add("articleImgX", imgs);
        return o;
    }

    static JsonObject comment(Db db, JsonObject c) {
        JsonObject u = db.get("users", str(c, "funUserId"));
        return obj("funUserId", str(u, "id"), "nickname", str(u, "nickname"), "portrait", str(u, "img"), "content", str(c, "content"), "time", str(c, "createTime"));
    }

    static List<JsonObject> received(Db db, JsonObject p) {
        return db.where("redReceived", x -> eq(x, "redPackageId", str(p, "id")));
    }

    static boolean expired(JsonObject p) {
        try {
            return System.currentTimeMillis() - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(p, "createTime")).getTime() > 86400000L;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    static void register() {
        Money.ON_PAID.put("RED_PACKAGE", (db, o) -> {
            JsonObject p = db.need("redPackages", str(o, "redPackageId"));
            p.addProperty("status", "ACTIVE");
            if (String.valueOf(str(p, "type")).startsWith("FUNF_CIRCLE")) {
                db.add("articles", obj("funUserId", str(p, "senderId"), "content", str(p, "blessings"), "type", "RED_PACKAGE",
                        "typeEntityId", str(p, "id")));
            }
        });
        Handler profile = (r, u) -> person(r.db, r.db.need("users", r.need("funtUserId")));
        route("api/admin/v1/funFriend/funfUserById", profile);
        route("api/admin/v1/funFriend/funfUserUpdateById", (r, u) -> {
            JsonObject me = r.me();
            for (String k : new String[]{"isInterdictDisturb", "isAllowRoommateAdd", "isAllowNearbyAdd", "isAllowIndustryAdd", "isAllowHoobyAdd"}) {
                if (r.s(k) != null) me.addProperty(k, (int) r.d(k));
            }
            if (r.s("industryId") != null) {
                JsonObject ind = null;
                for (JsonObject t : r.db.all("industries")) {
                    for (JsonElement c : t.getAsJsonArray("children")) if (eq(c.getAsJsonObject(), "id", r.s("industryId"))) ind = c.getAsJsonObject();
                }
                if (ind == null) throw new ApiError(1500, "行业不存在");
                me.addProperty("industryId", str(ind, "id"));
                me.addProperty("industryName", str(ind, "name"));
            }
            if (r.p.get("tagsNameId") != null && r.p.get("tagsNameId").isJsonArray()) me.add("tagsNameId", r.p.get("tagsNameId"));
            if (r.s("signature") != null) me.addProperty("signature", r.s("signature"));
            return "修改成功";
        });
        route("api/admin/v1/funFriend/funfUserTagsList", (r, u) -> {
            JsonObject me = r.me();
            JsonArray mine = me.has("tagsNameId") ? me.getAsJsonArray("tagsNameId") : new JsonArray();
            return r.db.all("hobbies").stream().map(h -> copy(obj("checked", mine.contains(h.get("id")) ? 1 : 0), h, "id", "name", "color"))
                    .collect(Collectors.toList());
        });
        route("api/admin/v1/funFriend/funfUserIndustryTree", (r, u) -> r.db.all("industries"));
        route("api/admin/v1/funFriend/sysMsgCount", (r, u) -> r.db.where("sysMsgs", m -> eq(m, "receiverId", str(r.me(), "id")) && eq(m, "manner", "UNTREATED")).size());
        route("api/admin/v1/funFriend/sysMsgfindPage", (r, u) -> {
            List<JsonObject> list = r.db.where("sysMsgs", m -> eq(m, "receiverId", str(r.me(), "id")));
            Collections.reverse(list);
            return r.page(list);
        });
        route("api/admin/v1/funFriend/addFriendById", (r, u) -> {
            JsonObject me = r.me();
            JsonObject other = r.db.need("users", r.need("addUserId"));
            if (eq(other, "id", str(me, "id"))) throw new ApiError(1500, "不能添加自己");
            if (friendship(r.db, str(me, "id"), str(other, "id")) != null) throw new ApiError(1500, "你们已经是好友了");
            if (r.db.first("sysMsgs", m -> eq(m, "senderId", str(me, "id")) && eq(m, "receiverId", str(other, "id")) && eq(m, "manner", "UNTREATED")) != null)
                throw new ApiError(1500, "已发送过好友申请");
            return r.db.add("sysMsgs", obj("senderId", str(me, "id"), "senderName", str(me, "nickname"), "senderPortrait", str(me, "img"), "receiverId", str(other, "id"),
                    "receiverName", str(other, "nickname"), "receiverPortrait", str(other, "img"), "type", "ADD_FRIEND", "addMode", r.s("addCircleType"),
                    "addModeName", ADD_WAYS.getOrDefault(r.s("addCircleType"), "趣友"), "manner", "UNTREATED", "sendTime", now())).get("id");
        });
        route("api/admin/v1/funFriend/sysMsgprocessSysMessageById", (r, u) -> {
            JsonObject m = r.db.need("sysMsgs", r.need("sysMessageId"));
            if (!eq(m, "receiverId", str(r.me(), "id")) || !eq(m, "manner", "UNTREATED")) throw new ApiError(1500, "该消息已处理");
            String manner = r.need("manner");
            if (!"ASSENT".equals(manner) && !"REFUSAL".equals(manner)) throw new ApiError(1500, "参数错误 manner");
            m.addProperty("manner", manner);
            m.addProperty("processTime", now());
            if ("ASSENT".equals(manner) && friendship(r.db, str(m, "senderId"), str(m, "receiverId")) == null) {
                r.db.add("friends", obj("userId", str(m, "senderId"), "friendId", str(m, "receiverId"), "addCircleType", str(m, "addMode")));
                r.db.add("friends", obj("userId", str(m, "receiverId"), "friendId", str(m, "senderId"), "addCircleType", str(m, "addMode")));
            }
            return manner;
        });
        // sorted by index letter ("#" last) and name: the contacts screen shows a letter on the first of each run
        route("api/admin/v1/funFriend/phoneBookList", (r, u) -> friendsOf(r.db, str(r.me(), "id")).stream().map(f -> {
            JsonObject o = r.db.need("users", str(f, "friendId"));
            String name = str(f, "friendRemarks") != null ? str(f, "friendRemarks") : str(o, "nickname");
            return obj("id", str(f, "id"), "name", name, "mobile", str(o, "phone"), "friendUserId", str(o, "id"), "funUserId", str(o, "id"),
                    "funNickName", str(o, "nickname"), "funUserPortrait", str(o, "img"), "letter", letter(name),
                    "status", 3, "inviteEnum", "ADDED", "createTime", str(f, "createTime"));
        }).sorted(Comparator.comparing((JsonObject c) -> str(c, "letter").replace('#', '~')).thenComparing(c -> str(c, "name"), PINYIN))
                .collect(Collectors.toList()));
        route("api/admin/v1/funFriend/funfUserBookById", (r, u) -> {
            JsonObject o = person(r.db, r.db.need("users", r.need("friendUserId")));
            JsonObject f = friendship(r.db, str(r.me(), "id"), r.s("friendUserId"));
            o.addProperty("funfIsAdd", f != null);
            o.addProperty("friendRemarks", f == null || str(f, "friendRemarks") == null ? "" : str(f, "friendRemarks"));
            return o;
        });
        route("api/admin/v1/funFriend/addPeopleSearchFriendByPhone", (r, u) -> {
            JsonObject o = Account.byPhone(r.db, r.need("phone"));
            if (o == null) throw new ApiError(1500, "该用户不存在");
            JsonObject p = person(r.db, o);
            p.addProperty("funfIsAdd", friendship(r.db, str(r.me(), "id"), str(o, "id")) != null);
            return p;
        });
        route("api/admin/v1/funFriend/addPeopleSearchPhone", (r, u) -> strangers(r, "isAllowNearbyAdd").stream().limit(10)
                .map(x -> withDistance(r, x)).collect(Collectors.toList()));
        route("api/admin/v1/funFriend/addPeopleNearbyList", (r, u) -> r.page(strangers(r, "isAllowNearbyAdd").stream()
                .filter(x -> x.has("lastUseLatitude")).map(x -> withDistance(r, x))
                .sorted(Comparator.comparingDouble(x -> Double.parseDouble(str(x, "funfdistance").replace("km", "")))).collect(Collectors.toList())));
        route("api/admin/v1/funFriend/addPeopleMyRoomMateList", (r, u) -> {
            JsonObject mine = r.db.first("leases", l -> eq(l, "userId", str(r.me(), "id")) && eq(l, "status", "LIVING"));
            if (mine == null) return new JsonArray();
            return strangers(r, "isAllowRoommateAdd").stream().map(x -> {
                JsonObject l = r.db.first("leases", y -> eq(y, "userId", str(x, "id")) && eq(y, "status", "LIVING") && eq(y, "houseId", str(mine, "houseId")));
                if (l == null) return null;
                JsonObject p = person(r.db, x);
                p.addProperty("roomName", str(l, "homeName"));
                return p;
            }).filter(x -> x != null).collect(Collectors.toList());
        });
        route("api/admin/v1/funFriend/addPeopleIndustryList", (r, u) -> r.page(strangers(r, "isAllowIndustryAdd").stream()
                .filter(x -> str(r.me(), "industryId") != null && eq(x, "industryId", str(r.me(), "industryId"))).map(x -> person(r.db, x)).collect(Collectors.toList())));
        route("api/admin/v1/funFriend/addPeopleWithTagsList", (r, u) -> {
            JsonArray mine = r.me().has("tagsNameId") ? r.me().getAsJsonArray("tagsNameId") : new JsonArray();
            return r.page(strangers(r, "isAllowHoobyAdd").stream().filter(x -> {
                if (!x.has("tagsNameId")) return false;
                for (JsonElement t : x.getAsJsonArray("tagsNameId")) if (mine.contains(t)) return true;
                return false;
            }).map(x -> person(r.db, x)).collect(Collectors.toList()));
        });
        route("api/admin/v1/funFriend/addPeopleRefreshLocation", (r, u) -> {
            r.me().addProperty("lastUseLatitude", r.need("latitude"));
            r.me().addProperty("lastUseLongitude", r.need("longitude"));
            return "ok";
        });
        route("api/admin/v1/funFriend/addPeopleSearchLikeImg", (r, u) -> r.db.one("inviteAd"));
        route("api/admin/v1/funFriend/complainFunfUserInfo", (r, u) -> {
            r.db.need("users", r.need("complainUserId"));
            r.db.add("complaints", obj("userId", str(r.me(), "id"), "complainUserId", r.s("complainUserId"), "content", r.s("content")));
            return "举报成功";
        });
        route("api/admin/v1/funFriend/addPeopleSearchUpRemarks", (r, u) -> {
            JsonObject f = friendship(r.db, str(r.me(), "id"), r.need("funFriendUserId"));
            if (f == null) throw new ApiError(1500, "对方不是你的好友");
            String remark = r.need("friendRemarks");
            if (remark.length() > 20) throw new ApiError(1500, "备注不能超过20字");
            f.addProperty("friendRemarks", remark);
            return remark;
        });
        route("api/admin/v1/funFriend/addPeopleSearchRemoveFriend", (r, u) -> {
            String me = str(r.me(), "id"), other = r.need("funFriendUserId");
            JsonObject a = friendship(r.db, me, other), b = friendship(r.db, other, me);
            if (a == null) throw new ApiError(1500, "对方不是你的好友");
            r.db.remove("friends", str(a, "id"));
            if (b != null) r.db.remove("friends", str(b, "id"));
            return "删除成功";
        });
        route("api/admin/v1/funFriend/getPhoneBookMapList", (r, u) -> {
            String me = str(r.me(), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : r.db.where("users", x -> x.has("password") && !eq(x, "id", me))) {
                boolean friend = friendship(r.db, me, str(x, "id")) != null;
                out.add(obj("mobile", str(x, "phone"), "friendUserId", str(x, "id"), "inviteEnum", friend ? "ADDED" : "ADDFRIEND",
                        "inviteEnumName", friend ? "已添加" : "添加"));
            }
            for (JsonObject i : r.db.where("invites", i -> eq(i, "userId", me))) {
                if (Account.byPhone(r.db, str(i, "mobile")) == null)
                    out.add(obj("mobile", str(i, "mobile"), "name", str(i, "name"), "inviteEnum", "HASINVITED", "inviteEnumName", "已邀请"));
            }
            return out;
        });
        route("api/admin/v1/funFriend/getPhoneBookAddInvite", (r, u) -> r.db.add("invites", copy(obj("userId", str(r.me(), "id"),
                "mobile", r.need("mobile")), r.p, "name", "inviteEnum")).get("id"));
        // circle
        route("api/admin/v1/funArticle/newsArticleId", (r, u) -> obj("id", r.db.newId(), "articleType", "FUN_ARTICLE"));
        route("api/admin/v1/funArticle/saveArticle", (r, u) -> {
            String id = r.s("id") != null ? r.s("id") : r.db.newId();
            return r.db.add("articles", copy(obj("id", id, "funUserId", str(r.me(), "id"), "content", r.need("content"), "type", "ARTICLE"),
                    r.p, "latitude", "longitude")).get("id");
        });
        route("api/admin/v1/funArticle/articleList", (r, u) -> {
            String me = str(r.me(), "id"), who = r.s("funfUserId");
            List<JsonObject> list = r.db.where("articles", a -> who != null && !who.isEmpty() ? eq(a, "funUserId", who)
                    : eq(a, "funUserId", me) || friendship(r.db, me, str(a, "funUserId")) != null || eq(a, "type", "RED_PACKAGE"));
            Collections.reverse(list);
            int size = Math.max(1, (int) num(r.p, "size", 10));
            return obj("current", (int) num(r.p, "index", 1), "size", size, "total", list.size(), "pages", (list.size() + size - 1) / size,
                    "records", arr(r.page(list).stream().map(a -> article(r, a, r.me())).collect(Collectors.toList())));
        });
        route("api/admin/v1/funArticle/articleInfo", (r, u) -> article(r, r.db.need("articles", r.need("id")), u));
        route("api/admin/v1/funArticle/removeArticle", (r, u) -> {
            JsonObject a = r.db.need("articles", r.need("id"));
            if (!eq(a, "funUserId", str(r.me(), "id"))) throw new ApiError(1500, "只能删除自己的动态");
            r.db.remove("articles", str(a, "id"));
            return "删除成功";
        });
        route("api/admin/v1/funArticle/saveLike", (r, u) -> {
            JsonObject me = r.me();
            JsonObject a = r.db.need("articles", r.need("id"));
            JsonObject l = r.db.first("likes", x -> eq(x, "targetId", str(a, "id")) && eq(x, "userId", str(me, "id")));
            if (l != null) r.db.remove("likes", str(l, "id"));
            else r.db.add("likes", obj("targetId", str(a, "id"), "userId", str(me, "id")));
            return obj("id", str(a, "id"), "isLike", l == null, "num", r.db.where("likes", x -> eq(x, "targetId", str(a, "id"))).size(),
                    "name", str(me, "nickname"), "userId", str(me, "id"));
        });
        route("api/admin/v1/funArticle/saveComment", (r, u) -> {
            r.db.need("articles", r.need("articleId"));
            return comment(r.db, r.db.add("comments", obj("articleId", r.s("articleId"), "funUserId", str(r.me(), "id"), "content", r.need("content"))));
        });
        // red packets
        route("api/admin/v1/funFriend/sendRedPackage", (r, u) -> {
            JsonObject me = r.me();
            long money = Math.round(r.d("money"));
            int n = Math.max(1, (int) r.d("num"));
            String type = r.need("type");
            if (money < n) throw new ApiError(1500, "金额有误");
            if (type.endsWith("PWD") && (r.s("pwd") == null || r.s("pwd").isEmpty())) throw new ApiError(1500, "请设置红包口令");
            if ("BALANCE".equals(r.s("payType"))) {
                Account.checkPayPwd(me, r.s("paymentPwd"));
                if (Account.balance(me) < money) throw new ApiError(1500, "余额不足");
            }
            JsonObject p = r.db.add("redPackages", copy(obj("senderId", str(me, "id"), "money", money, "num", n, "status", "WAIT_PAY"),
                    r.p, "type", "allotType", "blessings", "pwd", "receiver"));
            JsonObject o = Money.order(r.db, me, "RED_PACKAGE", "红包", money, obj("redPackageId", str(p, "id")));
            if ("BALANCE".equals(r.s("payType"))) Money.pay(r, o, "BALANCE");
            return obj("id", str(o, "id"), "redPackageId", str(p, "id"));
        });
        route("api/admin/v1/funFriend/getRedPackageBefore", (r, u) -> {
            JsonObject p = r.db.need("redPackages", r.need("id"));
            JsonObject sender = r.db.need("users", str(p, "senderId"));
            List<JsonObject> got = received(r.db, p);
            return obj("id", str(p, "id"), "avatar", str(sender, "img"), "nickname", str(sender, "nickname"), "type", str(p, "type"),
                    "blessings", str(p, "blessings"), "expired", expired(p), "over", got.size() >= num(p, "num", 1),
                    "get", got.stream().anyMatch(x -> eq(x, "userId", str(r.me(), "id"))));
        });
        route("api/admin/v1/funFriend/getRedPackage", (r, u) -> {
            JsonObject me = r.me();
            JsonObject p = r.db.need("redPackages", r.need("id"));
            List<JsonObject> got = received(r.db, p);
            if (!eq(p, "status", "ACTIVE")) throw new ApiError(1500, "红包未支付");
            if (expired(p)) throw new ApiError(1500, "红包已过期");
            if (got.stream().anyMatch(x -> eq(x, "userId", str(me, "id")))) throw new ApiError(1500, "你已经领过这个红包了");
            int left = (int) num(p, "num", 1) - got.size();
            if (left <= 0) throw new ApiError(1500, "红包已领完");
            if (eq(p, "type", "FRIEND") && eq(p, "senderId", str(me, "id"))) throw new ApiError(1500, "不能领取自己发的红包");
            if (str(p, "receiver") != null && !str(p, "receiver").isEmpty() && !eq(p, "receiver", str(me, "id")))
                throw new ApiError(1500, "这不是发给你的红包");
            if (String.valueOf(str(p, "type")).endsWith("PWD") && !eq(p, "pwd", r.s("pwd"))) throw new ApiError(1500, "口令错误");
            long rest = (long) num(p, "money", 0) - got.stream().mapToLong(x -> (long) num(x, "money", 0)).sum();
            long money = left == 1 ? rest : eq(p, "allotType", "RANDOM") ? 1 + (long) (RANDOM.nextDouble() * (2.0 * rest / left - 1)) : rest / left;
            r.db.add("redReceived", obj("redPackageId", str(p, "id"), "userId", str(me, "id"), "money", money, "receiveTime", now()));
            Account.ledger(r.db, me, money, "领取红包");
            return obj("money", money, "redPackageId", str(p, "id"));
        });
        route("api/admin/v1/funFriend/redPackageGetInfo", (r, u) -> {
            JsonObject p = r.db.need("redPackages", r.need("id"));
            JsonObject sender = r.db.need("users", str(p, "senderId"));
            List<JsonObject> got = received(r.db, p);
            JsonObject mine = got.stream().filter(x -> eq(x, "userId", str(r.me(), "id"))).findFirst().orElse(null);
            return obj("id", str(p, "id"), "avatar", str(sender, "img"), "nickname", str(sender, "nickname"), "redPackageMoney", num(p, "money", 0),
                    "sendNum", num(p, "num", 1), "receivedNum", got.size(), "receivedMoney", got.stream().mapToLong(x -> (long) num(x, "money", 0)).sum(),
                    "myGetMoney", mine == null ? 0 : num(mine, "money", 0), "isGet", mine != null, "isExpired", expired(p),
                    "isOver", got.size() >= num(p, "num", 1), "blessings", str(p, "blessings"), "createTime", str(p, "createTime"),
                    "receiveds", arr(got.stream().map(x -> {
                        JsonObject who = r.db.get("users", str(x, "userId"));
                        return obj("userId", str(x, "userId"), "nickname", str(who, "nickname"), "avatar", str(who, "img"),
                                "money", num(x, "money", 0), "receiveTime", str(x, "receiveTime"));
                    }).collect(Collectors.toList())));
        });
    }
}
