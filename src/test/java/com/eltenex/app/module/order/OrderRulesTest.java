package com.eltenex.app.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.common.http.HttpClient;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.module.order.activity.EditOrderActivity;
import com.eltenex.app.module.order.activity.NewOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.eltenex.app.module.order.NewOrderTest.chosen;

@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /** The rooms store/getUsableRoom offers for nights from fromToday, leaving out order (0: none). */
    static List<String> offered(int fromToday, int nights, int order) {
        String start = String.valueOf(Inn.day(fromToday));
        ResultRoomList r = order == 0
                ? HttpClient.getInstance().getService().getRoomList(EntityConstants.storeId, start, nights).toBlocking().first()
                : HttpClient.getInstance().getService().getRoomListWithOrderId(EntityConstants.storeId, start, nights, order).toBlocking().first();
        List<String> names = new ArrayList<>();
        for (RoomParam room : Inn.ok(r).data) {
            names.add(room.name);
        }
        return names;
    }

    @Test
    public void roomTakenOnANightIsNotOffered() throws Exception {
        List<RoomParam> rooms = Inn.open("101", "102");
        int held = Inn.order(2, rooms.get(0).id, 1, 2, "甲").data.id;
        assertEquals(Arrays.asList("101", "102"), offered(0, 1, 0)); // leaves as it comes
        assertEquals(Arrays.asList("102"), offered(0, 2, 0));
        assertEquals(Arrays.asList("102"), offered(2, 3, 0));
        assertEquals(Arrays.asList("101", "102"), offered(3, 1, 0)); // it has left
        assertEquals(Arrays.asList("101", "102"), offered(1, 2, held)); // its own order may keep it

        // cancelled on its screen, the order lets the room go
        EditOrderTest.save(EditOrderTest.open(held), R.id.cancel);
        assertEquals("已取消订单", EditOrderTest.text(EditOrderTest.open(held), R.id.textHeadTitle));
        assertEquals(Arrays.asList("101", "102"), offered(1, 2, 0));
    }

    /** Fills the one thing missing (a customer, the channel) and submits; the screen stays with the toast. */
    static void refused(final NewOrderActivity a, String toast) throws Exception {
        Backend.tap(a, R.id.addCustomer);
        NewOrderTest.row(a, R.id.customerLayout, 0, R.id.name).setText("乙");
        Backend.tap(a, R.id.sourceLayout);
        Inn.choose("前台");
        ShadowToast.reset();
        Backend.tap(a, R.id.submit);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void overlappingRowsAreRefused() throws Exception {
        RoomParam r = Inn.open("101").get(0);
        // two rows of one order on the same night, on the screen and at the server
        refused(NewOrderTest.open(2, chosen(r, 1, 2), chosen(r, 2, 1)), "同房间不可重复选择");
        Map<String, Object> twice = Inn.form(2, r.id, 1, 2, "乙");
        twice.put("roomStateListStr", Inn.rows(r.id, 1, 2, r.id, 2, 1));
        assertEquals("同房间不可重复选择", Inn.add(twice).msg);

        // a night another order holds, from a grid loaded before it was taken
        int held = Inn.order(3, r.id, 2, 2, "甲").data.id;
        refused(NewOrderTest.open(2, chosen(r, 0, 3)), "房间 101 已被占用");
        // back to back is no overlap, for a new order and for rows an edit moves
        int next = Inn.order(2, r.id, 4, 1, "丙").data.id;
        Inn.order(2, r.id, 0, 2, "丁");
        assertEquals("房间 101 已被占用", Inn.edit(next, Inn.form(2, r.id, 3, 1, "丙")).msg);
        Inn.ok(Inn.edit(held, Inn.form(3, r.id, 2, 1, "甲")));
        Inn.ok(Inn.edit(next, Inn.form(2, r.id, 3, 1, "丙")));
    }

    @Test
    public void onlyTheStatusMovesAreAllowed() throws Exception {
        int room = Inn.open("101").get(0).id;
        // the allowed moves (and a save that keeps the type) first, then the refused ones
        int[][] moves = {{1, 2}, {1, 5}, {2, 3}, {2, 5}, {3, 4}, {2, 2}, {1, 3}, {2, 1}, {3, 5}, {4, 3}, {5, 2}};
        for (int i = 0; i < moves.length; i++) {
            int from = moves[i][0], to = moves[i][1];
            int id = Inn.order(from == 4 ? 3 : from == 5 ? 2 : from, room, 2 * i, 1, "甲").data.id;
            if (from > 3) {
                Inn.ok(Inn.edit(id, Inn.form(from, room, 2 * i, 1, "甲")));
            }
            assertEquals(from + "->" + to, i < 6 ? "操作成功" : "订单当前状态不能进行此操作",
                    Inn.edit(id, Inn.form(to, room, 2 * i, 1, "甲")).msg);
        }
    }

    @Test
    public void longPressDeletesThePressedRowAfterAnEarlierDelete() throws Exception {
        List<RoomParam> rooms = Inn.open("101", "102");
        Map<String, Object> form = Inn.form(2, rooms.get(0).id, 1, 1, "甲", "乙");
        form.put("orderConsumeListStr", "[{\"name\":\"茶\",\"price\":\"20\"},{\"name\":\"酒\",\"price\":\"50\"}]");
        form.put("roomStateListStr", Inn.rows(rooms.get(0).id, 1, 1, rooms.get(1).id, 1, 1));
        EditOrderActivity a = EditOrderTest.open(Inn.ok(Inn.add(form)).data.id);
        int[][] kinds = {{R.id.customerLayout, R.id.name, R.id.addCustomer}, {R.id.roomLayout, R.id.nameLayout, R.id.addRoom},
                {R.id.consumeLayout, R.id.consumeName, R.id.addConsume}};
        for (int[] k : kinds) {
            // rows 1, 2; 1 deleted, one added: pressing the added one deletes it, not 2
            LinearLayout rows = (LinearLayout) a.findViewById(k[0]);
            View second = rows.getChildAt(1);
            rows.getChildAt(0).findViewById(k[1]).performLongClick();
            Inn.confirm();
            Backend.tap(a, k[2]);
            rows.getChildAt(1).findViewById(k[1]).performLongClick();
            Inn.confirm();
            assertEquals(1, rows.getChildCount());
            assertEquals(second, rows.getChildAt(0));
        }
    }
}
