/*
 * Stand-in for the app's backend (HttpConstants.BASEURL), which can't be had: what each route does, with
 * the keys each of the app's requests sends. See StubServer.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import stubserver.Data.Consume;
import stubserver.Data.Customer;
import stubserver.Data.DxApp;
import stubserver.Data.Note;
import stubserver.Data.Order;
import stubserver.Data.Payment;
import stubserver.Data.Room;
import stubserver.Data.RoomType;
import stubserver.Data.State;
import stubserver.Data.Store;
import stubserver.Data.User;

import static stubserver.Data.map;

/** The routes, by path under the base URL, and the envelope each answer goes out in. */
final class Routes {

    /** A business error: status 1 unless said otherwise, and a sentence for the user. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** One request: its query, form or multipart values, the session's user, the cookie to set. */
    static final class Req {
        final Map<String, String> p;
        byte[] file;
        User user;
        String pathArg, setCookie;

        Req(Map<String, String> params) {
            p = params;
        }

        boolean has(String k) {
            return p.get(k) != null;
        }

        String s(String k) {
            return p.get(k);
        }

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) {
                throw fail("缺少参数：" + k);
            }
            return v.trim();
        }

        int i(String k) {
            return toInt(need(k), k);
        }

        int i(String k, int absent) {
            return has(k) && !p.get(k).trim().isEmpty() ? toInt(p.get(k), k) : absent;
        }

        double d(String k) {
            return toDouble(need(k), k);
        }

        JsonArray arr(String k) {
            if (!has(k)) {
                return new JsonArray();
            }
            try {
                return new JsonParser().parse(p.get(k)).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail("参数格式错误：" + k);
            }
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    /** Routes that answer without a session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("api/login", "api/register",
            "api/validCode", "api/validCode4Psw", "api/resetPassword", "api/getRegions", "api/getVersion", "tracing/pic"));
    private static final int PAGE_SIZE = 10;
    private static final String[] DAY_PATTERNS = {"yyyy-M-d", "yyyy/M/d", "yyyy年M月d日"};

    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    final Data db = new Data();
    /** The base URL, for the addresses of the pictures the stand-in serves. */
    String base;

    Routes() {
        // account and stores
        routes.put("api/validCode", r -> issue(r, db.regCodes, true));
        routes.put("api/validCode4Psw", r -> issue(r, db.pswCodes, false));
        routes.put("api/register", this::register);
        routes.put("api/login", this::login);
        routes.put("api/resetPassword", this::resetPassword);
        routes.put("api/getRegions", this::regions);
        routes.put("api/getVersion", r -> map("version", System.getProperty("stubserver.version", "1.0"),
                "build", Double.parseDouble(System.getProperty("stubserver.build", "1")), "required", 0,
                "message", "最新版本 " + System.getProperty("stubserver.version", "1.0"), "url", base));
        routes.put("user/info/", this::userInfo);
        routes.put("user/updateInfo", this::updateInfo);
        routes.put("user/updatePassword", this::updatePassword);
        routes.put("user/getStoreList", r -> db.stores.values().stream()
                .filter(s -> s.memberId == r.user.id).collect(Collectors.toList()));
        routes.put("user/editDefaultStore", r -> {
            Store s = store(r, r.i("storeId"));
            r.user.defaultStoreId = s.id;
            return map("storeId", s.id, "username", r.user.mobile);
        });
        routes.put("store/addStore", this::addStore);
        routes.put("store/getStore", r -> store(r, r.i("storeId")));
        routes.put("store/editStore", this::editStore);
        routes.put("store/getStoreSmsOption", r -> {
            Store s = store(r, r.i("storeId"));
            return map("smsOption", s.smsOption, "smsMobile", s.smsMobile);
        });
        routes.put("store/getRoomTypeList", r -> typesOf(store(r, r.i("storeId"))));
        routes.put("store/addRoomType", this::addRoomType);
        routes.put("store/editRoomType", this::editRoomType);
        routes.put("store/delRoomType", this::delRoomType);
        routes.put("store/getRoomListByType", r -> roomsOfType(type(r, r.i("type"), store(r, r.i("storeId")))));
        routes.put("store/addRoomWithType", this::addRoom);
        routes.put("store/delRoom", this::delRoom);
        // home
        routes.put("api/index", this::index);
        routes.put("order/initOrderDetail", r -> map("channelList", named(Data.CHANNELS),
                "paymentList", named(Data.PAYMENTS),
                "roomList", roomViews(db.roomsOf(store(r, r.i("storeId")).id))));
        routes.put("user/CheckInfo", r -> {
            DxApp app = db.apps.get(store(r, r.i("storeId")).id);
            if (app == null) {
                throw new Fail(-1, "您还未申请代销");
            }
            return map("status", app.status);
        });
        // orders and rooms
        routes.put("order/getOrderList", this::orderList);
        routes.put("order/getOrderDetail", r -> db.detail(order(r, r.i("orderId"))));
        routes.put("order/addOrder", this::addOrder);
        routes.put("order/editOrder", this::editOrder);
        routes.put("order/getRoomPrice", r -> map("price", nights(r).stream().mapToDouble(n -> (Double) n.get("price")).sum()));
        routes.put("order/getRoomPriceList", this::nights);
        routes.put("store/getUsableRoom", this::usableRooms);
        routes.put("order/getRoomState", this::roomState);
        // distribution
        routes.put("user/uploadCheck", this::upload);
        routes.put("tracing/pic", this::upload);
        routes.put("user/submitIdInfo", this::submitIdInfo);
        routes.put("order/getCommission", r -> dx(r, false));
        routes.put("order/getDxStocks", r -> dx(r, true));
        routes.put("store/updateSpecPrice", r -> updateSpecial(r, "specialPriceListStr", "price", db.prices));
        routes.put("store/saveSpecPrice", r -> saveSpecial(r, "price", db.prices));
        routes.put("store/updateSpecStock", r -> updateSpecial(r, "specialStockListStr", "stock", db.stocks));
        routes.put("store/saveSpecStock", r -> saveSpecial(r, "stock", db.stocks));
        // finance, notes, customers
        routes.put("store/getStoreConsus", r -> {
            LocalDate from = day(r.need("startTime")), to = day(r.need("endTime"));
            if (to.isBefore(from)) {
                throw fail("开始日期不能晚于结束日期");
            }
            return db.consus(store(r, r.i("storeId")), from, to);
        });
        routes.put("store/addNote", this::addNote);
        routes.put("store/listCustomer", this::customerList);
        routes.put("order/getCustomerOrder", this::customerOrders);
        routes.put("store/updateCustomer", this::updateCustomer);
    }

    /**
     * Answers a request on path (relative to the base URL) in the {status, msg, data} envelope, or
     * null when no such route exists.
     */
    Map<String, Object> call(String path, Req r, String sessionId) {
        String key = path;
        if (path.startsWith("user/info/")) {
            key = "user/info/";
            r.pathArg = path.substring(key.length());
        }
        Handler h = routes.get(key);
        if (h == null) {
            return null;
        }
        Integer userId = sessionId == null ? null : db.sessions.get(sessionId);
        r.user = userId == null ? null : db.users.get(userId);
        if (r.user == null && !OPEN.contains(key)) {
            return map("status", 1000, "msg", "您还没有登录");
        }
        try {
            return map("status", 0, "msg", "操作成功", "data", h.handle(r));
        } catch (Fail e) {
            return map("status", e.status, "msg", e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("stubserver: " + path + ": " + e);
            return map("status", 1, "msg", "请求参数错误");
        }
    }

    // ---- values --------------------------------------------------------------------------------------

    static int toInt(String v, String k) {
        try {
            return new BigDecimal(v.trim()).intValue();
        } catch (NumberFormatException | NullPointerException e) {
            throw fail("参数格式错误：" + k);
        }
    }

    static double toDouble(String v, String k) {
        try {
            return new BigDecimal(v.trim()).doubleValue();
        } catch (NumberFormatException | NullPointerException e) {
            throw fail("参数格式错误：" + k);
        }
    }

    /** A value of a JSON row, a number or a string alike; null when absent. */
    static String js(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * A point in time from what the app sends: epoch millis (11 digits or more), seconds, or a date
     * as yyyyMMdd, yyyy-MM-dd (also with a time of day), yyyy/MM/dd or yyyy年MM月dd日.
     */
    static long millis(String v) {
        String s = v == null ? "" : v.trim();
        if (s.matches("\\d{8}")) {
            return Data.millis(LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE));
        }
        if (s.matches("-?\\d+")) {
            return s.length() >= 11 ? Long.parseLong(s) : Long.parseLong(s) * 1000;
        }
        try {
            return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-M-d H:m:s")).atZone(Data.zone())
                    .toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            // a date alone, below
        }
        for (String pattern : DAY_PATTERNS) {
            try {
                return Data.millis(LocalDate.parse(s, DateTimeFormatter.ofPattern(pattern)));
            } catch (DateTimeParseException e) {
                // the next form
            }
        }
        throw fail("日期格式错误：" + v);
    }

    /** The local day of what the app sends as a time. */
    static LocalDate day(String v) {
        return Data.day(millis(v));
    }

    static String blankToNull(String v) {
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    // ---- ownership: a session reaches only its user's stores and what they hold ------------------------

    private boolean mine(Req r, int storeId) {
        Store s = db.stores.get(storeId);
        return s != null && s.memberId == r.user.id;
    }

    Store store(Req r, int id) {
        if (!mine(r, id)) {
            throw fail("客栈不存在");
        }
        return db.stores.get(id);
    }

    /** A type of the user's stores; of store in when it is given. */
    RoomType type(Req r, int id, Store in) {
        RoomType t = db.types.get(id);
        if (t == null || !mine(r, t.storeId) || in != null && t.storeId != in.id) {
            throw fail("房型不存在");
        }
        return t;
    }

    Room room(Req r, int id, int storeId) {
        Room room = db.rooms.get(id);
        if (room == null || !mine(r, room.storeId) || room.storeId != storeId) {
            throw fail("房间不存在");
        }
        return room;
    }

    Order order(Req r, int id) {
        Order o = db.orders.get(id);
        if (o == null || !mine(r, o.storeId)) {
            throw fail("订单不存在");
        }
        return o;
    }

    Customer customer(Req r, int id) {
        Customer c = db.customers.get(id);
        if (c == null || !mine(r, c.storeId)) {
            throw fail("客户不存在");
        }
        return c;
    }

    // ---- account and stores ----------------------------------------------------------------------------

    /** No SMS service exists: the code is kept for the mobile and printed. */
    private Object issue(Req r, Map<String, String> codes, boolean forNew) {
        String mobile = r.need("username");
        if (forNew != (db.userByMobile(mobile) == null)) {
            throw fail(forNew ? "该手机号已注册" : "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        db.lastCodes.put(mobile, code);
        System.out.println("stubserver: SMS code for " + mobile + ": " + code);
        return map("cooldown", 60);
    }

    /** Checks the code last issued to the mobile; it is used up when the request succeeds. */
    private static void checkCode(Map<String, String> codes, String mobile, String given) {
        if (given == null || !given.trim().equals(codes.get(mobile))) {
            throw fail("验证码错误");
        }
    }

    private void login(Req r, User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        db.sessions.put(sid, u.id);
        r.setCookie = "JSESSIONID=" + sid + "; Path=/; HttpOnly";
        u.lastActivityDate = String.valueOf(System.currentTimeMillis());
    }

    private Object register(Req r) {
        String mobile = r.need("username");
        String password = r.need("password");
        checkCode(db.regCodes, mobile, r.s("validateCode"));
        if (db.userByMobile(mobile) != null) {
            throw fail("该手机号已注册");
        }
        String storeName = r.need("name");
        User u = new User();
        u.id = db.next();
        u.mobile = mobile;
        u.name = mobile;
        u.password = password;
        u.regDate = String.valueOf(System.currentTimeMillis());
        db.users.put(u.id, u);
        Store s = newStore(u, storeName, r);
        place(s, r, "_code");
        u.defaultStoreId = s.id;
        db.regCodes.remove(mobile);
        login(r, u);
        return u;
    }

    private Object login(Req r) {
        User u = db.userByMobile(r.s("username") == null ? "" : r.s("username").trim());
        if (u == null || !u.password.equals(r.s("password"))) {
            throw fail("用户名或密码错误");
        }
        login(r, u);
        return u;
    }

    private Object resetPassword(Req r) {
        String mobile = r.need("username");
        User u = db.userByMobile(mobile);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        checkCode(db.pswCodes, mobile, r.s("validateCode"));
        String password = r.need("password");
        if (!password.equals(r.s("confirmPassword"))) {
            throw fail("两次输入的密码不一致");
        }
        u.password = password;
        db.pswCodes.remove(mobile);
        return null;
    }

    private Object updatePassword(Req r) {
        if (!r.user.password.equals(r.s("currentPassword"))) {
            throw fail("原密码错误");
        }
        String password = r.need("password");
        if (!password.equals(r.s("confirmPassword"))) {
            throw fail("两次输入的密码不一致");
        }
        r.user.password = password;
        // the user's sessions end: the app logs in again with the new password
        db.sessions.values().removeIf(id -> id == r.user.id);
        return null;
    }

    private Object userInfo(Req r) {
        if (!r.user.mobile.equals(r.pathArg)) {
            throw fail("无权查看该用户");
        }
        return r.user;
    }

    private Object updateInfo(Req r) {
        User u = r.user;
        u.bankName = r.has("bankName") ? r.s("bankName") : u.bankName;
        u.bankAccountName = r.has("bankAccountName") ? r.s("bankAccountName") : u.bankAccountName;
        u.bankNumber = r.has("bankNumber") ? r.s("bankNumber") : u.bankNumber;
        return u;
    }

    private Object regions(Req r) {
        int parent = r.i("parentId", 0);
        List<Object> list = new ArrayList<>();
        for (String line : Data.REGIONS) {
            String[] f = line.split(",");
            if (Integer.parseInt(f[1]) == parent) {
                list.add(map("regionGrade", Integer.parseInt(f[2]), "localName", f[3],
                        "regionId", Integer.parseInt(f[0]), "pRegionId", parent));
            }
        }
        if (list.isEmpty()) {
            throw fail("没有下级地区");
        }
        return list;
    }

    private Store newStore(User u, String name, Req r) {
        Store s = new Store();
        s.id = db.next();
        s.memberId = u.id;
        s.name = name;
        s.type = r.i("type", 0);
        db.stores.put(s.id, s);
        return s;
    }

    /** The place keys: register sends province_code and so on, add and edit send provinceCode. */
    private static void place(Store s, Req r, String code) {
        s.country = r.has("country") ? r.s("country") : s.country;
        s.province = r.has("province") ? r.s("province") : s.province;
        s.city = r.has("city") ? r.s("city") : s.city;
        s.region = r.has("region") ? r.s("region") : s.region;
        s.countryCode = r.has("country" + code) ? String.valueOf(r.i("country" + code)) : s.countryCode;
        s.provinceCode = r.has("province" + code) ? String.valueOf(r.i("province" + code)) : s.provinceCode;
        s.cityCode = r.has("city" + code) ? String.valueOf(r.i("city" + code)) : s.cityCode;
        s.regionCode = r.has("region" + code) ? String.valueOf(r.i("region" + code)) : s.regionCode;
        s.reserveRegion = r.has("address") ? r.s("address") : s.reserveRegion;
    }

    private Object addStore(Req r) {
        Store s = newStore(r.user, r.need("name"), r);
        place(s, r, "Code");
        return s;
    }

    private Object editStore(Req r) {
        Store s = store(r, r.i("id"));
        s.name = r.has("name") ? r.need("name") : s.name;
        s.type = r.i("type", s.type);
        place(s, r, "Code");
        s.smsOption = r.i("smsOption", s.smsOption);
        s.smsMobile = r.has("smsMobile") ? r.s("smsMobile") : s.smsMobile;
        return s;
    }

    // ---- room types and rooms --------------------------------------------------------------------------

    private List<Object> typesOf(Store s) {
        return db.types.values().stream().filter(t -> t.storeId == s.id).<Object>map(db::view).collect(Collectors.toList());
    }

    private List<Object> roomViews(List<Room> rooms) {
        return rooms.stream().<Object>map(db::view).collect(Collectors.toList());
    }

    private List<Object> roomsOfType(RoomType t) {
        return roomViews(db.roomsOf(t.storeId).stream().filter(r -> r.typeId == t.id).collect(Collectors.toList()));
    }

    private void uniqueTypeName(int storeId, String name, int self) {
        for (RoomType t : db.types.values()) {
            if (t.storeId == storeId && t.id != self && t.name.equals(name)) {
                throw fail("房型名称已存在");
            }
        }
    }

    private Object addRoomType(Req r) {
        Store s = store(r, r.i("storeId"));
        String name = r.need("name");
        uniqueTypeName(s.id, name, 0);
        RoomType t = new RoomType();
        t.id = db.next();
        t.storeId = s.id;
        t.name = name;
        t.defaultPrice = r.d("price");
        db.types.put(t.id, t);
        return typesOf(s);
    }

    private Object editRoomType(Req r) {
        RoomType t = type(r, r.i("id"), null);
        String name = r.has("name") ? r.need("name") : t.name;
        uniqueTypeName(t.storeId, name, t.id);
        t.name = name;
        t.defaultPrice = r.has("price") ? r.d("price") : t.defaultPrice;
        return db.view(t);
    }

    private Object delRoomType(Req r) {
        Store s = store(r, r.i("storeId"));
        RoomType t = type(r, r.i("id"), s);
        for (Room room : db.roomsOf(s.id)) {
            if (room.typeId == t.id && db.heldAhead(room.id)) {
                throw fail("该房型的房间还有未完成的订单，不能删除");
            }
        }
        db.rooms.values().removeIf(room -> room.typeId == t.id);
        db.types.remove(t.id);
        db.prices.remove(t.id);
        db.stocks.remove(t.id);
        return typesOf(s);
    }

    private Object addRoom(Req r) {
        Store s = store(r, r.i("storeId"));
        RoomType t = type(r, r.i("typeId"), s);
        String name = r.need("name");
        for (Room room : db.roomsOf(s.id)) {
            if (room.name.equals(name)) {
                throw fail("房间名称已存在");
            }
        }
        Room room = new Room();
        room.id = db.next();
        room.storeId = s.id;
        room.typeId = t.id;
        room.name = name;
        db.rooms.put(room.id, room);
        return roomsOfType(t);
    }

    private Object delRoom(Req r) {
        Store s = store(r, r.i("storeId"));
        Room room = room(r, r.i("id"), s.id);
        if (db.heldAhead(room.id)) {
            throw fail("该房间还有未完成的订单，不能删除");
        }
        db.rooms.remove(room.id);
        return roomsOfType(db.types.get(room.typeId));
    }

    // ---- home --------------------------------------------------------------------------------------------

    private Object index(Req r) {
        Store s = store(r, r.i("storeId"));
        LocalDate today = Data.today();
        long busy = db.roomsOf(s.id).stream().filter(room -> !db.free(room, today, today.plusDays(1), 0)).count();
        Map<String, Object> consus = db.consus(s, today, today);
        double money = (Double) consus.get("orderPayment") + (Double) consus.get("noteIn") - (Double) consus.get("noteOut");
        List<Object> banners = new ArrayList<>();
        for (int i = 0; i < Data.BANNERS.length; i++) {
            String[] b = Data.BANNERS[i];
            banners.add(map("id", i + 1, "name", b[0], "tag", b[1], "pic", base + "banner/" + (i + 1) + ".png",
                    "link", b[1].contains("0") ? "" : base + "banner/" + (i + 1) + ".html"));
        }
        return map("storeName", s.name, "picList", banners, "roomAvailable", db.roomsOf(s.id).size() - busy,
                "money", (int) Math.round(money), "smsMobile", s.smsMobile, "isSms", s.smsOption);
    }

    private static List<Object> named(String[] names) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(map("id", i + 1, "name", names[i]));
        }
        return list;
    }

    // ---- orders and rooms --------------------------------------------------------------------------------

    private Map<String, Object> page(List<Object> all, int page) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * PAGE_SIZE);
        return map("list", all.subList(from, Math.min(all.size(), from + PAGE_SIZE)), "page", page,
                "pageSize", PAGE_SIZE, "totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "totalRow", all.size());
    }

    private Object orderList(Req r) {
        Store s = store(r, r.i("storeId"));
        int type = r.i("type", -1);
        String kw = blankToNull(r.s("keywords"));
        List<Object> list = new ArrayList<>();
        for (Order o : db.ordersOf(s.id)) {
            boolean hit = kw == null || o.sn != null && o.sn.contains(kw);
            for (int id : kw == null ? new ArrayList<Integer>() : o.customerIds) {
                hit |= db.customers.get(id).name.contains(kw) || db.customers.get(id).mobile.contains(kw);
            }
            if ((type == -1 || o.type == type) && hit) {
                list.add(db.view(o));
            }
        }
        return page(list, r.i("page", 1));
    }

    private Object addOrder(Req r) {
        Store s = store(r, r.i("storeId"));
        int type = r.i("type");
        if (type < 1 || type > 3) {
            throw fail("订单状态错误");
        }
        Order o = new Order();
        o.storeId = s.id;
        o.createTime = System.currentTimeMillis();
        fill(r, o, type);
        o.id = db.next();
        db.orders.put(o.id, o);
        return db.detail(o);
    }

    /** Status moves 1 to 2 or 5, 2 to 3 or 5, 3 to 4; a save may also keep it. */
    private Object editOrder(Req r) {
        Order o = order(r, r.i("id"));
        if (r.has("storeId") && r.i("storeId") != o.storeId) {
            throw fail("订单不存在");
        }
        int from = o.type, to = r.i("type", o.type);
        boolean moves = from == 1 && (to == 2 || to == 5) || from == 2 && (to == 3 || to == 5) || from == 3 && to == 4;
        if (to != from && !moves) {
            throw fail("订单当前状态不能进行此操作");
        }
        fill(r, o, to);
        if (from == 3 && to == 4) {
            // Leaving early frees the nights not stayed; the stay keeps at least one night.
            for (State st : o.states) {
                if (st.end().isAfter(Data.today())) {
                    st.duration = (int) Math.max(1, ChronoUnit.DAYS.between(st.start, Data.today()));
                }
            }
        }
        return db.detail(o);
    }

    /**
     * Puts an order's rows as sent: room rows, customers and consumptions replace the order's,
     * payments are added. Everything is checked before anything changes.
     */
    private void fill(Req r, Order o, int type) {
        int channelId = r.i("channelId", 0);
        if (channelId < 1 || channelId > Data.CHANNELS.length) {
            throw fail("未选择渠道");
        }
        JsonArray rows = r.arr("roomStateListStr");
        if (rows.size() == 0) {
            throw fail("必须添加至少一个房间信息");
        }
        List<State> states = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            State st = new State();
            if (js(row, "id") != null) {
                int id = toInt(js(row, "id"), "id");
                if (o.states.stream().noneMatch(old -> old.id == id)) {
                    throw fail("房间信息不存在");
                }
                st.id = id;
            }
            Room room = room(r, toInt(js(row, "roomId"), "roomId"), o.storeId);
            st.roomId = room.id;
            st.roomTypeId = room.typeId;
            st.start = day(js(row, "startTimeExpr"));
            st.duration = toInt(js(row, "duration"), "duration");
            st.price = toDouble(js(row, "price"), "price");
            if (st.duration < 1) {
                throw fail("未设置入住天数");
            }
            for (State other : states) {
                if (other.roomId == st.roomId && other.overlaps(st.start, st.end())) {
                    throw fail("同房间不可重复选择");
                }
            }
            if (type != 5 && !db.free(room, st.start, st.end(), o.id)) {
                throw fail("房间 " + room.name + " 已被占用");
            }
            states.add(st);
        }
        JsonArray people = r.arr("customerListStr");
        if (people.size() == 0) {
            throw fail("必须添加至少一个客户信息");
        }
        for (JsonElement e : people) {
            JsonObject row = e.getAsJsonObject();
            if (blankToNull(js(row, "name")) == null) {
                throw fail("未填写客户名");
            }
            if (js(row, "id") != null && customer(r, toInt(js(row, "id"), "id")).storeId != o.storeId) {
                throw fail("客户不存在");
            }
        }
        List<Consume> consumes = new ArrayList<>();
        for (JsonElement e : r.arr("orderConsumeListStr")) {
            JsonObject row = e.getAsJsonObject();
            Consume c = new Consume();
            c.id = js(row, "id") == null ? 0 : toInt(js(row, "id"), "id");
            if (c.id != 0 && o.consumes.stream().noneMatch(old -> old.id == c.id)) {
                throw fail("消费项目不存在");
            }
            c.name = blankToNull(js(row, "name"));
            if (c.name == null) {
                throw fail("未填写消费项目");
            }
            c.price = toDouble(js(row, "price"), "price");
            consumes.add(c);
        }
        List<Payment> payments = new ArrayList<>();
        for (JsonElement e : r.arr("orderPaymentListStr")) {
            JsonObject row = e.getAsJsonObject();
            Payment p = new Payment();
            p.type = toInt(js(row, "type"), "type");
            if (p.type < 1 || p.type > 4) {
                throw fail("支付类型错误");
            }
            p.paymentType = js(row, "paymentType");
            p.price = toDouble(js(row, "price"), "price");
            p.createTime = System.currentTimeMillis();
            payments.add(p);
        }
        // all checked: write
        o.type = type;
        o.channelId = channelId;
        o.remarks = r.s("remarks");
        o.sn = blankToNull(r.s("sn"));
        for (State st : states) {
            st.id = st.id == 0 ? db.next() : st.id;
        }
        o.states = states;
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement e : people) {
            JsonObject row = e.getAsJsonObject();
            String name = js(row, "name").trim(), mobile = blankToNull(js(row, "mobile"));
            String idNumber = blankToNull(js(row, "idNumber"));
            Customer c = js(row, "id") != null ? db.customers.get(toInt(js(row, "id"), "id"))
                    : findCustomer(o.storeId, name, mobile, idNumber);
            c.name = name;
            c.mobile = mobile == null ? c.mobile : mobile;
            c.idNumber = idNumber == null ? c.idNumber : idNumber;
            ids.add(c.id);
        }
        o.customerIds = new ArrayList<>(ids);
        for (Consume c : consumes) {
            c.id = c.id == 0 ? db.next() : c.id;
        }
        o.consumes = consumes;
        for (Payment p : payments) {
            p.id = db.next();
            o.payments.add(p);
        }
    }

    /** The store's customer with this mobile, else with this name and id number, else a new one. */
    private Customer findCustomer(int storeId, String name, String mobile, String idNumber) {
        for (Customer c : db.customers.values()) {
            if (c.storeId == storeId && (mobile != null ? mobile.equals(c.mobile)
                    : c.name.equals(name) && (idNumber == null ? c.idNumber == null : idNumber.equals(c.idNumber)))) {
                return c;
            }
        }
        Customer c = new Customer();
        c.id = db.next();
        c.storeId = storeId;
        c.mobile = "";
        db.customers.put(c.id, c);
        return c;
    }

    /** The nights of a room's stay with their prices: startTime, duration, roomId. */
    private List<Map<String, Object>> nights(Req r) {
        Room room = db.rooms.get(r.i("roomId"));
        if (room == null || !mine(r, room.storeId)) {
            throw fail("房间不存在");
        }
        LocalDate start = day(r.need("startTime"));
        int duration = r.i("duration");
        if (duration < 1) {
            throw fail("未设置入住天数");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (LocalDate d = start; d.isBefore(start.plusDays(duration)); d = d.plusDays(1)) {
            list.add(map("startTime", Data.ms(d), "price", db.nightly(db.types.get(room.typeId), d)));
        }
        return list;
    }

    /** Rooms of the store, or of one type, free on every night of the stay; orderId's own rows aside. */
    private Object usableRooms(Req r) {
        Store s = store(r, r.i("storeId"));
        LocalDate start = day(r.need("startTime"));
        int duration = r.i("duration"), typeId = r.i("roomTypeId", 0), orderId = r.i("orderId", 0);
        if (duration < 1) {
            throw fail("未设置入住天数");
        }
        return roomViews(db.roomsOf(s.id).stream()
                .filter(room -> (typeId == 0 || room.typeId == typeId) && db.free(room, start, start.plusDays(duration), orderId))
                .collect(Collectors.toList()));
    }

    /** The store's rooms and the rows of the orders holding them over the 15 days from startTime. */
    private Object roomState(Req r) {
        Store s = store(r, r.i("storeId"));
        LocalDate start = day(r.need("startTime"));
        return map("startTime", Data.ms(start), "roomList", roomViews(db.roomsOf(s.id)),
                "roomStateList", statesOver(s, start, start.plusDays(15)));
    }

    private List<Object> statesOver(Store s, LocalDate from, LocalDate to) {
        List<Object> list = new ArrayList<>();
        for (Order o : db.orders.values()) {
            for (State st : o.states) {
                if (o.storeId == s.id && o.holds() && st.overlaps(from, to)) {
                    list.add(db.view(o, st));
                }
            }
        }
        return list;
    }

    // ---- distribution --------------------------------------------------------------------------------------

    /** Keeps an uploaded picture (the multipart part named file) and answers the address it is served at. */
    private Object upload(Req r) {
        if (r.file == null || r.file.length == 0) {
            throw fail("没有收到图片");
        }
        int id = db.next();
        db.images.put(id, r.file);
        return base + "upload/" + id;
    }

    private boolean kept(String url) {
        String prefix = base + "upload/";
        return url != null && url.startsWith(prefix) && url.substring(prefix.length()).matches("\\d+")
                && db.images.containsKey(Integer.parseInt(url.substring(prefix.length())));
    }

    /**
     * No reviewer exists: the stand-in decides when the application comes in. It approves one whose
     * three pictures it holds, and rejects one that names a picture it never received.
     */
    private Object submitIdInfo(Req r) {
        Store s = store(r, r.i("storeId"));
        DxApp app = new DxApp();
        app.storeId = s.id;
        app.name = r.need("name");
        app.idCard = r.need("idCard");
        app.mobile = r.need("mobile");
        app.idImgZ = r.s("idImgZ");
        app.idImgF = r.s("idImgF");
        app.licenseImg = r.s("licenseImg");
        // With stubserver.autoreview=false nothing decides: the application waits (0) as for a reviewer.
        app.status = !Boolean.parseBoolean(System.getProperty("stubserver.autoreview", "true")) ? 0
                : kept(app.idImgZ) && kept(app.idImgF) && kept(app.licenseImg) ? 1 : 2;
        db.apps.put(s.id, app);
        return null;
    }

    /** The price or stock grid of the 15 days from startTime. */
    private Object dx(Req r, boolean stock) {
        Store s = store(r, r.i("storeId"));
        LocalDate start = day(r.need("startTime")), end = start.plusDays(15);
        return map("startTime", Data.ms(start), "roomTypes", typesOf(s),
                "specialPriceList", stock ? new ArrayList<>() : db.specials(db.prices, s, start, end, false),
                "specialStockList", stock ? db.specials(db.stocks, s, start, end, true) : new ArrayList<>(),
                "roomStateList", stock ? statesOver(s, start, end) : new ArrayList<>());
    }

    /** Sets the value on runs of days: rows of roomTypeId, startTime, duration and the value. */
    private Object updateSpecial(Req r, String listKey, String valueKey, Map<Integer, TreeMap<LocalDate, Double>> kept) {
        JsonArray rows = r.arr(listKey);
        if (rows.size() == 0) {
            throw fail("未选择日期");
        }
        List<Runnable> writes = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            RoomType t = type(r, toInt(js(row, "roomTypeId"), "roomTypeId"), null);
            LocalDate start = day(js(row, "startTime") != null ? js(row, "startTime") : js(row, "startTimeExpr"));
            int duration = toInt(js(row, "duration"), "duration");
            double value = js(row, valueKey) != null ? toDouble(js(row, valueKey), valueKey) : r.d(valueKey);
            writes.add(() -> {
                for (int i = 0; i < duration; i++) {
                    kept.computeIfAbsent(t.id, k -> new TreeMap<>()).put(start.plusDays(i), value);
                }
            });
        }
        writes.forEach(Runnable::run);
        return null;
    }

    /** Sets the value on the days from startTimeStr to endTimeStr whose weekday is ticked (ck1 Monday .. ck7 Sunday). */
    private Object saveSpecial(Req r, String valueKey, Map<Integer, TreeMap<LocalDate, Double>> kept) {
        LocalDate from = day(r.need("startTimeStr")), to = day(r.need("endTimeStr"));
        if (to.isBefore(from)) {
            throw fail("开始日期不能晚于结束日期");
        }
        JsonArray rows = r.arr("roomTypeListStr");
        if (rows.size() == 0) {
            throw fail("未选择房型");
        }
        boolean[] ticked = new boolean[8];
        for (int i = 1; i <= 7; i++) {
            ticked[i] = r.i("ck" + i, 0) == 1;
        }
        List<Runnable> writes = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            RoomType t = type(r, toInt(js(row, "id"), "id"), null);
            double value = toDouble(js(row, valueKey), valueKey);
            writes.add(() -> {
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                    if (ticked[d.getDayOfWeek().getValue()]) {
                        kept.computeIfAbsent(t.id, k -> new TreeMap<>()).put(d, value);
                    }
                }
            });
        }
        writes.forEach(Runnable::run);
        return null;
    }

    // ---- finance, notes, customers ------------------------------------------------------------------------

    private Object addNote(Req r) {
        Store s = store(r, r.i("store_id"));
        Note n = new Note();
        n.cosumeType = r.i("cosume_type");
        if (n.cosumeType != 1 && n.cosumeType != 2) {
            throw fail("收支类型错误");
        }
        n.price = r.d("price");
        n.cosumeName = r.need("cosume_name");
        n.paymentType = r.s("payment_type");
        n.remarks = r.s("remarks");
        n.createTime = r.has("create_time") ? millis(r.s("create_time")) : System.currentTimeMillis();
        n.id = db.next();
        n.storeId = s.id;
        db.notes.put(n.id, n);
        return null;
    }

    private Object customerList(Req r) {
        Store s = store(r, r.i("storeId"));
        String kw = blankToNull(r.s("keyWord"));
        List<Object> list = new ArrayList<>();
        for (Customer c : db.customers.values()) {
            if (c.storeId == s.id && (kw == null || c.name.contains(kw) || c.mobile.contains(kw))) {
                list.add(0, db.view(c));
            }
        }
        return page(list, r.i("page", 1));
    }

    private Object customerOrders(Req r) {
        Store s = store(r, r.i("storeId"));
        Customer c = customer(r, r.i("customerId"));
        return db.ordersOf(s.id).stream().filter(o -> o.customerIds.contains(c.id)).map(db::view)
                .collect(Collectors.toList());
    }

    /** Changes the keys sent; the birthday comes in as birthday and goes out as brithday. */
    private Object updateCustomer(Req r) {
        Customer c = customer(r, r.i("id"));
        c.name = r.has("name") ? r.need("name") : c.name;
        c.mobile = r.has("mobile") ? r.s("mobile").trim() : c.mobile;
        c.idNumber = r.has("idNumber") ? r.s("idNumber") : c.idNumber;
        c.gender = r.i("gender", c.gender);
        c.birthday = r.has("birthday") ? Data.millis(day(r.s("birthday"))) : c.birthday;
        c.age = r.i("age", c.age);
        c.address = r.has("address") ? r.s("address") : c.address;
        return db.view(c);
    }
}
