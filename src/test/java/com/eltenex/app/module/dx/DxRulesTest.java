/*
 * Checks two input rules of the distribution module under Robolectric: which 18-character ID
 * numbers IdcardValidator refuses, and how the two batch-edit screens guard their date range. The
 * static helpers day and pick are also imported by DxScreensTest. pick opens the real picker
 * fragment, then passes a day straight into the screen's own date callback. Each range check reads
 * the outcome from two places: the latest toast and the date text the screen shows.
 */
package com.eltenex.app.module.dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.IdcardValidator;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.module.dx.activity.LotUpdateActivity;
import com.eltenex.app.module.dx.activity.LotUpdateStockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DxRulesTest {

    @Test
    public void idNumbersTheValidatorRefuses() {
        IdcardValidator validator = new IdcardValidator();
        assertTrue(validator.isValidate18Idcard("11010519491231002X"));
        // A lowercase x as the last character is accepted just like the uppercase X above.
        assertTrue(validator.isValidate18Idcard("11010519491231002x"));
        // This differs from the accepted number only in its last character, so the refusal can
        // come only from the check character.
        assertFalse("check digit", validator.isValidate18Idcard("110105194912310021"));
        // The date digits read 19490230, a day that does not exist.
        assertFalse("no 30 February", validator.isValidate18Idcard("110105194902300020"));
        // The date digits read 21000101, after any day the test can run on.
        assertFalse("born in the future", validator.isValidate18Idcard("110105210001010023"));
        assertFalse("no province 99", validator.isValidate18Idcard("990105194912310023"));
        assertFalse("15 digits", validator.isValidate18Idcard("110105491231002"));
        assertFalse("letters", validator.isValidate18Idcard("1101051949123100AX"));
    }

    /**
     * Returns the current moment moved by whole days, keeping the clock time; negative values go
     * back, so day(-1) is yesterday at this same time.
     */
    static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return day;
    }

    /** Taps what opens the calendar picker, then picks the day as the picker hands it back and closes. */
    static void pick(FragmentActivity screen, View opener, int fromToday) {
        opener.performClick();
        // The click shows the picker as a fragment, and idling the main looper runs the pending
        // fragment transaction so findFragmentByTag below can find it.
        ShadowLooper.idleMainLooper();
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("date_picker");
        // The screen itself must implement the picker's OnDateSetListener, or the cast throws;
        // Calendar.MONTH is zero-based, the same convention the picker passes, so the day goes in
        // as the picker would report it.
        Calendar day = day(fromToday);
        ((CalendarDatePickerDialogFragment.OnDateSetListener) screen)
                .onDateSet(picker, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        // Dismissing and idling again removes the fragment, so the next call finds only the picker
        // it opens.
        picker.dismiss();
        ShadowLooper.idleMainLooper();
    }

    private static String shown(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void batchRangesRefuseAnEndBeforeTheStartAndTakeASingleDay() {
        // The extras mimic a caller that passes no room types: an empty list under types, inside a
        // Bundle under data.
        Bundle types = new Bundle();
        types.putSerializable("types", new ArrayList<RoomTypeParam>());
        Intent intent = new Intent().putExtra("data", types);
        // Dates are compared as text in the Date2StringYYYYMMdd form, so a day's clock time plays
        // no part.
        String today = StringFormat.Date2StringYYYYMMdd(day(0).getTime());
        String inThreeDays = StringFormat.Date2StringYYYYMMdd(day(3).getTime());
        // Both batch screens must keep the same rules, so each is built from the same intent and
        // run through identical steps.
        for (Class<? extends FragmentActivity> type : new Class[]{LotUpdateActivity.class, LotUpdateStockActivity.class}) {
            FragmentActivity lot = Robolectric.buildActivity(type, intent).setup().get();
            // Both date fields start on today; an end of yesterday is refused with a toast and the
            // end field keeps today.
            pick(lot, lot.findViewById(R.id.endLayout), -1);
            assertEquals("结束时间不能小于起始时间", ShadowToast.getTextOfLatestToast());
            assertEquals(today, shown(lot, R.id.timeEnd));
            // A start of tomorrow would lie after today's end, so it is refused and the start
            // stays today.
            pick(lot, lot.findViewById(R.id.startLayout), 1);
            assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
            assertEquals(today, shown(lot, R.id.timeStart));

            // one day later than today, picked end first and then start
            ShadowToast.reset();
            // Moving the end first keeps start at or before end at every step: end goes to three
            // days on while start is still today, then start joins it on the same day, which is
            // allowed.
            pick(lot, lot.findViewById(R.id.endLayout), 3);
            pick(lot, lot.findViewById(R.id.startLayout), 3);
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            assertEquals(inThreeDays, shown(lot, R.id.timeStart));
            assertEquals(inThreeDays, shown(lot, R.id.timeEnd));
        }
    }
}
