// Stand-in for the real backend of the tenant app (the real server cannot be had): a small HTTP server on the
// JDK's com.sun.net.httpserver that answers the app's endpoints from an in-memory store, loaded on each start
// from seed.json beside this file. SMS codes are printed to the console instead of being sent.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {
    private final HttpServer http;
    private final JSONObject db;
    private final String base;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        base = "http://localhost:" + http.getAddress().getPort() + "/";
        db = JSON.parseObject(seed());
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("backend listening on http://localhost:" + port + "/");
    }

    /** The seed text, with "now±Nd" made Unix seconds, "day±N" made yyyy-MM-dd and image URLs on this port. */
    private String seed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        byte[] bytes = in != null ? readAll(in) : Files.readAllBytes(Paths.get("stubs/backend/seed.json"));
        String text = new String(bytes, StandardCharsets.UTF_8).replace("http://localhost:18089/", base);
        long now = System.currentTimeMillis() / 1000;
        Matcher m = Pattern.compile("\"(now|day)(?:([+-]\\d+)d?)?\"").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long t = now + (m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * 86400);
            String v = m.group(1).equals("now") ? String.valueOf(t) : fmt("yyyy-MM-dd", t);
            m.appendReplacement(sb, "\"" + v + "\"");
        }
        return m.appendTail(sb).toString();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] out;
        int code = 200;
        String type = "application/json;charset=utf-8";
        if (path.startsWith("img/")) {
            out = png(path.hashCode());
            type = "image/png";
        } else {
            Map<String, Object> reply;
            try {
                reply = route(path, params(ex));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail("服务器错误");
            }
            if (reply == null) {
                code = 404;
                reply = fail("接口不存在");
            }
            out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Query and form-urlencoded body parameters; a missing key reads as "". */
    private static Params params(HttpExchange ex) throws IOException {
        Params p = new Params();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) p.put(dec(part.substring(0, i)), dec(part.substring(i + 1)));
        }
        return p;
    }

    private Map<String, Object> route(String path, Params q) {
        JSONObject me = find("users", "id", q.s("uid"));
        String dev = q.s("device_id");
        if (me != null && !dev.isEmpty() && !me.getString("device_id").isEmpty() && !me.getString("device_id").equals(dev)) {
            return reply("-1", "当前账号已在其它设备登录", null);
        }
        String mobile = q.s("mobile");
        JSONObject house = find("houses", "id", q.s("house_id"));
        JSONObject mine = house == null || me == null ? null : memberOf(house.getString("id"), me.getString("id"));
        switch (path) {
            // account
            case "common/sendYzm.html": {
                if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
                String c = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, c);
                System.out.println("[backend] 验证码 " + mobile + ": " + c);
                return done("验证码已发送");
            }
            case "common/login.html": {
                JSONObject u = find("users", "mobile", mobile);
                if (u == null) return fail("该手机号未注册");
                if (!codeOk(mobile, q.s("yzm"))) return fail("验证码错误");
                u.put("device_id", dev);
                Map<String, Object> r = reply("1", "登录成功", null);
                r.put("datas", pick(u, "user_id:id,user_type,renzhen_status,mobile"));
                return r;
            }
            case "common/register.html":
                if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
                if (find("users", "mobile", mobile) != null) return fail("该手机号已注册");
                if (!codeOk(mobile, q.s("yzm"))) return fail("验证码错误");
                insert("users", "mobile", mobile, "user_type", q.s("utype").isEmpty() ? "houser" : q.s("utype"),
                        "real_name", "", "idcard", "", "pid", "", "cid", "", "rid", "", "address", "",
                        "renzhen_status", "N", "money", "0.00", "jifen", "0", "device_id", "");
                return done("注册成功");
            case "common/getUserInfo.html": {
                JSONObject u = find("users", "mobile", mobile);
                if (u == null) return fail("未找到该用户");
                JSONObject d = pick(u, "id,mobile,user_type,real_name,idcard,pid,cid,rid,address,renzhen_status,money,jifen");
                List<JSONObject> rows = where("members", r -> r.getString("user_id").equals(u.getString("id")));
                d.put("house_num", String.valueOf(rows.size()));
                d.put("family_num", String.valueOf(where("members", r -> r.getString("user_type").equals("family")
                        && rows.stream().anyMatch(o -> !o.getString("user_type").equals("family")
                        && o.getString("house_id").equals(r.getString("house_id")))).size()));
                return ok(d);
            }
            case "common/getUserMa.html": {
                JSONObject u = find("users", "mobile", mobile);
                if (u == null) return fail("未找到该用户");
                return ok(obj("pic_url", base + "img/qr_" + mobile + ".png"));
            }
            case "common/setUserInfo.html":
            case "common/faceVerify.html": {
                if (me == null) return fail("请先登录");
                if (q.s("real_name").trim().isEmpty()) return fail("请输入真实姓名");
                if (!q.s("idcard").matches("\\d{17}[\\dXx]")) return fail("请输入正确的身份证号");
                if (path.equals("common/faceVerify.html")) {
                    if (q.s("img").isEmpty()) return fail("未获取到人脸图像");
                    me.put("renzhen_status", "Y");
                } else {
                    for (String k : new String[]{"pid", "cid", "rid", "address"}) me.put(k, q.s(k));
                }
                me.put("real_name", q.s("real_name").trim());
                me.put("idcard", q.s("idcard"));
                return done("提交成功");
            }
            case "common/changeMobile.html":
                if (me == null) return fail("请先登录");
                if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
                if (mobile.equals(me.getString("mobile"))) return fail("新手机号不能与原手机号相同");
                if (find("users", "mobile", mobile) != null) return fail("该手机号已被其他账号使用");
                if (!codeOk(mobile, q.s("yzm"))) return fail("验证码错误");
                me.put("mobile", mobile);
                return done("修改成功");
            case "common/getBankCards.html":
                if (me == null) return fail("请先登录");
                return ok(out(mineOf("bank_cards", me), "id,bank_name,card_no,card_type"));
            // regions
            case "common/getProvince.html":
                return ok(out(where("regions", r -> r.getString("pid").equals("0")), "id,name"));
            case "common/getCity.html":
            case "common/getRegion.html":
            case "common/getStreet.html": {
                String parent = q.s(path.contains("City") ? "pid" : path.contains("Region") ? "cid" : "rid");
                return ok(out(where("regions", r -> r.getString("pid").equals(parent)), "id,name"));
            }
            // content
            case "article/getXuanChuanList.html": {
                List<JSONObject> l = where("articles", r -> match(r, q, "type") && match(r, q, "showtype"));
                return ok(out(page(newest(l, "addtime"), q), "id,type,showtype,title,banner_url,addtime,addtime_txt"));
            }
            case "article/getXuanChuanInfo.html": {
                JSONObject a = find("articles", "id", q.s("id"));
                if (a == null) return fail("资讯不存在");
                JSONObject d = pick(a, "id,type,showtype,title,banner_url,content,addtime,addtime_txt");
                d.put("banner_url", d.getString("banner_url").split(",")[0]);
                return ok(d);
            }
            case "article/getHelpList.html":
                return ok(out(page(rows("helps"), q), "id,title,addtime_txt"));
            case "article/getHelpInfo.html": {
                JSONObject h = find("helps", "id", q.s("id"));
                return h == null ? fail("攻略不存在") : ok(pick(h, "id,title,content,addtime_txt"));
            }
            case "common/getKF.html":
                return ok(pick(db.getJSONObject("settings"), "fangdong_tel,fangdong_wxkf,fangdong_wxkf_pic"));
            case "common/getShare.html":
                return ok(pick(db.getJSONObject("settings"), "app_share_erweima"));
            // trips
            case "common/getTrips.html": {
                List<JSONObject> l = where("trips", r -> !q.s("is_hot").equals("Y") || r.getString("is_hot").equals("Y"));
                return ok(out(page(l, q), "id,name,main_pic,tags,instro,stock,is_hot"));
            }
            case "common/getTripInfo.html": {
                JSONObject t = find("trips", "id", q.s("id"));
                return t == null ? fail("景点不存在") : ok(t);
            }
            case "common/getTripOrders.html": {
                if (me == null) return fail("请先登录");
                String st = q.s("status");
                List<JSONObject> l = mineOf("trip_orders", me).stream().filter(r -> st.isEmpty()
                        ? !r.getString("status").equals("cancel") : r.getString("status").equals(st)
                        || st.equals("refund") && r.getString("status").equals("refunded")).collect(Collectors.toList());
                return ok(out(page(newest(l, "addtime"), q), "id,trip_id,title,num,ertong_num,date,order_sn,money,status,addtime"));
            }
            case "common/getTripOrderInfo.html":
            case "common/editTripOrder.html": {
                JSONObject o = find("trip_orders", "id", q.s("id"));
                if (me == null || o == null || !o.getString("user_id").equals(me.getString("id"))) return fail("订单不存在");
                return path.contains("Info") ? ok(o) : editTripOrder(o, q.s("action"), q.s("reason"));
            }
            case "common/addTripOrder.html":
                return me == null ? fail("请先登录") : addTripOrder(me, q);
            // houses
            case "houser/getHouseList.html": {
                if (me == null) return fail("请先登录");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject r : mineOf("members", me)) l.add(find("houses", "id", r.getString("house_id")));
                return ok(out(page(l, q), "id,address,area_info,xiaoqu_name,status,lock_status"));
            }
            case "houser/getHouseInfo.html":
            case "houseowner/getHouseInfo.html": {
                if (mine == null) return fail("房屋不存在或无权查看");
                JSONObject d = pick(house, "id,address,area_info,xiaoqu_name,status,lock_id,lock_apply,lock_status,lock_pwd,lock_power,openlock_etime");
                d.put("idd", house.getString("id"));
                return ok(d);
            }
            case "houser/openLock.html": {
                if (mine == null) return fail("房屋不存在或无权开锁");
                if (house.getString("lock_id").equals("0") || house.getString("bt_mac").isEmpty()) return fail("该房屋未安装门锁");
                long end = Long.parseLong(house.getString("openlock_etime"));
                if (end != 0 && end < System.currentTimeMillis() / 1000) return fail("开锁权限已过期，请联系房东");
                return ok(pick(house, "house_id:id,bt_mac,bt_pwd"));
            }
            case "houser/getTmpPwd.html": {
                if (mine == null) return fail("房屋不存在或无权操作");
                if (house.getString("lock_id").equals("0")) return fail("该房屋未安装门锁");
                house.put("tmp_pwd", String.format("%06d", random.nextInt(1000000)));
                return ok(pick(house, "house_id:id,pwd:tmp_pwd"));
            }
            case "houser/getYanGanAlarm.html": {
                if (mine == null) return fail("房屋不存在或无权查看");
                List<JSONObject> l = out(page(newest(where("alarms", r -> r.getString("house_id").equals(house.getString("id"))), "addtime"), q), "id,house_id,content,addtime");
                for (JSONObject r : l) r.put("house_address", house.getString("xiaoqu_name") + house.getString("address"));
                return ok(l);
            }
            case "houser/getHouseUser.html": {
                if (mine == null) return fail("房屋不存在或无权查看");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject r : where("members", r -> r.getString("house_id").equals(house.getString("id")))) {
                    JSONObject d = pick(r, "id,house_id,user_id,user_type");
                    d.putAll(pick(find("users", "id", r.getString("user_id")), "real_name,mobile,idcard"));
                    l.add(d);
                }
                return ok(l);
            }
            case "houser/houseAddFamily.html": {
                if (mine == null || mine.getString("user_type").equals("family")) return fail("只有承租人可以添加家人");
                JSONObject u = find("users", "id", q.s("family_id"));
                if (u == null) return fail("未找到该用户");
                if (u.getString("user_type").equals("house_owner")) return fail("不能添加房东");
                if (memberOf(house.getString("id"), u.getString("id")) != null) return fail("该用户已是房屋成员");
                insert("members", "house_id", house.getString("id"), "user_id", u.getString("id"), "user_type", "family");
                return done("添加成功");
            }
            case "houser/delFamily.html": {
                JSONObject r = find("members", "id", q.s("id"));
                if (r == null || !r.getString("user_type").equals("family")) return fail("只能删除家庭成员");
                JSONObject m = me == null ? null : memberOf(r.getString("house_id"), me.getString("id"));
                if (m == null || m.getString("user_type").equals("family") && m != r) return fail("无权删除该成员");
                rows("members").remove(r);
                return done("删除成功");
            }
            case "houseowner/getHouseBaozs.html":
                return ok(db.getJSONObject("settings").getJSONArray("baozs"));
            // lease contracts
            case "houser/getHousePacts.html": {
                if (me == null) return fail("请先登录");
                List<JSONObject> l = out(page(mineOf("pacts", me), q), "id:house_id,house_id,is_agree,agree_time");
                for (JSONObject r : l) r.putAll(pick(find("houses", "id", r.getString("house_id")), "address,area_info,xiaoqu_name"));
                return ok(l);
            }
            case "houser/getHousePactInfo.html":
            case "houser/editHousePact.html": {
                JSONObject p = me == null ? null : rows("pacts").stream().filter(r -> r.getString("house_id").equals(q.s("house_id"))
                        && r.getString("user_id").equals(me.getString("id"))).findFirst().orElse(null);
                if (p == null) return fail("未找到租赁协议");
                if (path.contains("Info")) return ok(p.getJSONArray("pics"));
                if (p.getString("is_agree").equals("Y")) return fail("该协议已签署");
                if (!q.s("img").startsWith("data:image") || q.s("img").length() < 40) return fail("签名图片无效");
                p.put("sign_img", q.s("img"));
                p.put("is_agree", "Y");
                p.put("agree_time", String.valueOf(System.currentTimeMillis() / 1000));
                return done("签署成功");
            }
            // messages
            case "msg/getLists.html": {
                if (me == null) return fail("请先登录");
                List<JSONObject> l = mineOf("msgs", me).stream().filter(r -> match(r, q, "is_view")).collect(Collectors.toList());
                return ok(out(page(newest(l, "addtime"), q), "id,title,is_view,addtime"));
            }
            case "msg/getInfo.html":
            case "msg/setYidu.html":
            case "msg/del.html": {
                JSONObject m = find("msgs", "id", q.s("id"));
                if (me == null || m == null || !m.getString("user_id").equals(me.getString("id"))) return fail("消息不存在");
                if (path.contains("getInfo")) return ok(m);
                if (path.contains("del")) rows("msgs").remove(m);
                else m.put("is_view", "Y");
                return done(path.contains("del") ? "删除成功" : "");
            }
            // bills and wallet
            case "common/getOrder.html": {
                if (me == null) return fail("请先登录");
                List<JSONObject> l = mineOf("orders", me).stream().filter(r -> match(r, q, "order_type") && match(r, q, "status")
                        && (q.s("date").isEmpty() || q.s("date").equals(fmt("yyyyMM", r.getLongValue("addtime"))))).collect(Collectors.toList());
                return ok(withHouse(out(page(newest(l, "addtime"), q), "id,house_id,order_type,title,money,status,addtime,paytime")));
            }
            case "houseowner/getOrderTongji.html": {
                if (me == null) return fail("请先登录");
                List<JSONObject> l = new ArrayList<>();
                for (String t : new String[]{"1", "2", "3", "4", "9"}) {
                    BigDecimal pay = BigDecimal.ZERO, nopay = BigDecimal.ZERO;
                    int payNum = 0, nopayNum = 0;
                    for (JSONObject r : mineOf("orders", me)) {
                        if (!r.getString("order_type").equals(t)) continue;
                        BigDecimal m = new BigDecimal(r.getString("money"));
                        if (r.getString("status").equals("Y")) { pay = pay.add(m); payNum++; } else { nopay = nopay.add(m); nopayNum++; }
                    }
                    l.add(obj("order_type", t, "total_money", money(pay.add(nopay)), "total_num", String.valueOf(payNum + nopayNum),
                            "pay_money", money(pay), "pay_num", String.valueOf(payNum), "nopay_money", money(nopay), "nopay_num", String.valueOf(nopayNum)));
                }
                return ok(l);
            }
            case "houseowner/tixianList.html": {
                if (me == null) return fail("请先登录");
                List<JSONObject> l = mineOf("tixian", me).stream().filter(r -> q.s("date").isEmpty()
                        || q.s("date").equals(fmt("yyyyMM", r.getLongValue("addtime")))).collect(Collectors.toList());
                return ok(withHouse(out(page(newest(l, "addtime"), q), "id,house_id,money,status,addtime")));
            }
            // jobs
            case "common/getJobs.html": {
                String s = q.s("q").trim();
                List<JSONObject> l = where("jobs", r -> (r.getString("name") + "|" + r.getString("company_name") + "|" + r.getString("area_info")).contains(s)
                        && (q.s("salary").isEmpty() || q.s("salary").equals("0") || match(r, q, "salary_code:salary"))
                        && levelOk(r, q, "xueli") && levelOk(r, q, "jingyan"));
                return ok(out(page(newest(l, "add_time"), q), "id,name,salary,company_name,area_info,jingyan,xueli,add_time,contact_person,contact_office"));
            }
            case "common/getJobInfo.html": {
                JSONObject j = find("jobs", "id", q.s("id"));
                return j == null ? fail("职位不存在") : ok(j);
            }
            default:
                return null;
        }
    }

    private Map<String, Object> editTripOrder(JSONObject o, String action, String reason) {
        String st = o.getString("status");
        JSONObject trip = find("trips", "id", o.getString("trip_id"));
        switch (action) {
            case "cancel":
                if (!st.equals("unpay")) return fail("只有未支付的订单可以取消");
                o.put("status", "cancel");
                trip.put("stock", String.valueOf(trip.getIntValue("stock") + o.getIntValue("num") + o.getIntValue("ertong_num")));
                return done("订单已取消");
            case "delete":
                if (!st.equals("refunded") && !st.equals("cancel")) return fail("该订单当前不能删除");
                rows("trip_orders").remove(o);
                return done("订单已删除");
            case "refund":
                if (!st.equals("pay")) return fail("只有已支付的订单可以申请退款");
                if (reason.trim().isEmpty()) return fail("请输入退款理由");
                o.put("status", "refund");
                o.put("reason", reason.trim());
                return done("退款申请已提交");
            default:
                return fail("不支持的操作");
        }
    }

    private Map<String, Object> addTripOrder(JSONObject me, Params q) {
        JSONObject trip = find("trips", "id", q.s("trip_id"));
        if (trip == null) return fail("景点不存在");
        JSONObject day = trip.getJSONArray("activity_day").stream().map(d -> (JSONObject) d)
                .filter(d -> d.getString("date").equals(q.s("date"))).findFirst().orElse(null);
        if (day == null) return fail("请选择活动日期");
        int cr = q.s("cr").matches("\\d{1,4}") ? Integer.parseInt(q.s("cr")) : 0;
        int et = q.s("et").matches("\\d{1,4}") ? Integer.parseInt(q.s("et")) : -1;
        if (cr < 1 || et < 0) return fail("请添加成人");
        if (trip.getIntValue("stock") < cr + et) return fail("库存不足");
        JSONArray users;
        try {
            users = JSON.parseArray(q.s("users"));
        } catch (RuntimeException e) {
            users = null;
        }
        if (users == null || users.size() != cr + et) return fail("请添加出游人");
        for (Object u : users) {
            if (!(u instanceof JSONObject) || ((JSONObject) u).getString("name") == null
                    || ((JSONObject) u).getString("name").trim().isEmpty() || ((JSONObject) u).getString("sfz") == null) return fail("出游人信息不完整");
        }
        BigDecimal m = new BigDecimal(day.getString("price")).multiply(BigDecimal.valueOf(cr))
                .add(new BigDecimal(day.getString("ertong")).multiply(BigDecimal.valueOf(et)));
        trip.put("stock", String.valueOf(trip.getIntValue("stock") - cr - et));
        long now = System.currentTimeMillis() / 1000;
        JSONObject o = insert("trip_orders", "user_id", me.getString("id"), "trip_id", trip.getString("id"), "title", trip.getString("name"),
                "num", String.valueOf(cr), "ertong_num", String.valueOf(et), "date", q.s("date"), "money", money(m),
                "order_sn", "", "status", "unpay", "reason", "", "addtime", String.valueOf(now));
        o.put("users", users);
        o.put("order_sn", "TR" + fmt("yyyyMMdd", now) + String.format("%04d", o.getIntValue("id")));
        return reply("1", "下单成功", obj("id", o.getString("id")));
    }

    // ---- store helpers

    @SuppressWarnings("unchecked")
    private List<JSONObject> rows(String table) {
        return (List<JSONObject>) (List<?>) db.getJSONArray(table);
    }

    private List<JSONObject> where(String table, Predicate<JSONObject> p) {
        return rows(table).stream().filter(p).collect(Collectors.toList());
    }

    private JSONObject find(String table, String key, String value) {
        return rows(table).stream().filter(r -> value.equals(r.getString(key))).findFirst().orElse(null);
    }

    private List<JSONObject> mineOf(String table, JSONObject me) {
        return where(table, r -> r.getString("user_id").equals(me.getString("id")));
    }

    private JSONObject memberOf(String houseId, String userId) {
        return rows("members").stream().filter(r -> r.getString("house_id").equals(houseId)
                && r.getString("user_id").equals(userId)).findFirst().orElse(null);
    }

    private JSONObject insert(String table, String... kv) {
        int id = rows(table).stream().mapToInt(r -> r.getIntValue("id")).max().orElse(0) + 1;
        JSONObject r = obj(kv);
        r.put("id", String.valueOf(id));
        rows(table).add(r);
        return r;
    }

    private boolean codeOk(String mobile, String yzm) {
        return !yzm.isEmpty() && yzm.equals(codes.get(mobile));
    }

    /** Row field equals the request's, or the request leaves it empty; "field:param" when the names differ. */
    private static boolean match(JSONObject r, Params q, String spec) {
        String[] k = spec.split(":");
        String v = q.s(k[k.length - 1]);
        return v.isEmpty() || v.equals(r.getString(k[0]));
    }

    /** xueli / jingyan: code 1 (不限) on either side matches anything. */
    private static boolean levelOk(JSONObject r, Params q, String key) {
        String v = q.s(key), c = r.getString(key + "_code");
        return v.isEmpty() || v.equals("1") || c.equals("1") || v.equals(c);
    }

    private static List<JSONObject> newest(List<JSONObject> l, String key) {
        l.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue(key)).reversed());
        return l;
    }

    private static List<JSONObject> page(List<JSONObject> l, Params q) {
        long n = q.s("page_size").matches("\\d{1,6}") ? Math.max(1, Long.parseLong(q.s("page_size"))) : 10;
        long p = q.s("page").matches("\\d{1,9}") ? Math.max(1, Long.parseLong(q.s("page"))) : 1;
        int from = (int) Math.min(l.size(), (p - 1) * n);
        return l.subList(from, (int) Math.min(l.size(), from + n));
    }

    /** Copy of the named fields, "out:field" to rename; a missing field is "". */
    private static JSONObject pick(JSONObject r, String keys) {
        JSONObject d = new JSONObject(true);
        for (String k : keys.split(",")) {
            String[] a = k.split(":");
            Object v = r.get(a[a.length - 1]);
            d.put(a[0], v == null ? "" : v);
        }
        return d;
    }

    private static List<JSONObject> out(List<JSONObject> l, String keys) {
        return l.stream().map(r -> pick(r, keys)).collect(Collectors.toList());
    }

    private static JSONObject obj(String... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return o;
    }

    // ---- replies

    private static Map<String, Object> reply(String status, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("msg", msg);
        if (data != null) r.put("data", data);
        return r;
    }

    private static Map<String, Object> ok(Object data) {
        return reply("1", "", data);
    }

    private static Map<String, Object> done(String msg) {
        return reply("1", msg, new JSONObject());
    }

    private static Map<String, Object> fail(String msg) {
        return reply("0", msg, null);
    }

    // ---- small utilities

    private static String money(BigDecimal m) {
        return m.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String fmt(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    /** A 32x32 PNG of one colour, taken from the seed. */
    private static byte[] png(int seed) throws IOException {
        int rgb = 0x404040 | (seed & 0x9f9f9f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) {
            raw.write(0);
            for (int x = 0; x < 32; x++) raw.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put((byte) 8).put((byte) 2).array());
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        o.write(ByteBuffer.allocate(4).putInt(data.length).array());
        o.write(type.getBytes(StandardCharsets.US_ASCII));
        o.write(data);
        o.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Request parameters. */
    private static class Params extends HashMap<String, String> {
        String s(String k) {
            String v = get(k);
            return v == null ? "" : v;
        }
    }

    /** Adds the house's area and estate text to rows that carry a house_id (bills, withdrawals). */
    private List<JSONObject> withHouse(List<JSONObject> l) {
        for (JSONObject r : l) {
            JSONObject h = find("houses", "id", r.getString("house_id"));
            r.put("house_area", h.getString("area_info"));
            r.put("house_info", h.getString("xiaoqu_name") + h.getString("address"));
        }
        return l;
    }
}
