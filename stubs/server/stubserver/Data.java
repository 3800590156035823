/*
 * Stand-in for the app's backend (HttpConstants.BASEURL), which can't be had: the records it keeps in
 * memory and the sums they feed. See StubServer.
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/** Everything the stand-in keeps, in memory, and the figures and JSON views computed from it. */
final class Data {

    /** Sent as JSON as it is: the field names are the keys the app reads. */
    static final class User {
        int id;
        String name, nickName, mobile, face;
        int type;
        String bankAccountName, bankName, bankNumber;
        int defaultStoreId;
        String smsMobile, regDate, lastActivityDate;
        /** The SHA-1 text the app sends, kept and compared as it is; never sent back. */
        transient String password;
    }

    /** Sent as JSON as it is. reserveRegion holds the street address the app sends as address. */
    static final class Store {
        int id, memberId;
        String name;
        int type;
        String country = "", countryCode = "0", province = "", provinceCode = "0", city = "", cityCode = "0",
                region = "", regionCode = "0", reserveRegionCode, reserveRegion;
        int smsOption;
        String smsMobile;
        int isSynchro;
    }

    static final class RoomType {
        int id, storeId;
        String name;
        double defaultPrice;
    }

    static final class Room {
        int id, storeId, typeId;
        String name;
    }

    static final class Customer {
        int id, storeId, gender, age;
        String name, mobile, idNumber, address;
        Long birthday;
    }

    /** One room of an order for a stay of duration nights from start. */
    static final class State {
        int id, roomId, roomTypeId, duration;
        LocalDate start;
        double price;

        LocalDate end() {
            return start.plusDays(duration);
        }

        boolean overlaps(LocalDate from, LocalDate to) {
            return start.isBefore(to) && end().isAfter(from);
        }
    }

    static final class Consume {
        int id;
        String name;
        double price;
    }

    static final class Payment {
        int id, type;
        String paymentType;
        double price;
        long createTime;
    }

    /** type: 1 pending, 2 reserved, 3 checked in, 4 checked out, 5 cancelled. */
    static final class Order {
        int id, storeId, type, channelId;
        String sn, remarks;
        long createTime;
        List<Integer> customerIds = new ArrayList<>();
        List<State> states = new ArrayList<>();
        List<Consume> consumes = new ArrayList<>();
        List<Payment> payments = new ArrayList<>();

        /** Orders of types 1 to 4 hold their rooms. */
        boolean holds() {
            return type >= 1 && type <= 4;
        }
    }

    static final class Note {
        int id, storeId, cosumeType;
        String cosumeName, paymentType, remarks;
        double price;
        long createTime;
    }

    /** A store's distribution application; status 0 pending, 1 approved, 2 rejected. */
    static final class DxApp {
        int storeId, status;
        String name, idCard, mobile, idImgZ, idImgF, licenseImg;
    }

    static final String[] CHANNELS = {"前台", "电话预订", "携程", "网络预订", "团购", "代销"};
    static final String[] PAYMENTS = {"现金", "转账", "扫码", "银行卡"};
    /** The region tree: id, parent id (0 is the country, 中国), grade, name. */
    static final String[] REGIONS = {
            "53,0,1,云南省", "5301,53,2,昆明市", "530102,5301,3,五华区", "530103,5301,3,盘龙区",
            "5307,53,2,丽江市", "530702,5307,3,古城区", "530721,5307,3,玉龙纳西族自治县",
            "33,0,1,浙江省", "3301,33,2,杭州市", "330106,3301,3,西湖区", "330110,3301,3,余杭区",
            "46,0,1,海南省", "4602,46,2,三亚市", "460203,4602,3,吉阳区", "460204,4602,3,天涯区"};
    /** The home banners: name, tag (a tag with "0" opens no link), colour of the picture. */
    static final String[][] BANNERS = {{"欢迎使用", "1", "2F80ED"}, {"代销上线", "1", "27AE60"}, {"房态管理", "0", "F2994A"}};

    private int seq;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Store> stores = new LinkedHashMap<>();
    final Map<Integer, RoomType> types = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, Customer> customers = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Note> notes = new LinkedHashMap<>();
    /** Special prices and stocks by room type, then day. */
    final Map<Integer, TreeMap<LocalDate, Double>> prices = new HashMap<>();
    final Map<Integer, TreeMap<LocalDate, Double>> stocks = new HashMap<>();
    final Map<Integer, byte[]> images = new HashMap<>();
    final Map<Integer, DxApp> apps = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    /** SMS codes by mobile: for registering, for resetting the password, and the last one issued. */
    final Map<String, String> regCodes = new HashMap<>(), pswCodes = new HashMap<>(), lastCodes = new HashMap<>();

    int next() {
        return ++seq;
    }

    // ---- days: the app works in its local zone, and so does the stand-in --------------------------

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static LocalDate today() {
        return day(System.currentTimeMillis());
    }

    static long millis(LocalDate d) {
        return d.atStartOfDay(zone()).toInstant().toEpochMilli();
    }

    static String ms(LocalDate d) {
        return String.valueOf(millis(d));
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone()).toLocalDate();
    }

    // ---- lookups ------------------------------------------------------------------------------------

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A store's rooms, by room type and then in the order they were added. */
    List<Room> roomsOf(int storeId) {
        return rooms.values().stream().filter(r -> r.storeId == storeId)
                .sorted(Comparator.comparingInt((Room r) -> r.typeId).thenComparingInt(r -> r.id))
                .collect(Collectors.toList());
    }

    /** A store's orders, newest first. */
    List<Order> ordersOf(int storeId) {
        return orders.values().stream().filter(o -> o.storeId == storeId)
                .sorted(Comparator.comparingLong((Order o) -> -o.createTime).thenComparingInt(o -> -o.id))
                .collect(Collectors.toList());
    }

    /** Whether no order holds the room on any night of [from, to), leaving out order ignore. */
    boolean free(Room room, LocalDate from, LocalDate to, int ignore) {
        for (Order o : orders.values()) {
            if (o.storeId == room.storeId && o.holds() && o.id != ignore) {
                for (State s : o.states) {
                    if (s.roomId == room.id && s.overlaps(from, to)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Whether an order holds the room past today, so that it may not be deleted. */
    boolean heldAhead(int roomId) {
        for (Order o : orders.values()) {
            for (State s : o.states) {
                if (o.holds() && s.roomId == roomId && s.end().isAfter(today())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A night's price: the type's special price for the day, else its default price. */
    double nightly(RoomType t, LocalDate d) {
        TreeMap<LocalDate, Double> special = prices.get(t.id);
        Double p = special == null ? null : special.get(d);
        return p != null ? p : t.defaultPrice;
    }

    // ---- order figures ------------------------------------------------------------------------------

    static double price(Order o) {
        return o.states.stream().mapToDouble(s -> s.price).sum();
    }

    static double consumePrice(Order o) {
        return o.consumes.stream().mapToDouble(c -> c.price).sum();
    }

    /** The sum of the payments of type plus less those of type minus. */
    static double paid(Order o, int plus, int minus) {
        double sum = 0;
        for (Payment p : o.payments) {
            sum += p.type == plus ? p.price : p.type == minus ? -p.price : 0;
        }
        return sum;
    }

    static String channel(int id) {
        return id >= 1 && id <= CHANNELS.length ? CHANNELS[id - 1] : "";
    }

    Customer firstCustomer(Order o) {
        return o.customerIds.isEmpty() ? null : customers.get(o.customerIds.get(0));
    }

    /** Summary of a store over the days [from, to]: takings of the orders made then, notes, occupancy. */
    Map<String, Object> consus(Store store, LocalDate from, LocalDate to) {
        long start = millis(from), end = millis(to.plusDays(1));
        List<Order> list = ordersOf(store.id).stream()
                .filter(o -> o.type != 5 && o.createTime >= start && o.createTime < end).collect(Collectors.toList());
        double orderPayment = 0;
        Map<Integer, Map<String, Object>> byChannel = new LinkedHashMap<>();
        for (Order o : list) {
            double paid = paid(o, 1, 2);
            orderPayment += paid;
            Map<String, Object> c = byChannel.computeIfAbsent(o.channelId,
                    id -> map("channelId", id, "channelName", channel(id), "count", 0, "payment", 0.0));
            c.put("count", (Integer) c.get("count") + 1);
            c.put("payment", (Double) c.get("payment") + paid);
        }
        double noteIn = 0, noteOut = 0;
        List<Object> noteList = new ArrayList<>();
        for (Note n : notes.values()) {
            if (n.storeId == store.id && n.createTime >= start && n.createTime < end) {
                noteList.add(view(n));
                if (n.cosumeType == 1) {
                    noteIn += n.price;
                } else {
                    noteOut += n.price;
                }
            }
        }
        int days = (int) ChronoUnit.DAYS.between(from, to) + 1;
        long nights = 0;
        for (Order o : orders.values()) {
            if (o.storeId == store.id && o.type >= 2 && o.type <= 4) {
                for (State s : o.states) {
                    LocalDate a = s.start.isAfter(from) ? s.start : from;
                    LocalDate b = s.end().isBefore(to.plusDays(1)) ? s.end() : to.plusDays(1);
                    nights += Math.max(0, ChronoUnit.DAYS.between(a, b));
                }
            }
        }
        int roomCount = roomsOf(store.id).size();
        return map("duration", days, "orderPayment", orderPayment, "noteIn", noteIn, "noteOut", noteOut,
                "percent", roomCount == 0 ? 0.0 : (double) nights / (roomCount * (long) days),
                "orderList", list.stream().map(this::view).collect(Collectors.toList()),
                "orderListByChannel", new ArrayList<>(byChannel.values()), "noteList", noteList);
    }

    // ---- JSON views (keys as the app's entities spell them; null values are left out) ------------------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    Map<String, Object> view(RoomType t) {
        long count = rooms.values().stream().filter(r -> r.typeId == t.id).count();
        return map("id", t.id, "storeId", t.storeId, "type", 0, "name", t.name, "roomCount", count,
                "defaultPrice", t.defaultPrice, "isDetailedPrice", 0, "rowOrder", t.id);
    }

    Map<String, Object> view(Room r) {
        RoomType t = types.get(r.typeId);
        return map("id", r.id, "storeId", r.storeId, "name", r.name, "typeId", r.typeId,
                "roomTypeName", t == null ? "" : t.name, "rowOrder", r.id, "isDirty", 0);
    }

    Map<String, Object> view(Order o, State s) {
        Room room = rooms.get(s.roomId);
        RoomType t = types.get(s.roomTypeId);
        Customer c = firstCustomer(o);
        return map("id", s.id, "orderId", o.id, "storeId", o.storeId, "roomId", s.roomId, "roomTypeId", s.roomTypeId,
                "startTime", ms(s.start), "endTime", ms(s.end()), "duration", s.duration, "price", s.price,
                "channelId", o.channelId, "channelName", channel(o.channelId), "type", o.type,
                "name", c == null ? "" : c.name, "mobile", c == null ? null : c.mobile, "customerId", c == null ? null : c.id,
                "room", room == null ? null : map("id", room.id, "storeId", room.storeId, "name", room.name,
                        "typeId", room.typeId, "isDirty", 0),
                "roomType", t == null ? null : map("id", t.id, "storeId", t.storeId, "type", 0, "name", t.name,
                        "defaultPrice", t.defaultPrice, "isDetailedPrice", 0));
    }

    /** An order as the lists show it, its totals computed from its rows. */
    Map<String, Object> view(Order o) {
        Customer c = firstCustomer(o);
        Set<String> typeNames = new LinkedHashSet<>();
        LocalDate start = null, end = null;
        for (State s : o.states) {
            RoomType t = types.get(s.roomTypeId);
            typeNames.add(t == null ? "" : t.name);
            start = start == null || s.start.isBefore(start) ? s.start : start;
            end = end == null || s.end().isAfter(end) ? s.end() : end;
        }
        return map("id", o.id, "sn", o.sn, "storeId", o.storeId, "type", o.type, "price", price(o),
                "consumePrice", consumePrice(o), "payment", paid(o, 1, 2), "deposit", paid(o, 3, 4),
                "startTime", start == null ? null : ms(start), "endTime", end == null ? null : ms(end),
                "channelId", o.channelId, "channelName", channel(o.channelId), "isGuarantee", 0,
                "customerIds", o.customerIds.stream().map(String::valueOf).collect(Collectors.joining(",")),
                "customerName", c == null ? "" : c.name, "customerMobile", c == null ? "" : c.mobile,
                "remarks", o.remarks, "isFetch", 0, "isSend", 0, "roomTypeNum", o.states.size(),
                "roomTypeStr", String.join(",", typeNames), "createTime", String.valueOf(o.createTime));
    }

    Map<String, Object> detail(Order o) {
        Map<String, Object> m = view(o);
        m.put("customerList", o.customerIds.stream().map(id -> view(customers.get(id))).collect(Collectors.toList()));
        m.put("roomStateList", o.states.stream().map(s -> view(o, s)).collect(Collectors.toList()));
        m.put("orderConsumeList", o.consumes.stream().map(c -> map("id", c.id, "orderId", o.id, "name", c.name,
                "price", c.price)).collect(Collectors.toList()));
        m.put("orderPaymentList", o.payments.stream().map(p -> map("id", p.id, "orderId", o.id,
                "paymentType", p.paymentType, "type", p.type, "price", p.price,
                "createTime", String.valueOf(p.createTime))).collect(Collectors.toList()));
        return m;
    }

    /** A customer with what it has spent (its orders not cancelled) and the day it last left. */
    Map<String, Object> view(Customer c) {
        double spent = 0;
        LocalDate lastLeave = null;
        for (Order o : orders.values()) {
            if (o.storeId == c.storeId && o.type != 5 && o.customerIds.contains(c.id)) {
                spent += price(o) + consumePrice(o);
                for (State s : o.states) {
                    if (o.type == 4 && (lastLeave == null || s.end().isAfter(lastLeave))) {
                        lastLeave = s.end();
                    }
                }
            }
        }
        return map("id", c.id, "storeId", c.storeId, "name", c.name, "gender", c.gender, "mobile", c.mobile,
                "age", c.age, "idNumber", c.idNumber, "address", c.address,
                "brithday", c.birthday == null ? null : String.valueOf(c.birthday),
                "lastLeave", lastLeave == null ? null : ms(lastLeave), "price", spent, "status", 0);
    }

    static Map<String, Object> view(Note n) {
        return map("id", n.id, "storeId", n.storeId, "cosumeName", n.cosumeName, "cosumeType", n.cosumeType,
                "paymentType", n.paymentType, "price", n.price, "remarks", n.remarks,
                "createTime", String.valueOf(n.createTime));
    }

    /** The special prices or stocks of a store's types on the days [from, to), one entry a day. */
    List<Object> specials(Map<Integer, TreeMap<LocalDate, Double>> kept, Store store, LocalDate from, LocalDate to,
                          boolean stock) {
        List<Object> list = new ArrayList<>();
        for (RoomType t : types.values()) {
            TreeMap<LocalDate, Double> days = kept.get(t.id);
            if (t.storeId != store.id || days == null) {
                continue;
            }
            for (Map.Entry<LocalDate, Double> e : days.subMap(from, to).entrySet()) {
                list.add(map("storeId", store.id, "roomTypeId", t.id, "startTime", ms(e.getKey()),
                        "endTime", ms(e.getKey().plusDays(1)), "duration", 1,
                        stock ? "stock" : "price", stock ? (Object) e.getValue().intValue() : e.getValue()));
            }
        }
        return list;
    }
}
