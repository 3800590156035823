/*
 * Robolectric tests of NewOrderActivity, opened with rooms chosen on the grid through
 * UIHelper.showOrderWithRooms. The test fills in customer, channel, consumption and payment,
 * submits, and reads the order back through IOrderModel to check what was saved. A second screen
 * then checks which rooms the chooser offers for another date and how a row is repriced for a
 * special night. The static helpers here (chosen, open, row, tapRow, waitText, waitFinished) are
 * also used by the edit-order tests.
 */
package com.eltenex.app.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.data.impl.IOrderModel;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.ChooseRoomParam;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.query.QueryOrderList;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultOrderList;
import com.eltenex.app.module.order.activity.NewOrderActivity;
import com.eltenex.app.module.ui.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {

    /** A room chosen on the grid: from fromToday, for nights. */
    static ChooseRoomParam chosen(RoomParam room, int fromToday, int nights) {
        // Start time is local midnight fromToday days ahead, as Inn.day computes it.
        ChooseRoomParam c = new ChooseRoomParam();
        c.roomId = room.id;
        c.roomName = room.name;
        c.startTime = new Date(Inn.day(fromToday));
        c.during = nights;
        return c;
    }

    /** NewOrderActivity as the grid's 入住 (3) or 预定 (2) opens it with these rooms. */
    static NewOrderActivity open(int type, ChooseRoomParam... rooms) {
        // A bare host activity captures the Intent showOrderWithRooms starts, which then launches
        // the screen.
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showOrderWithRooms(grid, Arrays.asList(rooms), type);
        return Robolectric.buildActivity(NewOrderActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
    }

    /** The field of the index-th row in a row layout (customers, rooms, consumptions). */
    static TextView row(Activity a, int layout, int index, int id) {
        // getChildAt returns null past the last row, so a bad index throws instead of returning a
        // field.
        return (TextView) ((ViewGroup) a.findViewById(layout)).getChildAt(index).findViewById(id);
    }

    /** Taps the layout around a room row's field: it opens that field's chooser. */
    static void tapRow(Activity a, int index, int id) {
        ((View) row(a, R.id.roomLayout, index, id).getParent()).performClick();
        // Idles so the chooser that the click opens is showing before the caller uses it.
        Inn.idle();
    }

    static void waitText(final TextView view, final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Exact match on the shown text, e.g. "200.0", not on a number.
                return text.equals(view.getText().toString());
            }
        });
    }

    static void waitFinished(final Activity a) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A successful submit closes the screen, so finishing marks the save.
                return a.isFinishing();
            }
        });
    }

    @Test
    public void orderFromChosenRoomsIsSavedListedAndHoldsThem() throws Exception {
        List<RoomParam> rooms = Inn.open("101", "102");
        // Type 3 with 101 for two nights and 102 for one, at 100 a night, so the rows price at
        // 200.0 and 100.0.
        NewOrderActivity a = open(3, chosen(rooms.get(0), 0, 2), chosen(rooms.get(1), 0, 1));
        assertEquals("入住订单", ((TextView) a.findViewById(R.id.textHeadTitle)).getText().toString());
        waitText(row(a, R.id.roomLayout, 0, R.id.price), "200.0");
        waitText(row(a, R.id.roomLayout, 1, R.id.price), "100.0");
        Backend.tap(a, R.id.addCustomer);
        row(a, R.id.customerLayout, 0, R.id.name).setText("孙八");
        row(a, R.id.customerLayout, 0, R.id.mobile).setText("13900000008");
        Backend.tap(a, R.id.sourceLayout);
        Inn.choose("携程");
        Backend.tap(a, R.id.addConsume);
        row(a, R.id.consumeLayout, 0, R.id.consumeName).setText("早餐");
        row(a, R.id.consumeLayout, 0, R.id.price).setText("30");
        // 250 paid in cash against a room total of 300, so the order is saved as partly paid.
        Backend.tap(a, R.id.roomPayLayout);
        Inn.pickNumber(a, 250);
        Backend.tap(a, R.id.roomPayTypeLayout);
        Inn.choose("现金");
        Backend.tap(a, R.id.submit);
        waitFinished(a);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());

        // Page 1 of type 3 orders for this store must hold just the order submitted above.
        QueryOrderList query = new QueryOrderList();
        query.page = 1;
        query.type = 3;
        query.storeId = EntityConstants.storeId;
        ResultOrderList list = IOrderModel.getInstance().getOrderList(query).toBlocking().first();
        assertEquals(1, list.data.list.size());
        ResultOrder order = IOrderModel.getInstance().getOrderDetail(list.data.list.get(0).id).toBlocking().first();
        assertEquals("孙八", order.data.customerList.get(0).name);
        assertEquals("携程", order.data.channelName);
        assertEquals(2, order.data.roomStateList.size());
        // price counts the rooms only (200 + 100), while consumePrice holds the 30 breakfast apart
        // from it.
        assertEquals(300.0, order.data.price, 0);
        assertEquals(30.0, order.data.consumePrice, 0);
        assertEquals(250.0, order.data.payment, 0);

        // tomorrow 101 is still taken, 102 is free again
        NewOrderActivity b = open(2);
        Backend.tap(b, R.id.addRoom);
        tapRow(b, 0, R.id.startTime);
        Backend.pickDate(b, 1);
        tapRow(b, 0, R.id.during);
        Inn.choose("1天");
        tapRow(b, 0, R.id.name);
        assertEquals(Arrays.asList("102 [标间]"), Inn.items());
        // the chosen room is priced, and again for the night the row moves to
        Inn.choose("102 [标间]");
        waitText(row(b, R.id.roomLayout, 0, R.id.price), "100.0");
        // A 150 price for the night two days ahead; moving the row there reprices it from 100.0 to
        // 150.0.
        Inn.price(rooms.get(1).typeId, 2, 150);
        tapRow(b, 0, R.id.startTime);
        Backend.pickDate(b, 2);
        waitText(row(b, R.id.roomLayout, 0, R.id.price), "150.0");
    }
}
