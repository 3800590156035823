/*
 * Exercises the statistics screen opened from Home and the screens it leads to. It covers totals
 * and the channel pie chart, the order and note lists for the chosen range, adding a note, and the
 * rules for date ranges and amounts. Each test starts a fresh backend and account, seeds data
 * through Backend or ICommModel before opening statistics, then reads the texts shown. statistics
 * builds a new Home on every call and waits for the day count, so a second call sees data saved in
 * between. The other helpers drive the date picker, the payment list and the number picker for the
 * tests.
 */
package com.eltenex.app.module.financial;

import static com.eltenex.app.Backend.open;
import static com.eltenex.app.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.data.impl.ICommModel;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.module.financial.activity.FinancialActivity;
import com.eltenex.app.module.financial.activity.FinancialNoteActivity;
import com.eltenex.app.module.financial.activity.FinancialOrderActivity;
import com.eltenex.app.module.financial.activity.NoteActivity;
import com.eltenex.app.module.main.activity.MainActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FinancialScreensTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.signUp("secret1");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * This overload reads a label inside a list row built by an adapter rather than one on the
     * screen.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Statistics opened from Home, once loaded. */
    static FinancialActivity statistics() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final FinancialActivity fin = open(main, R.id.statics, FinancialActivity.class);
        // The screen counts as loaded once the day field has any text; its other fields are read
        // only after that.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(fin, R.id.day).length() > 0;
            }
        });
        return fin;
    }

    /** Picks a day in the date picker that the layout opens. */
    static void pick(FragmentActivity a, int layoutId, int daysFromToday) {
        // Tapping the layout opens the picker, and Backend.pickDate then chooses the day counted
        // from today.
        tap(a, layoutId);
        Backend.pickDate(a, daysFromToday);
    }

    @Test
    public void statisticsShowTotalsAndPieSlicesByChannelCount() throws Exception {
        // The amounts 200, 150 and 100 give the 450.0 shown as both order payment and income,
        // since no notes are added here.
        int room = Backend.room();
        Backend.order(room, 0, 1, 200, "张三", "13911110001");
        Backend.order(room, 1, 1, 150, "李四", "13911110002");
        Backend.order(room, 2, 3, 100, "王五", "13911110003");
        FinancialActivity fin = statistics();
        assertEquals("1", text(fin, R.id.day));
        assertEquals("￥450.0", text(fin, R.id.orderPayment));
        assertEquals("￥450.0", text(fin, R.id.inCome));
        assertEquals("100.00%", text(fin, R.id.rate)); // the one room is taken tonight
        // Slices are compared by value only, sorted first so the order in which the chart lists
        // channels does not matter.
        PieChart chart = (PieChart) fin.findViewById(R.id.chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        List<Float> slices = new ArrayList<>();
        for (PieEntry entry : chart.getData().getDataSet().getEntries()) {
            slices.add(entry.getValue());
        }
        Collections.sort(slices);
        assertEquals(Arrays.asList(1f, 2f), slices); // 携程 1, 前台 2
    }

    @Test
    public void statisticsOpenTheOrderAndNoteListsOfTheRange() throws Exception {
        Backend.order(Backend.room(), 0, 3, 80, "赵六", "13911110004");
        Map<String, Object> note = new HashMap<>();
        // The note is posted straight through ICommModel with the store's id and the current time,
        // so it lands in the range statistics opens with; the keys are spelled as the model takes
        // them, cosume included.
        note.put("create_time", System.currentTimeMillis());
        note.put("price", "30");
        note.put("cosume_type", 1);
        note.put("cosume_name", "代收快递");
        note.put("payment_type", "微信");
        note.put("store_id", EntityConstants.storeId);
        // toBlocking().first() waits for the single reply; status 0 is taken as success.
        assertEquals(0, ICommModel.getInstance().addNote(note).toBlocking().first().status);
        FinancialActivity fin = statistics();

        FinancialOrderActivity orders = open(fin, R.id.orderLayout, FinancialOrderActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.listView);
        // Each list holds only what falls in the statistics' range: one order here, one note
        // below.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("【已预订】", text(row, R.id.status));
        assertEquals("赵六", text(row, R.id.source));
        assertEquals("标间，消费", text(row, R.id.roomType));
        assertEquals("￥100.0", text(row, R.id.price));

        FinancialNoteActivity notes = open(fin, R.id.noteLayout, FinancialNoteActivity.class);
        list = (ListView) notes.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        row = list.getAdapter().getView(0, null, list);
        // A note with cosume_type 1 is listed as 收入项, with its name and its 30 shown as ￥30.0.
        assertEquals("收入项", text(row, R.id.source));
        assertEquals("代收快递，金额", text(row, R.id.roomType));
        assertEquals("￥30.0", text(row, R.id.price));
    }

    /** The note screen opened from the statistics, with the store and the payment kinds loaded. */
    static NoteActivity noteScreen(FinancialActivity fin) throws Exception {
        final NoteActivity note = open(fin, R.id.btnRight, NoteActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The screen is ready once the store name has loaded and the static
                // EntityConstants.paymentList is filled, which choosePayment's list depends on.
                return text(note, R.id.storeName).equals("测试客栈") && EntityConstants.paymentList != null;
            }
        });
        return note;
    }

    static void choosePayment(NoteActivity note) {
        tap(note, R.id.payment);
        // Item 0 is the first payment kind, which the tests expect to read 现金.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
    }

    @Test
    public void noteAddedFromStatisticsCountsInThem() throws Exception {
        FinancialActivity fin = statistics();
        NoteActivity note = noteScreen(fin);
        tap(note, R.id.rl2); // 支出
        ((EditText) note.findViewById(R.id.name)).setText("买菜");
        choosePayment(note);
        assertEquals("现金", text(note, R.id.payment));
        // Keys come in pairs, a row id then a key id within that row; these three presses type
        // 120, as the assertion below reads back.
        enterAmount(note, com.codetroopers.betterpickers.R.id.first, com.codetroopers.betterpickers.R.id.key_left,
                com.codetroopers.betterpickers.R.id.first, com.codetroopers.betterpickers.R.id.key_middle,
                com.codetroopers.betterpickers.R.id.fourth, com.codetroopers.betterpickers.R.id.key_middle); // 120
        assertEquals("120", text(note, R.id.price));
        tap(note, R.id.submit);
        // Saving asks whether to add another entry; answering 否 closes the screen instead of
        // clearing it for a new one.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d.isShowing() && "是否继续添加一笔？".contentEquals(shadowOf((AlertDialog) d).getMessage());
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 否
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(note.isFinishing());

        // A fresh statistics screen picks up the new expense: 120 counts as -120 in notes and
        // income, since no orders exist.
        fin = statistics();
        assertEquals("￥-120.0", text(fin, R.id.notePayment));
        assertEquals("￥-120.0", text(fin, R.id.inCome));
    }

    /** Opens the amount picker, presses the keys (row id, key id pairs) and sets the amount. */
    static void enterAmount(FragmentActivity a, int... keys) {
        tap(a, R.id.priceLayout);
        // The picker is a DialogFragment tagged number_dialog, and its view holds the key rows.
        View picker = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("number_dialog")).getView();
        // keys must have even length, or keys[i + 1] runs past the end.
        for (int i = 0; i < keys.length; i += 2) {
            picker.findViewById(keys[i]).findViewById(keys[i + 1]).performClick();
        }
        picker.findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        // Idling lets the done button's work reach the screen before the caller reads the price
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rangeWhoseEndIsBeforeItsStartIsRefusedAndTheSameDayIsNot() throws Exception {
        FinancialActivity fin = statistics();
        // Both fields start on the day the screen opened, so timeStart gives today's text for
        // both.
        String today = text(fin, R.id.timeStart);
        // The rules match the batch screens: an end before the start, or a start after the end, is
        // refused with a toast, and the field keeps its old value.
        pick(fin, R.id.endLayout, -1);
        assertEquals("结束时间不能小于起始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(fin, R.id.timeEnd));
        pick(fin, R.id.startLayout, 1);
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(fin, R.id.timeStart));
        // today again, picked after the screen opened: a later clock time, the same day
        ShadowToast.reset();
        pick(fin, R.id.startLayout, 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The start moves back first: had the end gone to -2 while the start was still today, it
        // would be refused.
        pick(fin, R.id.startLayout, -2);
        pick(fin, R.id.endLayout, -2);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(text(fin, R.id.timeStart), text(fin, R.id.timeEnd));
        // The end really moved, so the accepted equal dates are not just the opening values.
        assertFalse(today.equals(text(fin, R.id.timeEnd)));
    }

    @Test
    public void noteWithoutAmountIsRefused() throws Exception {
        NoteActivity note = noteScreen(statistics());
        ((EditText) note.findViewById(R.id.name)).setText("房费");
        choosePayment(note);
        tap(note, R.id.submit);
        // The amount is checked on submit, and the toast names the missing amount.
        assertEquals("金额不可为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, no showing dialog means the prompt to add another entry never appeared.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
