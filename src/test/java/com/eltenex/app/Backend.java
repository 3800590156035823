package com.eltenex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.eltenex.app.common.http.HttpClient;
import com.eltenex.app.common.http.HttpService;
import com.eltenex.app.common.security.SHA1;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.view.pulltorefresh.PullToRefreshListView;
import com.eltenex.app.data.impl.ICommModel;
import com.eltenex.app.data.impl.IOrderModel;
import com.eltenex.app.data.impl.IUserModel;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultRoomTypeList;
import com.eltenex.app.entity.result.ResultUser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import stubserver.StubServer;

/** The stand-in backend for the tests, and the waits, sign-up, rooms and orders they share. */
public final class Backend {
    private static StubServer server;
    private static final AtomicLong phones = new AtomicLong(13800000000L);

    /**
     * Starts the stand-in once and points the app at it; drops the app's HTTP client so the next
     * request takes this test's application and its empty cookie store.
     */
    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("eltenex.baseurl", server.baseUrl());
        }
        Field instance = HttpClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife drops clicks until the looper runs after one; a test that ended right after a
        // click must not cost the next test its first click
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        return server;
    }

    /**
     * The app's HTTP client now reaches a loopback port nobody listens on, until the next start()
     * or serve(); returns the service it had.
     */
    public static HttpService serverDown() throws Exception {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        return serve(new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GlobalApplication.getInstance().gson)).build().create(HttpService.class));
    }

    /** Sets the service the app's HTTP client hands out, keeping its session; returns the one it had. */
    public static HttpService serve(HttpService service) throws Exception {
        Field field = HttpClient.class.getDeclaredField("service");
        field.setAccessible(true);
        HttpService before = (HttpService) field.get(HttpClient.getInstance());
        field.set(HttpClient.getInstance(), service);
        return before;
    }

    /** Runs the main looper until the condition holds: the answers arrive from Rx's io threads. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting");
    }

    /** Taps a view and lets the main looper run, as between two taps of a user (ButterKnife debounces). */
    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down at from, moved to to, and up. */
    public static void drag(PullToRefreshListView v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float[][] steps = {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, (from + to) / 2},
                {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}};
        for (float[] s : steps) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) s[0], 100, s[1], 0));
        }
    }

    /** The visibility of the pull header's words, in the list's header row. */
    public static int pullHeader(ListView list) {
        return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getVisibility();
    }

    /** Taps the view and opens the screen it starts, once it has started one. */
    public static <T extends Activity> T open(Activity from, int viewId, final Class<T> screen) throws Exception {
        tap(from, viewId);
        final ShadowActivity shadow = shadowOf(from);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadow.peekNextStartedActivity();
                return next != null && screen.getName().equals(next.getComponent().getClassName());
            }
        });
        return Robolectric.buildActivity(screen, shadow.getNextStartedActivity()).setup().get();
    }

    /** Picks the day on the date picker the screen has open, days from today, and sets it. */
    public static void pickDate(FragmentActivity a, int fromToday) {
        shadowOf(Looper.getMainLooper()).idle();
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment) a.getSupportFragmentManager().findFragmentByTag("date_picker");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newPhone() {
        return String.valueOf(phones.incrementAndGet());
    }

    /**
     * A new account with its first store, registered through the app's own model with the keys
     * RegActivity sends, and the session kept as LoginPresenter keeps it. Returns the phone.
     */
    public static String signUp(String password) throws Exception {
        String phone = newPhone();
        IUserModel.getInstance().getCode(phone).toBlocking().first();
        Map<String, Object> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", SHA1.encrypt(password));
        map.put("validateCode", server.lastSmsCode(phone));
        map.put("name", "测试客栈");
        map.put("type", 1);
        map.put("country", "中国");
        map.put("country_code", 0);
        map.put("address", "古城路1号");
        ResultUser user = IUserModel.getInstance().register(map).toBlocking().first();
        if (user.status != 0) {
            fail("register: " + user.msg);
        }
        SharedPreferencesUtils.getInstance().putInt("login_token", 1);
        SharedPreferencesUtils.getInstance().putInt("default_store", user.userParam.defaultStoreId);
        SharedPreferencesUtils.getInstance().putInt("member_id", user.userParam.id);
        SharedPreferencesUtils.getInstance().putString("account_name", user.userParam.mobile);
        EntityConstants.storeId = user.userParam.defaultStoreId;
        EntityConstants.menberId = user.userParam.id;
        EntityConstants.account = user.userParam.mobile;
        return phone;
    }

    /** A room type at 100 a night with one room in the signed-up store; returns the room's id. */
    public static int room() throws Exception {
        return rooms("101").get(0).id;
    }

    /** A room type (标间) at 100 a night with these rooms in the signed-up store, in that order. */
    public static List<RoomParam> rooms(String... names) throws Exception {
        Map<String, Object> type = new HashMap<>();
        type.put("name", "标间");
        type.put("price", 100.0);
        type.put("storeId", EntityConstants.storeId);
        ResultRoomTypeList types = ICommModel.getInstance().addRoomType(type).toBlocking().first();
        List<RoomParam> rooms = null;
        for (String name : names) {
            Map<String, Object> room = new HashMap<>();
            room.put("name", name);
            room.put("typeId", types.data.get(0).id);
            room.put("storeId", EntityConstants.storeId);
            rooms = ICommModel.getInstance().addRoomWithType(room).toBlocking().first().data;
        }
        return rooms;
    }

    /**
     * A reserved order with the keys NewOrderActivity sends: one night at 100 in the room, daysAhead
     * days from today, by channel (1 前台, 3 携程), paid as its room fee, and the customers given as
     * name, mobile, name, mobile...
     */
    public static void order(int roomId, int daysAhead, int channel, int paid, String... people) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("channelId", channel);
        map.put("source", 1);
        map.put("remarks", "");
        map.put("storeId", EntityConstants.storeId);
        JSONArray customers = new JSONArray();
        for (int i = 0; i < people.length; i += 2) {
            JSONObject c = new JSONObject();
            c.put("name", people[i]);
            c.put("mobile", people[i + 1]);
            c.put("idNumber", "");
            customers.add(c);
        }
        map.put("customerListStr", customers.toJSONString());
        JSONObject night = new JSONObject();
        night.put("roomId", roomId);
        night.put("duration", "1");
        night.put("startTimeExpr", String.valueOf(System.currentTimeMillis() + daysAhead * 86400000L));
        night.put("price", "100");
        map.put("roomStateListStr", "[" + night.toJSONString() + "]");
        JSONObject pay = new JSONObject();
        pay.put("paymentType", "现金");
        pay.put("price", String.valueOf(paid));
        pay.put("type", 1);
        map.put("orderPaymentListStr", "[" + pay.toJSONString() + "]");
        ResultOrder order = IOrderModel.getInstance().addOrder(map).toBlocking().first();
        if (order.status != 0) {
            fail("addOrder: " + order.msg);
        }
    }
}
