/*
 * Stand-in for the app's backend (not available), crowdsourcing part (众包 agents, joined through Works' exam): tasks are
 * the houses with vacant rooms; an agent claims one and shares it with his code (his phone, the same recommend code a
 * tenant enters when renting). When a rent order with that code is paid, the agent gets a signing (brokerage = one month's
 * rent x his grade's ratio) and points, and the tenant becomes his invitee. Settling moves waiting brokerage to the
 * agent's balance. Grades and point rules come from the seed. Also agent reviews, ranking, team, invites, vacant-room
 * search by community and the agent's trusteeship requests (reviewed by the operator, see /_stub/approve).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import static server.StubServer.*;

class Crowd {
    static JsonObject person(Db db, String userId) {
        return db.first("crowdPersons", x -> eq(x, "userId", userId));
    }

    static JsonObject agent(Req r) {
        JsonObject p = person(r.db, str(r.me(), "id"));
        if (p == null) throw new ApiError(1500, "你还不是众包人员");
        refresh(r.db, p);
        return p;
    }

    static JsonObject grade(Db db, double points) {
        List<JsonObject> grades = db.all("crowdGrades");
        for (JsonObject g : grades) if (points < num(g, "endScore", 0)) return g;
        return grades.get(grades.size() - 1);
    }

    /** Grade, ratio and counters follow the agent's points, signings and tasks. */
    static void refresh(Db db, JsonObject p) {
        String id = str(p, "userId");
        JsonObject g = grade(db, num(p, "integral", 0));
        long ongoing = db.where("crowdClaims", c -> eq(c, "agentId", id) && !vacant(db.get("houses", str(c, "houseId"))).isEmpty()).size();
        JsonObject u = db.get("users", id);
        p.addProperty("grade", str(g, "name"));
        p.addProperty("commission", num(g, "proportion", 0));
        p.addProperty("gradeIntegral", num(g, "endScore", 0));
        p.addProperty("signingNum", signings(db, id).size());
        p.addProperty("wait", ongoing);
        p.addProperty("work", ongoing > 0 ? 1 : 0);
        p.addProperty("totalIncome", sum(signings(db, id).stream().filter(s -> eq(s, "status", "SETTLED")).collect(Collectors.toList())));
        if (str(u, "inviterId") != null) p.addProperty("inviterId", str(u, "inviterId"));
    }

    static List<JsonObject> signings(Db db, String agentId) {
        return db.where("crowdSignings", s -> eq(s, "agentId", agentId));
    }

    static long sum(List<JsonObject> signings) {
        return signings.stream().mapToLong(s -> (long) num(s, "brokerage", 0)).sum();
    }

    static List<JsonObject> vacant(JsonObject h) {
        List<JsonObject> out = new java.util.ArrayList<>();
        if (h != null) for (JsonElement e : Houses.rooms(h)) if (eq(e.getAsJsonObject(), "roomStatus", "VACANT")) out.add(e.getAsJsonObject());
        return out;
    }

    static long[] range(List<JsonObject> rooms) {
        long min = rooms.stream().mapToLong(x -> (long) num(x, "monthUnitPrice", 0)).min().orElse(0);
        return new long[]{min, rooms.stream().mapToLong(x -> (long) num(x, "monthUnitPrice", 0)).max().orElse(0)};
    }

    static String image(JsonObject h) {
        JsonArray imgs = h.getAsJsonArray("imgs");
        return imgs != null && imgs.size() > 0 ? imgs.get(0).getAsString() : null;
    }

    /** ZBHouseBean / ZBTaskBean of a house for this agent. */
    static JsonObject task(Db db, JsonObject h, JsonObject p) {
        long[] pr = vacant(h).isEmpty() ? Houses.priceRange(h) : range(vacant(h));
        double ratio = num(p, "commission", 0);
        return obj("id", str(h, "id"), "name", str(h, "name"), "roomId", str(h, "id"), "image", image(h), "minRent", pr[0], "maxRent", pr[1],
                "minCommission", Math.round(pr[0] * ratio), "maxCommission", Math.round(pr[1] * ratio), "commission", Math.round(pr[0] * ratio),
                "shareMoney", Money.ruleNum(db, "crowdShareMoney"));
    }

    static JsonObject claim(Req r, JsonObject p, JsonObject h, String shareId) {
        String me = str(p, "userId");
        JsonObject c = r.db.first("crowdClaims", x -> eq(x, "agentId", me) && eq(x, "houseId", str(h, "id")));
        if (c == null) c = r.db.add("crowdClaims", obj("agentId", me, "houseId", str(h, "id"), "code", str(r.me(), "phone")));
        refresh(r.db, p);
        return obj("id", str(c, "id"), "roomId", shareId, "code", str(c, "code"));
    }

    static JsonObject myClaim(Req r) {
        JsonObject c = r.db.need("crowdClaims", r.need("id"));
        if (!eq(c, "agentId", str(agent(r), "userId"))) throw new ApiError(1500, "没有权限");
        return c;
    }

    static void points(Db db, JsonObject p, String name, long n) {
        p.addProperty("integral", (long) num(p, "integral", 0) + n);
        db.add("crowdPoints", obj("agentId", str(p, "userId"), "name", name, "nums", n));
    }

    /** A paid rent order carrying an agent's code: invitee, signing, brokerage and points. */
    static void signed(Db db, JsonObject o) {
        JsonObject agentUser = str(o, "recommendCode") == null ? null : Account.byPhone(db, str(o, "recommendCode"));
        if (agentUser == null) return;
        String agentId = str(agentUser, "id");
        JsonObject p = person(db, agentId), renter = db.need("users", str(o, "userId"));
        if (str(renter, "inviterId") == null && !eq(renter, "id", agentId)) {
            renter.addProperty("inviterId", agentId);
            if (p != null) points(db, p, "邀请新用户 " + str(renter, "nickname"), Money.ruleNum(db, "crowdInvitePoints"));
        }
        if (p == null) return;
        refresh(db, p);
        JsonObject c = db.first("crowdClaims", x -> eq(x, "agentId", agentId) && eq(x, "houseId", str(o, "houseId")));
        if (c == null) c = db.add("crowdClaims", obj("agentId", agentId, "houseId", str(o, "houseId"), "code", str(agentUser, "phone")));
        long rent = (long) num(Houses.room(db, str(o, "roomId")), "monthUnitPrice", 0);
        db.add("crowdSignings", obj("agentId", agentId, "claimId", str(c, "id"), "orderId", str(o, "id"), "userId", str(renter, "id"),
                "name", str(o, "roomName"), "brokerage", Math.round(rent * num(p, "commission", 0)), "status", "WAIT"));
        points(db, p, "签约 " + str(o, "roomName"), Money.ruleNum(db, "crowdSignPoints"));
        refresh(db, p);
    }

    static JsonObject rankBean(Db db, JsonObject u, int index, long count) {
        return obj("avatar", str(u, "img"), "image", str(u, "img"), "name", str(u, "nickname"), "ranking", String.valueOf(index + 1),
                "phone", Staff.mask(str(u, "phone")), "times", str(u, "createTime"), "signingNums", count);
    }

    static List<JsonObject> ranked(Db db) {
        List<JsonObject> all = db.all("crowdPersons").stream().peek(p -> refresh(db, p))
                .sorted(Comparator.comparingDouble(p -> -num(p, "signingNum", 0))).collect(Collectors.toList());
        List<JsonObject> out = new java.util.ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject b = rankBean(db, db.get("users", str(all.get(i), "userId")), i, (long) num(all.get(i), "signingNum", 0));
            b.addProperty("gradeName", str(all.get(i), "grade"));
            b.addProperty("userId", str(all.get(i), "userId"));
            out.add(b);
        }
        return out;
    }

    static List<JsonObject> team(Db db, String me) {
        return db.all("crowdPersons").stream().peek(p -> refresh(db, p)).filter(p -> eq(p, "inviterId", me)).collect(Collectors.toList());
    }

    static JsonObject teamBean(Db db, JsonObject u, JsonObject p) {
        return obj("id", str(u, "id"), "name", str(u, "nickname"), "avatar", str(u, "img"), "phone", str(u, "phone"),
                "times", str(p == null ? u : p, "createTime"), "singleNum", p == null ? 0 : num(p, "signingNum", 0), "message", 0);
    }

    /** ZBCommissionBean head: the agent and the best discount on vacant rooms. */
    static JsonObject commissionHead(Req r, JsonObject p, JsonArray dto) {
        double best = 1.0;
        for (JsonObject h : r.db.all("houses")) for (JsonObject x : vacant(h)) best = Math.min(best, num(x, "discount", 1));
        return obj("discount", best, "proportion", num(p, "commission", 0), "avatar", str(r.me(), "img"), "name", str(r.me(), "nickname"),
                "gradeName", str(p, "grade"), "dto", dto);
    }

    static JsonObject myHosting(Req r, String id) {
        JsonObject h = r.db.need("crowdHostings", id);
        if (!eq(h, "agentId", str(r.me(), "id"))) throw new ApiError(1500, "没有权限");
        return h;
    }

    /** A trusteeship goes to the operator's review. */
    static void review(JsonObject h) {
        h.addProperty("auditState", "AUDITING");
        h.addProperty("status", "AUDITING");
        h.addProperty("auditStateText", "审核中");
        h.remove("failureCause");
        h.remove("failureDescribe");
    }

    static final String[] HOSTING_FIELDS = {"hostingType", "areaCode", "areaCodeText", "area", "estate", "building", "unit", "floor", "chamber",
            "hall", "houseChamber", "toilet", "kitchen", "expectMoney", "hostingPeople", "hostingTel", "sex", "ownerName", "ownerTel",
            "propertyRightsNo", "propertyRightsPeople", "useArea", "acreage", "rental", "deposit", "rentStartTime", "rentEndTime",
            "freeStartTime", "freeEndTime", "flatsOwnerId", "rentDetails"};

    static void register() {
        BiConsumer<Db, JsonObject> rent = Money.ON_PAID.get("ROOM_RENT");
        Money.ON_PAID.put("ROOM_RENT", rent.andThen(Crowd::signed));
        // tasks
        route("api/shiro/crowd/taskCenter", (r, u) -> {
            JsonObject p = agent(r), d = r.data();
            String diff = str(d, "difficult"), kw = str(d, "keyWord");
            long hard = Money.ruleNum(r.db, "crowdDifficultRent");
            return r.page(r.db.where("houses", h -> !vacant(h).isEmpty() && Houses.match(h, "areaCode", str(d, "areaCode"))
                    && Houses.match(h, "rentStyle", str(d, "rentStyle")) && (kw == null || kw.isEmpty() || String.valueOf(str(h, "name")).contains(kw)
                    || String.valueOf(str(h, "address")).contains(kw)) && (diff == null || diff.isEmpty() || "DIFFICULT".equals(diff) == range(vacant(h))[0] >= hard)))
                    .stream().map(h -> task(r.db, h, p)).collect(Collectors.toList());
        });
        route("api/shiro/crowd/nearTask", (r, u) -> {
            JsonObject p = agent(r);
            if (str(r.me(), "lastUseLatitude") == null) throw new ApiError(1500, "请先开启定位");
            r.p.addProperty("latitude", str(r.me(), "lastUseLatitude"));
            r.p.addProperty("longitude", str(r.me(), "lastUseLongitude"));
            return Houses.byDistance(r, r.db.where("houses", h -> !vacant(h).isEmpty() && Houses.match(h, "rentStyle", r.s("type"))))
                    .stream().limit(10).map(h -> task(r.db, h, p)).collect(Collectors.toList());
        });
        route("api/shiro/crowd/receiveCrowd", (r, u) -> {
            JsonObject p = agent(r), h = r.db.need("houses", r.need("id"));
            if (vacant(h).isEmpty()) throw new ApiError(1500, "该任务已结束");
            return claim(r, p, h, str(h, "id"));
        });
        route("api/shiro/crowd/releaseAndReceiveCrowd", (r, u) -> {
            JsonObject p = agent(r), room = Houses.room(r.db, r.need("id"));
            if (!eq(room, "roomStatus", "VACANT")) throw new ApiError(1500, "该房间已出租");
            return claim(r, p, Houses.houseOfRoom(r.db, r.s("id")), r.s("id"));
        });
        route("api/shiro/crowd/myCrowdRecord", (r, u) -> {
            JsonObject p = agent(r);
            boolean going = num(r.data(), "type", 0) == 1;
            List<JsonObject> list = Staff.newest(r.db.where("crowdClaims", c -> eq(c, "agentId", str(p, "userId"))
                    && vacant(r.db.get("houses", str(c, "houseId"))).isEmpty() != going));
            return r.page(list).stream().map(c -> {
                JsonObject t = task(r.db, r.db.need("houses", str(c, "houseId")), p);
                t.addProperty("id", str(c, "id"));
                t.addProperty("code", str(c, "code"));
                t.addProperty("createTime", str(c, "createTime"));
                t.addProperty("income", sum(r.db.where("crowdSignings", s -> eq(s, "claimId", str(c, "id")))));
                return t;
            }).collect(Collectors.toList());
        });
        route("api/shiro/crowd/income", (r, u) -> {
            String id = str(myClaim(r), "id");
            return (double) sum(r.db.where("crowdSignings", s -> eq(s, "claimId", id)));
        });
        Handler earnings = (r, u) -> {
            String claim = r.path.endsWith("recordIncome") ? str(myClaim(r), "id") : null;
            List<JsonObject> list = Staff.newest(r.db.where("crowdSignings", s -> claim == null ? eq(s, "agentId", str(agent(r), "userId")) : eq(s, "claimId", claim)));
            return (claim == null ? r.page(list) : list).stream().map(s -> obj("id", str(s, "id"), "name", str(s, "name"), "money", num(s, "brokerage", 0),
                    "times", str(s, "createTime"), "state", eq(s, "status", "SETTLED") ? "已结算" : "待结算")).collect(Collectors.toList());
        };
        route("api/shiro/crowd/recordIncome", earnings);
        route("api/shiro/crowd/crowdIncome", earnings);
        route("api/shiro/crowd/settlementInfo", (r, u) -> {
            List<JsonObject> list = Staff.newest(signings(r.db, str(agent(r), "userId")));
            return obj("countSingle", list.size(), "countBrokerage", sum(list), "isInternal", num(r.me(), "isStroe", 0),
                    "waitBrokerage", sum(list.stream().filter(s -> eq(s, "status", "WAIT")).collect(Collectors.toList())),
                    "list", arr(list.stream().map(s -> obj("name", str(s, "name"), "times", str(s, "createTime"), "brokerage", num(s, "brokerage", 0),
                            "statuss", eq(s, "status", "SETTLED") ? "已结算" : "待结算")).collect(Collectors.toList())));
        });
        route("api/shiro/crowd/settlement", (r, u) -> {
            JsonObject p = agent(r);
            List<JsonObject> wait = signings(r.db, str(p, "userId")).stream().filter(s -> eq(s, "status", "WAIT")).collect(Collectors.toList());
            long total = sum(wait);
            if (total <= 0) throw new ApiError(1500, "暂无可结算佣金");
            Account.ledger(r.db, r.me(), total, "众包佣金结算");
            for (JsonObject s : wait) {
                s.addProperty("status", "SETTLED");
                s.addProperty("settleTime", now());
            }
            refresh(r.db, p);
            return "结算成功，共" + total / 100.0 + "元";
        });
        // level and points
        route("api/shiro/crowd/grade", (r, u) -> {
            JsonObject p = agent(r), g = grade(r.db, num(p, "integral", 0));
            long pts = (long) num(p, "integral", 0), end = (long) num(g, "endScore", 0);
            return obj("currentIntegral", pts, "forPoints", Math.max(0, end - pts), "statrScore", num(g, "startScore", 0), "endScore", end,
                    "grade", str(g, "name"), "upgradeIntegral", end);
        });
        route("api/shiro/crowd/integralRule", (r, u) -> Arrays.asList(obj("name", "成功签约一单", "value", Money.ruleNum(r.db, "crowdSignPoints")),
                obj("name", "邀请一位新用户", "value", Money.ruleNum(r.db, "crowdInvitePoints"))));
        route("api/shiro/crowd/integralDetail", (r, u) -> r.page(Staff.newest(r.db.where("crowdPoints", x -> eq(x, "agentId", str(agent(r), "userId")))))
                .stream().map(x -> obj("name", str(x, "name"), "times", str(x, "createTime"), "nums", num(x, "nums", 0))).collect(Collectors.toList()));
        // ranking, team, invites
        route("api/shiro/crowd/ranking", (r, u) -> {
            agent(r);
            List<JsonObject> all = ranked(r.db);
            return obj("my", all.stream().filter(b -> eq(b, "userId", str(r.me(), "id"))).findFirst().orElse(null),
                    "three", arr(all.subList(0, Math.min(3, all.size()))), "other", arr(all.subList(Math.min(3, all.size()), all.size())));
        });
        route("api/shiro/crowd/rankingThree", (r, u) -> ranked(r.db).stream().limit(3).collect(Collectors.toList()));
        route("api/shiro/crowd/team", (r, u) -> {
            JsonObject p = agent(r), me = r.me();
            List<JsonObject> members = team(r.db, str(me, "id"));
            JsonArray serving = new JsonArray();
            JsonObject inviter = r.db.get("users", str(p, "inviterId"));
            if (inviter != null) serving.add(teamBean(r.db, inviter, person(r.db, str(inviter, "id"))));
            for (JsonObject s : r.db.where("users", x -> eq(x, "role", "SERVICE"))) serving.add(teamBean(r.db, s, null));
            return obj("id", str(me, "id"), "name", str(me, "nickname"), "avatar", str(me, "img"), "teamPeopleNum", members.size(),
                    "mySingleNum", num(p, "signingNum", 0), "teamSingleNum", members.stream().mapToLong(m -> (long) num(m, "signingNum", 0)).sum(), "dto", serving);
        });
        route("api/shiro/crowd/teamPage", (r, u) -> r.page(team(r.db, str(agent(r), "userId"))).stream()
                .map(m -> teamBean(r.db, r.db.need("users", str(m, "userId")), m)).collect(Collectors.toList()));
        route("api/shiro/crowd/pullNew", (r, u) -> {
            agent(r);
            return obj("code", str(r.me(), "phone"), "rule", "新用户签约时填写你的推荐码立减" + Money.ruleNum(r.db, "recommendDiscount") / 100
                    + "元，你可获得" + Money.ruleNum(r.db, "crowdInvitePoints") + "积分");
        });
        route("api/shiro/crowd/inviteRecord", (r, u) -> {
            String me = str(agent(r), "userId");
            List<JsonObject> list = r.page(Staff.newest(r.db.where("users", x -> eq(x, "inviterId", me))));
            List<JsonObject> out = new java.util.ArrayList<>();
            for (int i = 0; i < list.size(); i++) out.add(rankBean(r.db, list.get(i), i, signings(r.db, str(list.get(i), "id")).size()));
            return out;
        });
        route("api/shiro/crowd/inviteRanking", (r, u) -> {
            agent(r);
            List<JsonObject> inviters = r.db.where("users", x -> r.db.first("users", y -> eq(y, "inviterId", str(x, "id"))) != null);
            inviters.sort(Comparator.comparingInt(x -> -r.db.where("users", y -> eq(y, "inviterId", str(x, "id"))).size()));
            List<JsonObject> out = new java.util.ArrayList<>();
            for (int i = 0; i < inviters.size(); i++) {
                String id = str(inviters.get(i), "id");
                out.add(rankBean(r.db, inviters.get(i), i, r.db.where("users", y -> eq(y, "inviterId", id)).size()));
            }
            return r.page(out);
        });
        // commission ratio and discount codes
        route("api/shiro/crowd/proportion", (r, u) -> commissionHead(r, agent(r), arr(r.db.all("crowdGrades").stream().map(g -> obj("name", str(g, "name"),
                "value", String.valueOf(num(g, "proportion", 0)), "nums", num(g, "startScore", 0))).collect(Collectors.toList()))));
        route("api/shiro/crowd/discount", (r, u) -> {
            JsonObject p = agent(r);
            JsonArray dto = new JsonArray();
            for (JsonObject h : r.db.all("houses")) {
                for (JsonObject x : vacant(h)) {
                    if (num(x, "discount", 1) < 1) dto.add(obj("id", str(x, "roomId"), "name", str(h, "name") + " " + str(x, "roomName"),
                            "value", String.valueOf(num(x, "discount", 1)), "money", Math.round(num(x, "monthUnitPrice", 0) * num(x, "discount", 1))));
                }
            }
            return commissionHead(r, p, dto);
        });
        // reviews about agents
        route("api/shiro/crowd/comment", (r, u) -> {
            JsonObject p = agent(r);
            List<JsonObject> all = r.db.where("crowdReviews", x -> eq(x, "agentId", str(p, "userId")));
            long good = all.stream().filter(x -> num(x, "appraise", 0) >= 3).count();
            return obj("avatar", str(r.me(), "img"), "name", str(r.me(), "nickname"), "isWork", num(p, "work", 0), "total", all.size(),
                    "praiseNum", good, "praiseRate", all.isEmpty() ? 0 : (double) good / all.size());
        });
        route("api/shiro/crowd/commentPage", (r, u) -> r.page(Staff.newest(r.db.where("crowdReviews", x -> eq(x, "agentId", str(agent(r), "userId")))))
                .stream().map(x -> obj("id", str(x, "id"), "name", str(r.db.get("users", str(x, "userId")), "nickname"), "value", str(x, "content"),
                        "nums", num(x, "appraise", 0), "times", str(x, "createTime"))).collect(Collectors.toList()));
        route("api/shiro/manage/getCrowrdPersonInfo", (r, u) -> {
            JsonObject s = r.db.need("crowdSignings", r.need("id"));
            if (!eq(s, "userId", str(r.me(), "id"))) throw new ApiError(1500, "没有权限");
            JsonObject a = r.db.need("users", str(s, "agentId"));
            return obj("id", str(s, "id"), "crowdsourceId", str(s, "id"), "personId", str(a, "id"), "personName", str(a, "nickname"),
                    "personPhotoUrl", str(a, "img"), "name", str(s, "name"));
        });
        route("api/shiro/manage/save", (r, u) -> {
            JsonObject s = r.db.need("crowdSignings", r.need("crowdsourceId"));
            if (!eq(s, "userId", str(r.me(), "id")) || !eq(s, "agentId", r.need("personId"))) throw new ApiError(1500, "没有权限");
            if (r.db.first("crowdReviews", x -> eq(x, "signingId", str(s, "id"))) != null) throw new ApiError(1500, "已评价过");
            int flowers = (int) r.d("appraise");
            if (flowers < 1 || flowers > 3) throw new ApiError(1500, "请选择评价");
            return r.db.add("crowdReviews", obj("signingId", str(s, "id"), "agentId", str(s, "agentId"), "userId", str(r.me(), "id"),
                    "appraise", flowers, "content", r.s("content"), "housingaddr", r.s("housingaddr"))).get("id");
        });
        // vacant rooms by community
        route("api/shiro/areaCommunity/areaList", (r, u) -> r.db.all("areas").stream().map(a -> obj("areaId", str(a, "value"), "areaName", str(a, "name"),
                "children", arr(r.db.where("communities", c -> eq(c, "areaCode", str(a, "value"))).stream()
                        .map(c -> obj("communityId", str(c, "id"), "communityName", str(c, "name"))).collect(Collectors.toList())))).collect(Collectors.toList()));
        route("api/shiro/areaCommunity/vacancyHousingfindPage", (r, u) -> {
            r.me();
            JsonObject d = r.data(), scope = d.has("priceScope") && d.get("priceScope").isJsonObject() ? d.getAsJsonObject("priceScope") : new JsonObject();
            long min = (long) num(scope, "min", 0), max = (long) num(scope, "max", 0);
            String kw = str(d, "keyWord"), type = str(d, "roomType");
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject h : r.db.where("houses", h -> Houses.match(h, "communityId", str(d, "communityId")) && Houses.match(h, "rentStyle", str(d, "rentStyle"))
                    && (type == null || type.isEmpty() || type.equals(eq(h, "rentStyle", "DOZEN_RENT") ? "more" : "single"))
                    && (kw == null || kw.isEmpty() || String.valueOf(str(h, "name")).contains(kw) || String.valueOf(str(h, "address")).contains(kw)))) {
                JsonArray children = new JsonArray();
                for (JsonObject x : vacant(h)) {
                    long price = (long) num(x, "monthUnitPrice", 0);
                    double off = num(x, "discount", 1);
                    JsonArray imgs = x.getAsJsonArray("imgs");
                    if (price < min || max > 0 && price > max) continue;
                    children.add(obj("roomId", str(x, "roomId"), "roomSourceId", str(h, "id"), "roomNum", str(x, "roomNum"),
                            "config", str(x, "roomType") + " " + str(x, "roomArea") + "㎡", "discount", off, "monthUnitPrice", String.valueOf(price),
                            "specialOffer", String.valueOf(Math.round(price * off)), "image", imgs != null && imgs.size() > 0 ? imgs.get(0).getAsString() : image(h)));
                }
                boolean more = eq(h, "rentStyle", "DOZEN_RENT");
                if (children.size() > 0) out.add(obj("address", str(h, "address") + " " + str(h, "name"), "roomSourceId", str(h, "id"),
                        "roomType", more ? "more" : "single", "roomTypeName", more ? "套间" : "单间", "children", children));
            }
            return r.page(out);
        });
        // trusteeship registered by an agent on an owner's behalf (3 steps, then the operator reviews it)
        route("api/shiro/chosting/hostingOne", (r, u) -> {
            JsonObject p = agent(r);
            r.need("ownerName");
            r.need("estate");
            r.need("areaCode");
            if (!r.need("ownerTel").matches("1\\d{10}")) throw new ApiError(1500, "手机号格式不正确");
            if (r.d("rental") <= 0) throw new ApiError(1500, "请输入租金");
            String id = r.s("id");
            JsonObject h;
            if (id != null && !id.isEmpty()) {
                h = myHosting(r, id);
                if (Arrays.asList("AUDITING", "AUDIT_SUCCESS").contains(str(h, "auditState"))) throw new ApiError(1500, "审核中或已通过的托管不能修改");
            } else {
                if (!Arrays.asList("BLANK_DIRECT_HOSTTING", "CAREFUL_HOSTING", "BLANK_INVEST_GUARANTEED", "BLANK_INVEST_CAREFUL").contains(r.s("hostingType")))
                    throw new ApiError(1500, "托管类型错误");
                h = r.db.add("crowdHostings", obj("agentId", str(p, "userId"), "auditState", "DRAFT", "status", "DRAFT", "devices", new JsonArray()));
            }
            copy(h, r.p, HOSTING_FIELDS);
            // a record refused for its content alone goes back for review once edited (one refused for its photos goes on to step 3)
            if (eq(h, "auditState", "AUDIT_FIAL") && eq(h, "failureCause", "CONTENT")) review(h);
            return obj("id", str(h, "id"));
        });
        route("api/shiro/chosting/hostingOneInfo", (r, u) -> copy(obj("id", r.s("id")), myHosting(r, r.need("id")), HOSTING_FIELDS));
        route("api/shiro/chosting/hostingTwo", (r, u) -> r.db.all("hostingDevices").stream().map(x -> obj("id", str(x, "id"), "name", str(x, "name"),
                "brand", "", "condition", "", "nums", "", "valuation", "")).collect(Collectors.toList()));
        route("api/shiro/chosting/saveHostingTwo", (r, u) -> {
            JsonObject h = myHosting(r, r.need("id"));
            JsonElement vos = r.p.get("vos");
            if (vos == null || !vos.isJsonArray()) throw new ApiError(1500, "缺少参数 vos");
            h.add("devices", vos);
            return str(h, "id");
        });
        route("api/shiro/chosting/hostingTree", (r, u) -> {
            review(myHosting(r, r.need("id"))); // the screen uploads the photos after this call
            return "提交成功";
        });
        route("api/shiro/chosting/record", (r, u) -> r.page(Staff.newest(r.db.where("crowdHostings", h -> eq(h, "agentId", str(r.me(), "id"))
                && !eq(h, "auditState", "DRAFT")))).stream().map(h -> {
            JsonArray imgs = Account.paths(r.db, str(h, "id"));
            return copy(obj("name", str(h, "estate") + str(h, "building") + "栋" + str(h, "unit") + "单元", "roomSourceName", str(h, "estate"),
                    "amount", num(h, "rental", 0), "times", str(h, "createTime"), "timess", str(h, "createTime"), "image", imgs.size() > 0 ? imgs.get(0).getAsString() : null),
                    h, "id", "status", "auditState", "auditStateText", "failureCause", "failureDescribe");
        }).collect(Collectors.toList()));
    }
}
