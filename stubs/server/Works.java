/*
 * Stand-in for the app's backend (not available), the remaining services: roommate posts, system (push) messages,
 * repairs (user side), listings published by landlords, trusteeship requests and the operator's enums/facilities.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static server.StubServer.*;

class Works {
    /** A system message to a user (SysMsgBean). */
    static void push(Db db, String userId, String type, String typeName, String context, String entityId) {
        db.add("pushMsgs", obj("receiveUserId", userId, "type", type, "typeName", typeName, "context", context, "entityId", entityId,
                "sendTime", now(), "readRsg", false, "disabled", "0"));
    }

    static String areaName(Db db, String code) {
        for (JsonObject p : db.all("areaTree")) {
            if (eq(p, "id", code)) return str(p, "name");
            for (JsonElement c : p.getAsJsonArray("city")) {
                if (eq(c.getAsJsonObject(), "id", code)) return str(c.getAsJsonObject(), "name");
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("city")) {
                    if (eq(d.getAsJsonObject(), "id", code)) return str(c.getAsJsonObject(), "name") + str(d.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    /** ChumBean / ChumTopicBean of a roommate post. */
    static JsonObject chum(Req r, JsonObject t) {
        JsonObject u = r.db.get("users", str(t, "userId"));
        JsonArray imgs = Account.paths(r.db, str(t, "id"));
        return copy(obj("userName", str(u, "nickname"), "avatar", str(u, "img"), "sex", num(u, "sex", 0), "time", str(t, "createTime"),
                "areaCodeName", areaName(r.db, str(t, "areaCode")), "images", imgs, "image", imgs.size() > 0 ? imgs.get(0).getAsString() : null,
                "likeNum", r.db.where("likes", l -> eq(l, "targetId", str(t, "id"))).size()), t,
                "id", "userId", "type", "title", "claimDescription", "minMoney", "maxMoney", "roommateSex", "browse", "share");
    }

    static JsonArray repairRows(JsonObject s) {
        JsonArray data = new JsonArray();
        data.add(obj("name", "维修项目", "value", str(s, "itemName")));
        data.add(obj("name", "问题描述", "value", str(s, "userRemark")));
        data.add(obj("name", "申请时间", "value", str(s, "createTime")));
        return data;
    }

    /** FixRecodeBean: its rows and ratings name the item in "value" and give it in "name", as the record screens read them. */
    static JsonObject repairRecord(Db db, JsonObject s) {
        JsonArray data = new JsonArray(), scores = new JsonArray();
        for (JsonElement e : repairRows(s)) data.add(obj("value", str(e.getAsJsonObject(), "name"), "name", str(e.getAsJsonObject(), "value")));
        JsonObject a = db.first("appraisals", x -> eq(x, "repairId", str(s, "id")));
        if (a != null) {
            scores.add(obj("value", "服务态度", "name", str(a, "serviceAttitude")));
            scores.add(obj("value", "服务情况", "name", str(a, "serviceSituation")));
        }
        String status = str(s, "status");
        String shown = status.equals("ACCEPTED") ? "DISPATCHED" : status.equals("PENDING_PAYMENT") ? "GO_PAY"
                : status.equals("PAID") ? "LOOK_DETAIL" : status.equals("COMPLETED") ? "GO_EVALUATED" : status;
        return obj("id", str(s, "id"), "currentStatus", shown, "content", eq(s, "serviceType", "PUBLIC_FACILITY") ? "公共设施" : "房间设施",
                "remark", a == null ? null : str(a, "remark"), "data", data, "otherData", scores);
    }

    static void register() {
        Money.ON_PAID.put("REPAIR", (db, o) -> {
            JsonObject s = db.need("repairs", str(o, "repairId"));
            s.addProperty("status", "PAID");
            for (JsonElement i : s.getAsJsonArray("payItems")) i.getAsJsonObject().addProperty("payStatus", 1);
        });
        // roommate posts
        route("api/roommate/areaTree", (r, u) -> r.db.all("areaTree"));
        route("api/roommate/getId", (r, u) -> obj("id", r.db.newId()));
        Handler post = (r, u) -> {
            JsonObject me = r.me();
            String type = r.path.endsWith("sublease") ? "SUBLEASE" : r.need("type");
            if (!Arrays.asList("HAVE_HOUSE", "NOT_HOUSE", "SUBLEASE").contains(type)) throw new ApiError(1500, "类型错误");
            JsonObject t = r.db.add("topics", copy(obj("id", r.s("id") != null ? r.s("id") : r.db.newId(), "userId", str(me, "id"), "type", type,
                    "title", r.need("title"), "browse", 0, "share", 0), r.p, "claimDescription", "areaCode", "minMoney", "maxMoney", "roommateSex"));
            return obj("id", str(t, "id"), "detail", "发布成功");
        };
        route("api/shiro/roommate/ynHouse", post);
        route("api/shiro/roommate/sublease", post);
        route("api/roommate/page", (r, u) -> {
            JsonObject d = r.data();
            String type = str(d, "type"), area = str(d, "areaCode"), key = str(d, "key");
            String sex = str(d, "roommateSex"); // 0 女, 1 男, 3 不限 (the search sends none); a 不限 post lists under each
            long min = (long) num(d, "minMoney", 0), max = (long) num(d, "maxMoney", 0);
            List<JsonObject> list = r.db.where("topics", t -> (type == null || type.isEmpty() || eq(t, "type", type))
                    && (area == null || area.isEmpty() || String.valueOf(str(t, "areaCode")).startsWith(area))
                    && (key == null || key.isEmpty() || String.valueOf(str(t, "title")).contains(key) || String.valueOf(str(t, "claimDescription")).contains(key))
                    && (sex == null || sex.equals("3") || num(t, "roommateSex", 0) == 3 || num(t, "roommateSex", 0) == num(d, "roommateSex", 0))
                    && (max <= 0 || num(t, "minMoney", 0) <= max) && num(t, "maxMoney", Long.MAX_VALUE) >= min);
            Collections.reverse(list);
            return r.page(list).stream().map(t -> chum(r, t)).collect(Collectors.toList());
        });
        route("api/roommate/info", (r, u) -> {
            JsonObject t = r.db.need("topics", r.need("id"));
            t.addProperty("browse", (int) num(t, "browse", 0) + 1);
            return chum(r, t);
        });
        route("api/shiro/roommate/like", (r, u) -> {
            JsonObject me = r.me();
            JsonObject t = r.db.need("topics", r.need("id"));
            JsonObject l = r.db.first("likes", x -> eq(x, "targetId", str(t, "id")) && eq(x, "userId", str(me, "id")));
            if (l != null) r.db.remove("likes", str(l, "id"));
            else r.db.add("likes", obj("targetId", str(t, "id"), "userId", str(me, "id")));
            return obj("id", str(t, "id"), "isLike", l == null, "num", r.db.where("likes", x -> eq(x, "targetId", str(t, "id"))).size());
        });
        route("api/shiro/roommate/my", (r, u) -> {
            List<JsonObject> list = r.db.where("topics", t -> eq(t, "userId", str(r.me(), "id")));
            Collections.reverse(list);
            return r.page(list).stream().map(t -> chum(r, t)).collect(Collectors.toList());
        });
        route("api/shiro/roommate/remove", (r, u) -> {
            JsonObject t = r.db.need("topics", r.need("id"));
            if (!eq(t, "userId", str(r.me(), "id"))) throw new ApiError(1500, "只能删除自己的发布");
            r.db.remove("topics", str(t, "id"));
            return obj("id", str(t, "id"), "detail", "删除成功");
        });
        // system messages
        route("api/admin/v1/pushSysMessage/pushPageUserId", (r, u) -> {
            List<JsonObject> list = r.db.where("pushMsgs", m -> eq(m, "receiveUserId", str(r.me(), "id")));
            Collections.reverse(list);
            return r.page(list);
        });
        route("api/admin/v1/pushSysMessage/readMeg", (r, u) -> {
            JsonObject m = r.db.need("pushMsgs", r.need("id"));
            if (!eq(m, "receiveUserId", str(r.me(), "id"))) throw new ApiError(1500, "没有权限");
            m.addProperty("readRsg", true);
            m.addProperty("readTime", now());
            return "ok";
        });
        route("api/admin/v1/pushSysMessage/unReadMessageCount", (r, u) ->
                r.db.where("pushMsgs", m -> eq(m, "receiveUserId", str(r.me(), "id")) && !m.get("readRsg").getAsBoolean()).size());
        // repairs, user side
        route("admin/api/v1/userStore/residentialSave", (r, u) -> {
            JsonObject me = r.me();
            String type = r.need("serviceType");
            if (!type.equals("ROOM_FACILITY") && !type.equals("PUBLIC_FACILITY")) throw new ApiError(1500, "类型错误");
            JsonObject lease = r.db.first("leases", l -> eq(l, "userId", str(me, "id")) && eq(l, "status", "LIVING"));
            return r.db.add("repairs", copy(obj("id", r.s("id") != null ? r.s("id") : r.db.newId(), "userId", str(me, "id"), "serviceType", type,
                    "itemName", r.need("itemName"), "status", "AUDITING", "payItems", new JsonArray(), "houseId", lease == null ? null : str(lease, "houseId"),
                    "homeName", lease == null ? null : str(lease, "homeName")), r.p, "isPresent", "userRemark")).get("id");
        });
        route("admin/api/v1/userStore/applyServiceRecode", (r, u) -> {
            String type = r.need("type");
            List<String> st = "AUDITING".equals(type) ? Arrays.asList("AUDITING", "ACCEPTED") : "PENDING_PAYMENT".equals(type)
                    ? Arrays.asList("PENDING_PAYMENT", "PAID", "COMPLETED") : Collections.singletonList(type);
            List<JsonObject> list = r.db.where("repairs", s -> eq(s, "userId", str(r.me(), "id")) && st.contains(str(s, "status")));
            Collections.reverse(list);
            return list.stream().map(s -> repairRecord(r.db, s)).collect(Collectors.toList());
        });
        route("admin/api/v1/userStore/goPayDetail", (r, u) -> {
            JsonObject s = r.db.need("repairs", r.need("id"));
            long host = 0, rent = 0;
            for (JsonElement e : s.getAsJsonArray("payItems")) {
                JsonObject i = e.getAsJsonObject();
                if (eq(i, "payer", "HOST")) host += (long) num(i, "itemPrice", 0);
                else rent += (long) num(i, "itemPrice", 0);
            }
            return obj("id", str(s, "id"), "hostMoney", host, "rentMoney", rent, "data", s.get("payItems"));
        });
        route("admin/api/v1/userStore/goPay", (r, u) -> {
            JsonObject s = r.db.need("repairs", r.need("id"));
            if (!eq(s, "userId", str(r.me(), "id")) || !eq(s, "status", "PENDING_PAYMENT")) throw new ApiError(1500, "该维修单无需支付");
            long amount = 0;
            for (JsonElement e : s.getAsJsonArray("payItems")) if (!eq(e.getAsJsonObject(), "payer", "HOST")) amount += (long) num(e.getAsJsonObject(), "itemPrice", 0);
            JsonObject o = r.db.first("orders", x -> eq(x, "repairId", str(s, "id")) && eq(x, "status", "WAIT_PAY"));
            if (o == null) o = Money.order(r.db, r.me(), "REPAIR", "维修费", amount, obj("repairId", str(s, "id"), "roomName", str(s, "homeName")));
            return obj("id", str(o, "id"), "serviceType", eq(s, "serviceType", "PUBLIC_FACILITY") ? "公共设施维修" : "房间设施维修",
                    "orderNo", str(o, "orderNo"), "payPrice", amount);
        });
        route("admin/api/v1/userStore/userAppraise", (r, u) -> {
            JsonObject s = r.db.need("repairs", r.need("id"));
            if (!eq(s, "userId", str(r.me(), "id")) || !eq(s, "status", "COMPLETED"))
                throw new ApiError(1500, "该维修单暂不能评价");
            s.addProperty("status", "EVALUATED");
            r.db.add("appraisals", copy(obj("repairId", str(s, "id"), "userId", str(r.me(), "id"), "staffId", str(s, "staffId")), r.p,
                    "remark", "serviceAttitude", "serviceSituation", "serviceEfficiency", "type"));
            return "评价成功";
        });
        // services to review (appraiseState 0) and reviewed (1): repairs, and signings made through a crowdsourcing agent
        route("admin/api/v1/userStore/getAppraiseList", (r, u) -> {
            boolean done = "1".equals(r.need("appraiseState"));
            List<JsonObject> out = r.db.where("repairs", s -> eq(s, "userId", str(r.me(), "id")) && (done ? eq(s, "status", "EVALUATED")
                    : eq(s, "status", "COMPLETED"))).stream().map(s -> {
                JsonObject a = r.db.first("appraisals", x -> eq(x, "repairId", str(s, "id")));
                JsonArray scores = new JsonArray();
                if (a != null) {
                    scores.add(obj("name", "服务态度", "value", str(a, "serviceAttitude")));
                    scores.add(obj("name", "服务情况", "value", str(a, "serviceSituation")));
                    if (a.has("serviceEfficiency")) scores.add(obj("name", "服务效率", "value", str(a, "serviceEfficiency")));
                }
                return obj("id", str(s, "id"), "type", "REPAIR", "typeName", "维修服务", "roomSourceName", str(s, "homeName"),
                        "signTime", str(s, "createTime"), "data", repairRows(s), "otherData", scores,
                        "feedback", a == null ? null : str(a, "remark"), "appraise", 1);
            }).collect(Collectors.toList());
            for (JsonObject s : r.db.where("crowdSignings", x -> eq(x, "userId", str(r.me(), "id")))) {
                JsonObject review = r.db.first("crowdReviews", x -> eq(x, "signingId", str(s, "id")));
                if ((review != null) != done) continue;
                JsonObject h = r.db.get("houses", str(r.db.need("orders", str(s, "orderId")), "houseId"));
                out.add(obj("id", str(s, "id"), "type", "CROWDSOURCE", "typeName", "众包服务", "roomSourceName", str(s, "name"),
                        "signTime", str(s, "createTime"), "roomUrl", h != null && h.getAsJsonArray("imgs").size() > 0 ? h.getAsJsonArray("imgs").get(0).getAsString() : null,
                        "feedback", review == null ? null : str(review, "content"), "appraise", review == null ? 1 : num(review, "appraise", 1)));
            }
            return out;
        });
        // operator lists for publishing
        route("api/shiro/store/enum", (r, u) -> r.db.one("enum"));
        route("api/v1/shiro/personal/select", (r, u) -> r.db.one("facilities"));
        route("api/v1/shiro/personal/UUID", (r, u) -> UUID.randomUUID().toString().replace("-", ""));
        // listings published by a landlord: step 1 creates, later steps add to it; the operator reviews it (AUDITING)
        Handler step1 = (r, u) -> {
            JsonObject me = r.me();
            String id = r.need("id");
            JsonObject l = r.db.get("listings", id);
            if (l == null) l = r.db.add("listings", obj("id", id, "userId", str(me, "id"), "status", "DRAFT"));
            else if (!eq(l, "userId", str(me, "id"))) throw new ApiError(1500, "没有权限");
            r.need("community");
            // a whole flat has one rent; a shared one names what the rent includes, each room's rent comes in step 2
            boolean whole = r.path.endsWith("hostWhole");
            r.need(whole ? "rent" : "containCost");
            l.addProperty("rentStyle", whole ? "DOZEN_RENT" : "JOINT_RENT");
            copy(l, r.p, "ownerTel", "ownerName", "sex", "community", "building", "unit", "floor", "toilet", "hall", "kitchen", "chamber",
                    "houseChamber", "area", "rent", "paymentMode", "containCost", "contractPeriod", "areaCode");
            return str(l, "id");
        };
        route("api/v1/shiro/personal/hostWhole", step1);
        route("api/v1/shiro/personal/hostJoin", step1);
        Handler step2 = (r, u) -> {
            JsonObject l = r.db.need("listings", r.need("id"));
            if (!eq(l, "userId", str(r.me(), "id"))) throw new ApiError(1500, "没有权限");
            copy(l, r.p, "containCost", "deposit", "costs", "facility", "rooms");
            return str(l, "id");
        };
        route("api/v1/shiro/personal/hostOther", step2);
        route("api/v1/shiro/personal/hostJoinOther", step2);
        route("api/v1/shiro/personal/hostOwerInfo", (r, u) -> {
            JsonObject l = r.db.need("listings", r.need("id"));
            if (!eq(l, "userId", str(r.me(), "id"))) throw new ApiError(1500, "没有权限");
            if (!r.need("idcard").matches("\\d{17}[\\dXx]")) throw new ApiError(1500, "身份证号码不正确");
            copy(l, r.p, "idcard", "propertyrightsNo", "propertyrightsPeople");
            r.need("propertyrightsNo");
            l.addProperty("status", "AUDITING");
            l.add("imgs", Account.paths(r.db, str(l, "id")));
            return "发布成功";
        });
        // trusteeship (owner entrusts a house)
        route("api/shiro/hosting/hotRegion", (r, u) -> {
            r.need("hostingTel");
            r.need("areaCode");
            return r.db.add("hostings", copy(obj("userId", str(r.me(), "id"), "status", "AUDITING", "auditState", "AUDITING",
                    "auditStateText", "审核中"), r.p, "hostingType", "areaCode", "estate", "building", "unit", "floor", "chamber", "hall",
                    "houseChamber", "toilet", "kitchen", "expectMoney", "area", "hostingPeople", "hostingTel", "sex")).get("id");
        });
        route("api/shiro/hosting/myHostingHouse", (r, u) -> {
            List<JsonObject> list = r.db.where("hostings", h -> eq(h, "userId", str(r.me(), "id")));
            Collections.reverse(list);
            return r.page(list).stream().map(h -> copy(obj("name", str(h, "estate") + str(h, "building") + "栋" + str(h, "unit") + "单元",
                    "roomSourceName", str(h, "estate"), "amount", num(h, "expectMoney", 0), "times", str(h, "createTime"), "timess", str(h, "createTime")),
                    h, "id", "status", "auditState", "auditStateText", "failureCause")).collect(Collectors.toList());
        });
        // crowdsourcing: an agent passes the operator's exam (papers kept), then joins (savePerson)
        route("api/shiro/crowd/CrowdPerson", (r, u) -> {
            JsonObject p = Crowd.person(r.db, str(r.me(), "id"));
            if (p != null) Crowd.refresh(r.db, p);
            return p == null ? com.google.gson.JsonNull.INSTANCE : copy(obj("avatar", str(r.me(), "img"), "name", str(r.me(), "nickname"),
                    "teamNum", r.db.where("crowdPersons", x -> eq(x, "inviterId", str(r.me(), "id"))).size()), p,
                    "grade", "commission", "integral", "gradeIntegral", "signingNum", "wait", "work", "totalIncome");
        });
        route("api/shiro/crowd/testPaper", (r, u) -> {
            JsonObject paper = r.db.one("exam").getAsJsonObject();
            paper.addProperty("nums", paper.getAsJsonArray("dtos").size());
            return paper;
        });
        route("api/shiro/crowd/submitTestPaper", (r, u) -> {
            JsonObject me = r.me();
            JsonElement dto = r.p.get("dto");
            if (dto == null || !dto.isJsonArray()) throw new ApiError(1500, "请作答");
            int right = 0;
            JsonArray qs = r.db.one("exam").getAsJsonObject().getAsJsonArray("dtos");
            for (JsonElement q : qs) {
                java.util.Set<String> want = new java.util.HashSet<>(), got = new java.util.HashSet<>();
                for (JsonElement o : q.getAsJsonObject().getAsJsonArray("dtos")) if (num(o.getAsJsonObject(), "isCorrect", 0) == 1) want.add(str(o.getAsJsonObject(), "id"));
                for (JsonElement a : dto.getAsJsonArray()) {
                    if (eq(a.getAsJsonObject(), "id", str(q.getAsJsonObject(), "id")) && a.getAsJsonObject().has("answerId"))
                        for (JsonElement id : a.getAsJsonObject().getAsJsonArray("answerId")) got.add(id.getAsString());
                }
                if (want.equals(got)) right++;
            }
            boolean passed = right * 100 >= qs.size() * num(r.db.one("exam").getAsJsonObject(), "passPercent", 100);
            r.db.add("crowdPapers", obj("userId", str(me, "id"), "dto", dto, "right", right, "passed", passed));
            if (!passed) throw new ApiError(1500, "考试未通过，答对" + right + "题");
            return right;
        });
        route("api/shiro/crowd/savePerson", (r, u) -> {
            String me = str(r.me(), "id");
            if (r.db.first("crowdPapers", x -> eq(x, "userId", me) && x.get("passed").getAsBoolean()) == null) throw new ApiError(1500, "请先通过考试");
            if (Crowd.person(r.db, me) == null) r.db.add("crowdPersons", obj("userId", me, "integral", 0));
            r.me().addProperty("lastUseLatitude", r.need("latitude"));
            r.me().addProperty("lastUseLongitude", r.need("longitude"));
            return "ok";
        });
    }
}
