/*
 * Checks the customer list and the customer detail screen against the stub backend. customerList
 * seeds one order holding twelve guests, opens their list from MainActivity and waits for the
 * summary line; the tests then page, search, pull to refresh and open a detail from there. The
 * inner ListView of the PullToRefreshListView wraps the customer adapter in a
 * HeaderViewListAdapter, so counts come from the wrapped adapter, which leaves the pull rows out.
 * Detail edits are checked in the result the screen returns and in the list once that result is
 * delivered back.
 */
package com.eltenex.app.module.customer;

import static com.eltenex.app.Backend.open;
import static com.eltenex.app.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.eltenex.app.common.view.pulltorefresh.PullToRefreshListView;
import com.eltenex.app.entity.param.CustomerParam;
import com.eltenex.app.module.customer.activity.CustomerActivity;
import com.eltenex.app.module.customer.activity.CustomerListActivity;
import com.eltenex.app.module.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.signUp("secret1");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ListView rows(Activity list) {
        // getRefreshableView returns the plain ListView inside the pull-to-refresh wrapper, which
        // is where rows and clicks go.
        return ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
    }

    static ListAdapter customers(Activity list) {
        // The raw adapter's count also includes header and footer rows; the wrapped adapter counts
        // customers only.
        return ((HeaderViewListAdapter) rows(list).getAdapter()).getWrappedAdapter();
    }

    /** Twelve customers (客人01..客人12) of one order, and their list opened from Home with its first page. */
    static CustomerListActivity customerList() throws Exception {
        // Names go at even slots and phones at the odd slot after them. For example, i = 3 puts
        // the name ending in 03 at index 4 and its phone at index 5, with %02d padding 3 to "03".
        String[] people = new String[24];
        for (int i = 1; i <= 12; i++) {
            people[2 * i - 2] = String.format("客人%02d", i);
            people[2 * i - 1] = String.format("139000000%02d", i);
        }
        Backend.order(Backend.room(), 0, 1, 0, people);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is reached from Home through its khzl view rather than opened directly.
        final CustomerListActivity list = open(main, R.id.khzl, CustomerListActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The summary line shows the total of 12 only after the first load, so it marks
                // the list as ready.
                return text(list.getWindow().getDecorView(), R.id.tip).equals("您的客栈总共有12名客户");
            }
        });
        return list;
    }

    static void waitForCount(final Activity list, final int count) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return customers(list).getCount() == count;
            }
        });
    }

    @Test
    public void listPagesOnScrollingSearchesAndCalls() throws Exception {
        CustomerListActivity list = customerList();
        // Only 10 of the 12 rows arrive at first, so the first page holds 10.
        assertEquals(10, customers(list).getCount());
        // scrolled to the end, the list stops there
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.listView);
        ListView rows = rows(list);
        // This scroll leaves the last row visible (first 2 plus count − 2 visible equals count).
        // Together with the idle state that follows, it loads the next page, bringing the count to
        // 12.
        pull.onScroll(rows, 2, rows.getCount() - 2, rows.getCount());
        pull.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForCount(list, 12);

        EditText search = (EditText) list.findViewById(R.id.searchContent);
        search.performClick();
        search.setText("客人03");
        // IME_ACTION_SEARCH submits the query; the list then holds one row and the summary line
        // counts 1.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForCount(list, 1);
        assertEquals("您的客栈总共有1名客户", text(list.getWindow().getDecorView(), R.id.tip));

        // A row view is built from the adapter so that its call button can be tapped.
        View row = customers(list).getView(0, null, rows);
        assertEquals("客人03", text(row, R.id.name));
        row.findViewById(R.id.call).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否呼叫13900000003 ？", shadowOf(ask).getMessage().toString());
        // Confirming the dialog starts ACTION_CALL with a tel: URI made from the guest's phone.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000003", call.getDataString());
    }

    @Test
    public void aFailedPullEndsTheRefreshSoTheNextPullRefreshesAgain() throws Exception {
        CustomerListActivity list = customerList();
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.listView);
        // Requests fail from here on. The loop pulls twice so the second pull shows that a refresh
        // still starts after the first one failed.
        Backend.serverDown();
        for (int i = 0; i < 2; i++) {
            // Clearing toasts first means the wait can only match the toast of this pull.
            ShadowToast.reset();
            Backend.drag(pull, 10, 400);
            Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
            // the pull header with its refreshing words is gone
            assertEquals(View.GONE, Backend.pullHeader(rows(list)));
        }
    }

    @Test
    public void detailShowsOrdersAndSavesInfoFilledFromIdNumber() throws Exception {
        CustomerListActivity list = customerList();
        CustomerParam first = (CustomerParam) customers(list).getItem(0);
        // Position 1 of the raw list is the first customer because the pull header sits at
        // position 0, which the name check below confirms.
        shadowOf(rows(list)).performItemClick(1);
        ShadowActivity shadowList = shadowOf(list);
        // The detail is started for a result, and that result is later fed back to the list.
        ShadowActivity.IntentForResult opened = shadowList.getNextStartedActivityForResult();
        final CustomerActivity detail = Robolectric.buildActivity(CustomerActivity.class, opened.intent).setup().get();
        final ListView orders = (ListView) detail.findViewById(R.id.listView);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return orders.getAdapter().getCount() == 1;
            }
        });
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals("前台", text(order, R.id.source));
        assertEquals("标间，消费", text(order, R.id.roomType));
        assertEquals("￥100.0", text(order, R.id.price));

        View screen = detail.getWindow().getDecorView();
        assertEquals(first.name, text(screen, R.id.name));
        ((EditText) detail.findViewById(R.id.idCard)).setText("11010519491231002X");
        LocalDate birthday = LocalDate.of(1949, 12, 31);
        assertEquals("1949-12-31", text(screen, R.id.birth));
        assertEquals("女", text(screen, R.id.sex));
        assertEquals("北京", text(screen, R.id.address));
        // Age depends on today's date, so the expected value is computed at run time instead of
        // fixed.
        assertEquals(String.valueOf(Period.between(birthday, LocalDate.now()).getYears()), text(screen, R.id.age));

        tap(detail, R.id.btnRight);
        // Saving finishes the detail screen once the server answers, so the test waits for that
        // before reading the toast and result.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ShadowActivity shadowDetail = shadowOf(detail);
        assertEquals(Activity.RESULT_OK, shadowDetail.getResultCode());
        CustomerParam saved = (CustomerParam) shadowDetail.getResultIntent().getBundleExtra("data").getSerializable("customer");
        assertEquals(first.id, saved.id);
        assertEquals("11010519491231002X", saved.idNumber);
        assertEquals(2, saved.gender);
        assertEquals("北京", saved.address);
        // The birthday is saved as the epoch milliseconds of local midnight in the system zone,
        // written as a string, so the expected value is built the same way.
        assertEquals(String.valueOf(birthday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()), saved.brithday);

        // Delivering the result makes the list replace its first item with the saved customer.
        shadowList.receiveResult(opened.intent, Activity.RESULT_OK, shadowDetail.getResultIntent());
        assertEquals("11010519491231002X", ((CustomerParam) customers(list).getItem(0)).idNumber);
    }
}
