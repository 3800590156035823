/*
 * Drives the order list screen against the backend: orders are seeded through Inn,
 * OrderListActivity is opened, and the test checks the status tabs, paging by scroll, search,
 * pull-to-refresh (including one that fails while the server is down) and opening an order by
 * tapping its row. The list loads asynchronously, so await polls the wrapped adapter through
 * Backend.waitFor, and footer reads the list's last row, which is the paging footer. The steps run
 * in order, and each one starts from the adapter contents and search text the previous step left.
 */
package com.eltenex.app.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.common.http.HttpService;
import com.eltenex.app.common.view.pulltorefresh.PullToRefreshListView;
import com.eltenex.app.entity.param.OrderParam;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.module.order.activity.EditOrderActivity;
import com.eltenex.app.module.order.activity.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** Waits until the list shows this many orders, the first named first (null: any). */
    static void await(final ListAdapter adapter, final int count, final String first) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count is compared first, so item 0 is read only once the size already
                // matches.
                return adapter.getCount() == count && (first == null || first.equals(((OrderParam) adapter.getItem(0)).customerName));
            }
        });
    }

    /** The paging footer's words. */
    static String footer(ListView list) {
        ListAdapter all = list.getAdapter();
        // The footer is the last position of the list's own header-wrapping adapter, not of the
        // wrapped one, so its position is one past the last order.
        return ((TextView) all.getView(all.getCount() - 1, null, list)).getText().toString();
    }

    @Test
    public void tabsSearchPagesRefreshAndOpen() throws Exception {
        List<RoomParam> rooms = Inn.open("101", "102");
        for (int i = 0; i < 11; i++) {
            Inn.order(2, rooms.get(0).id, i, 1, "客人" + i);
        }
        Inn.order(1, rooms.get(1).id, 0, 1, "赵六");
        Inn.ok(Inn.edit(Inn.order(2, rooms.get(1).id, 2, 1, "钱七").data.id, Inn.form(5, rooms.get(1).id, 2, 1, "钱七")));

        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.listView);
        ListView list = ptr.getRefreshableView();
        // the pull header comes first: list positions are one ahead of the orders
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(adapter, 1, "赵六");
        Backend.tap(a, R.id.rl3);
        await(adapter, 1, "钱七");
        Backend.tap(a, R.id.rl4);
        // Thirteen orders exist (eleven 客人 orders, 赵六 and 钱七), and this tab shows ten, which is
        // its first page, with the newest order first.
        await(adapter, 10, "钱七");
        // after a tab that ended at its last page, a first page with more to come says so
        assertEquals("加载中...", footer(list));

        // scrolling to the end brings the next page, and nothing after the last
        list.setSelection(adapter.getCount());
        Inn.idle();
        // Reporting the scroll as finished while the selection is at the end is what makes the
        // list load its next page.
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The 10 from the first page plus the remaining 3 give 13.
        await(adapter, 13, null);
        // A second idle report at the end must not load anything more: the count stays 13 and the
        // footer changes.
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Inn.idle();
        assertEquals(13, adapter.getCount());
        assertEquals("没有更多数据了", footer(list));

        EditText search = (EditText) a.findViewById(R.id.searchContent);
        search.performClick();
        search.setText("无此人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(adapter, 0, null);
        assertEquals("暂无数据", footer(list));
        Backend.tap(a, R.id.rl2);
        // Switching tabs lists ten orders again, so the earlier search does not carry over to the
        // new tab.
        await(adapter, 10, "客人10");
        assertEquals("加载中...", footer(list));
        search.performClick();
        search.setText("客人1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "客人1" matches both 客人1 and 客人10, and the newer one comes first.
        await(adapter, 2, "客人10");

        // a new order shows once the list, dragged back to its top, is pulled down
        Inn.order(2, rooms.get(1).id, 5, 1, "客人1新");
        Backend.drag(ptr, 50, 300);
        // Runs the main looper's delayed tasks for one second of clock time, so the first drag's
        // posted steps finish before the next drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a pull that fails (the server out of reach) ends its refresh: the header closes
        HttpService up = Backend.serverDown();
        // Clearing the toast ensures the wait below sees only the toast raised by this pull.
        ShadowToast.reset();
        Backend.drag(ptr, 10, 400);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(View.GONE, Backend.pullHeader(list));
        Backend.serve(up);
        Backend.drag(ptr, 10, 400);
        // The search is still applied: 客人1, 客人10 and the new 客人1新 give 3 orders, with the newest
        // first.
        await(adapter, 3, "客人1新");

        OrderParam second = (OrderParam) adapter.getItem(1);
        // List position 2 is adapter item 1 because the pull header takes position 0.
        list.performItemClick(null, 2, 2);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(EditOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second.id, open.getIntExtra("orderId", 0));
    }
}
