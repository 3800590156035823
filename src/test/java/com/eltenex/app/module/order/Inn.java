package com.eltenex.app.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codetroopers.betterpickers.numberpicker.NumberPicker;
import com.eltenex.app.Backend;
import com.eltenex.app.common.http.HttpClient;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.data.impl.IOrderModel;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultOrderOther;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the order and room tests share: a store with rooms, orders put in through the app's models, dialogs and pickers. */
public final class Inn {

    /** A new account whose store has these rooms at 100 a night, and the channel and payment lists as Home keeps them. */
    public static List<RoomParam> open(String... rooms) throws Exception {
        Backend.start();
        Backend.signUp("secret1");
        List<RoomParam> list = Backend.rooms(rooms);
        ResultOrderOther other = ok(IOrderModel.getInstance().getOrderOther(EntityConstants.storeId).toBlocking().first());
        EntityConstants.channelList = other.data.channelList;
        EntityConstants.paymentList = other.data.paymentList;
        return list;
    }

    /** Local midnight, days from today, in epoch ms. */
    public static long day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + fromToday, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The form NewOrderActivity sends: the customers, one room row from fromToday for nights, channel 前台. */
    public static Map<String, Object> form(int type, int roomId, int fromToday, int nights, String... customers) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("channelId", 1);
        map.put("storeId", EntityConstants.storeId);
        JSONArray people = new JSONArray();
        for (String customer : customers) {
            JSONObject c = new JSONObject();
            c.put("name", customer);
            people.add(c);
        }
        map.put("customerListStr", people.toJSONString());
        map.put("roomStateListStr", rows(roomId, fromToday, nights));
        return map;
    }

    /** roomStateListStr: rows of room id, days from today, nights. */
    public static String rows(int... rooms) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < rooms.length; i += 3) {
            JSONObject row = new JSONObject();
            row.put("roomId", rooms[i]);
            row.put("startTimeExpr", String.valueOf(day(rooms[i + 1])));
            row.put("duration", String.valueOf(rooms[i + 2]));
            row.put("price", String.valueOf(100 * rooms[i + 2]));
            rows.add(row);
        }
        return rows.toJSONString();
    }

    /** The room type's price for the night days from today, as the price screen sets it. */
    public static void price(int typeId, int fromToday, int price) {
        JSONObject night = new JSONObject();
        night.put("roomTypeId", typeId);
        night.put("startTime", String.valueOf(day(fromToday)));
        night.put("duration", 1);
        night.put("price", price);
        Map<String, Object> map = new HashMap<>();
        map.put("specialPriceListStr", "[" + night.toJSONString() + "]");
        ok(HttpClient.getInstance().getService().updateSpecPrice(map).toBlocking().first());
    }

    public static ResultOrder add(Map<String, Object> form) {
        return IOrderModel.getInstance().addOrder(form).toBlocking().first();
    }

    public static ResultOrder order(int type, int roomId, int fromToday, int nights, String... customers) {
        return ok(add(form(type, roomId, fromToday, nights, customers)));
    }

    /** Sends the form as EditOrderActivity does, for the order id. */
    public static ResultOrder edit(int id, Map<String, Object> form) {
        form.put("id", id);
        return IOrderModel.getInstance().editOrder(form).toBlocking().first();
    }

    public static <T extends CommResult> T ok(T result) {
        assertEquals(result.msg, 0, result.status);
        return result;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MaterialDialog dialog() {
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The texts of the list dialog, once one is the latest dialog. */
    public static List<String> items() throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof MaterialDialog && ((MaterialDialog) d).getListView() != null;
            }
        });
        List<String> texts = new ArrayList<>();
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(list.getAdapter().getItem(i).toString());
        }
        return texts;
    }

    /** Taps the item of the list dialog, once it shows. */
    public static void choose(String text) throws Exception {
        int at = items().indexOf(text);
        dialog().getListView().performItemClick(null, at, at);
        idle();
    }

    /** Presses the positive button of the latest dialog. */
    public static void confirm() {
        dialog().getButton(MaterialDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Enters the amount on the number picker the screen has open and sets it. */
    public static void pickNumber(FragmentActivity a, int amount) {
        idle();
        View picker = a.getSupportFragmentManager().findFragmentByTag("number_dialog").getView();
        ((NumberPicker) picker.findViewById(com.codetroopers.betterpickers.R.id.number_picker)).setNumber(amount, null, null);
        picker.findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        idle();
    }
}
