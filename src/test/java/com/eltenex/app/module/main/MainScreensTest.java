/*
 * Robolectric tests that drive MainActivity and MoreActivity against the server that Backend
 * starts in setUp, with a newly signed-up account. Each test seeds data straight through
 * HttpService, builds the screen, waits on its views, toasts or dialogs, and checks which Intent
 * each click starts (a null Intent means nothing opened). The tests share static state in
 * EntityConstants (storeId, paymentList, menberId) and "stubserver." system properties that change
 * what the server answers. Tests that change this state set it back afterwards, and the property
 * changes are cleared in finally blocks. The main looper is idled by hand, so posted work such as
 * clicks, banner turns and dialogs runs only when a test lets it.
 */
package com.eltenex.app.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.common.http.HttpClient;
import com.eltenex.app.common.http.HttpService;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.module.account.activity.SettingsActivity;
import com.eltenex.app.module.customer.activity.CustomerListActivity;
import com.eltenex.app.module.dx.activity.DxCheckActivity;
import com.eltenex.app.module.dx.activity.StockActivity;
import com.eltenex.app.module.financial.activity.FinancialActivity;
import com.eltenex.app.module.main.activity.MainActivity;
import com.eltenex.app.module.main.activity.MoreActivity;
import com.eltenex.app.module.order.activity.OrderListActivity;
import com.eltenex.app.module.room.activity.RoomStatusActivity;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Home (MainActivity) and More against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Service handle taken after sign-up in setUp, used to seed and submit data without going
     * through any screen.
     */
    private HttpService api;

    /**
     * Runs before every test, so each one begins with a started Backend and a signed-up account.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.signUp("secret1");
        api = HttpClient.getInstance().getService();
    }

    /**
     * setup() runs create, start and resume, then the wait treats a non-empty head title as proof
     * that the home data has loaded; the refused-store case never fills the title, so it builds
     * its activity directly instead.
     */
    private static MainActivity home() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> text(home, R.id.textHeadTitle).length() > 0);
        return home;
    }

    /**
     * Casts the view to TextView, so an id that is missing or not a TextView throws rather than
     * returning text.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, and lets the main looper run: ButterKnife takes one click until it has run. */
    private static Intent click(Activity a, int id) {
        // Looks the view up by id and delegates to the View overload.
        return click(a.findViewById(id), a);
    }

    private static Intent click(View view, Activity a) {
        view.performClick();
        // Without this idle the click's posted work would not run, and the next started activity
        // would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity hands back the oldest started Intent not yet taken and removes
        // it, or returns null if none is left, so each call sees only what this click started.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Compares the component's class name, so an Intent without a component fails with an
     * exception instead of an assertion message.
     */
    private static void assertOpens(Class<?> screen, Intent started) {
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void assertWeb(String url, Intent started) {
        assertOpens(FinestWebViewActivity.class, started);
        // The web screen receives its address through the "url" string extra.
        assertEquals(url, started.getStringExtra("url"));
    }

    /** Waits for the dialog the screen shows next, after the one it showed before. */
    private static AlertDialog nextDialog(final Dialog before) throws Exception {
        // The dialog must differ from before by reference and also be showing; before may be null
        // when no dialog was shown yet.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Submits a distribution application naming picture three times, or three uploaded ones when null. */
    private void apply(String picture) {
        // Every field goes into one map that submitIdInfo sends in a single call.
        Map<String, Object> form = new HashMap<>();
        form.put("name", "张三");
        form.put("idCard", "11010519491231002X");
        form.put("mobile", "13900000000");
        form.put("storeId", EntityConstants.storeId);
        for (String key : new String[]{"idImgZ", "idImgF", "licenseImg"}) {
            // With null, each of the three keys gets its own upload of a two-byte PNG, and the URL
            // that upload returns becomes the value, so three uploads run.
            form.put(key, picture != null ? picture : api.uploadCheck(new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("file", "file", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2}))
                    .build()).toBlocking().first().data);
        }
        // Status 0 is the success code the tests expect from the server.
        assertEquals(0, api.submitIdInfo(form).toBlocking().first().status);
    }

    @Test
    public void homeShowsFiguresAndWhenUnreachableTheLastGoodOnesWithTheError() throws Exception {
        // Seeds one room type at 200, two rooms of it and one consumption note of 300, so home
        // should show 300 as money and 2 as the room count.
        Map<String, Object> type = new HashMap<>();
        type.put("name", "大床房");
        type.put("price", 200);
        type.put("storeId", EntityConstants.storeId);
        int typeId = api.addRoomType(type).toBlocking().first().data.get(0).id;
        for (String name : new String[]{"101", "102"}) {
            Map<String, Object> room = new HashMap<>();
            room.put("name", name);
            room.put("typeId", typeId);
            room.put("storeId", EntityConstants.storeId);
            api.addRoomWithType(room).toBlocking().first();
        }
        Map<String, Object> note = new HashMap<>();
        note.put("store_id", EntityConstants.storeId);
        note.put("cosume_type", 1);
        note.put("cosume_name", "早餐");
        note.put("price", 300);
        api.addNote(note).toBlocking().first();

        // Cleared so that the wait below proves the home screen loads the payment list again
        // rather than reusing an old one.
        EntityConstants.paymentList = null;
        MainActivity home = home();
        assertEquals("测试客栈", text(home, R.id.textHeadTitle));
        assertEquals("300", text(home, R.id.money));
        assertEquals("2", text(home, R.id.roomNum));
        Backend.waitFor(() -> EntityConstants.paymentList != null);
        assertEquals("现金", EntityConstants.paymentList.get(0).name);

        // a refused answer (a store not the user's) is shown and not cached
        int store = EntityConstants.storeId;
        // An id 1000 past the user's store is one the account does not own, so both home requests
        // are refused; the title stays empty and the real id is set back.
        EntityConstants.storeId = store + 1000;
        ShadowToast.reset();
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two toasts are expected, one for each refused request named in the trailing comment.
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 2); // api/index and order/initOrderDetail
        assertEquals("", text(refused, R.id.textHeadTitle));
        EntityConstants.storeId = store;

        // With the server down, the figures must still match the ones loaded earlier, which shows
        // the refused answers above did not replace them, and a toast must report a
        // ConnectException.
        Backend.serverDown();
        ShadowToast.reset();
        MainActivity offline = home();
        assertEquals("测试客栈", text(offline, R.id.textHeadTitle));
        assertEquals("300", text(offline, R.id.money));
        assertEquals("2", text(offline, R.id.roomNum));
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
    }

    @Test
    public void eachHomeButtonOpensItsScreen() throws Exception {
        MainActivity home = home();
        assertOpens(FinancialActivity.class, click(home, R.id.statics));
        assertOpens(SettingsActivity.class, click(home, R.id.setting));
        assertOpens(RoomStatusActivity.class, click(home, R.id.ft));
        assertOpens(CustomerListActivity.class, click(home, R.id.khzl));
        assertOpens(OrderListActivity.class, click(home, R.id.order));
        assertOpens(MoreActivity.class, click(home, R.id.more));
        // The distribution-list address carries the account's menberId, so the expected URL is
        // built from EntityConstants.
        assertWeb("http://shop.example/h5/page/distList.html?memberId=" + EntityConstants.menberId, click(home, R.id.icard));
        assertWeb("http://shop.example/h5/page/index.html", click(home, R.id.cpcg));
    }

    @Test
    public void bannerShowsPicturesTurnsAndOpensLinksOfTagsWithoutZero() throws Exception {
        MainActivity home = home();
        // The banner's ViewPager is taken as the first child of convenientBanner.
        final ViewPager pager = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        // A short idle lets the pages bind so their picture views exist and can be found by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String base = System.getProperty("eltenex.baseurl");
        // Each picture view is tagged with its image URL, built from the eltenex.baseurl property,
        // so it can be found without knowing its page position.
        final ImageView first = pager.findViewWithTag(base + "banner/1.png");
        Backend.waitFor(() -> first.getDrawable() != null);

        // Five seconds of looper time should turn the banner by one page; the item index is taken
        // modulo 3 because it counts past the three pictures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem() % 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Picture two has a non-zero tag, so clicking it opens its link in the web screen.
        assertWeb(base + "banner/2.html", click(pager.findViewWithTag(base + "banner/2.png"), home));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, pager.getCurrentItem() % 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the third picture's tag is "0"
        assertNull(click(pager.findViewWithTag(base + "banner/3.png"), home));
    }

    @Test
    public void distributionButtonFollowsTheApplication() throws Exception {
        // Home is built first so that its dx button reads the application status at click time.
        MainActivity home = home();
        // a picture the stand-in never received: rejected, and OK opens the application again
        apply(System.getProperty("eltenex.baseurl") + "upload/999999");
        Dialog before = ShadowDialog.getLatestDialog();
        click(home, R.id.dx);
        AlertDialog rejected = nextDialog(before);
        assertEquals("审核失败，请重新提交！", shadowOf(rejected).getMessage().toString());
        // On the rejected dialog, OK reopens the application screen (DxCheckActivity).
        assertOpens(DxCheckActivity.class, click(rejected.getButton(DialogInterface.BUTTON_POSITIVE), home));

        // With autoreview off, the next application stays waiting for review; the property is
        // cleared in finally so a failing submit cannot leak it into later tests.
        System.setProperty("stubserver.autoreview", "false");
        try {
            apply(null);
        } finally {
            System.clearProperty("stubserver.autoreview");
        }
        click(home, R.id.dx);
        // Each new dialog is waited for as the one after the previous dialog, so an old one is
        // never mistaken for it.
        AlertDialog pending = nextDialog(rejected);
        assertEquals("已经提交，等待审核中！", shadowOf(pending).getMessage().toString());
        // OK on the pending dialog only closes it and starts no activity.
        assertNull(click(pending.getButton(DialogInterface.BUTTON_POSITIVE), home));

        // With autoreview back to its default, this application passes, and the approved state
        // shows a list where item 1 opens StockActivity.
        apply(null);
        click(home, R.id.dx);
        AlertDialog approved = nextDialog(pending);
        shadowOf(approved.getListView()).performItemClick(1);
        assertOpens(StockActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void versionCheckShowsANewerBuildOnly() throws Exception {
        // Build 2 and version 2.0 make the server report a newer build, so home should offer the
        // upgrade with the version in its message.
        System.setProperty("stubserver.build", "2");
        System.setProperty("stubserver.version", "2.0");
        MainActivity home;
        try {
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog upgrade = nextDialog(null);
            assertEquals("最新版本 2.0", shadowOf(upgrade).getMessage().toString());
            // The positive button starts an ACTION_VIEW Intent whose data is the base URL.
            Intent download = click(upgrade.getButton(DialogInterface.BUTTON_POSITIVE), home);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(System.getProperty("eltenex.baseurl"), download.getDataString());
        } finally {
            System.clearProperty("stubserver.build");
            System.clearProperty("stubserver.version");
        }
        // After the properties are cleared, the server's build is no longer newer, so the latest
        // dialog must stay the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        home();
        // Twenty rounds of idling plus a 20 ms sleep give background replies about 400 ms to post
        // a dialog before the check.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void moreEntriesOpenTheirScreensOrShowTheirMessage() {
        // MoreActivity loads nothing from the server, so it is built and clicked without waiting.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertOpens(RoomStatusActivity.class, click(more, R.id.ft));
        assertOpens(OrderListActivity.class, click(more, R.id.dd));
        assertOpens(CustomerListActivity.class, click(more, R.id.khzl));
        assertOpens(FinancialActivity.class, click(more, R.id.cwbb));
        assertOpens(SettingsActivity.class, click(more, R.id.sz));
        assertWeb("http://inn.webshop.example/h5/page/index.html", click(more, R.id.cpcg));
        assertWeb("http://inn.webshop.example/h5/page/distList.html?memberId=" + EntityConstants.menberId,
                click(more, R.id.sfzsm));
        // dx and rz start nothing and only show their own toasts.
        assertNull(click(more, R.id.dx));
        assertEquals("请前往首页进入！", ShadowToast.getTextOfLatestToast());
        assertNull(click(more, R.id.rz));
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        // btnBack finishes the activity instead of starting one.
        click(more, R.id.btnBack);
        assertTrue(more.isFinishing());
    }

    @Test
    public void backShowsTheHintAndTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity home = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit hint.
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2100 ms of looper time passes the two-second window, so the next press counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        // the window has passed: a press is a first press again
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // One-element array so the anonymous manager can record the exit status; -1 means exit was
        // never called.
        final int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so installing this manager blocks nothing else.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Records the status, then throws so the test JVM does not actually exit.
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            home.dispatchKeyEvent(back);
        } finally {
            // Removed in finally so later tests run without this manager.
            System.setSecurityManager(null);
        }
        // A second press inside the window must call exit with status 0 and also finish the
        // activity.
        assertEquals(0, exit[0]);
        assertTrue(home.isFinishing());
    }
}
