/*
 * Stand-in for the app's backend (not available), smart-apartment part: an operator-issued authorisation code (seed
 * "smartAuths") opens one flats host's houses; locks and electricity meters are bound to its houses/rooms, unbound,
 * switched and read. The lock and meter hardware are stand-ins too: the server only keeps the records (lock data from
 * the lock SDK, keys, passwords, battery, open records, meter power, reading and prepaid kWh).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static server.StubServer.*;

class Smart {
    /** The flats host an issued smartAuthCode stands for. */
    static JsonObject auth(Req r) {
        String token = r.need("smartAuthCode");
        JsonObject t = r.db.first("smartTokens", x -> eq(x, "token", token) && eq(x, "userId", str(r.me(), "id")));
        if (t == null) throw new ApiError(1500, "授权码无效");
        return r.db.need("smartAuths", str(t, "authId"));
    }

    static JsonObject byPassword(Req r) {
        String pwd = r.need("password");
        JsonObject a = r.db.first("smartAuths", x -> eq(x, "password", pwd));
        if (a == null) throw new ApiError(1500, "授权码错误");
        return a;
    }

    static JsonObject house(Db db, JsonObject auth, String houseId) {
        JsonObject h = db.need("houses", houseId);
        if (!eq(h, "flatsHostId", str(auth, "flatsHostId"))) throw new ApiError(1500, "该房源不在授权范围内");
        return h;
    }

    static JsonObject device(Req r, JsonObject auth, String type) {
        String mac = r.need("mac");
        JsonObject d = r.db.first("smartDevices", x -> eq(x, "mac", mac) && (type == null || eq(x, "type", type)));
        if (d == null) throw new ApiError(1500, "设备不存在");
        house(r.db, auth, str(d, "houseId"));
        return d;
    }

    /** Where a new device goes: the house, or one of its rooms. */
    static JsonObject target(Req r, JsonObject auth) {
        String roomId = r.s("roomId"), houseId = r.s("roomSourceId");
        // a room's screen sends no house: the room's own
        JsonObject h = house(r.db, auth, houseId == null || houseId.isEmpty() ? str(Houses.houseOfRoom(r.db, r.need("roomId")), "id") : houseId);
        if (roomId != null && !roomId.isEmpty() && !h.equals(Houses.houseOfRoom(r.db, roomId))) throw new ApiError(1500, "房间不属于该房源");
        if (r.db.first("smartDevices", x -> eq(x, "mac", r.s("mac"))) != null) throw new ApiError(1500, "该设备已绑定");
        return obj("houseId", str(h, "id"), "roomId", roomId == null || roomId.isEmpty() ? null : roomId, "flatsHostId", str(auth, "flatsHostId"));
    }

    static JsonObject lockBean(JsonObject d, long start, long end, String comb) {
        return obj("devMac", str(d, "mac"), "lockData", str(d, "lockData"), "authStart", start, "authEnd", end, "combStr", comb,
                "compat", obj("protocolVersion", 3));
    }

    static long time(String day, boolean endOfDay) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() + (endOfDay ? 86399999L : 0);
    }

    static JsonObject lease(Req r) {
        JsonObject l = r.db.first("leases", x -> eq(x, "userId", str(r.me(), "id")) && eq(x, "status", "LIVING"));
        if (l == null) throw new ApiError(1500, "您还没有在租的房屋");
        return l;
    }

    /** The tenant's lock: flag 0 the house (building) door, 1 the room door. */
    static JsonObject myLock(Req r, JsonObject l, String flag) {
        JsonObject d = r.db.first("smartDevices", x -> eq(x, "type", "smartsuo") && ("1".equals(flag) ? eq(x, "roomId", str(l, "roomId"))
                : eq(x, "houseId", str(l, "houseId")) && str(x, "roomId") == null));
        if (d == null) throw new ApiError(1500, "该门未安装智能锁");
        return d;
    }

    static JsonObject myMeter(Req r, JsonObject l) {
        return r.db.first("smartDevices", x -> eq(x, "type", "etcmeter") && eq(x, "roomId", str(l, "roomId")));
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static void register() {
        Money.ON_PAID.put("ETC_RECHARGE", (db, o) -> {
            JsonObject m = db.need("smartDevices", str(o, "meterId"));
            m.addProperty("balance", (long) num(m, "balance", 0) + (long) num(o, "amount", 0) / Money.ruleNum(db, "kwhPrice"));
        });
        route("api/shiro/v1/smartApartment1/getMatchingAuthCode", (r, u) -> {
            JsonObject a = byPassword(r);
            String token = UUID.randomUUID().toString().replace("-", "");
            r.db.add("smartTokens", obj("token", token, "authId", str(a, "id"), "userId", str(r.me(), "id")));
            r.me().addProperty("smartAuthId", str(a, "id"));
            return token;
        });
        route("api/v1/shiro/landlord/apartment", (r, u) -> {
            JsonObject a = r.db.get("smartAuths", str(r.me(), "smartAuthId"));
            if (a == null) throw new ApiError(1500, "请先输入授权码");
            boolean renting = num(r.data(), "status", 0) == 0;
            String kw = r.s("keyWord");
            return r.page(r.db.where("houses", h -> eq(h, "flatsHostId", str(a, "flatsHostId")) && (kw == null || String.valueOf(str(h, "name")).contains(kw))
                    && (rented(h) > 0) == renting)).stream().map(h -> {
                long[] p = Houses.priceRange(h);
                JsonArray imgs = h.getAsJsonArray("imgs");
                return obj("id", str(h, "id"), "name", str(h, "name"), "enable", 1, "image", imgs.size() > 0 ? imgs.get(0).getAsString() : null,
                        "minMoney", p[0], "maxMoney", p[1], "rentNums", rented(h), "total", Houses.rooms(h).size(),
                        "type", eq(h, "rentStyle", "DOZEN_RENT") ? "整租" : "合租");
            }).collect(Collectors.toList());
        });
        route("api/v1/shiro/landlord/apartmentInfo", (r, u) -> {
            JsonObject h = house(r.db, r.db.need("smartAuths", str(r.me(), "smartAuthId")), r.need("id"));
            long[] p = Houses.priceRange(h);
            JsonArray rooms = new JsonArray(), images = new JsonArray();
            for (JsonElement e : Houses.rooms(h)) {
                JsonObject x = e.getAsJsonObject();
                rooms.add(obj("id", str(x, "roomId"), "name", str(x, "roomName"), "state",
                        eq(x, "roomStatus", "RENTED") ? "已出租" : eq(x, "roomStatus", "RESERVED") ? "已预订" : "空闲"));
            }
            for (JsonElement e : h.getAsJsonArray("imgs")) images.add(obj("tfFilePath", e.getAsString()));
            return copy(obj("enable", 1, "floor", (int) num(h, "floor", 0), "minMoney", p[0], "maxMoney", p[1], "landlordRooms", rooms, "images", images),
                    h, "id", "name", "houseType", "availabilityDate");
        });
        route("api/shiro/v1/smartApartment1/smartDevices", (r, u) -> {
            String id = r.need("id");
            JsonObject h = r.db.get("houses", id) != null ? r.db.get("houses", id) : Houses.houseOfRoom(r.db, id);
            if (h == null) throw new ApiError(1500, "房源不存在");
            house(r.db, r.db.need("smartAuths", str(r.me(), "smartAuthId")), str(h, "id"));
            boolean room = !eq(h, "id", id);
            return r.db.where("smartDevices", d -> room ? eq(d, "roomId", id) : eq(d, "houseId", id) && str(d, "roomId") == null).stream()
                    .map(d -> copy(new JsonObject(), d, "id", "alias", "mac", "roomId", "type", "onLine", "degree")).collect(Collectors.toList());
        });
        route("api/shiro/v1/smartApartment1/etcOnline", (r, u) -> {
            JsonObject d = r.db.first("smartDevices", x -> eq(x, "mac", r.s("mac")) && eq(x, "type", "etcmeter"));
            if (d == null) throw new ApiError(1500, "设备不存在");
            house(r.db, r.db.need("smartAuths", str(r.me(), "smartAuthId")), str(d, "houseId"));
            return copy(new JsonObject(), d, "id", "alias", "mac", "roomId", "type", "onLine", "degree");
        });
        route("api/shiro/v1/smartApartment1/commonInitializeLock", (r, u) -> {
            JsonObject a = auth(r);
            String data = r.need("lockData");
            JsonElement parsed = data.startsWith("{") ? JsonParser.parseString(data) : null;
            String mac = parsed == null ? null : str(parsed.getAsJsonObject(), "lockMac");
            if (mac == null) throw new ApiError(1500, "锁数据无效");
            r.p.addProperty("mac", mac);
            return r.db.add("smartDevices", with(target(r, a), obj("type", "smartsuo", "mac", mac, "alias", r.s("lockAlias"), "lockData", data,
                    "electricQuantity", 100, "onLine", true, "passwords", new JsonArray(), "records", new JsonArray()))).get("id").getAsString();
        });
        route("api/shiro/v1/smartApartment1/activeEtc", (r, u) -> {
            JsonObject a = auth(r);
            r.need("mac");
            return r.db.add("smartDevices", with(target(r, a), obj("type", "etcmeter", "mac", r.s("mac"), "alias", r.s("etcAlias"),
                    "brands", r.s("brands"), "meterSecondType", r.s("meterSecondType"), "onLine", true, "degree", "0", "power", "ON", "balance", 0))).get("id");
        });
        route("api/shiro/v1/smartApartment1/etcControl", (r, u) -> {
            JsonObject d = device(r, auth(r), "etcmeter");
            if (!d.get("onLine").getAsBoolean()) throw new ApiError(1500, "电表离线");
            String oper = r.need("oper");
            if (!oper.equals("0xAA") && !oper.equals("0xBB")) throw new ApiError(1500, "操作有误");
            d.addProperty("power", oper.equals("0xAA") ? "OFF" : "ON");
            return oper.equals("0xAA") ? "已断电" : "已通电";
        });
        route("api/shiro/v1/smartApartment1/getAdminKey", (r, u) -> {
            JsonObject d = device(r, auth(r), "smartsuo");
            long now = System.currentTimeMillis();
            return lockBean(d, now, now + 86400000L, null);
        });
        route("api/shiro/v1/smartApartment1/sendKeyPassword", (r, u) -> {
            JsonObject d = device(r, auth(r), "smartsuo");
            String pwd = sendSms(r.need("tel"));
            d.getAsJsonArray("passwords").add(obj("type", "ONCE", "password", pwd, "name", r.s("name"), "tel", r.s("tel"), "createTime", now()));
            return "密码已发送";
        });
        Handler unbind = (r, u) -> {
            JsonObject d = device(r, byPassword(r), r.path.endsWith("Lock") ? "smartsuo" : "etcmeter");
            if (eq(d, "type", "etcmeter")) {
                String degree = r.s("degree");
                boolean online = d.get("onLine").getAsBoolean();
                if (!online && (degree == null || degree.isEmpty())) throw new ApiError(1600, "电表离线，请录入读数并拍照");
                if (!online && r.db.first("files", f -> eq(f, "tfKeyId", str(d, "id")) && eq(f, "tfClassTypeName", "SMART_DEVICE_ONLINE_FAIL")) == null)
                    throw new ApiError(1500, "请上传电表照片");
                r.db.add("meterReadings", obj("mac", str(d, "mac"), "roomId", str(d, "roomId"), "houseId", str(d, "houseId"),
                        "degree", online ? str(d, "degree") : degree, "photos", Account.paths(r.db, str(d, "id")), "userId", str(r.me(), "id")));
            }
            r.db.remove("smartDevices", str(d, "id"));
            return "解绑成功";
        };
        route("api/shiro/v1/smartApartment1/unbundlingLock", unbind);
        route("api/shiro/v1/smartApartment1/unbundlingEtc", unbind);
        // tenant side
        route("api/shiro/v1/smartDeviceLock/getKey", (r, u) -> {
            JsonObject l = lease(r);
            JsonObject d = myLock(r, l, r.need("flag"));
            String comb = null;
            for (JsonElement e : d.getAsJsonArray("passwords")) {
                if (eq(e.getAsJsonObject(), "type", "CUSTOM") && eq(e.getAsJsonObject(), "userId", str(r.me(), "id"))) comb = str(e.getAsJsonObject(), "password");
            }
            return lockBean(d, time(str(l, "startTime"), false), time(str(l, "endTime"), true), comb);
        });
        route("api/shiro/v1/smartDeviceLock/getOncePassword", (r, u) -> {
            JsonObject d = myLock(r, lease(r), r.need("flag"));
            String pwd = digits(8);
            d.getAsJsonArray("passwords").add(obj("type", "ONCE", "password", pwd, "userId", str(r.me(), "id"), "createTime", now()));
            return pwd;
        });
        route("api/shiro/v1/smartApartment1/setPwdRecord", (r, u) -> {
            JsonObject l = lease(r);
            String mac = r.need("mac"), pwd = r.need("password");
            if (!pwd.matches("\\d{6,9}")) throw new ApiError(1500, "密码为6-9位数字");
            JsonObject d = r.db.first("smartDevices", x -> eq(x, "mac", mac) && (eq(x, "roomId", str(l, "roomId"))
                    || eq(x, "houseId", str(l, "houseId")) && str(x, "roomId") == null));
            if (d == null) throw new ApiError(1500, "这不是你的门锁");
            d.getAsJsonArray("passwords").add(copy(obj("type", "CUSTOM", "password", pwd, "userId", str(r.me(), "id"), "createTime", now()),
                    r.p, "startTime", "endTime"));
            return "设置成功";
        });
        route("api/shiro/v1/smartDeviceLock/upLockParam", (r, u) -> {
            r.me();
            JsonObject d = r.db.first("smartDevices", x -> eq(x, "mac", r.s("mac")) && eq(x, "type", "smartsuo"));
            if (d == null) throw new ApiError(1500, "设备不存在");
            if (r.s("electricQuantity") != null) d.addProperty("electricQuantity", (int) r.d("electricQuantity"));
            if (r.s("records") != null) d.getAsJsonArray("records").add(obj("records", r.s("records"), "userId", str(r.me(), "id"), "createTime", now()));
            return "ok";
        });
        route("api/admin/myHome/waterEtc", (r, u) -> {
            JsonObject m = myMeter(r, lease(r));
            return obj("roomIsEtc", m != null, "roomDegree", m == null ? 0 : num(m, "degree", 0), "etcBalanceRoom", m == null ? 0 : num(m, "balance", 0));
        });
        route("api/admin/myHome/etcRecharge", (r, u) -> {
            JsonObject m = myMeter(r, lease(r));
            if (m == null) throw new ApiError(1500, "房间未接入智能电表");
            return Money.pay(r, Money.order(r.db, r.me(), "ETC_RECHARGE", "电费充值", (long) r.d("amount"), obj("meterId", str(m, "id"))), r.need("payType"));
        });
    }

    static JsonObject with(JsonObject o, JsonObject extra) {
        for (java.util.Map.Entry<String, JsonElement> e : extra.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    static int rented(JsonObject h) {
        int n = 0;
        for (JsonElement e : Houses.rooms(h)) if (eq(e.getAsJsonObject(), "roomStatus", "RENTED")) n++;
        return n;
    }
}
