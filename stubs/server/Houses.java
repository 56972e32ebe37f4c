/*
 * Stand-in for the app's backend (not available), houses and news part: banners, headlines, hot regions, house lists,
 * details, favourites, questions, reports and contract texts; the web pages the app opens or shares (share/..., h5/activity).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.*;

class Houses {
    static double distance(JsonObject o, Req r) {
        double lat1 = Math.toRadians(num(o, "latitude", 0)), lat2 = Math.toRadians(r.d("latitude"));
        double dLon = Math.toRadians(num(o, "longitude", 0) - r.d("longitude"));
        double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
    }

    static JsonArray rooms(JsonObject h) {
        return h.has("rooms") ? h.getAsJsonArray("rooms") : new JsonArray();
    }

    static JsonObject room(Db db, String roomId) {
        for (JsonObject h : db.all("houses")) {
            for (JsonElement e : rooms(h)) if (eq(e.getAsJsonObject(), "roomId", roomId)) return e.getAsJsonObject();
        }
        throw new ApiError(1500, "房间不存在");
    }

    static JsonObject houseOfRoom(Db db, String roomId) {
        return db.first("houses", h -> {
            for (JsonElement e : rooms(h)) if (eq(e.getAsJsonObject(), "roomId", roomId)) return true;
            return false;
        });
    }

    static long[] priceRange(JsonObject h) {
        long min = Long.MAX_VALUE, max = 0;
        for (JsonElement e : rooms(h)) {
            long p = (long) num(e.getAsJsonObject(), "monthUnitPrice", 0);
            min = Math.min(min, p);
            max = Math.max(max, p);
        }
        return min == Long.MAX_VALUE ? new long[]{0, 0} : new long[]{min, max};
    }

    /** A house is in a price range (cents; max 0: no upper bound) when one of its rooms is. */
    static boolean pricedIn(JsonObject h, long min, long max) {
        if (min <= 0 && max <= 0) return true;
        for (JsonElement e : rooms(h)) {
            long p = (long) num(e.getAsJsonObject(), "monthUnitPrice", 0);
            if (p >= min && (max <= 0 || p <= max)) return true;
        }
        return false;
    }

    static boolean collected(Db db, JsonObject user, String houseId) {
        return user != null && db.first("favourites", f -> eq(f, "userId", str(user, "id")) && eq(f, "houseId", houseId)) != null;
    }

    /** HouseSimpleBean of a house; prices in cents. */
    static JsonObject simple(Req r, JsonObject h, JsonObject user) {
        long[] p = priceRange(h);
        int rented = 0;
        for (JsonElement e : rooms(h)) if (eq(e.getAsJsonObject(), "roomStatus", "RENTED")) rented++;
        JsonArray imgs = h.getAsJsonArray("imgs");
        return copy(obj("minPrice", String.valueOf(p[0]), "maxPrice", String.valueOf(p[1]), "totalNum", String.valueOf(rooms(h).size()),
                "rentNum", rented, "distance", r.s("latitude") == null ? "" : String.format("%.1fkm", distance(h, r)), "isCollect", collected(r.db, user, str(h, "id")) ? 1 : 0,
                "image", imgs != null && imgs.size() > 0 ? imgs.get(0).getAsString() : null, "isVaild", eq(h, "status", "OFF") ? 0 : 1),
                h, "id", "name", "address", "areaCode", "rentStyle", "detail", "storeyAndHeight");
    }

    /** Prices in yuan, for the lists that show them as they come (featured houses, "guess you like"). */
    static JsonObject yuan(JsonObject s) {
        s.addProperty("minPrice", String.valueOf((long) num(s, "minPrice", 0) / 100));
        s.addProperty("maxPrice", String.valueOf((long) num(s, "maxPrice", 0) / 100));
        return s;
    }

    static List<JsonObject> byDistance(Req r, List<JsonObject> list) {
        return list.stream().sorted(Comparator.comparingDouble(o -> distance(o, r))).collect(Collectors.toList());
    }

    static List<JsonObject> houses(Req r, String rentStyle) {
        return r.db.where("houses", h -> !eq(h, "status", "OFF") && (rentStyle == null || rentStyle.isEmpty() || eq(h, "rentStyle", rentStyle)));
    }

    static JsonObject question(Req r, JsonObject q, JsonObject user) {
        JsonObject asker = r.db.get("users", str(q, "questionUserId"));
        List<JsonObject> likes = r.db.where("questionLikes", l -> eq(l, "questionId", str(q, "id")));
        boolean mine = user != null && likes.stream().anyMatch(l -> eq(l, "userId", str(user, "id")));
        return copy(obj("likeNumber", likes.size(), "isLike", mine ? 1 : 0,
                "questionUserName", asker == null ? null : str(asker, "nickname"), "questionUserPhotoUrl", asker == null ? null : str(asker, "img"),
                "children", q.has("children") ? q.get("children") : new JsonArray()), q, "id", "createTime", "problem", "questionUserId");
    }

    static List<JsonObject> questions(Req r, String houseId) {
        List<JsonObject> list = r.db.where("questions", q -> eq(q, "roomSourceId", houseId));
        java.util.Collections.reverse(list);
        return list;
    }

    static void register() {
        route("api/v1/info/activity", (r, u) -> r.db.all("banners"));
        route("api/v1/info/release", (r, u) -> news(r, 3650).stream().limit(3).collect(Collectors.toList()));
        route("api/v1/info/releasePage", (r, u) -> r.page(news(r, "three_month".equals(r.s("type")) ? 92 : 31)));
        route("api/v1/info/info", (r, u) -> r.db.need("articles", r.need("id")));
        // web pages: texts (agreement, privacy ...), a banner's or headline's page, a shared house or roommate post, an invitation
        route("share/info", (r, u) -> {
            JsonObject a = r.db.need("articles", r.need("id"));
            return page(str(a, "name"), str(a, "summary"));
        });
        Handler activity = (r, u) -> {
            JsonObject a = r.db.get("banners", r.need("id"));
            if (a == null) a = r.db.need("news", r.s("id"));
            return page(a.has("title") ? str(a, "title") : str(a, "name"), "<p>" + (a.has("content") ? str(a, "content") : str(a, "summary")) + "</p>");
        };
        route("share/detail", activity);
        route("h5/activity", activity);
        Handler house = (r, u) -> {
            JsonObject h = r.db.get("houses", r.need("roomId"));
            if (h == null) h = houseOfRoom(r.db, r.s("roomId"));
            if (h == null) throw new ApiError(1500, "房源不存在");
            long[] p = priceRange(h);
            return page(esc(str(h, "name")), "<p>" + esc(str(h, "address")) + "</p><p>" + esc(str(h, "detail")) + "</p><p>月租：" + p[0] / 100
                    + (p[1] > p[0] ? "~" + p[1] / 100 : "") + "元</p>");
        };
        route("share/hostDetail", house);
        route("share/", house);
        route("share/roommateDetail", (r, u) -> {
            JsonObject t = r.db.need("topics", r.need("id"));
            return page(esc(str(t, "title")), "<p>" + esc(str(t, "claimDescription")) + "</p>");
        });
        route("share/login", (r, u) -> {
            JsonObject by = r.s("userCode") == null ? null : r.db.get("users", r.s("userCode"));
            return page("邀请注册", "<p>" + (by == null ? "" : esc(str(by, "nickname"))) + " 邀请你注册</p>");
        });
        route("api/v1/host/hotRegion", (r, u) -> {
            String style = r.s("rentStyle");
            List<JsonObject> out = byDistance(r, r.db.where("communities", c -> num(c, "hot", 0) == 1)).stream().map(c -> {
                long n = houses(r, style).stream().filter(h -> eq(h, "communityId", str(c, "id"))).count();
                return copy(obj("rentStyle", style, "totalNum", String.valueOf(n), "distance", String.format("%.1fkm", distance(c, r))),
                        c, "id", "name", "image", "areaCode", "detail", "address");
            }).collect(Collectors.toList());
            int size = (int) r.d("size");
            return size > 0 && out.size() > size ? out.subList(0, size) : out;
        });
        route("api/v1/host/recommend", (r, u) -> {
            int size = (int) r.d("size");
            return byDistance(r, houses(r, r.s("rentStyle"))).stream().filter(h -> num(h, "recommend", 0) == 1)
                    .limit(size > 0 ? size : 4).map(h -> yuan(simple(r, h, u))).collect(Collectors.toList());
        });
        route("api/v1/host/flastHost", (r, u) -> r.db.all("brands"));
        route("api/v1/host/houseType", (r, u) -> r.db.all("houseTypes"));
        route("api/v1/host/getAreas", (r, u) -> r.db.all("areas"));
        route("api/v1/host/hostList", (r, u) -> {
            JsonObject d = r.data();
            JsonObject scope = d.has("scope") && d.get("scope").isJsonObject() ? d.getAsJsonObject("scope") : new JsonObject();
            long min = (long) num(scope, "min", 0), max = (long) num(scope, "max", 0);
            String kw = str(d, "keyWord");
            List<JsonObject> list = houses(r, str(d, "rentStyle")).stream().filter(h ->
                    match(h, "communityId", str(d, "communityId")) && match(h, "areaCode", str(d, "areaCode"))
                            && match(h, "flatsHostId", str(d, "flatsHostId")) && match(h, "houseType", str(d, "houseType"))
                            && (kw == null || kw.isEmpty() || String.valueOf(str(h, "name")).contains(kw) || String.valueOf(str(h, "address")).contains(kw))
                            && pricedIn(h, min, max)).collect(Collectors.toList());
            return r.page(byDistance(r, list)).stream().map(h -> simple(r, h, u)).collect(Collectors.toList());
        });
        route("api/v1/room/source/detail", (r, u) -> {
            JsonObject h = r.db.need("houses", r.need("id"));
            long[] p = priceRange(h);
            JsonObject out = copy(obj("minPrice", p[0], "maxPrice", p[1], "isCollect", collected(r.db, u, str(h, "id")) ? 1 : 0),
                    h, "id", "address", "availabilityDate", "detail", "estate", "floor", "houseType", "mainContactTel",
                    "latitude", "longitude", "imgs", "rooms", "rentStyle", "name");
            List<JsonObject> qs = questions(r, str(h, "id"));
            if (!qs.isEmpty()) out.add("questDetailDTO", question(r, qs.get(0), u));
            out.add("recommoned", arr(byDistance(r, houses(r, str(h, "rentStyle"))).stream()
                    .filter(x -> !eq(x, "id", str(h, "id"))).limit(4).map(x -> yuan(simple(r, x, u))).collect(Collectors.toList())));
            return out;
        });
        route("admin/api/v1/userStore/collectRoomSource", (r, u) -> {
            JsonObject me = r.me();
            String id = r.need("id");
            r.db.need("houses", id);
            JsonObject f = r.db.first("favourites", x -> eq(x, "userId", str(me, "id")) && eq(x, "houseId", id));
            if (f != null) {
                r.db.remove("favourites", str(f, "id"));
                return 0;
            }
            r.db.add("favourites", obj("userId", str(me, "id"), "houseId", id));
            return 1;
        });
        route("admin/api/v1/userStore/getUserStore", (r, u) -> {
            List<JsonObject> favs = r.db.where("favourites", x -> eq(x, "userId", str(r.me(), "id")));
            java.util.Collections.reverse(favs);
            return r.page(favs).stream().map(f -> simple(r, r.db.need("houses", str(f, "houseId")), u)).collect(Collectors.toList());
        });
        route("api/shiro/v1/room/source/complaintsRoomSource", (r, u) -> {
            String content = r.need("content");
            if (content.length() > 200) throw new ApiError(1500, "内容不能超过200字");
            r.db.need("houses", r.need("roomSourceId"));
            return r.db.add("complaints", obj("userId", str(r.me(), "id"), "roomSourceId", r.s("roomSourceId"), "content", content)).get("id");
        });
        route("api/shiro/v1/room/source/userQuestion", (r, u) -> {
            r.db.need("houses", r.need("roomSourceId"));
            return r.db.add("questions", obj("questionUserId", str(r.me(), "id"), "roomSourceId", r.s("roomSourceId"),
                    "problem", r.need("problem"), "children", new JsonArray()));
        });
        route("api/v1/room/source/userMoreQuestion", (r, u) ->
                r.page(questions(r, r.need("id"))).stream().map(q -> question(r, q, u)).collect(Collectors.toList()));
        route("api/shiro/v1/room/source/userLike", (r, u) -> {
            JsonObject me = r.me();
            JsonObject q = r.db.need("questions", r.need("id"));
            JsonObject l = r.db.first("questionLikes", x -> eq(x, "questionId", str(q, "id")) && eq(x, "userId", str(me, "id")));
            if (l != null) r.db.remove("questionLikes", str(l, "id"));
            else r.db.add("questionLikes", obj("questionId", str(q, "id"), "userId", str(me, "id")));
            int n = r.db.where("questionLikes", x -> eq(x, "questionId", str(q, "id"))).size();
            return obj("id", str(q, "id"), "detail", String.valueOf(n), "num", n, "isLike", l == null);
        });
        route("api/v1/room/source/searchRoomSource", (r, u) -> {
            String kw = r.s("address");
            return r.page(r.db.where("houses", h -> kw == null || String.valueOf(str(h, "address")).contains(kw) || String.valueOf(str(h, "name")).contains(kw)))
                    .stream().map(h -> obj("id", str(h, "id"), "name", str(h, "address"), "value", str(h, "name"))).collect(Collectors.toList());
        });
    }

    /** A plain web page of the given title and body (HTML). */
    static Raw page(String title, String body) {
        String html = "<html><head><meta charset=utf-8><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Raw(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static boolean match(JsonObject o, String key, String want) {
        return want == null || want.isEmpty() || eq(o, key, want);
    }

    /** Headlines of the last days, newest first; seed items give "daysAgo" instead of a fixed date. */
    static List<JsonObject> news(Req r, int days) {
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return r.db.all("news").stream().filter(n -> num(n, "daysAgo", 0) <= days)
                .sorted(Comparator.comparingDouble(n -> num(n, "daysAgo", 0)))
                .map(n -> copy(obj("times", f.format(new Date(now - (long) num(n, "daysAgo", 0) * 86400000L))), n, "id", "title", "summary", "imageUrl"))
                .collect(Collectors.toList());
    }
}
