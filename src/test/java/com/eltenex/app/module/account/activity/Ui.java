package com.eltenex.app.module.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.eltenex.app.Backend;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests do on a screen: open, type, tap, pick in a dialog, wait for a toast. */
final class Ui {

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits for the screen from started and checks its class. */
    static Intent started(Activity from, Class<? extends Activity> screen) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        Backend.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen from started, brought up. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast, then forgets it so that the same words can be awaited again. */
    static void toast(String expected) throws Exception {
        Backend.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps item position of a list dialog that shows up after the dialog before. */
    static Dialog pick(Dialog before, int position) throws Exception {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Taps the view that opens the type dialog and picks the type. */
    static void chooseType(Activity a, int opener, int type) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, opener);
        pick(before, type);
    }

    /** Taps the view that opens the region dialogs and picks a province, a city and a district. */
    static void chooseRegion(Activity a, int opener, int province, int city, int district) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, opener);
        pick(pick(pick(before, province), city), district);
    }

    /** Taps the view that opens the region dialogs, picks a province and cancels the city dialog. */
    static void chooseProvinceOnly(Activity a, int opener, int province) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, opener);
        final Dialog provinces = pick(before, province);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != provinces);
        press(DialogInterface.BUTTON_NEGATIVE);
    }

    /** Waits for the list to hold count rows. */
    static void rows(final ListView list, final int count) throws Exception {
        Backend.waitFor(() -> list.getAdapter().getCount() == count);
    }
}
