/*
 * Stand-in for the app's backend (not available), orders and payments part: leases, deposits, split payments, refills,
 * bills and "my home" applications. Amounts are cents. BALANCE payments are taken from the user's ledger; WeChat Pay and
 * Alipay get a payment request built from the order, and the order stays unpaid: no gateway answers here.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import static server.StubServer.*;

public class Money {
    /** What happens when an order of a type is paid (other groups add theirs). */
    static final Map<String, BiConsumer<Db, JsonObject>> ON_PAID = new HashMap<>();

    static String day(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A yyyy-MM-dd day moved on by the amount of the field, as day(...) moves today. */
    static String after(String from, int field, int amount) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(from));
            c.add(field, amount);
            return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new ApiError(1500, "日期有误");
        }
    }

    /** The tenant's lease of the room whose renewal was confirmed: signing the room again extends it. */
    static JsonObject renewing(Db db, String userId, String roomId) {
        return db.first("leases", x -> eq(x, "userId", userId) && eq(x, "roomId", roomId) && eq(x, "status", "LIVING") && x.has("renewal"));
    }

    /** The lease's rent bills neither paid nor due yet. */
    static List<JsonObject> following(Db db, JsonObject l) {
        String today = day(Calendar.DATE, 0);
        return db.where("bills", b -> eq(b, "leaseId", str(l, "id")) && num(b, "payStatus", 0) == 0 && String.valueOf(str(b, "maturityTime")).compareTo(today) > 0);
    }

    static JsonArray rentDetail(long amount) {
        return arr(Collections.singletonList(obj("name", "房租：", "value", (amount / 100) + "元")));
    }

    static long ruleNum(Db db, String key) {
        JsonElement e = db.one("rules");
        return e.isJsonObject() ? (long) num(e.getAsJsonObject(), key, 0) : 0;
    }

    static JsonObject order(Db db, JsonObject me, String type, String typeText, long amount, JsonObject extra) {
        if (amount <= 0) throw new ApiError(1500, "金额有误");
        JsonObject o = obj("userId", str(me, "id"), "type", type, "typeText", typeText, "amount", amount, "status", "WAIT_PAY",
                "statusType", "WAIT_PAY", "failTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 1800000L));
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) o.add(e.getKey(), e.getValue());
        db.add("orders", o);
        o.addProperty("orderNo", "QZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + str(o, "id"));
        return o;
    }

    static JsonObject mine(Req r, String id) {
        JsonObject o = r.db.need("orders", id);
        if (!eq(o, "userId", str(r.me(), "id"))) throw new ApiError(1500, "没有权限");
        return expire(o);
    }

    /** An order left unpaid past its failTime has failed. */
    static JsonObject expire(JsonObject o) {
        if (eq(o, "status", "WAIT_PAY") && str(o, "failTime").compareTo(now()) < 0) {
            o.addProperty("status", "DISABLE");
            o.addProperty("statusType", "DISABLE");
        }
        return o;
    }

    /** Starts paying an order: BALANCE pays at once, WeChat/Alipay return a payment request, SPLIT only returns the order. */
    static JsonObject pay(Req r, JsonObject o, String payType) {
        JsonObject me = r.me();
        if (!eq(expire(o), "status", "WAIT_PAY")) throw new ApiError(1500, "订单状态不可支付");
        long amount = (long) num(o, "amount", 0) - (long) num(o, "paid", 0);
        o.addProperty("payType", payType);
        JsonObject out = obj("orderId", str(o, "id"), "businessId", str(o, "orderNo"));
        if ("BALANCE".equals(payType)) {
            Account.checkPayPwd(me, r.s("paymentPwd") != null ? r.s("paymentPwd") : r.s("pwd"));
            Account.ledger(r.db, me, -amount, str(o, "typeText"));
            paid(r.db, o);
            out.addProperty("paymentInfo", "BALANCE");
        } else if ("WECHAT_PAY".equals(payType)) {
            String nonce = Long.toHexString(RANDOM.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign here is the hex of a Java String hashCode over the order number, nonce,
            // timestamp and amount, and partnerid and prepayid are made up locally in this stub,
            // unlike WeChat Pay, where the prepay id comes from its unified order call and the app
            // request must be signed with the merchant key, so WeChat Pay would not accept this
            // request.
            out.add("paymentInfo", obj("appid", "YOUR_WX_APP_ID", "partnerid", "stub", "prepayid", "wx" + str(o, "orderNo"),
                    "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay", "sign", Integer.toHexString((str(o, "orderNo") + nonce + ts + amount).hashCode())));
        } else if ("ALIPAY".equals(payType)) {
            // This stub sends only method and a JSON biz_content, unsigned and not URL-encoded,
            // unlike an order string for Alipay's alipay.trade.app.pay, which also carries app_id,
            // charset, timestamp, version, sign_type and a sign made with the merchant's private
            // key.
            out.addProperty("paymentInfo", "method=alipay.trade.app.pay&biz_content=" + GSON.toJson(obj("out_trade_no", str(o, "orderNo"),
                    "total_amount", String.format("%.2f", amount / 100.0), "subject", str(o, "typeText"))));
        } else if (!"SPLIT".equals(payType)) {
            throw new ApiError(1500, "不支持的支付方式");
        }
        return out;
    }

    public static void paid(Db db, JsonObject o) {
        // money from WeChat Pay or Alipay goes out of the user's pocket, not the balance: it is recorded all the same
        if (eq(o, "payType", "WECHAT_PAY") || eq(o, "payType", "ALIPAY"))
            Account.trade(db, str(o, "userId"), -((long) num(o, "amount", 0) - (long) num(o, "paid", 0)), str(o, "typeText"));
        o.addProperty("status", "SUCCESS");
        o.addProperty("statusType", "SUCCESS");
        o.addProperty("payment", now());
        Works.push(db, str(o, "userId"), "ORDER", "订单消息", str(o, "typeText") + "订单" + str(o, "orderNo") + "支付成功", str(o, "id"));
        BiConsumer<Db, JsonObject> effect = ON_PAID.get(str(o, "type"));
        if (effect != null) effect.accept(db, o);
    }

    static List<JsonObject> orders(Req r, String... status) {
        List<String> st = java.util.Arrays.asList(status);
        List<JsonObject> list = r.db.where("orders", o -> eq(o, "userId", str(r.me(), "id")) && st.contains(str(expire(o), "status")) && !eq(o, "type", "SPLIT_PART"));
        Collections.reverse(list);
        return r.page(list);
    }

    static JsonObject lease(Req r) {
        JsonObject l = r.db.first("leases", x -> eq(x, "userId", str(r.me(), "id")) && eq(x, "status", "LIVING"));
        if (l == null) throw new ApiError(1500, "您当前没有在租房屋");
        return l;
    }

    /** SignConfirmBean for a room, pay plan and contract period. */
    static JsonObject rentShow(Req r) {
        JsonObject me = r.me();
        JsonObject room = Houses.room(r.db, r.need("roomId"));
        JsonObject plan = r.db.need("rentPays", r.need("roomRentId")), cycle = r.db.need("rentCycles", r.need("roomRentCycleId"));
        long price = (long) num(room, "monthUnitPrice", 0);
        int months = (int) num(plan, "months", 1), cycleMonths = (int) num(cycle, "months", 12);
        JsonObject renew = renewing(r.db, str(me, "id"), r.s("roomId"));
        String start = renew != null ? str(renew, "endTime") : day(Calendar.DATE, 0); // a renewal runs on from the lease's end
        long deposit = renew != null ? 0 : price * (long) num(plan, "depositMonths", 1), discount = discount(r); // the lease holds its deposit
        long total = price * months + deposit - discount;
        return obj("userName", str(me, "realName"), "phone", str(me, "phone"), "idcard", str(me, "idCard"), "sex", num(me, "sex", 0),
                "rentStartDate", start, "rentEndDate", after(start, Calendar.MONTH, cycleMonths), "roomRentAmount", price,
                "roomRentMonth", months, "roomRentCycleMonth", cycleMonths, "roomDeposit", deposit, "recommendDiscount", discount,
                "totalRecommendDiscount", discount, "totalAmount", total, "alltotalAmount", price * cycleMonths + deposit - discount,
                "fundsList", arr(java.util.Arrays.asList(obj("name", "租金", "type", "RENT", "amount", price * months),
                        obj("name", "押金", "type", "DEPOSIT", "amount", deposit))));
    }

    /** A recommend code is the phone of another registered user; it gives the operator's discount. */
    static long discount(Req r) {
        String code = r.s("recommendCode");
        if (code == null || code.isEmpty()) return 0;
        JsonObject by = Account.byPhone(r.db, code);
        if (by == null || eq(by, "id", str(r.me(), "id"))) throw new ApiError(1500, "推荐码无效");
        return ruleNum(r.db, "recommendDiscount");
    }

    static void register() {
        ON_PAID.put("ROOM_RENT", (db, o) -> {
            JsonObject room = Houses.room(db, str(o, "roomId"));
            room.addProperty("roomStatus", "RENTED");
            JsonObject user = db.need("users", str(o, "userId"));
            user.addProperty("isRent", 1);
            JsonObject plan = db.need("rentPays", str(o, "roomRentId")), cycle = db.need("rentCycles", str(o, "roomRentCycleId"));
            int months = (int) num(plan, "months", 1), total = (int) num(cycle, "months", 12);
            JsonObject lease = str(o, "leaseId") != null ? db.need("leases", str(o, "leaseId")) : db.add("leases", obj("userId", str(user, "id"),
                    "roomId", str(o, "roomId"), "houseId", str(o, "houseId"), "homeName", str(o, "roomName"), "monthPrice", num(room, "monthUnitPrice", 0),
                    "startTime", str(o, "startTime"), "endTime", str(o, "endTime"), "term", total + "个月", "status", "LIVING", "orderId", str(o, "id")));
            lease.addProperty("endTime", str(o, "endTime")); // a renewal's order extends the lease it renews
            lease.remove("renewal");
            for (int m = months; m < total; m += months) {
                long amount = (long) num(room, "monthUnitPrice", 0) * Math.min(months, total - m);
                String due = after(str(o, "startTime"), Calendar.MONTH, m);
                db.add("bills", obj("userId", str(user, "id"), "leaseId", str(lease, "id"), "name", due.substring(0, 7),
                        "maturityTime", due, "payStatus", 0, "total", amount, "billsDetail", rentDetail(amount)));
            }
        });
        ON_PAID.put("ROOM_DEPOSIT", (db, o) -> Houses.room(db, str(o, "roomId")).addProperty("roomStatus", "RESERVED"));
        ON_PAID.put("REFILL", (db, o) -> {
            JsonObject dep = db.need("orders", str(o, "parentId"));
            dep.addProperty("ordainDay", (int) num(dep, "ordainDay", 0) + (int) num(o, "refillDay", 0));
            dep.addProperty("lockEndTime", after(str(dep, "lockEndTime"), Calendar.DATE, (int) num(o, "refillDay", 0)));
            dep.addProperty("endTime", str(dep, "lockEndTime"));
        });
        ON_PAID.put("BILL", (db, o) -> db.need("bills", str(o, "billId")).addProperty("payStatus", 1));
        ON_PAID.put("SPLIT_PART", (db, o) -> {
            JsonObject parent = db.need("orders", str(o, "parentId"));
            parent.addProperty("paid", (long) num(parent, "paid", 0) + (long) num(o, "amount", 0));
            if (num(parent, "paid", 0) >= num(parent, "amount", 0)) paid(db, parent);
        });

        route("api/v1/room/source/getPlaceOrder", (r, u) -> {
            JsonObject room = Houses.room(r.db, r.need("id"));
            JsonObject h = Houses.houseOfRoom(r.db, r.s("id"));
            long price = (long) num(room, "monthUnitPrice", 0);
            JsonArray pays = new JsonArray(), cycles = new JsonArray();
            for (JsonObject p : r.db.all("rentPays")) pays.add(obj("roomRentId", str(p, "id"), "roomRentName", str(p, "name"),
                    "monthUnitPrice", price, "deposit", price * (long) num(p, "depositMonths", 1)));
            for (JsonObject c : r.db.all("rentCycles")) cycles.add(obj("roomRentCycleId", str(c, "id"), "roomRentCycleName", str(c, "name")));
            return obj("id", str(room, "roomId"), "roomName", str(h, "name") + " " + str(room, "roomName"), "roomPrice", price,
                    "roomArea", str(room, "roomArea"), "type", "DOZEN_RENT".equals(str(h, "rentStyle")) ? "more" : "single",
                    "img", h.getAsJsonArray("imgs").size() > 0 ? h.getAsJsonArray("imgs").get(0).getAsString() : null,
                    "ordainSource", str(room, "roomStatus"), "isSpecial", 0, "placeOrderPays", pays, "contractPeriods", cycles);
        });
        route("api/order/rentHouseShow", (r, u) -> rentShow(r));
        route("api/order/goPayment", (r, u) -> {
            if (r.s("id") != null && r.s("roomId") == null) return pay(r, mine(r, r.s("id")), r.need("payType"));
            JsonObject show = rentShow(r);
            JsonObject room = Houses.room(r.db, r.s("roomId"));
            JsonObject h = Houses.houseOfRoom(r.db, r.s("roomId")), renew = renewing(r.db, str(r.me(), "id"), r.s("roomId"));
            if (eq(room, "roomStatus", "RENTED") && renew == null) throw new ApiError(1500, "该房间已出租");
            return pay(r, order(r.db, r.me(), "ROOM_RENT", "房租", (long) num(show, "totalAmount", 0), obj("roomId", r.s("roomId"), "leaseId", renew == null ? null : str(renew, "id"),
                    "houseId", str(h, "id"), "roomName", str(h, "name") + " " + str(room, "roomName"), "address", str(h, "address"),
                    "roomRentId", r.s("roomRentId"), "roomRentCycleId", r.s("roomRentCycleId"), "recommendCode", r.s("recommendCode"),
                    "startTime", str(show, "rentStartDate"), "endTime", str(show, "rentEndDate"))), r.need("payType"));
        });
        route("api/order/showRoomDeposit", (r, u) -> {
            JsonObject room = Houses.room(r.db, r.need("id"));
            JsonObject h = Houses.houseOfRoom(r.db, r.s("id"));
            int days = (int) ruleNum(r.db, "ordainDay");
            return obj("roomName", str(h, "name") + " " + str(room, "roomName"), "address", str(h, "address"),
                    "depostit", ruleNum(r.db, "depositAmount"), "ordainDay", days, "endTime", day(Calendar.DATE, days));
        });
        route("api/order/payRoomDeposit", (r, u) -> {
            JsonObject room = Houses.room(r.db, r.need("roomId"));
            JsonObject h = Houses.houseOfRoom(r.db, r.s("roomId"));
            if (!eq(room, "roomStatus", "VACANT")) throw new ApiError(1500, "该房间不可预订");
            int days = (int) ruleNum(r.db, "ordainDay");
            long amount = ruleNum(r.db, "depositAmount") - discount(r);
            return pay(r, order(r.db, r.me(), "ROOM_DEPOSIT", "定金", amount, obj("roomId", r.s("roomId"), "houseId", str(h, "id"),
                    "roomName", str(h, "name") + " " + str(room, "roomName"), "address", str(h, "address"), "depostit", amount,
                    "ordainDay", days, "startTime", day(Calendar.DATE, 0), "endTime", day(Calendar.DATE, days), "lockEndTime", day(Calendar.DATE, days))),
                    r.need("payType"));
        });
        route("api/order/checkOrderIsPay", (r, u) -> {
            JsonObject o = mine(r, r.need("id"));
            // a deposit being extended (RenewalActivity asks about it) is paid once its latest renewal is
            List<JsonObject> refills = r.db.where("orders", x -> eq(x, "type", "REFILL") && eq(x, "parentId", str(o, "id")));
            if (!eq(refills.isEmpty() ? o : refills.get(refills.size() - 1), "status", "SUCCESS")) throw new ApiError(1500, "订单未支付");
            return "支付成功";
        });
        route("api/order/againToPay", (r, u) -> pay(r, mine(r, r.need("id")), r.need("payType")));
        route("api/order/disableOrder", (r, u) -> {
            JsonObject o = mine(r, r.need("id"));
            if (!eq(o, "status", "WAIT_PAY")) throw new ApiError(1500, "订单不可取消");
            o.addProperty("status", "DISABLE");
            o.addProperty("statusType", "DISABLE");
            return "已取消";
        });
        route("api/order/myWaitPayOrder", (r, u) -> orders(r, "WAIT_PAY"));
        route("api/order/myPaySuccessOrder", (r, u) -> orders(r, "SUCCESS"));
        route("api/order/disableMyOrder", (r, u) -> orders(r, "DISABLE"));
        route("api/order/showOrdSplit", (r, u) -> {
            JsonObject o = mine(r, r.need("id"));
            double total = num(o, "amount", 0), paid = eq(o, "status", "SUCCESS") ? total : num(o, "paid", 0);
            return obj("total", total, "paid", paid, "unpaid", total - paid, "startTime", str(o, "startTime"), "endTime", str(o, "endTime"));
        });
        route("api/order/goPayOrdSplit", (r, u) -> {
            JsonObject o = mine(r, r.need("orderId"));
            if (!eq(o, "status", "WAIT_PAY")) throw new ApiError(1500, "订单状态不可支付");
            long amount = Math.round(r.d("amount"));
            if (amount <= 0 || amount > num(o, "amount", 0) - num(o, "paid", 0)) throw new ApiError(1500, "金额输入有误");
            return pay(r, order(r.db, r.me(), "SPLIT_PART", str(o, "typeText") + "(拆分)", amount, obj("parentId", str(o, "id"))), r.need("payType"));
        });
        route("api/order/showOrderRefill", (r, u) -> {
            JsonObject o = mine(r, r.need("id"));
            return copy(obj("minRefillDay", ruleNum(r.db, "minRefillDay"), "maxRefillDay", ruleNum(r.db, "maxRefillDay"),
                    "refillDayPrice", ruleNum(r.db, "refillDayPrice")), o, "id", "roomName", "address", "depostit", "ordainDay", "lockEndTime", "roomId", "orderNo");
        });
        route("api/order/goPayOrderRefill", (r, u) -> {
            JsonObject dep = mine(r, r.need("id"));
            if (!eq(dep, "type", "ROOM_DEPOSIT") || !eq(dep, "status", "SUCCESS")) throw new ApiError(1500, "该订单不能续订");
            int days = (int) r.d("refillDay");
            if (days < ruleNum(r.db, "minRefillDay") || days > ruleNum(r.db, "maxRefillDay")) throw new ApiError(1500, "续订天数有误");
            return pay(r, order(r.db, r.me(), "REFILL", "续订", days * ruleNum(r.db, "refillDayPrice"), obj("parentId", str(dep, "id"),
                    "refillDay", days, "roomName", str(dep, "roomName"), "roomId", str(dep, "roomId"))), r.need("payType"));
        });
        route("api/shiro/order/getUserBillListByPayStatus", (r, u) -> r.db.where("bills", b -> eq(b, "userId", str(r.me(), "id"))
                && eq(b, "payStatus", r.need("payStatus"))).stream().map(b -> copy(obj("amount", arr(Collections.singletonList(
                obj("name", "本期金额", "money", num(b, "total", 0), "value", String.valueOf((long) num(b, "total", 0) / 100))))), b,
                "id", "name", "maturityTime", "billsDetail", "payStatus")).collect(Collectors.toList()));
        route("api/order/goPaymentByRentRoomBillId", (r, u) -> {
            JsonObject b = r.db.need("bills", r.need("id"));
            if (!eq(b, "userId", str(r.me(), "id")) || num(b, "payStatus", 0) == 1) throw new ApiError(1500, "账单不可支付");
            JsonObject o = r.db.first("orders", x -> eq(x, "billId", str(b, "id")) && eq(expire(x), "status", "WAIT_PAY"));
            if (o == null) o = order(r.db, r.me(), "BILL", "租房账单" + str(b, "name"), (long) num(b, "total", 0), obj("billId", str(b, "id")));
            return pay(r, o, r.need("payType"));
        });
        // my home
        route("api/admin/myHome/rentContract", (r, u) -> {
            JsonObject l = lease(r);
            return obj("contractId", str(l, "id"), "type", "RENT", "appUrl", "http://127.0.0.1:" + r.srv.port() + "/h5/contract?id=" + str(l, "id"));
        });
        route("h5/contract", (r, u) -> {
            JsonObject l = r.db.need("leases", r.need("id"));
            JsonObject user = r.db.need("users", str(l, "userId"));
            String terms = str(r.db.need("articles", "54dd7658616c4d639eec06e4535f0bb0"), "summary");
            String html = "<html><meta charset=utf-8><body><h3>房屋租赁合同</h3><p>承租方：" + (str(user, "realName") != null ? str(user, "realName") : str(user, "nickname")) + " " + str(user, "phone")
                    + "</p><p>房屋：" + str(l, "homeName") + "</p><p>租期：" + str(l, "startTime") + " ~ " + str(l, "endTime")
                    + "</p><p>月租金：" + (long) num(l, "monthPrice", 0) / 100 + "元</p>" + terms + "</body></html>";
            return new Raw(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        });
        route("api/admin/myHome/checkUserTenementStatus", (r, u) -> {
            JsonObject l = r.db.first("leases", x -> eq(x, "userId", str(r.me(), "id")) && eq(x, "status", "LIVING"));
            return l != null && r.db.first("applications", a -> eq(a, "leaseId", str(l, "id")) && eq(a, "status", "AUDITING")) == null ? 1 : 0;
        });
        route("api/admin/myHome/userRent", (r, u) -> copy(obj("userName", str(r.me(), "realName")), lease(r), "id", "homeName", "monthPrice", "term"));
        Handler apply = (r, u) -> {
            JsonObject l = lease(r);
            if (r.db.first("applications", a -> eq(a, "leaseId", str(l, "id")) && eq(a, "status", "AUDITING")) != null)
                throw new ApiError(1500, "您已有申请在审核中");
            String type = r.s("type") != null ? r.s("type") : "CANCEL_HOUSE";
            return r.db.add("applications", copy(obj("userId", str(r.me(), "id"), "leaseId", str(l, "id"), "roomId", str(l, "roomId"),
                    "houseId", str(l, "houseId"), "homeName", str(l, "homeName"), "type", type, "status", "AUDITING"), r.p, "reasons", "requirement")).get("id");
        };
        route("api/admin/myHome/continueHouses", apply);
        route("api/admin/myHome/exchangeHouses", apply);
        route("api/admin/myHome/exitHouses", apply);
        route("api/admin/myHome/sublet", apply);
        route("api/admin/myHome/tenemnetRecord", (r, u) -> r.db.where("applications", a -> eq(a, "userId", str(r.me(), "id"))
                && eq(a, "status", r.need("type"))).stream().map(a -> obj("id", str(a, "id"), "type", str(a, "type"),
                "typeName", typeName(str(a, "type")), "children", arr(java.util.Arrays.asList(obj("value", "房屋", "name", str(a, "homeName")),
                        obj("value", "原因", "name", str(a, "reasons")), obj("value", "申请时间", "name", str(a, "createTime")))))).collect(Collectors.toList()));
        route("api/admin/myHome/cancel", (r, u) -> {
            JsonObject a = r.db.need("applications", r.need("id"));
            if (!eq(a, "userId", str(r.me(), "id")) || !eq(a, "status", "AUDITING")) throw new ApiError(1500, "该申请不能取消");
            a.addProperty("status", "CANCELED");
            return "已取消";
        });
        route("api/admin/myHome/affirm", (r, u) -> {
            JsonObject a = r.db.need("applications", r.need("id"));
            if (!eq(a, "userId", str(r.me(), "id")) || !eq(a, "status", "AUDIT_PASS")) throw new ApiError(1500, "该申请不能确认");
            boolean ok = "CONFIRM".equals(r.need("type"));
            JsonObject l = r.db.need("leases", str(a, "leaseId"));
            if (ok && eq(a, "type", "CONTINUE")) l.addProperty("renewal", str(a, "id")); // the tenant signs the room again (goPayment)
            if (ok && (eq(a, "type", "CANCEL_HOUSE") || eq(a, "type", "SUBLET"))) { // the room goes back to let, the rent to come is closed
                l.addProperty("status", "ENDED");
                Houses.room(r.db, str(l, "roomId")).addProperty("roomStatus", "VACANT");
                r.me().addProperty("isRent", 0);
                for (JsonObject b : following(r.db, l)) b.addProperty("payStatus", 2);
            }
            if (ok && eq(a, "type", "EXCHANGE_HOUSE")) { // to the room the operator chose at approval (exchangeRoomId); the rent to come follows its price
                JsonObject to = Houses.room(r.db, str(a, "exchangeRoomId")), h = Houses.houseOfRoom(r.db, str(to, "roomId"));
                if (!eq(to, "roomStatus", "VACANT")) throw new ApiError(1500, "该房间不可换租");
                Houses.room(r.db, str(l, "roomId")).addProperty("roomStatus", "VACANT");
                to.addProperty("roomStatus", "RENTED");
                long was = (long) num(l, "monthPrice", 0), now = (long) num(to, "monthUnitPrice", 0);
                for (JsonObject b : following(r.db, l)) {
                    b.addProperty("total", (long) num(b, "total", 0) * now / was);
                    b.add("billsDetail", rentDetail((long) num(b, "total", 0)));
                }
                copy(l, obj("roomId", str(to, "roomId"), "houseId", str(h, "id"), "homeName", str(h, "name") + " " + str(to, "roomName"), "monthPrice", now),
                        "roomId", "houseId", "homeName", "monthPrice");
            }
            a.addProperty("status", ok ? "CONFIRMED" : "REJECTED");
            return obj("roomId", str(l, "houseId"), "roomType", str(r.db.need("houses", str(l, "houseId")), "rentStyle"), "contractId", str(l, "id"), "type", str(a, "type"),
                    "appUrl", "http://127.0.0.1:" + r.srv.port() + "/h5/contract?id=" + str(l, "id"));
        });
    }

    static String typeName(String type) {
        return "CONTINUE".equals(type) ? "续租" : "EXCHANGE_HOUSE".equals(type) ? "换房" : "CANCEL_HOUSE".equals(type) ? "退租" : "转租";
    }
}
