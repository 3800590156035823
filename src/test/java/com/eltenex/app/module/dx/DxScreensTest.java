/*
 * Drives the distribution screens against the in-process Backend: applying for distribution with
 * three photos, then editing the price and stock grids one cell at a time or in batches. setUp
 * starts the backend, signs up and registers MediaScanner under the media store authority, while
 * DeviceDecoder takes over ImageDecoder for content-resolver sources so returned photos decode
 * from files on disk. cell and text read the grid through the screen's private TableAdapter. grid,
 * waitForText and waitForMessage hand checks to Backend.waitFor, so asynchronous loads are waited
 * on rather than assumed. Grid tests call Backend.room() before opening a grid, and pause and
 * resume the grid before reading batch results.
 */
package com.eltenex.app.module.dx;

import static com.eltenex.app.module.dx.DxRulesTest.day;
import static com.eltenex.app.module.dx.DxRulesTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.module.dx.activity.DxCheckActivity;
import com.eltenex.app.module.dx.activity.LotUpdateActivity;
import com.eltenex.app.module.dx.activity.LotUpdateStockActivity;
import com.eltenex.app.module.dx.activity.PriceActivity;
import com.eltenex.app.module.dx.activity.StockActivity;
import com.eltenex.app.module.main.activity.MainActivity;
import com.eltenex.app.module.room.view.TableAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DxScreensTest.DeviceDecoder.class)
public class DxScreensTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly started backend with a signed-up account.
        Backend.start();
        Backend.signUp("secret1");
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The device's media scanner, which a camera request with a file as its output passes through. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call by wrapping the path argument as a file Uri under EXTRA_STREAM,
         * ignoring the method name and extras; the other provider methods answer nothing.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The device's decoder of pictures named by a content or file address, which the host lacks. */
    @Implements(ImageDecoder.class)
    public static class DeviceDecoder extends ShadowImageDecoder {
        @Implementation
        protected static Drawable decodeDrawable(ImageDecoder.Source source, ImageDecoder.OnHeaderDecodedListener l) {
            // Only sources built from a content resolver are rerouted; every other source goes to
            // the real ImageDecoder code through Shadow.directlyOn, which skips this shadow.
            if (!source.getClass().getSimpleName().equals("ContentResolverSource")) {
                return Shadow.directlyOn(ImageDecoder.class, "decodeDrawable",
                        ClassParameter.from(ImageDecoder.Source.class, source),
                        ClassParameter.from(ImageDecoder.OnHeaderDecodedListener.class, l));
            }
            // The Uri comes from the source's private mUri field, and its path is decoded as a
            // file on disk, which fits the file Uris the tests hand back; the drawable gets no
            // Resources, so no density scaling applies.
            Uri uri = ReflectionHelpers.getField(source, "mUri");
            return new BitmapDrawable(null, BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    /** A small picture on disk, as the camera or the gallery leaves one. */
    private static File picture(File file) throws Exception {
        // Writes an 8 by 6 PNG; its pixels do not matter, only that the file exists and a decoder
        // can read it.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The grid cell at row, column (row 1 is the first room type, column 0 the first day). */
    private static View cell(Activity screen, int row, int column) {
        // tableAdapter is read by reflection, and getView is asked for a cell with no view to
        // reuse, so each call reflects the adapter's current data rather than what is drawn on
        // screen; row -1 is the date header row and column -1 the corner.
        TableAdapter adapter = ReflectionHelpers.getField(screen, "tableAdapter");
        return adapter.getView(row, column, null, (ViewGroup) screen.findViewById(R.id.table));
    }

    private static String text(Activity screen, int row, int column) {
        // Both grids put their value in the name label: a price such as 100.0 or stock such as
        // 1/1.
        return ((TextView) cell(screen, row, column).findViewById(R.id.name)).getText().toString();
    }

    /** Loads the grid screen and waits for its table. */
    private static <T extends Activity> ActivityController<T> grid(Class<T> type) throws Exception {
        // setup takes the activity through create, start and resume; the table counts as loaded
        // once it becomes visible.
        final ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.get().findViewById(R.id.table).getVisibility() == View.VISIBLE;
            }
        });
        return screen;
    }

    private static void waitForText(final Activity screen, final int row, final int column, final String expected) throws Exception {
        // The cell is rebuilt on every check, so a change in the adapter's data shows as soon as
        // it lands.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(screen, row, column));
            }
        });
    }

    private static void waitForMessage(final String message) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // getMessage returns a CharSequence, so contentEquals compares the text whatever
                // its type; a dialog already dismissed does not count.
                return d instanceof AlertDialog && d.isShowing() && message.contentEquals(shadowOf((AlertDialog) d).getMessage());
            }
        });
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper lets the click's posted work, such as dismissing the dialog, run
        // before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyForDistributionThenHomeOffersPriceAndStock() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final DxCheckActivity check = Backend.open(main, R.id.dx, DxCheckActivity.class);
        ((EditText) check.findViewById(R.id.name)).setText("张三");
        ((EditText) check.findViewById(R.id.idNumber)).setText("11010519491231002X");
        ((EditText) check.findViewById(R.id.mobile)).setText("13900000000");
        ShadowActivity shadowCheck = shadowOf(check);
        // The slots are filled in order: the first through the camera, the other two from the
        // gallery, so both ways into a slot are covered.
        int[] slots = {R.id.idImgZ, R.id.idImgF, R.id.licenseImg};
        File photo = null;
        for (int i = 0; i < slots.length; i++) {
            final ImageView slot = (ImageView) check.findViewById(slots[i]);
            Backend.tap(check, slots[i]);
            Intent result;
            if (i == 0) {
                press(DialogInterface.BUTTON_POSITIVE); // 拍照
                // peek leaves the request queued, so getNextStartedActivityForResult below can
                // still take it.
                Intent camera = shadowCheck.peekNextStartedActivityForResult().intent;
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
                // The camera is simulated by writing a picture to the file named in EXTRA_OUTPUT;
                // the result carries no data, so the screen must rely on the file it asked for.
                photo = picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
                result = null;
            } else {
                press(DialogInterface.BUTTON_NEGATIVE); // 相册
                // A gallery pick is simulated by a file in the cache folder, returned as the
                // result's data Uri; the names differ per slot, pick1.png and pick2.png.
                File file = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".png"));
                result = new Intent().setData(Uri.fromFile(file));
            }
            // The result is delivered against the pending request's intent, so the screen's
            // onActivityResult sees the request code it used.
            shadowCheck.receiveResult(shadowCheck.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
            // A slot counts as filled once its ImageView carries a tag; the wait allows for the
            // picture being handled asynchronously.
            Backend.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return slot.getTag() != null;
                }
            });
        }
        // the camera photo was kept in the app's own folder and is gone once uploaded
        assertTrue(photo.getPath().startsWith(check.getExternalFilesDir(null).getPath()));
        assertFalse(photo.exists());
        // With all three slots filled, submitting shows a confirmation (submitted, please wait for
        // review), and its OK button closes the form.
        Backend.tap(check, R.id.submit);
        waitForMessage("提交成功，请等待审核！");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(check.isFinishing());

        // After the application, the same Home entry offers a list dialog instead of the form; the
        // wait ends once the latest dialog has a list.
        Backend.tap(main, R.id.dx);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof AlertDialog && ((AlertDialog) d).getListView() != null;
            }
        });
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Exactly two entries: item 0 sets prices, item 1 sets stock.
        assertEquals(2, menu.getCount());
        assertEquals("设置房价", menu.getItemAtPosition(0).toString());
        assertEquals("设置房量", menu.getItemAtPosition(1).toString());
        shadowOf(menu).performItemClick(1);
        assertEquals(StockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraPhotoReturningToARecreatedScreenFillsItsSlot() throws Exception {
        ActivityController<DxCheckActivity> screen = Robolectric.buildActivity(DxCheckActivity.class).setup();
        Backend.tap(screen.get(), R.id.idImgF);
        press(DialogInterface.BUTTON_POSITIVE); // 拍照
        // The request code is kept so the result can be replayed into the recreated activity,
        // which never made the request itself.
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        screen.recreate(); // e.g. the device turned while the camera was in front
        // The result carries no data, so the slot can only fill if the recreated screen still
        // knows where the photo was written.
        shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        final ImageView slot = (ImageView) screen.get().findViewById(R.id.idImgF);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return slot.getTag() != null;
            }
        });
    }

    @Test
    public void priceGridEditsOneCell() throws Exception {
        // The room must exist before the grid opens; its type fills row 1 with 100.0 on each day.
        Backend.room();
        final PriceActivity price = grid(PriceActivity.class).get();
        assertEquals("100.0", text(price, 1, 0));
        // Selecting a cell shows the bottom bar, whose submit button opens the price dialog.
        cell(price, 1, 0).performClick();
        assertEquals(View.VISIBLE, price.findViewById(R.id.bottomLayout).getVisibility());
        Backend.tap(price, R.id.submit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.price)).setText("288");
        press(DialogInterface.BUTTON_POSITIVE);
        // 288 typed shows back as 288.0, and only the selected day changes: the next column keeps
        // 100.0.
        waitForText(price, 1, 0, "288.0");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100.0", text(price, 1, 1));

        // the corner cell moves the 15 days to start from the day picked
        pick(price, cell(price, -1, -1), 1);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(price, 1, 0).equals("100.0") && StringFormat.Date2StringMMdd(day(1).getTime())
                        .equals(((TextView) cell(price, -1, 0).findViewById(android.R.id.text1)).getText().toString());
            }
        });
    }

    @Test
    public void batchPricesOnTickedWeekdaysShowInTheGrid() throws Exception {
        Backend.room();
        ActivityController<PriceActivity> price = grid(PriceActivity.class);
        // The batch screen opens from the grid's right-hand title button, so closing it returns to
        // the same grid controller.
        LotUpdateActivity lot = Backend.open(price.get(), R.id.btnRight, LotUpdateActivity.class);
        // The start stays today, so an end 13 days on covers 14 days, grid columns 0 to 13.
        pick(lot, lot.findViewById(R.id.endLayout), 13);
        Backend.tap(lot, R.id.typeLayout);
        // Item 0 chooses the first room type, the one row 1 shows.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Backend.tap(lot, R.id.priceLayout); // the number picker hands back 300
        // The picker's callback is called directly rather than by pressing keys; the BigDecimal
        // argument carries the amount.
        lot.onDialogNumberSet(0, BigInteger.valueOf(300), 0, false, BigDecimal.valueOf(300));
        Backend.tap(lot, R.id.allCheck);   // 全选
        Backend.tap(lot, R.id.oneCheck);   // 周一 off again
        Backend.tap(lot, R.id.sevenCheck); // 周日 off again
        Backend.tap(lot, R.id.submit);
        // The save prompt asks whether to leave editing, and its OK button finishes the batch
        // screen.
        waitForMessage("保存成功，是否退出编辑？");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(lot.isFinishing());

        // The grid is paused and resumed before reading, so it shows what the batch screen saved.
        price.pause().resume();
        Calendar day = day(0);
        for (int column = 0; column < 15; column++, day.add(Calendar.DATE, 1)) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            // Worked example: if today is a Wednesday, columns 0 to 3, 6 to 10 and 13 expect
            // 300.0. Columns 4, 5, 11 and 12 (Sundays and Mondays) keep 100.0. Column 14 lies past
            // the end and keeps 100.0.
            String expected = column < 14 && weekday != Calendar.MONDAY && weekday != Calendar.SUNDAY ? "300.0" : "100.0";
            waitForText(price.get(), 1, column, expected);
        }
    }

    @Test
    public void stockGridEditsOneCellWithPlusAndMinus() throws Exception {
        Backend.room();
        StockActivity stock = grid(StockActivity.class).get();
        // Row 1, column 3 is three days from today; a fresh room shows 1/1 there.
        assertEquals("1/1", text(stock, 1, 3));
        cell(stock, 1, 3).performClick();
        Backend.tap(stock, R.id.submit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three presses of add and one of minus leave 2 in the dialog's stock field.
        for (int id : new int[]{R.id.add, R.id.add, R.id.add, R.id.minus}) {
            dialog.findViewById(id).performClick();
        }
        assertEquals("2", ((TextView) dialog.findViewById(R.id.stock)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // After OK the cell reads 3/1 where it read 1/1, while the day before stays 1/1.
        waitForText(stock, 1, 3, "3/1");
        assertEquals("1/1", text(stock, 1, 2));
    }

    @Test
    public void batchStockOverARangeShowsInTheGrid() throws Exception {
        Backend.room();
        ActivityController<StockActivity> stock = grid(StockActivity.class);
        LotUpdateStockActivity lot = Backend.open(stock.get(), R.id.btnRight, LotUpdateStockActivity.class);
        // The start stays today and the end goes six days on: seven days, grid columns 0 to 6.
        pick(lot, lot.findViewById(R.id.endLayout), 6);
        Backend.tap(lot, R.id.typeLayout);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // One press of add on the batch screen; the edited days then read 2/1 instead of 1/1.
        Backend.tap(lot, R.id.add);
        Backend.tap(lot, R.id.allCheck);
        // The boxes are ordered to match Calendar.DAY_OF_WEEK, which runs from SUNDAY = 1 to
        // SATURDAY = 7, so DAY_OF_WEEK - 1 indexes the box; for a Wednesday, 4 - 1 = 3 picks
        // threeCheck.
        int[] weekdays = {R.id.sevenCheck, R.id.oneCheck, R.id.twoCheck, R.id.threeCheck, R.id.fourCheck, R.id.fiveCheck, R.id.sixCheck};
        Backend.tap(lot, weekdays[day(3).get(Calendar.DAY_OF_WEEK) - 1]); // the weekday in three days off again
        Backend.tap(lot, R.id.submit);
        waitForMessage("保存成功，是否退出编辑？");
        press(DialogInterface.BUTTON_POSITIVE);

        stock.pause().resume();
        // A seven-day range holds each weekday once, so only column 3 misses the batch, and column
        // 7 is past the end.
        waitForText(stock.get(), 1, 0, "2/1");
        waitForText(stock.get(), 1, 6, "2/1");
        assertEquals("1/1", text(stock.get(), 1, 7));
        assertEquals("1/1", text(stock.get(), 1, 3));
    }
}
