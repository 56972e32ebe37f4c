/*
 * Stand-in for the app's backend (not available), staff part: service staff (isRepair==1) grab the tenants' repair
 * orders (the same "repairs" records Works serves to the tenant), price them on site from the operator's material list,
 * mark them done and read the tenants' ratings; house patrols; internal staff (isStroe==1) keep house and customer pools
 * (public/private, phones masked until revealed, follow-up records). Also /_stub/approve, the operator's approvals.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import static server.StubServer.*;

class Staff {
    static JsonObject role(Req r, String flag, String message) {
        JsonObject me = r.me();
        if (num(me, flag, 0) != 1) throw new ApiError(1500, message);
        return me;
    }

    static <T> List<T> newest(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    static String mask(String phone) {
        return phone == null || phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    static JsonObject material(Db db, String value) {
        return db.first("materials", m -> eq(m, "value", value));
    }

    /** SPCaseBean of a repair as the staff sees it. */
    static JsonObject repairCase(Db db, JsonObject s) {
        long visit = 0, fix = 0;
        JsonArray items = s.getAsJsonArray("payItems");
        for (JsonElement e : items) {
            if (eq(e.getAsJsonObject(), "payItem", "VISIT")) visit += (long) num(e.getAsJsonObject(), "itemPrice", 0);
            else fix += (long) num(e.getAsJsonObject(), "itemPrice", 0);
        }
        if (items.size() == 0) visit = (long) num(material(db, "VISIT"), "money", 0);
        JsonObject tenant = db.get("users", str(s, "userId"));
        JsonArray children = new JsonArray();
        children.add(obj("name", "上门费", "value", visit / 100 + "元"));
        children.add(obj("name", "维修费", "value", items.size() == 0 ? "现场定价" : fix / 100 + "元"));
        children.add(obj("name", "房屋", "value", str(s, "homeName")));
        children.add(obj("name", "申请时间", "value", str(s, "createTime")));
        String remark = str(s, "userRemark");
        return obj("id", str(s, "id"), "content", str(s, "itemName") + (remark == null || remark.isEmpty() ? "" : "，" + remark),
                "rentPhone", str(tenant, "phone"), "accountability", eq(s, "serviceType", "PUBLIC_FACILITY") ? "公共设施" : "房间设施",
                "children", children);
    }

    static JsonObject myRepair(Req r, String id) {
        JsonObject s = r.db.need("repairs", id);
        if (!eq(s, "staffId", str(r.me(), "id"))) throw new ApiError(1500, "这不是你的工单");
        return s;
    }

    static List<JsonObject> appraisals(Req r) {
        return r.db.where("appraisals", a -> eq(a, "staffId", str(r.me(), "id")));
    }

    static int score(JsonObject a) {
        return (int) Math.round((num(a, "serviceAttitude", 0) + num(a, "serviceSituation", 0)) / 2);
    }

    // ---- internal staff pools ----

    static boolean mine(JsonObject o, String me) {
        return eq(o, "staffId", me) || o.getAsJsonArray("followers").contains(new com.google.gson.JsonPrimitive(me));
    }

    /** NBDetailBean of a pool record; phones are masked unless revealed or collected by me. */
    static JsonObject poolView(Db db, JsonObject o, String me, boolean reveal) {
        JsonObject v = o.deepCopy();
        v.remove("followers");
        JsonArray images = arr(Account.filesOf(db, str(o, "id")));
        v.add("images", images);
        v.addProperty("image", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "tfFilePath") : null);
        v.addProperty("areaCodeText", Works.areaName(db, str(o, "areaCode")));
        if (!reveal && !eq(o, "staffId", me)) {
            v.addProperty("ownerTel", mask(str(o, "ownerTel")));
            v.addProperty("phone", mask(str(o, "phone")));
        }
        return v;
    }

    static JsonObject poolRecord(Req r, String col, boolean onlyCollector) {
        String me = str(role(r, "isStroe", "你还不是内部人员"), "id");
        JsonObject o = r.db.need(col, r.need("id"));
        if (onlyCollector ? !eq(o, "staffId", me) : !mine(o, me) && num(o, "isPublic", 0) != 1) throw new ApiError(1500, "没有权限");
        return o;
    }

    static Handler poolPage(String col, String... keys) {
        return (r, u) -> {
            String me = str(role(r, "isStroe", "你还不是内部人员"), "id");
            JsonObject d = r.data();
            boolean my = num(d, "isMy", 0) == 1;
            String kw = str(d, "keyWord");
            List<JsonObject> list = r.db.where(col, o -> (my ? mine(o, me) : num(o, "isPublic", 0) == 1)
                    && (kw == null || kw.isEmpty() || Arrays.stream(keys).anyMatch(k -> String.valueOf(str(o, k)).contains(kw))));
            return r.page(newest(list)).stream().map(o -> poolView(r.db, o, me, false)).collect(Collectors.toList());
        };
    }

    static JsonObject poolSave(Req r, String col) {
        String me = str(role(r, "isStroe", "你还不是内部人员"), "id");
        String id = r.s("id") != null && !r.s("id").isEmpty() ? r.s("id") : r.db.newId();
        JsonObject o = r.db.get(col, id);
        if (o != null && !eq(o, "staffId", me)) throw new ApiError(1500, "只能修改自己采集的信息");
        if (o == null) o = r.db.add(col, obj("id", id, "staffId", me, "collectionTime", now(), "followers", new JsonArray()));
        return o;
    }

    static Handler feedback(String col) {
        return (r, u) -> {
            JsonObject o = poolRecord(r, col, false);
            String me = str(r.me(), "id");
            r.db.add("follows", obj("targetId", str(o, "id"), "staffId", me, "content", r.need("feedback")));
            if (!mine(o, me)) o.getAsJsonArray("followers").add(me);
            return "保存成功";
        };
    }

    static Handler follows(String col) {
        return (r, u) -> {
            String id = str(poolRecord(r, col, false), "id");
            return newest(r.db.where("follows", f -> eq(f, "targetId", id))).stream().map(f -> obj("name", str(r.db.get("users", str(f, "staffId")), "nickname"),
                    "followTime", str(f, "createTime"), "followContent", str(f, "content"))).collect(Collectors.toList());
        };
    }

    /** The operator's facilities the app sent by name (whole flat) or by value (each room), as a house's rooms list them. */
    static JsonArray facilities(Db db, JsonElement sent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
            for (JsonElement f : db.one("facilities").getAsJsonObject().getAsJsonArray("facility")) {
                JsonObject o = f.getAsJsonObject();
                if (eq(o, "name", e.getAsString()) || eq(o, "value", e.getAsString()))
                    out.add(obj("facilityId", str(o, "value"), "facilityName", str(o, "name"), "num", "1", "img", ""));
            }
        }
        return out;
    }

    /** An approved personal listing becomes a house in the house lists; its rooms keep what step 2 sent. */
    static void publish(Db db, JsonObject l) {
        JsonArray rooms = new JsonArray(), imgs = l.has("imgs") ? l.getAsJsonArray("imgs") : new JsonArray();
        JsonElement given = l.get("rooms");
        if (eq(l, "rentStyle", "DOZEN_RENT") || given == null || !given.isJsonArray() || given.getAsJsonArray().size() == 0) {
            rooms.add(copy(obj("roomId", str(l, "id") + "-1", "roomName", "整套", "roomNum", "整套", "roomArea", str(l, "area"),
                    "roomStatus", "VACANT", "monthUnitPrice", (long) num(l, "rent", 0), "imgs", imgs, "facility", facilities(db, l.get("facility"))),
                    l, "deposit", "costs", "containCost"));
        } else {
            for (JsonElement e : given.getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                String id = str(g, "id") != null ? str(g, "id") : db.newId();
                rooms.add(copy(obj("roomId", id, "roomName", str(g, "name"), "roomNum", str(g, "name"), "roomArea", str(g, "area"), "roomStatus", "VACANT",
                        "monthUnitPrice", (long) num(g, "rent", 0), "imgs", Account.paths(db, id), "facility", facilities(db, g.get("facility"))), g, "deposit", "costs"));
            }
        }
        JsonObject c = db.first("communities", x -> eq(x, "name", str(l, "community")));
        String area = Works.areaName(db, str(l, "areaCode"));
        db.add("houses", obj("id", str(l, "id"), "name", str(l, "community") + " " + (long) num(l, "houseChamber", 1) + "室" + (long) num(l, "hall", 0) + "厅",
                "address", (area == null ? "" : area) + str(l, "community") + str(l, "building") + "栋" + str(l, "unit") + "单元",
                "areaCode", str(l, "areaCode"), "communityId", c == null ? null : str(c, "id"), "rentStyle", str(l, "rentStyle"),
                "latitude", c == null ? 0 : num(c, "latitude", 0), "longitude", c == null ? 0 : num(c, "longitude", 0), "detail", "",
                "estate", str(l, "community"), "floor", str(l, "floor"), "mainContactTel", str(l, "ownerTel"), "availabilityDate", "随时入住",
                "imgs", imgs, "rooms", rooms, "ownerId", str(l, "userId")));
    }

    static void register() {
        BiConsumer<Db, JsonObject> paid = Money.ON_PAID.get("REPAIR");
        Money.ON_PAID.put("REPAIR", paid.andThen((db, o) -> {
            JsonObject s = db.need("repairs", str(o, "repairId"));
            if (num(s, "finished", 0) == 1) s.addProperty("status", "COMPLETED");
        }));
        // repairs, staff side
        route("api/admin/v1/serviceEvaluate/grabSheetList", (r, u) -> {
            role(r, "isRepair", "你还不是服务人员");
            return r.page(newest(r.db.where("repairs", s -> eq(s, "status", "AUDITING") && str(s, "staffId") == null)))
                    .stream().map(s -> repairCase(r.db, s)).collect(Collectors.toList());
        });
        route("api/admin/v1/serviceEvaluate/grabSheet", (r, u) -> {
            JsonObject me = role(r, "isRepair", "你还不是服务人员");
            JsonObject s = r.db.need("repairs", r.need("id"));
            if (str(s, "staffId") != null || !eq(s, "status", "AUDITING")) throw new ApiError(1500, "该工单已被抢");
            s.addProperty("staffId", str(me, "id"));
            s.addProperty("status", "ACCEPTED");
            Works.push(r.db, str(s, "userId"), "REPAIR", "维修服务", "您的维修申请（" + str(s, "itemName") + "）已被师傅接单", str(s, "id"));
            return "抢单成功";
        });
        route("api/admin/v1/serviceEvaluate/getReceiptRecordPage", (r, u) -> {
            String me = str(role(r, "isRepair", "你还不是服务人员"), "id");
            boolean done = "1".equals(r.s("keyWord"));
            return r.page(newest(r.db.where("repairs", s -> eq(s, "staffId", me) && (num(s, "finished", 0) == 1) == done)))
                    .stream().map(s -> repairCase(r.db, s)).collect(Collectors.toList());
        });
        route("api/admin/v1/serviceEvaluate/serviceMaterialList", (r, u) -> r.db.all("materials"));
        route("api/admin/v1/serviceEvaluate/savePayDetail", (r, u) -> {
            role(r, "isRepair", "你还不是服务人员");
            if (!r.body.isJsonArray() || r.body.getAsJsonArray().size() == 0) throw new ApiError(1500, "请添加定价项目");
            JsonArray items = new JsonArray();
            JsonObject s = null;
            long rent = 0;
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                if (s == null) s = myRepair(r, str(i, "applyServiceId"));
                if (!eq(i, "applyServiceId", str(s, "id"))) throw new ApiError(1500, "只能为同一工单定价");
                JsonObject m = material(r.db, str(i, "payItem"));
                if (m == null) throw new ApiError(1500, "物料不存在");
                int qty = (int) num(i, "quantity", 1);
                if (qty < 1) throw new ApiError(1500, "数量有误");
                boolean host = eq(i, "payer", "FLATS_HOST");
                long price = (long) num(m, "money", 0) * qty;
                if (!host) rent += price;
                items.add(obj("id", r.db.newId(), "payer", host ? "HOST" : "RENTER", "payerName", host ? "公寓主" : "租客", "name", str(m, "name"),
                        "payItem", str(m, "value"), "unitPrice", num(m, "money", 0), "quantity", qty, "itemPrice", price, "payStatus", host ? 1 : 0,
                        "createTime", now()));
            }
            if (!Arrays.asList("ACCEPTED", "PENDING_PAYMENT").contains(str(s, "status"))) throw new ApiError(1500, "该工单已不能定价");
            String id = str(s, "id");
            for (JsonObject o : r.db.where("orders", x -> eq(x, "repairId", id) && eq(x, "status", "WAIT_PAY"))) o.addProperty("status", "DISABLE");
            s.add("payItems", items);
            s.addProperty("status", rent > 0 ? "PENDING_PAYMENT" : num(s, "finished", 0) == 1 ? "COMPLETED" : "PAID");
            Works.push(r.db, str(s, "userId"), "REPAIR", "维修服务", rent > 0 ? "维修费用已生成，请支付" + rent / 100.0 + "元" : "维修费用由公寓承担", id);
            return "定价成功";
        });
        route("api/admin/v1/serviceEvaluate/completeRepair", (r, u) -> {
            role(r, "isRepair", "你还不是服务人员");
            JsonObject s = myRepair(r, r.need("id"));
            if (s.getAsJsonArray("payItems").size() == 0) throw new ApiError(1500, "请先现场定价");
            if (num(s, "finished", 0) == 1) throw new ApiError(1500, "该工单已完成");
            s.addProperty("finished", 1);
            s.addProperty("finishTime", now());
            if (eq(s, "status", "PAID")) s.addProperty("status", "COMPLETED");
            return "已完成";
        });
        route("api/admin/v1/serviceEvaluate/statsPraiseInfo", (r, u) -> {
            role(r, "isRepair", "你还不是服务人员");
            List<JsonObject> all = appraisals(r);
            long good = all.stream().filter(a -> score(a) >= 4).count();
            return obj("discussTotal", all.size(), "praiseNum", good, "praiseRate", all.isEmpty() ? "0" : String.valueOf(good * 100 / all.size()));
        });
        route("api/admin/v1/serviceEvaluate/findPage", (r, u) -> {
            role(r, "isRepair", "你还不是服务人员");
            return r.page(newest(appraisals(r))).stream().map(a -> obj("praiseId", str(a, "id"), "praiseTime", str(a, "createTime"),
                    "synthesisPraise", score(a), "repairContent", str(r.db.get("repairs", str(a, "repairId")), "itemName"))).collect(Collectors.toList());
        });
        route("api/admin/v1/serviceEvaluate/praiseInfoDetails", (r, u) -> {
            role(r, "isRepair", "你还不是服务人员");
            String id = r.need("detailsId");
            JsonObject a = appraisals(r).stream().filter(x -> eq(x, "id", id)).findFirst().orElseThrow(() -> new ApiError(1500, "记录不存在"));
            return obj("serviceKap", num(a, "serviceAttitude", 0), "serviceCase", num(a, "serviceSituation", 0), "praiseTime", str(a, "createTime"),
                    "repairContent", str(a, "remark"));
        });
        // patrols
        route("api/admin/v1/servicePatrol/save", (r, u) -> {
            JsonObject me = role(r, "isRepair", "你还不是服务人员");
            JsonObject h = r.db.need("houses", r.need("entityId"));
            String id = r.need("id");
            if (Account.paths(r.db, id).size() == 0) throw new ApiError(1500, "请上传图片");
            return r.db.add("patrols", copy(obj("id", id, "staffId", str(me, "id"), "entityId", str(h, "id"),
                    "entityAddress", str(h, "address") + " " + str(h, "name"), "content", r.need("content")), r.p, "longitude", "latitude")).get("id");
        });
        route("api/admin/v1/servicePatrol/findPage", (r, u) -> {
            String me = str(role(r, "isRepair", "你还不是服务人员"), "id");
            return r.page(newest(r.db.where("patrols", p -> eq(p, "staffId", me)))).stream().map(p -> copy(obj("servicePatrolImgM",
                    Account.paths(r.db, str(p, "id"))), p, "createTime", "entityAddress", "content")).collect(Collectors.toList());
        });
        // internal staff: house and customer pools
        route("api/shiro/store/sourceStorePage", poolPage("storeHouses", "name", "estate", "ownerName", "building"));
        route("api/shiro/store/customerStorePage", poolPage("storeCustomers", "name", "expectAddress", "otherExpect"));
        route("api/shiro/store/saveRStore", (r, u) -> {
            r.need("ownerName");
            r.need("estate");
            if (!r.need("ownerTel").matches("1\\d{10}")) throw new ApiError(1500, "手机号格式不正确");
            if (r.d("rentMoney") <= 0) throw new ApiError(1500, "请输入租金");
            JsonObject o = copy(poolSave(r, "storeHouses"), r.p, "rentStyle", "situation", "isProperty", "isPublic", "areaCode", "ownerName", "ownerTel",
                    "acreage", "building", "estate", "flatsOwnerId", "floor", "houseType", "number", "orientation", "propertyFee", "rentMoney", "unit");
            o.addProperty("name", str(o, "estate") + String.valueOf(str(o, "building")) + "栋" + String.valueOf(str(o, "unit")) + "单元" + String.valueOf(str(o, "number")));
            return str(o, "id");
        });
        route("api/shiro/store/saveCStore", (r, u) -> {
            r.need("name");
            if (!r.need("phone").matches("1\\d{10}")) throw new ApiError(1500, "手机号格式不正确");
            if (r.d("expectRentMin") > r.d("expectRentMax")) throw new ApiError(1500, "期望租金有误");
            return str(copy(poolSave(r, "storeCustomers"), r.p, "rentStyle", "isDeal", "name", "phone", "expectAddress", "expectHouseStyle",
                    "expectRentMin", "expectRentMax", "isPublic", "otherExpect"), "id");
        });
        route("api/shiro/store/roomSourceStoreInfo", (r, u) -> poolView(r.db, poolRecord(r, "storeHouses", true), str(r.me(), "id"), true));
        route("api/shiro/store/cInfo", (r, u) -> poolView(r.db, poolRecord(r, "storeCustomers", true), str(r.me(), "id"), true));
        route("api/shiro/store/viewPhone", (r, u) -> poolView(r.db, poolRecord(r, "storeHouses", false), str(r.me(), "id"), true));
        route("api/shiro/store/cviewPhone", (r, u) -> poolView(r.db, poolRecord(r, "storeCustomers", false), str(r.me(), "id"), true));
        route("api/shiro/store/saveFeedback", feedback("storeHouses"));
        route("api/shiro/store/csaveFeedback", feedback("storeCustomers"));
        route("api/shiro/store/follow", follows("storeHouses"));
        route("api/shiro/store/cfollow", follows("storeCustomers"));
        // the operator's approvals (no app screen does them): /_stub/approve?collection=..&id=..[&field=value..]
        route("_stub/approve", (r, u) -> {
            String col = r.need("collection");
            JsonObject o = r.db.need(col, r.need("id"));
            boolean given = false;
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
                if (e.getKey().equals("collection") || e.getKey().equals("id")) continue;
                String v = e.getValue().getAsString();
                if (v.matches("-?\\d{1,9}")) o.addProperty(e.getKey(), Integer.parseInt(v));
                else if (v.equals("true") || v.equals("false")) o.addProperty(e.getKey(), Boolean.parseBoolean(v));
                else o.addProperty(e.getKey(), v);
                given |= e.getKey().equals("status") || e.getKey().equals("auditState");
            }
            if (!given && col.equals("applications")) o.addProperty("status", "AUDIT_PASS");
            if (!given && col.equals("listings")) {
                if (!eq(o, "status", "AUDITING")) throw new ApiError(1500, "该房源不在审核中");
                o.addProperty("status", "ON");
                publish(r.db, o);
            }
            if (!given && (col.equals("hostings") || col.equals("crowdHostings"))) {
                o.addProperty("status", "AUDIT_SUCCESS");
                o.addProperty("auditState", "AUDIT_SUCCESS");
                o.addProperty("auditStateText", "审核通过");
            }
            return o;
        });
    }
}
