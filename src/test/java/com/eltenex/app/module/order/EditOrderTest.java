/*
 * Robolectric tests of EditOrderActivity for orders created through the Inn helpers and the app's
 * order model. Each test opens an order the way UIHelper.showOrder does from a plain host
 * activity, edits it by taps, saves it, and then opens it again to read back what the server
 * stored. The order moves from pending, to accepted, to checked in, to checked out, and the head
 * title, submit label and button visibility change at each stage. The package-level helpers open,
 * text and save are static so they can be reused elsewhere in the package.
 */
package com.eltenex.app.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.module.order.activity.EditOrderActivity;
import com.eltenex.app.module.ui.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.eltenex.app.module.order.NewOrderTest.row;

@RunWith(RobolectricTestRunner.class)
public class EditOrderTest {

    /** The order as the list or the grid opens it, once loaded. */
    static EditOrderActivity open(int orderId) throws Exception {
        // A bare Activity serves as host, so the Intent that showOrder builds can be captured and
        // used to launch EditOrderActivity.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showOrder(list, orderId);
        final EditOrderActivity a = Robolectric.buildActivity(EditOrderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // containerView becoming visible is taken as the sign that the order has loaded.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.containerView).getVisibility() == View.VISIBLE;
            }
        });
        return a;
    }

    static String text(Activity a, int id) {
        // Throws if the id is missing or not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Saves with btnRight, or presses a stage button and confirms; waits for the screen to close. */
    static void save(EditOrderActivity a, int button) throws Exception {
        // btnRight saves straight away, while the stage buttons first show a dialog that must be
        // confirmed.
        Backend.tap(a, button);
        if (button != R.id.btnRight) {
            Inn.confirm();
        }
        // The screen closes only after a successful save, and its toast has no exclamation mark,
        // unlike the new-order screen's.
        NewOrderTest.waitFinished(a);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAfterTheOrderFailedToLoadDoesNothing() throws Exception {
        // A type 2 order for room 101 from today for one night with one customer; the server is
        // then taken down so loading it fails.
        int id = Inn.order(2, Inn.open("101").get(0).id, 0, 1, "甲").data.id;
        Backend.serverDown();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showOrder(list, id);
        EditOrderActivity a = Robolectric.buildActivity(EditOrderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The load failure shows a toast, which marks the point where the screen holds no order.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        Backend.tap(a, R.id.btnRight);
        // With no order loaded, saving must not close the screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void acceptEditCheckInAndCheckOut() throws Exception {
        // A type 1 order for 101, one night at 100, with a tea at 20, which opens as pending.
        List<RoomParam> rooms = Inn.open("101", "102");
        Map<String, Object> form = Inn.form(1, rooms.get(0).id, 0, 1, "甲", "乙");
        form.put("orderConsumeListStr", "[{\"name\":\"茶\",\"price\":\"20\"}]");
        int id = Inn.ok(Inn.add(form)).data.id;

        EditOrderActivity a = open(id);
        assertEquals("待处理订单", text(a, R.id.textHeadTitle));
        assertEquals("接单", text(a, R.id.submit));
        assertEquals("拒单", text(a, R.id.cancel));
        // Accepting moves the order to the stage titled 待入住订单.
        save(a, R.id.submit);
        a = open(id);
        assertEquals("待入住订单", text(a, R.id.textHeadTitle));

        // drop 甲 and 茶; add 丙, 早餐, a night in 102 and 150 paid in cash
        row(a, R.id.customerLayout, 0, R.id.name).performLongClick();
        Inn.confirm();
        Backend.tap(a, R.id.addCustomer);
        row(a, R.id.customerLayout, 1, R.id.name).setText("丙");
        row(a, R.id.consumeLayout, 0, R.id.consumeName).performLongClick();
        Inn.confirm();
        Backend.tap(a, R.id.addConsume);
        row(a, R.id.consumeLayout, 0, R.id.consumeName).setText("早餐");
        row(a, R.id.consumeLayout, 0, R.id.price).setText("30");
        // The added room row is index 1; date offset 0 is today, and the chooser then lists 102
        // for one night at the default 100.
        Backend.tap(a, R.id.addRoom);
        NewOrderTest.tapRow(a, 1, R.id.startTime);
        Backend.pickDate(a, 0);
        NewOrderTest.tapRow(a, 1, R.id.during);
        Inn.choose("1天");
        NewOrderTest.tapRow(a, 1, R.id.name);
        Inn.choose("102 [标间]");
        NewOrderTest.waitText(row(a, R.id.roomLayout, 1, R.id.price), "100.0");
        // moved to a dearer night the row takes its price, and back
        Inn.price(rooms.get(1).typeId, 1, 150);
        NewOrderTest.tapRow(a, 1, R.id.startTime);
        Backend.pickDate(a, 1);
        NewOrderTest.waitText(row(a, R.id.roomLayout, 1, R.id.price), "150.0");
        NewOrderTest.tapRow(a, 1, R.id.startTime);
        Backend.pickDate(a, 0);
        NewOrderTest.waitText(row(a, R.id.roomLayout, 1, R.id.price), "100.0");
        Backend.tap(a, R.id.roomPayLayout);
        Inn.pickNumber(a, 150);
        Backend.tap(a, R.id.roomPayTypeLayout);
        Inn.choose("现金");
        save(a, R.id.btnRight);

        a = open(id);
        assertEquals("乙", row(a, R.id.customerLayout, 0, R.id.name).getText().toString());
        assertEquals("丙", row(a, R.id.customerLayout, 1, R.id.name).getText().toString());
        assertEquals("102", row(a, R.id.roomLayout, 1, R.id.name).getText().toString());
        assertEquals("早餐", row(a, R.id.consumeLayout, 0, R.id.consumeName).getText().toString());
        // Total is 100 (101) plus 100 (102) plus 30 breakfast, giving 230, while the 150 paid is
        // shown apart.
        assertEquals("订单总额：￥230.0", text(a, R.id.price));
        assertEquals("已付金额：￥150.0", text(a, R.id.payment));

        // Checking in relabels submit to 退房 and hides cancel; checking out then hides submit.
        save(a, R.id.submit);
        a = open(id);
        assertEquals("已入住订单", text(a, R.id.textHeadTitle));
        assertEquals("退房", text(a, R.id.submit));
        assertEquals(View.GONE, a.findViewById(R.id.cancel).getVisibility());
        save(a, R.id.submit);
        a = open(id);
        assertEquals("已退房订单", text(a, R.id.textHeadTitle));
        assertEquals(View.GONE, a.findViewById(R.id.submit).getVisibility());
    }
}
