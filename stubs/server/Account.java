/*
 * Stand-in for the app's backend (not available), account part: SMS codes, registration, login, password, profile,
 * devices, feedback, uploaded files and the app version file.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import static server.StubServer.*;

class Account {
    static final String[] USER_FIELDS = {"id", "account", "createTime", "lastLoginTime", "loginCount", "nickname", "phone", "img",
            "avatar", "realName", "wxUnionid", "isRealAuth", "rongyunToken", "token", "balance", "isRepair", "isRent", "isStroe"};

    /** What the app may see of a user (UserBean). */
    static JsonObject view(JsonObject u) {
        return copy(new JsonObject(), u, USER_FIELDS);
    }

    static JsonObject byPhone(Db db, String phone) {
        return db.first("users", u -> eq(u, "phone", phone));
    }

    static long balance(JsonObject u) {
        return (long) num(u, "balance", 0);
    }

    /** Moves money (cents) in or out of the user's ledger and records it. */
    static void ledger(Db db, JsonObject u, long cents, String summary) {
        long b = balance(u) + cents;
        if (b < 0) throw new ApiError(1500, "余额不足");
        u.addProperty("balance", String.valueOf(b));
        trade(db, str(u, "id"), cents, summary);
    }

    /** A trade record (PaymentBean): signed cents, in (type 0) or out (type 1), filed under its month. */
    static void trade(Db db, String userId, long cents, String summary) {
        db.add("trades", obj("userId", userId, "amount", cents, "summary", summary, "monthTime", now().substring(0, 7), "isMonthBefor", 0));
    }

    /** Trade records of one kind, newest first, each month led by a row with the month's total (isMonthBefor 1). */
    static List<JsonObject> trades(Db db, String userId, boolean out, String month) {
        List<JsonObject> list = db.where("trades", t -> eq(t, "userId", userId) && (num(t, "amount", 0) < 0) == out
                && (month == null || month.isEmpty() || eq(t, "monthTime", month)));
        java.util.Collections.reverse(list);
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject t : list) {
            if (rows.isEmpty() || !eq(rows.get(rows.size() - 1), "monthTime", str(t, "monthTime"))) {
                long total = list.stream().filter(x -> eq(x, "monthTime", str(t, "monthTime"))).mapToLong(x -> (long) Math.abs(num(x, "amount", 0))).sum();
                rows.add(obj("id", "month" + str(t, "monthTime"), "monthTime", str(t, "monthTime"), "totalAmount", total, "isMonthBefor", 1));
            }
            rows.add(t);
        }
        return rows;
    }

    static void checkPayPwd(JsonObject u, String pwd) {
        if (str(u, "payPwd") == null) throw new ApiError(1500, "请先设置支付密码");
        if (!str(u, "payPwd").equals(pwd)) throw new ApiError(1500, "支付密码错误");
    }

    static JsonObject newUser(Db db, String phone, String password) {
        return db.add("users", obj("account", phone, "phone", phone, "password", password,
                "nickname", "用户" + phone.substring(phone.length() - 4), "img", "", "avatar", "", "isRealAuth", 0,
                "rongyunToken", UUID.randomUUID().toString().replace("-", ""), "balance", "0", "loginCount", 0,
                "isRepair", 0, "isRent", 0, "isStroe", 0));
    }

    static List<JsonObject> filesOf(Db db, String keyId) {
        return db.where("files", f -> eq(f, "tfKeyId", keyId));
    }

    static JsonArray paths(Db db, String keyId) {
        JsonArray a = new JsonArray();
        for (JsonObject f : filesOf(db, keyId)) a.add(str(f, "tfFilePath"));
        return a;
    }

    /** Stores the uploaded bytes, served back by GET on the returned tfFilePath. */
    static JsonObject saveFile(Req r, Upload up) {
        String ext = up.fileName.contains(".") ? up.fileName.substring(up.fileName.lastIndexOf('.') + 1) : "png";
        String id = r.db.newId();
        String path = "group1/M00/" + id + "." + ext;
        r.db.blobs.put(path, up.bytes);
        return r.db.add("files", obj("id", id, "tfClassTypeName", r.s("tfClassTypeName"), "tfKeyId", r.s("tfKeyId"),
                "tfFileName", up.fileName, "tfFilePath", path, "tfFileSize", String.valueOf(up.bytes.length),
                "tfFileSuffix", ext, "tfFileType", up.type, "tfMd5Count", 1));
    }

    static void register() {
        route("api/v1/sms/sendRegCaptcha", (r, u) -> {
            String phone = r.need("mobile");
            if (byPhone(r.db, phone) != null) throw new ApiError(1500, "该手机号已注册");
            sendSms(phone);
            return "验证码已发送";
        });
        route("api/v1/sms/sendCaptcha", (r, u) -> {
            String phone = r.need("mobile");
            if (byPhone(r.db, phone) == null) throw new ApiError(1500, "该手机号未注册");
            sendSms(phone);
            return "验证码已发送";
        });
        route("api/v1/phoneRegister", (r, u) -> {
            String phone = r.need("phone"), pwd = r.need("password");
            if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError(1500, "密码长度为6-20位");
            if (byPhone(r.db, phone) != null) throw new ApiError(1500, "该手机号已注册");
            checkSms(phone, r.s("captcha"));
            return str(newUser(r.db, phone, pwd), "id");
        });
        route("api/v1/login", (r, u) -> {
            String account = r.s("account") != null ? r.s("account") : r.need("phone");
            JsonObject user = r.db.first("users", x -> eq(x, "phone", account) || eq(x, "account", account));
            if (user == null) throw new ApiError(4010, "账号不存在");
            String pwd = r.s("password");
            if (pwd != null && !pwd.isEmpty()) {
                if (!pwd.equals(str(user, "password"))) throw new ApiError(4010, "账号或密码错误");
            } else {
                checkSms(str(user, "phone"), r.s("captcha"));
            }
            return login(r, user);
        });
        route("api/v1/wxRegisterOrBind", (r, u) -> {
            String phone = r.need("phone");
            checkSms(phone, r.s("captcha"));
            JsonObject user = byPhone(r.db, phone);
            if (user == null) user = newUser(r.db, phone, r.s("password"));
            if (r.s("userCode") != null) user.addProperty("wxUnionid", r.s("userCode"));
            return login(r, user);
        });
        route("api/v1/findPwdByPhone", (r, u) -> {
            String phone = r.need("phone"), pwd = r.need("password");
            JsonObject user = byPhone(r.db, phone);
            if (user == null) throw new ApiError(1500, "该手机号未注册");
            if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError(1500, "密码长度为6-20位");
            checkSms(phone, r.s("captcha"));
            user.addProperty("password", pwd);
            return "密码已重置";
        });
        route("api/v1/signOut", (r, u) -> {
            r.srv.sessions.remove(r.header("Access-token"));
            return "已退出";
        });
        route("api/v1/getRandChatUser", (r, u) -> {
            List<JsonObject> staff = r.db.where("users", x -> eq(x, "role", "SERVICE"));
            if (staff.isEmpty()) throw new ApiError(1500, "暂无客服");
            return str(staff.get(RANDOM.nextInt(staff.size())), "id");
        });
        route("admin/api/v1/userStore/baseInfo", (r, u) -> view(r.me()));
        route("admin/api/v1/userStore/updateUserNickName", (r, u) -> {
            r.me().addProperty("nickname", r.need("nickName"));
            return "修改成功";
        });
        route("admin/api/v1/userStore/updateUserPwd", (r, u) -> {
            JsonObject me = r.me();
            if (!r.need("oldPwd").equals(str(me, "password"))) throw new ApiError(1500, "原密码错误");
            String pwd = r.need("newPwd");
            if (!pwd.equals(r.s("surePwd"))) throw new ApiError(1500, "两次密码不一致");
            if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError(1500, "密码长度为6-20位");
            me.addProperty("password", pwd);
            return "修改成功";
        });
        route("admin/api/v1/userStore/updateUserPhone", (r, u) -> {
            JsonObject me = r.me();
            String phone = r.need("newPhone");
            if (!r.need("pwd").equals(str(me, "password"))) throw new ApiError(1500, "密码错误");
            if (!r.need("oldPhone").equals(str(me, "phone"))) throw new ApiError(1500, "原手机号不正确");
            if (byPhone(r.db, phone) != null) throw new ApiError(1500, "该手机号已注册");
            checkSms(phone, r.s("code"));
            me.addProperty("phone", phone);
            me.addProperty("account", phone);
            r.srv.sessions.values().removeIf(id -> id.equals(str(me, "id")));
            return "修改成功";
        });
        Handler payPwd = (r, u) -> {
            JsonObject me = r.me();
            String pwd = r.need("newPwd");
            if (!pwd.equals(r.s("surePwd"))) throw new ApiError(1500, "两次密码不一致");
            if (!pwd.matches("\\d{6}")) throw new ApiError(1500, "支付密码为6位数字");
            if (str(me, "payPwd") != null && !str(me, "payPwd").equals(r.s("oldPwd")))
                throw new ApiError(1500, "原支付密码错误");
            me.addProperty("payPwd", pwd);
            return "设置成功";
        };
        route("admin/api/v1/userStore/updateUserPayPwd", payPwd);
        route("admin/api/v1/userStore/restUserPayPwd", (r, u) -> {
            checkSms(str(r.me(), "phone"), r.s("captcha"));
            r.me().remove("payPwd");
            return payPwd.handle(r, u);
        });
        route("admin/api/v1/userStore/userAuth", (r, u) -> {
            JsonObject me = r.me();
            String name = r.need("name"), card = r.need("idCard");
            if (!card.matches("\\d{17}[\\dXx]")) throw new ApiError(1500, "身份证号码不正确");
            for (String side : new String[]{"front", "back", "hand"}) {
                Upload up = r.files.stream().filter(f -> side.equals(f.field)).findFirst().orElse(null);
                if (up == null) throw new ApiError(1500, "请上传证件照片");
                r.p.addProperty("tfKeyId", str(me, "id"));
                r.p.addProperty("tfClassTypeName", "USER_AUTH_" + side.toUpperCase());
                saveFile(r, up);
            }
            me.addProperty("realName", name);
            me.addProperty("idCard", card);
            me.addProperty("isRealAuth", 1);
            return "认证成功";
        });
        route("admin/api/v1/userStore/deviceAndSecurity", (r, u) -> r.db.where("devices", d -> eq(d, "userId", str(r.me(), "id")))
                .stream().map(d -> copy(new JsonObject(), d, "label", "value", "other")).collect(java.util.stream.Collectors.toList()));
        route("admin/api/v1/userStore/delDeviceAndSecurity", (r, u) -> {
            JsonObject d = r.db.need("devices", r.need("id"));
            if (!eq(d, "userId", str(r.me(), "id"))) throw new ApiError(1500, "没有权限");
            r.db.remove("devices", str(d, "id"));
            r.srv.sessions.remove(str(d, "token"));
            return "删除成功";
        });
        Handler uuid = (r, u) -> UUID.randomUUID().toString().replace("-", "");
        route("admin/api/v1/userStore/getUUID", uuid);
        route("admin/api/v1/userStore/saveMsgAndComplaint", (r, u) -> {
            String content = r.need("content");
            String id = r.s("id") != null ? r.s("id") : r.db.newId();
            return r.db.add("feedback", obj("id", id, "userId", str(r.me(), "id"), "content", content,
                    "opinionType", r.s("opinionType"), "imgs", paths(r.db, id))).get("id");
        });
        route("admin/api/v1/userStore/getUserBalance", (r, u) -> obj("balance", str(r.me(), "balance"),
                "isHasPayPwd", str(r.me(), "payPwd") == null ? 0 : 1, "id", str(r.me(), "id")));
        route("admin/api/v1/userStore/getUserAccount", (r, u) -> r.db.where("bankAccounts", a -> eq(a, "userId", str(r.me(), "id"))));
        route("admin/api/v1/userStore/addUserBalance", (r, u) -> {
            String type = r.need("accountType");
            JsonObject a = copy(obj("userId", str(r.me(), "id"), "account", r.need("account"), "cardholder", r.need("cardholder"),
                    "accountType", type), r.p, "bankName", "openingBank", "banksTel");
            // an Alipay account is known by its phone (or mail), shown where a card shows its bank phone
            if (type.equals("ALIPAY") && !a.has("banksTel")) a.addProperty("banksTel", r.s("account"));
            return r.db.add("bankAccounts", a).get("id");
        });
        route("admin/api/v1/userStore/getUserTradRecord", (r, u) -> r.page(trades(r.db, str(r.me(), "id"), r.d("type") == 1, r.s("monthFromat"))));
        route("admin/api/v1/userStore/updateUserCashAmontById", (r, u) -> {
            JsonObject me = r.me();
            JsonObject acc = r.db.need("bankAccounts", r.need("id"));
            if (!eq(acc, "userId", str(me, "id"))) throw new ApiError(1500, "没有权限");
            checkPayPwd(me, r.s("pwd"));
            long cents = Math.round(r.d("amount"));
            if (cents <= 0) throw new ApiError(1500, "金额输入有误");
            // the account masked as the account list shows it: a card's last four digits, an Alipay phone's middle starred
            String no = str(acc, "account"), tel = str(acc, "banksTel") == null ? "" : str(acc, "banksTel");
            String shown = eq(acc, "accountType", "BANKS") ? "**** **** **** " + no.substring(Math.max(0, no.length() - 4))
                    : tel.length() < 11 ? tel : tel.substring(0, 3) + "****" + tel.substring(7);
            ledger(r.db, me, -cents, "提现到" + (eq(acc, "accountType", "ALIPAY") ? "支付宝" : str(acc, "bankName")) + " " + shown);
            return "提现申请已提交";
        });
        // files
        Handler upload = (r, u) -> {
            if (r.files.isEmpty()) throw new ApiError(1500, "没有文件");
            JsonArray out = new JsonArray();
            for (Upload up : r.files) out.add(saveFile(r, up));
            if ("UPMS_USERAVATAR".equals(r.s("tfClassTypeName")) && r.user() != null) {
                String path = out.get(0).getAsJsonObject().get("tfFilePath").getAsString();
                r.me().addProperty("img", path);
                r.me().addProperty("avatar", path);
            }
            return out;
        };
        route("file/upload/fileUp", upload);
        route("file/upload/onlyfile", upload);
        route("file/att/delIdsALL", (r, u) -> {
            JsonElement ids = r.p.get("ids");
            int n = 0;
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject f = r.db.get("files", id.getAsString());
                    if (f == null) f = r.db.first("files", x -> eq(x, "tfFilePath", id.getAsString()));
                    if (f != null) {
                        r.db.blobs.remove(str(f, "tfFilePath"));
                        r.db.remove("files", str(f, "id"));
                        n++;
                    }
                }
            }
            return n;
        });
        route("android_user.json", (r, u) -> new Raw(GSON.toJson(r.db.one("version")).getBytes(StandardCharsets.UTF_8), "application/json"));
    }

    static JsonObject login(Req r, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        r.srv.sessions.put(token, str(user, "id"));
        user.addProperty("token", token);
        user.addProperty("lastLoginTime", now());
        user.addProperty("loginCount", (int) num(user, "loginCount", 0) + 1);
        String device = r.header("BRAND") != null ? r.header("BRAND") : r.s("deviceType");
        JsonObject d = r.db.add("devices", obj("userId", str(user, "id"), "token", token, "deviceCode", r.s("deviceCode"),
                "label", device, "other", now().substring(0, 10).replace('-', '/')));
        d.add("value", d.get("id"));
        return view(user);
    }
}
