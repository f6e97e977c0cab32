// Stand-in for the app's backend logic (the API server behind https://app.api.example/api/v1/):
// users, tokens, SMS codes, catalogue, lessons, comments, images, exchange codes, orders and
// device binding, in memory, started from the seed file acekid-seed.json on the classpath.
package acekid.stubs.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Backend {

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    // ---- seed shapes (field names as in acekid-seed.json) ----
    static class Seed {
        Version version;
        Pay pay;
        int max_device_changes;
        int packet_size;
        int record_size;
        List<User> users;
        List<Teacher> teachers;
        List<Series> series;
        List<Category> categories;
        List<Comment> comments;
        Map<String, List<Image>> images;
        List<Code> exchange_codes;
        Map<String, Page> pages;
        List<Commodity> commodities;
    }

    static class Version {
        int latest;
        int minimum;
        String message;
        String page;
    }

    static class Pay {
        boolean alipay;
        boolean wechat;
        String alipay_app_id;
        String wx_appid;
        String wx_partnerid;
        String wx_key;
    }

    static class User {
        int id;
        String mobile;
        String password;
        String name;
        int sex;
        String birthday;
        String color;
        String portrait;
        String duration = "0";
        String level = "1";
        float experience;
        Map<String, Integer> trophies = new HashMap<>();
        List<Bought> bought = new ArrayList<>();
        String device;
        int device_changes;
        int[] images;
        List<Address> addresses = new ArrayList<>();
        List<Order> shop_orders = new ArrayList<>();
    }

    static class Bought {
        int series;
        long purchased;
        long invalid;
    }

    static class Teacher {
        int id;
        String name;
        String country;
        String intro;
        String student_count;
        String color;
    }

    static class Series {
        int id;
        String title;
        String intro;
        String price;
        String old_price;
        int sales;
        int period;
        boolean expect;
        String color;
        String updated_at;
        int details;
        int media;
        List<Phase> phases;
    }

    static class Phase {
        String title;
        List<Lesson> lessons;
    }

    static class Lesson {
        int id;
        String title;
        String intro;
        boolean free;
        List<Integer> teachers;
        transient Series series;
    }

    static class Category {
        int id;
        int layout;
        String title;
        String color;
        List<Integer> series;
    }

    static class Comment {
        int series;
        int lesson;
        int user;
        String name;
        String color;
        String portrait;
        int rate;
        String content;
        String created_at;
        int duration;
    }

    static class Image {
        int id;
        List<String> colors;
        int series;
        String remark;
    }

    static class Code {
        String code;
        int series;
        int used_by;
    }

    static class Page {
        String title;
        String body;
    }

    static class Order {
        String id;
        int user;
        int series;
        String amount;
        boolean paid;
        // shop orders: the order number, what was bought, where to, and its tracking
        int number;
        int commodity;
        int count;
        int address;
        String created_at;
        String payment_time;
        Express express;
    }

    static class Commodity {
        int id;
        String title;
        String subtitle;
        String description;
        String price;
        String old_price;
        String color;
    }

    static class Address {
        int id;
        String consignee;
        String mobile;
        String detailed_address;
    }

    static class Express {
        String waybill_code = "";
        String express_name = "";
        int status = -1;
        int is_signin;
        List<Map<String, String>> detail = new ArrayList<>();
    }

    /** Endpoints that need no token. */
    private static final List<String> OPEN = Arrays.asList("login-code-send", "login-code-verify", "login", "version-check");
    private static final long DAY = 24L * 3600 * 1000;

    private final String root;
    private final Seed seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<Integer, Series> series = new LinkedHashMap<>();
    private final Map<Integer, Lesson> lessons = new HashMap<>();
    private final Map<Integer, Teacher> teachers = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextUserId = 1;
    private int nextFile = 1;
    private int nextOrderNumber = 9001;

    Backend(String root) {
        this.root = root;
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("/acekid-seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("acekid-seed.json not readable", e);
        }
        for (Teacher t : seed.teachers) teachers.put(t.id, t);
        for (Series s : seed.series) {
            series.put(s.id, s);
            files.put("files/media/preview-" + s.id + ".mp4", Media.mp4(15000));
            for (Phase p : s.phases) {
                for (Lesson l : p.lessons) {
                    l.series = s;
                    lessons.put(l.id, l);
                    files.put("files/pak/packet-" + l.id + ".PAK", Media.pak("packet " + l.id + " " + l.title, seed.packet_size));
                    if (s.media == 4) files.put("files/media/" + l.id + ".wav", Media.wav(220 + 20 * (l.id % 10), 3000));
                    if (s.media == 3) files.put("files/media/" + l.id + ".mp4", Media.mp4(60000));
                    for (int t : l.teachers) {
                        files.put("files/pak/record-" + (l.id * 10 + t) + ".PAK",
                                Media.pak("record " + (l.id * 10 + t) + " lesson " + l.id + " teacher " + t, seed.record_size));
                    }
                }
            }
        }
        for (User u : seed.users) {
            u.id = nextUserId++;
            u.portrait = u.color == null ? "" : img(u.color, 96, 96);
            users.put(u.mobile, u);
            for (Order o : u.shop_orders) {
                o.user = u.id;
                o.number = nextOrderNumber++;
                o.id = "SP" + o.created_at.replaceAll("\\D", "") + o.number;
                o.amount = total(commodity(o.commodity), o.count);
                o.paid = true;
                orders.put(o.id, o);
            }
        }
        for (Comment c : seed.comments) c.portrait = img(c.color, 96, 96);
    }

    // ---- used by ApiServer's test methods ----

    synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    synchronized String tokenFor(String mobile) {
        return token(user(mobile, true));
    }

    synchronized void bindDevice(String mobile, String deviceCode) {
        user(mobile, true).device = deviceCode;
    }

    synchronized void setVersion(int latest, int minimum) {
        seed.version.latest = latest;
        seed.version.minimum = minimum;
    }

    synchronized boolean owns(String mobile, int seriesId) {
        User u = users.get(mobile);
        return u != null && owns(u, seriesId);
    }

    synchronized int[] images(String mobile) {
        User u = users.get(mobile);
        return u == null ? null : u.images;
    }

    // ---- files ----

    private static final Pattern IMG = Pattern.compile("files/img/([0-9a-f]{6})-(\\d{1,4})x(\\d{1,4})\\.png");
    private static final Pattern APNG = Pattern.compile("files/apng/([0-9a-f]{6})-([0-9a-f]{6})\\.png");
    private static final Pattern PAGE = Pattern.compile("pages/(\\w+)\\.html");
    private static final Pattern SHOP = Pattern.compile("shop/(\\d{1,6})\\.html");

    /** The bytes of a served file (path without the leading slash), or null. */
    byte[] file(String path) {
        byte[] data = files.get(path);
        if (data != null) return data;
        Matcher m;
        if ((m = SHOP.matcher(path)).matches()) return shopPage(Integer.parseInt(m.group(1)));
        if ((m = IMG.matcher(path)).matches()) {
            data = Media.png(Integer.parseInt(m.group(1), 16), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } else if ((m = APNG.matcher(path)).matches()) {
            data = Media.apng(Integer.parseInt(m.group(1), 16), Integer.parseInt(m.group(2), 16), 128);
        } else if ((m = PAGE.matcher(path)).matches() && seed.pages.containsKey(m.group(1))) {
            Page p = seed.pages.get(m.group(1));
            data = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.title + "</title></head><body><h1>"
                    + p.title + "</h1><p>" + p.body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            return null;
        }
        files.put(path, data);
        return data;
    }

    private String img(String color, int w, int h) {
        return root + "files/img/" + color + "-" + w + "x" + h + ".png";
    }

    private String packetUrl(int lessonId) {
        return root + "files/pak/packet-" + lessonId + ".PAK";
    }

    private String recordUrl(int recordId) {
        return root + "files/pak/record-" + recordId + ".PAK";
    }

    private String md5(String url) {
        return Media.md5(files.get(url.substring(root.length())));
    }

    // ---- requests ----

    /** Answers one API call with the envelope {code, msg, data}, or null for an unknown action. */
    synchronized Map<String, Object> call(String api, Map<String, String> f, Part file, String token) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            User u = null;
            if (api == null) return null;
            if (!OPEN.contains(api)) {
                u = token == null ? null : tokens.get(token);
                if (u == null) throw new Fail(401, "Your login has expired, please log in again.");
            }
            Object data = handle(api, f, file, u);
            if (data == null) return null;
            reply.put("code", 0);
            reply.put("msg", "ok");
            reply.put("data", data);
        } catch (Fail e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        }
        return reply;
    }

    private Object handle(String api, Map<String, String> f, Part file, User u) {
        switch (api) {
            case "login-code-send": {
                String mobile = mobile(f);
                sendCode("login", mobile);
                return map();
            }
            case "login-code-verify": {
                String mobile = mobile(f);
                checkCode("login", mobile, f.get("captcha"));
                return map("token", token(user(mobile, true)));
            }
            case "login": {
                User v = users.get(str(f, "mobile"));
                if (v == null || v.password == null || v.password.isEmpty() || !v.password.equals(f.get("password")))
                    throw new Fail(100, "Wrong mobile number or password.");
                return map("token", token(v));
            }
            case "baseInfo":
                return map("is_set_pwd", u.password != null && !u.password.isEmpty(),
                        "is_set_babyInfo", u.name != null && !u.name.isEmpty() && u.sex != 0);
            case "add-password":
                u.password = password(f);
                return map();
            case "add-babyInfo": {
                String name = nickname(f.get("name"));
                int sex = num(f, "sex");
                if (sex != 1 && sex != 2) throw new Fail(100, "Please choose boy or girl.");
                String birthday = str(f, "birthday");
                if (!birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw new Fail(100, "Please choose a birthday.");
                u.name = name;
                u.sex = sex;
                u.birthday = birthday;
                return map();
            }
            case "modify-password":
                sendCode("modify", u.mobile);
                return map("mobile", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7));
            case "modify-password-verify": {
                String password = password(f);
                checkCode("modify", u.mobile, f.get("captcha"));
                u.password = password;
                return map();
            }
            case "logoff":
                checkCode("modify", u.mobile, f.get("captcha"));
                users.remove(u.mobile);
                tokens.values().removeIf(v -> v == u);
                return map();
            case "get-student":
                return map("name", u.name, "sex", u.sex, "portrait", u.portrait);
            case "alter-student-nickname":
                u.name = nickname(f.get("nickname"));
                return map();
            case "update-portrait": {
                if (file == null || file.data.length == 0) throw new Fail(100, "Please choose a picture.");
                String path = "files/upload/" + (nextFile++) + "-" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(path, file.data);
                u.portrait = root + path;
                return map("portrait", u.portrait);
            }
            case "get-study":
                return study(u);
            case "get-discoveries": {
                List<Object> list = new ArrayList<>();
                for (Category c : seed.categories) {
                    list.add(map("layout", c.layout, "title", c.title, "category_id", c.id, "group", seriesCards(c)));
                }
                return map("list", list);
            }
            case "get-discoveries-detail": {
                for (Category c : seed.categories) {
                    if (String.valueOf(c.id).equals(f.get("category_id")))
                        return map("icon", img(c.color, 64, 64), "title", c.title, "group", seriesCards(c));
                }
                throw new Fail(100, "This category does not exist.");
            }
            case "get-series-detail":
                return seriesDetail(series(f), u);
            case "get-series-comment":
                return comments(series(f), num(f, "page"), num(f, "per_page"), u);
            case "add-series-lesson-comment": {
                Series s = series(f);
                int rate = num(f, "rate");
                String content = str(f, "content").trim();
                Lesson l = lessons.get(num(f, "lesson_id"));
                if (l == null || l.series != s) throw new Fail(100, "This lesson does not exist.");
                if (rate < 1 || rate > 5) throw new Fail(100, "Please rate from 1 to 5 stars.");
                if (content.isEmpty() || content.length() > 200) throw new Fail(100, "Please write 1 to 200 characters.");
                Comment c = new Comment();
                c.series = s.id;
                c.lesson = l.id;
                c.user = u.id;
                c.name = u.name;
                c.portrait = u.portrait;
                c.rate = rate;
                c.content = content;
                c.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                c.duration = parseInt(u.duration);
                seed.comments.add(c);
                return map();
            }
            case "get-study-lesson":
                return lessonList(series(f), u);
            case "get-study-teacher": {
                Lesson l = openLesson(f, u);
                List<Object> list = new ArrayList<>();
                int only = "experience".equals(f.get("type")) ? parseInt(f.get("teacher_id")) : 0;
                for (int id : l.teachers) {
                    if (only != 0 && id != only) continue;
                    Teacher t = teachers.get(id);
                    list.add(map("portrait", img(t.color, 96, 96), "name", t.name, "country", t.country, "intro", t.intro,
                            "student_count", t.student_count, "teacher_id", t.id));
                }
                return map("teacher", list, "intro_picture", img(l.series.color, 360, 200));
            }
            case "download-study-course":
                if (openLesson(f, u).series.media != 0) return mediaInfo(openLesson(f, u));
                return classInfo(openLesson(f, u), parseInt(f.get("teacher_id")), f.getOrDefault("device_code", ""), u);
            case "update-device": {
                String device = f.getOrDefault("device_code", "");
                if (u.device != null && !u.device.equals(device)) {
                    if (u.device_changes >= seed.max_device_changes)
                        throw new Fail(100, "This account can not be moved to another device any more.");
                    u.device_changes++;
                }
                u.device = device;
                return map();
            }
            case "get-package": {
                int packet = num(f, "package_id");
                int record = num(f, "record_id");
                Lesson l = lessons.get(packet);
                if (l == null) throw new Fail(100, "This packet does not exist.");
                if (record != -1 && (record / 10 != packet || !l.teachers.contains(record % 10)))
                    throw new Fail(100, "This record does not exist.");
                String rUrl = record == -1 ? "" : recordUrl(record);
                return map("packet_url", packetUrl(packet), "packet_md5", md5(packetUrl(packet)),
                        "record_url", rUrl, "record_md5", rUrl.isEmpty() ? "" : md5(rUrl),
                        "option", option(packet, record == -1 ? 0 : record % 10));
            }
            case "get-image-list": {
                Map<String, Object> data = new LinkedHashMap<>();
                for (String kind : Arrays.asList("role", "decorate", "background")) {
                    List<Object> list = new ArrayList<>();
                    for (Image i : seed.images.get(kind)) {
                        list.add(map("id", i.id, "image", root + "files/apng/" + i.colors.get(0) + "-" + i.colors.get(1) + ".png",
                                "image_static", img(i.colors.get(0), 128, 128)));
                    }
                    data.put(kind, list);
                }
                return data;
            }
            case "unlock-image":
                return map("remark", locked(image(null, num(f, "id")), u));
            case "bind-image": {
                int[] ids = {num(f, "first_id"), num(f, "second_id"), num(f, "third_id")};
                String[] kinds = {"role", "decorate", "background"};
                for (int i = 0; i < 3; i++) {
                    // -1: nothing chosen in this slot, which keeps what it held
                    if (ids[i] == -1) {
                        if (u.images != null) ids[i] = u.images[i];
                        continue;
                    }
                    String remark = locked(image(kinds[i], ids[i]), u);
                    if (!remark.isEmpty()) throw new Fail(100, remark);
                }
                u.images = ids;
                return map();
            }
            case "activate-agent-series": {
                String code = str(f, "agent_code").trim();
                for (Code c : seed.exchange_codes) {
                    if (!c.code.equalsIgnoreCase(code)) continue;
                    if (c.used_by != 0) throw new Fail(100, "This exchange code has already been used.");
                    Series s = series.get(c.series);
                    if (owns(u, s.id)) throw new Fail(100, "You already have this series.");
                    c.used_by = u.id;
                    grant(u, s);
                    return map("series", map("banner", img(s.color, 320, 180), "title", s.title, "intro", s.intro,
                            "updated_at", s.updated_at, "period", s.period, "price", s.price));
                }
                throw new Fail(100, "This exchange code is not valid.");
            }
            case "get-student-bought-series": {
                List<Object> list = new ArrayList<>();
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                for (Bought b : u.bought) {
                    Series s = series.get(b.series);
                    list.add(map("series_id", s.id, "title", s.title, "intro", s.intro, "banner", img(s.color, 320, 180),
                            "purchase_time", day.format(new Date(b.purchased)), "invalid_time", day.format(new Date(b.invalid))));
                }
                return map("list", list);
            }
            case "get-purchase-options": {
                Series s = forSale(f, u);
                return map("price", s.price, "idolFirst", seed.pay.alipay, "idolSecond", seed.pay.wechat);
            }
            case "idol-first": {
                Series s = forSale(f, u);
                return aliPay(order(u, s, "AK"), s.title);
            }
            case "idol-first-verify":
            case "shop-alipay-verify": {
                Map<String, String> result = new HashMap<>();
                for (String kv : str(f, "result").split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) result.put(kv.substring(0, eq), dec(kv.substring(eq + 1)));
                }
                Order o = orders.get(result.get("out_trade_no"));
                if (o == null || o.paid || o.user != u.id || !o.amount.equals(result.get("total_amount"))
                        || !"TRADE_SUCCESS".equals(result.get("trade_status")))
                    throw new Fail(100, "Payment not confirmed.");
                o.paid = true;
                if (o.commodity != 0) o.payment_time = now();
                else grant(u, series.get(o.series));
                return map();
            }
            case "idol-second": {
                Series s = forSale(f, u);
                return wxPay(order(u, s, "WX"));
            }
            case "idol-second-verify":
            case "shop-wechat-verify": {
                Order o = orders.get(f.get("purchase_code"));
                if (o == null || o.user != u.id) throw new Fail(100, "This order does not exist.");
                if (!o.paid) throw new Fail(100, "Payment not confirmed.");
                return map();
            }
            case "shop-address":
                return map("url", root + "shop/" + u.id + ".html");
            case "shop-purchase-options":
                return map("price", total(commodity(num(f, "commodity_id")), count(f)), "alipay", seed.pay.alipay, "wechat", seed.pay.wechat);
            case "shop-alipay-order": {
                Order o = shopOrder(u, f, "SA");
                return aliPay(o, commodity(o.commodity).title);
            }
            case "shop-wechat-order": {
                return wxPay(shopOrder(u, f, "SW"));
            }
            case "shop-order-list": {
                List<Order> mine = new ArrayList<>();
                for (Order o : orders.values()) if (o.user == u.id && o.commodity != 0 && o.paid) mine.add(o);
                mine.sort((a, b) -> b.number - a.number);
                List<Object> list = new ArrayList<>();
                for (Order o : mine) {
                    Commodity c = commodity(o.commodity);
                    Address a = address(u, o.address);
                    list.add(map("id", o.number, "commodity_id", c.id, "title", c.title, "subtitle", c.subtitle,
                            "banner", img(c.color, 320, 180), "icon", img(c.color, 96, 96), "description", c.description,
                            "price", c.price, "old_price", c.old_price, "commodity_count", o.count, "consignee", a.consignee,
                            "mobile", a.mobile, "detailed_address", a.detailed_address, "purchase_status", 1,
                            "purchase_code", o.id, "created_at", o.created_at, "payment_money", o.amount, "payment_time", o.payment_time));
                }
                return map("order", list);
            }
            case "shop-order-express": {
                int number = num(f, "order_id");
                for (Order o : orders.values()) {
                    if (o.number != number || o.user != u.id || o.commodity == 0 || !o.paid) continue;
                    Express e = o.express == null ? new Express() : o.express;
                    return map("waybill_code", e.waybill_code, "express_name", e.express_name, "status", e.status,
                            "is_signin", e.is_signin, "detail", e.detail);
                }
                throw new Fail(100, "This order does not exist.");
            }
            case "feedback":
                return map("feedback_img", img("4fc3f7", 240, 240));
            case "version-check": {
                Version v = seed.version;
                int version = num(f, "version");
                String address = root + "pages/" + v.page + ".html";
                if (version < v.minimum) throw new Fail(101, v.message + "#" + address);
                boolean newer = version < v.latest;
                return map("recommend", newer, "message", newer ? v.message : "", "address", newer ? address : "");
            }
            default:
                return null;
        }
    }

    private Map<String, Object> study(User u) {
        int[] total = new int[4];
        List<Object> mine = new ArrayList<>();
        List<Object> experience = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (Series s : series.values()) {
            if (s.media != 0) continue;
            int[] count = new int[4];
            int lessonCount = 0;
            for (Phase p : s.phases) {
                for (Lesson l : p.lessons) {
                    lessonCount++;
                    count[trophy(u, l)]++;
                }
            }
            for (int i = 1; i < 4; i++) total[i] += count[i];
            Bought b = bought(u, s.id);
            Lesson first = s.phases.get(0).lessons.get(0);
            if (b != null) {
                mine.add(map("series_id", s.id, "title", s.title, "intro", s.intro, "gold", "" + count[3], "silver", "" + count[2],
                        "copper", "" + count[1], "complete_proportion", (count[1] + count[2] + count[3]) / (float) lessonCount,
                        "start_time", day.format(new Date(b.purchased)), "end_time", day.format(new Date(b.invalid)),
                        "lesson_icon", img(s.color, 160, 120), "teacher_id", first.teachers.get(0)));
            } else if (!s.expect) {
                for (Phase p : s.phases) {
                    for (Lesson l : p.lessons) {
                        if (!l.free) continue;
                        Teacher t = teachers.get(l.teachers.get(0));
                        experience.add(map("series_id", s.id, "title", l.title, "lesson_intro", l.intro,
                                "icon", img(s.color, 160, 120), "teacher_id", t.id, "portrait", img(t.color, 96, 96),
                                "name", t.name, "country", t.country, "teacher_intro", t.intro));
                    }
                }
            }
        }
        return map("name", u.name, "portrait", u.portrait, "sex", u.sex, "gold", "" + total[3], "silver", "" + total[2],
                "copper", "" + total[1], "duration", u.duration, "complete_number", "" + (total[1] + total[2] + total[3]),
                "level", u.level, "experience", u.experience, "mine_series_list", mine, "experience_lesson_list", experience);
    }

    private List<Object> seriesCards(Category c) {
        List<Object> list = new ArrayList<>();
        for (int id : c.series) {
            Series s = series.get(id);
            list.add(map("series_id", s.id, "title", s.title, "intro", s.intro, "price", s.price, "expect", s.expect,
                    "sales", s.sales, "poster", img(s.color, 320, 180), "rate_avg", rate(s.id)));
        }
        return list;
    }

    private Map<String, Object> seriesDetail(Series s, User u) {
        List<String> buyers = new ArrayList<>();
        for (User v : users.values()) {
            if (owns(v, s.id) && !v.portrait.isEmpty()) buyers.add(v.portrait);
        }
        List<Integer> ids = new ArrayList<>();
        for (Phase p : s.phases) {
            for (Lesson l : p.lessons) {
                for (int t : l.teachers) if (!ids.contains(t)) ids.add(t);
            }
        }
        List<Object> teacherList = new ArrayList<>();
        for (int id : ids) {
            Teacher t = teachers.get(id);
            teacherList.add(map("portrait", img(t.color, 96, 96), "name", t.name, "country", t.country));
        }
        List<String> detail = new ArrayList<>();
        for (int i = 0; i < s.details; i++) detail.add(img(s.color, 360, 480 + 40 * i));
        int commentCount = 0;
        for (Comment c : seed.comments) if (c.series == s.id) commentCount++;
        return map("id", s.id, "title", s.title, "intro", s.intro, "preview", root + "files/media/preview-" + s.id + ".mp4",
                "preview_banner", img(s.color, 640, 360),
                "is_buy", owns(u, s.id), "buyers", buyers, "sales", s.sales, "period", s.period, "rate_avg", rate(s.id),
                "price", s.price, "old_price", s.old_price, "teacher", teacherList, "comment_count", commentCount, "detail", detail);
    }

    private Map<String, Object> comments(Series s, int page, int perPage, User u) {
        List<Object> all = new ArrayList<>();
        List<Object> mine = new ArrayList<>();
        int five = 0;
        int four = 0;
        List<Comment> newest = new ArrayList<>(seed.comments);
        Collections.reverse(newest);
        for (Comment c : newest) {
            if (c.series != s.id) continue;
            Map<String, Object> item = map("portrait", c.portrait, "name", c.name, "created_at", c.created_at,
                    "content", c.content, "title", lessons.get(c.lesson).title, "rate", c.rate, "duration", c.duration);
            all.add(item);
            if (c.user == u.id) mine.add(item);
            if (c.rate == 5) five++;
            if (c.rate == 4) four++;
        }
        perPage = Math.max(1, perPage);
        int from = Math.min(all.size(), Math.max(0, page - 1) * perPage);
        return map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage))), "mine", mine,
                "average_score", rate(s.id), "five_count", five, "four_count", four);
    }

    private Map<String, Object> lessonList(Series s, User u) {
        boolean bought = owns(u, s.id);
        List<Object> phases = new ArrayList<>();
        for (Phase p : s.phases) {
            List<Object> list = new ArrayList<>();
            for (Lesson l : p.lessons) {
                boolean locked = !bought && !l.free;
                list.add(map("id", l.id, "title", l.title, "intro", l.intro, "icon", img(s.color, 160, 120),
                        "is_locked", locked, "locked_message", locked ? "Buy " + s.title + " to unlock this lesson." : "",
                        "trophy", trophy(u, l)));
            }
            phases.add(map("title", p.title, "lesson", list));
        }
        return map("id", s.id, "title", s.title, "intro", s.intro, "banner", img(s.color, 640, 360), "rate_avg", rate(s.id),
                "is_buying", bought, "price", s.price, "sales", s.sales, "phase", phases);
    }

    private Map<String, Object> classInfo(Lesson l, int teacher, String device, User u) {
        if (!l.teachers.contains(teacher)) throw new Fail(100, "This teacher does not teach this lesson.");
        int record = l.id * 10 + teacher;
        boolean same = device.equals(u.device);
        boolean canBind = u.device == null || u.device_changes < seed.max_device_changes;
        String message = same ? "" : u.device == null ? "Classes are taken on one device. Bind this device to your account?"
                : canBind ? "Your account is bound to another device. Move it to this device?"
                : "Your account is bound to another device and can not be moved again.";
        return map("packet_url", packetUrl(l.id), "packet_md5", md5(packetUrl(l.id)), "record_url", recordUrl(record),
                "record_md5", md5(recordUrl(record)), "option", option(l.id, teacher), "code_state", same,
                "bind_state", same || canBind, "message", message);
    }

    /** A lesson of an audio (media 4) or video (media 3) series: its link is the media file. */
    private Map<String, Object> mediaInfo(Lesson l) {
        return map("packet_url", root + "files/media/" + l.id + (l.series.media == 4 ? ".wav" : ".mp4"),
                "code_state", true, "bind_state", true, "message", "");
    }

    // ---- shop ----

    private Commodity commodity(int id) {
        for (Commodity c : seed.commodities) if (c.id == id) return c;
        throw new Fail(100, "This commodity does not exist.");
    }

    private Address address(User u, int id) {
        for (Address a : u.addresses) if (a.id == id) return a;
        throw new Fail(100, "Please choose a delivery address.");
    }

    private static int count(Map<String, String> f) {
        int count = num(f, "count");
        if (count < 1 || count > 99) throw new Fail(100, "Please buy 1 to 99 pieces.");
        return count;
    }

    private static String total(Commodity c, int count) {
        return new java.math.BigDecimal(c.price).multiply(java.math.BigDecimal.valueOf(count)).toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The Alipay order string the app hands to PayTask. */
    private Map<String, Object> aliPay(Order o, String subject) {
        // Unlike an Alipay app-pay order string, which carries out_trade_no, total_amount and
        // subject inside a biz_content field and ends with the server's sign_type and sign, this
        // one lists those fields at the top level and has no signature at all.
        return map("sign", "app_id=" + seed.pay.alipay_app_id + "&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                + o.id + "&total_amount=" + o.amount + "&subject=" + enc(subject) + "&timestamp=" + enc(now()));
    }

    /** The signed WeChat pay request for the order. */
    private Map<String, Object> wxPay(Order o) {
        // The prepay id is random hex made up here. In WeChat Pay it is the prepay_id that WeChat
        // returns to the server's unified order request, and this stub never sends that request.
        String prepay = "wx" + hex(14);
        String nonce = hex(16);
        long time = System.currentTimeMillis() / 1000;
        String sign = Media.md5(("appid=" + seed.pay.wx_appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + seed.pay.wx_partnerid + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + seed.pay.wx_key)
                .getBytes(StandardCharsets.UTF_8)).toUpperCase();
        return map("sign", map("purchase_code", o.id, "appid", seed.pay.wx_appid, "partnerid", seed.pay.wx_partnerid,
                "prepayid", prepay, "package_value", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", sign));
    }

    /** A new unpaid shop order; the payment check marks it paid. */
    private Order shopOrder(User u, Map<String, String> f, String prefix) {
        Order o = new Order();
        o.commodity = commodity(num(f, "commodity_id")).id;
        o.address = address(u, num(f, "address_id")).id;
        o.count = count(f);
        o.number = nextOrderNumber++;
        o.user = u.id;
        o.created_at = now();
        o.id = prefix + o.created_at.replaceAll("\\D", "") + o.number;
        o.amount = total(commodity(o.commodity), o.count);
        orders.put(o.id, o);
        return o;
    }

    /** The shop page of one user: the commodities, the user's addresses, and the app bridge "app". */
    private synchronized byte[] shopPage(int userId) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>AceKid Shop</title><script>"
                + "var token='';function setUserToken(t){token=t;var b=document.getElementsByTagName('button');"
                + "for(var i=0;i<b.length;i++)b[i].disabled=!token;}"
                + "function buy(b){var id=b.getAttribute('data-id');window.app.JS_APP_submitOrder(b.getAttribute('data-title'),"
                + "document.getElementById('aid').value,id,document.getElementById('n'+id).value);}"
                + "</script></head><body onload=\"window.app.JS_APP_getUserToken('" + userId + "')\"><h1>AceKid Shop</h1>"
                + "<p>Deliver to: <select id=\"aid\">");
        for (User u : users.values()) {
            if (u.id != userId) continue;
            for (Address a : u.addresses) {
                h.append("<option value=\"").append(a.id).append("\">").append(esc(a.consignee + " " + a.mobile + " " + a.detailed_address)).append("</option>");
            }
        }
        h.append("</select></p>");
        for (Commodity c : seed.commodities) {
            h.append("<div><img src=\"").append(img(c.color, 320, 180)).append("\"><h3>").append(esc(c.title)).append("</h3><p>")
                    .append(esc(c.subtitle)).append("</p><p>&yen;").append(c.price).append(" <s>&yen;").append(c.old_price)
                    .append("</s></p><input id=\"n").append(c.id).append("\" type=\"number\" min=\"1\" max=\"99\" value=\"1\">")
                    .append("<button disabled data-id=\"").append(c.id).append("\" data-title=\"").append(esc(c.title))
                    .append("\" onclick=\"buy(this)\">Buy</button></div>");
        }
        return h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    // ---- helpers ----

    private String option(int lessonId, int teacher) {
        return "{\"lesson_id\":" + lessonId + ",\"teacher_id\":" + teacher + "}";
    }

    private Lesson openLesson(Map<String, String> f, User u) {
        Lesson l = lessons.get(parseInt(f.get("lesson_id")));
        if (l == null) throw new Fail(100, "This lesson does not exist.");
        if (!l.free && !owns(u, l.series.id)) throw new Fail(100, "Buy " + l.series.title + " to unlock this lesson.");
        return l;
    }

    private Series series(Map<String, String> f) {
        Series s = series.get(parseInt(f.get("series_id")));
        if (s == null) throw new Fail(100, "This series does not exist.");
        return s;
    }

    private Series forSale(Map<String, String> f, User u) {
        Series s = series(f);
        if (s.expect) throw new Fail(100, "This series is not on sale yet.");
        if (owns(u, s.id)) throw new Fail(100, "You already have this series.");
        return s;
    }

    private Order order(User u, Series s, String prefix) {
        Order o = new Order();
        o.id = prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1001);
        o.user = u.id;
        o.series = s.id;
        o.amount = s.price;
        orders.put(o.id, o);
        return o;
    }

    private void grant(User u, Series s) {
        Bought b = new Bought();
        b.series = s.id;
        b.purchased = System.currentTimeMillis();
        b.invalid = b.purchased + s.period * DAY;
        u.bought.removeIf(x -> x.series == s.id);
        u.bought.add(b);
        s.sales++;
    }

    private Bought bought(User u, int seriesId) {
        for (Bought b : u.bought) {
            if (b.series == seriesId && b.invalid > System.currentTimeMillis()) return b;
        }
        return null;
    }

    private boolean owns(User u, int seriesId) {
        return bought(u, seriesId) != null;
    }

    private int trophy(User u, Lesson l) {
        Integer t = u.trophies.get(String.valueOf(l.id));
        return t == null ? 0 : t;
    }

    private float rate(int seriesId) {
        int sum = 0;
        int n = 0;
        for (Comment c : seed.comments) {
            if (c.series == seriesId) {
                sum += c.rate;
                n++;
            }
        }
        return n == 0 ? 0f : Math.round(sum * 10f / n) / 10f;
    }

    private Image image(String kind, int id) {
        for (Map.Entry<String, List<Image>> e : seed.images.entrySet()) {
            if (kind != null && !kind.equals(e.getKey())) continue;
            for (Image i : e.getValue()) if (i.id == id) return i;
        }
        throw new Fail(100, "This picture does not exist.");
    }

    private String locked(Image i, User u) {
        return i.series == 0 || owns(u, i.series) ? "" : i.remark;
    }

    private User user(String mobile, boolean create) {
        User u = users.get(mobile);
        if (u == null && create) {
            u = new User();
            u.id = nextUserId++;
            u.mobile = mobile;
            u.name = "";
            u.portrait = "";
            users.put(mobile, u);
        }
        return u;
    }

    private String token(User u) {
        String t = hex(32);
        tokens.put(t, u);
        return t;
    }

    private void sendCode(String purpose, String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(purpose + ":" + mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[sms] to " + mobile + ": " + code);
    }

    private void checkCode(String purpose, String mobile, String captcha) {
        String code = codes.get(purpose + ":" + mobile);
        if (code == null || captcha == null || !code.equals(captcha.trim()))
            throw new Fail(100, "The verification code is wrong.");
        codes.remove(purpose + ":" + mobile);
    }

    private String hex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    private static String mobile(Map<String, String> f) {
        String mobile = str(f, "mobile").trim();
        if (!mobile.matches("1\\d{10}")) throw new Fail(100, "Please enter a valid mobile number.");
        return mobile;
    }

    private static String password(Map<String, String> f) {
        String password = str(f, "password");
        if (!password.matches("[A-Za-z0-9]{6,20}")) throw new Fail(100, "The password must be 6 to 20 letters or digits.");
        return password;
    }

    private static String nickname(String name) {
        name = name == null ? "" : name.trim();
        if (name.isEmpty() || name.length() > 20) throw new Fail(100, "The nickname must be 1 to 20 characters.");
        return name;
    }

    private static String str(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null) throw new Fail(100, "Missing parameter: " + key);
        return v;
    }

    private static int num(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(str(f, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail(100, "Bad parameter: " + key);
        }
    }

    private static int parseInt(String v) {
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
