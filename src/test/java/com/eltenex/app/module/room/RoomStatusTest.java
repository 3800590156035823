/*
 * Checks the room-status grid screen: rooms and orders are seeded through Inn, RoomStatusActivity
 * is opened, and the grid is read back cell by cell. grid() must run first, because the helpers
 * use the a and table fields it sets. cell finds a table child by its pixel offset, and text,
 * state and tap build on it. Tapped cells stay selected across taps, offered reads which bottom
 * buttons are visible, and start presses one of them and returns the rows passed in the started
 * intent.
 */
package com.eltenex.app.module.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.entity.param.ChooseRoomParam;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.module.order.Inn;
import com.eltenex.app.module.order.activity.EditOrderActivity;
import com.eltenex.app.module.order.activity.NewOrderActivity;
import com.eltenex.app.module.room.activity.RoomStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RoomStatusTest {
    RoomStatusActivity a;
    ViewGroup table;

    /** The grid screen as Home opens it, once the grid is drawn. */
    void grid() throws Exception {
        a = Robolectric.buildActivity(RoomStatusActivity.class).setup().get();
        table = (ViewGroup) a.findViewById(R.id.table);
        // The grid fills in asynchronously, so the wait lasts until the table is visible and has
        // cells.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return table.getVisibility() == View.VISIBLE && table.getChildCount() > 0;
            }
        });
    }

    /** The view at grid row (1 = first room, -1 = dates) and day column (-1 = room names). */
    View cell(int row, int col) {
        // Cells are 60 dp squares. At density 1.5 the size is 90 px, so cell(2,3) sits at left
        // (3+1)*90=360 and top 2*90=180, and the date row's cells sit at top 0.
        int size = Math.round(60 * table.getResources().getDisplayMetrics().density);
        for (int i = 0; i < table.getChildCount(); i++) {
            View v = table.getChildAt(i);
            if (v.getLeft() == (col + 1) * size && v.getTop() == Math.max(row, 0) * size) {
                return v;
            }
        }
        // An AssertionError makes a missing cell fail the test rather than return null.
        throw new AssertionError("no cell " + row + "," + col);
    }

    String text(int row, int col, int id) {
        return ((TextView) cell(row, col).findViewById(id)).getText().toString();
    }

    /** The name's colour in a cell, by the state colour it matches: 2 reserved, 3 in, 4 out, 0 none. */
    int state(int row, int col) {
        int colour = ((TextView) cell(row, col).findViewById(R.id.name)).getCurrentTextColor();
        // Index i in this array maps to state i+2, so the reserved colour at index 0 gives 2.
        int[] colours = {R.color.ft_yuding_color, R.color.ft_ruzhu_color, R.color.ft_tuifang_color};
        for (int i = 0; i < colours.length; i++) {
            if (a.getResources().getColor(colours[i]) == colour) {
                return i + 2;
            }
        }
        // 0 is returned when the colour matches none of the state colours, as for a free cell.
        return 0;
    }

    void tap(int row, int col) {
        cell(row, col).performClick();
        Inn.idle();
    }

    /** Which of 入住, 预定 the bottom bar offers: "入住预定", "入住" or "预定". */
    String offered() {
        return (a.findViewById(R.id.ruzhu).getVisibility() == View.VISIBLE ? "入住" : "")
                + (a.findViewById(R.id.yuding).getVisibility() == View.VISIBLE ? "预定" : "");
    }

    /** Presses 入住 or 预定; returns the rows the new order screen is opened with, checking its type. */
    List<ChooseRoomParam> start(int button, int type) {
        a.findViewById(button).performClick();
        Inn.idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getBundleExtra("data").getInt("type"));
        // The bundle named "data" carries both the order type and the serializable list of chosen
        // rows.
        return (List<ChooseRoomParam>) next.getBundleExtra("data").getSerializable("list");
    }

    @Test
    public void gridShowsStatesAndTurnsChosenCellsIntoAnOrder() throws Exception {
        List<RoomParam> rooms = Inn.open("101", "102");
        int reserved = Inn.order(2, rooms.get(0).id, 0, 2, "张三").data.id;
        Inn.order(3, rooms.get(1).id, 3, 1, "李四");
        grid();
        // Column 0's header shows today's date, so column c is c days from today.
        assertEquals(StringFormat.Date2StringMMdd(new Date()), text(-1, 0, android.R.id.text1));
        assertEquals("102", text(2, -1, android.R.id.text1));
        assertEquals("张三", text(1, 1, R.id.name));
        assertEquals(2, state(1, 1));
        assertEquals(3, state(2, 3));
        assertEquals("", text(1, 2, R.id.name));

        // an occupied cell opens its order
        tap(1, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(EditOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(reserved, open.getIntExtra("orderId", 0));

        // free cells of 102 tomorrow and the day after can only be reserved
        tap(2, 1);
        tap(2, 2);
        assertEquals("预定", offered());
        List<ChooseRoomParam> chosen = start(R.id.yuding, 2);
        assertEquals(1, chosen.size());
        assertEquals(rooms.get(1).id, chosen.get(0).roomId);
        assertEquals(Inn.day(1), chosen.get(0).startTime.getTime());
        assertEquals(2, chosen.get(0).during);

        // with tonight too, both; 入住 takes the three nights from today
        tap(2, 0);
        assertEquals("入住预定", offered());
        chosen = start(R.id.ruzhu, 3);
        assertEquals(Inn.day(0), chosen.get(0).startTime.getTime());
        assertEquals(3, chosen.get(0).during);
    }

    @Test
    public void startDatePickedShowsThoseDays() throws Exception {
        List<RoomParam> rooms = Inn.open("101");
        // The order is created with type 3 and saved with type 4, so its cells take the fourth
        // state colour.
        Inn.ok(Inn.edit(Inn.order(3, rooms.get(0).id, -5, 2, "王五").data.id, Inn.form(4, rooms.get(0).id, -5, 2, "王五")));
        grid();
        tap(-1, -1);
        Backend.pickDate(a, -6);
        // The grid redraws asynchronously after the date is picked, so the wait lasts until column
        // 0 shows the picked day.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(-1, 0, android.R.id.text1).equals(StringFormat.Date2StringMMdd(new Date(Inn.day(-6))));
            }
        });
        assertEquals("王五", text(1, 1, R.id.name));
        assertEquals(4, state(1, 1));
        // Starting from day -6, columns 1 and 2 are days -5 and -4, which the order holds, and
        // column 3 is free.
        assertEquals(4, state(1, 2));
        assertEquals(0, state(1, 3));
        // a past night can only be checked in
        tap(1, 3);
        assertEquals("入住", offered());
    }
}
