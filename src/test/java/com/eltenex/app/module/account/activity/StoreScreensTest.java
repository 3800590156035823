/*
 * Drives the store-settings screens against the stub backend, each test starting from a freshly
 * signed-up account. It covers the SMS reminder switch and its number, switching the current
 * store, adding and editing stores through the type and region dialogs, and room types with their
 * rooms. Dialog input is set directly on the views of the latest dialog and then confirmed. Lists
 * are awaited by row count because their data arrive asynchronously. Whether something was saved
 * is checked by opening a new instance of a screen, or by pausing and resuming one, and reading
 * what the server sends back.
 */
package com.eltenex.app.module.account.activity;

import static com.eltenex.app.module.account.activity.Ui.chooseProvinceOnly;
import static com.eltenex.app.module.account.activity.Ui.chooseRegion;
import static com.eltenex.app.module.account.activity.Ui.chooseType;
import static com.eltenex.app.module.account.activity.Ui.click;
import static com.eltenex.app.module.account.activity.Ui.confirm;
import static com.eltenex.app.module.account.activity.Ui.next;
import static com.eltenex.app.module.account.activity.Ui.open;
import static com.eltenex.app.module.account.activity.Ui.rows;
import static com.eltenex.app.module.account.activity.Ui.text;
import static com.eltenex.app.module.account.activity.Ui.toast;
import static com.eltenex.app.module.account.activity.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.data.impl.ICommModel;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.param.StoreParam;
import com.eltenex.app.module.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Settings of the store: SMS reminder, switch, add and edit stores, room types and rooms. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in, so none of these screens redirects to login.
        Backend.start();
        Backend.signUp("secret1");
    }

    /** Types into the field of the dialog that is up and confirms it. */
    private static void dialogEnters(int[] ids, String... values) {
        // This must be the input dialog the preceding click opened. ids and values pair up by
        // index, so values needs at least ids.length entries.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < ids.length; i++) {
            ((TextView) dialog.findViewById(ids[i])).setText(values[i]);
        }
        confirm();
    }

    private static SettingsActivity settings() throws Exception {
        final SettingsActivity settings = open(SettingsActivity.class);
        // A non-null mobileValue marks that the settings screen has finished loading, so later
        // reads see server data.
        Backend.waitFor(() -> settings.mobileValue != null);
        return settings;
    }

    @Test
    public void smsReminderTurnsOnAndOffAndShowsItsNumber() throws Exception {
        final SettingsActivity settings = settings();
        final View phone = settings.findViewById(R.id.smsPhone);
        click(settings, R.id.smsToggle);
        // Turning the switch on shows the number row only once the change has gone through.
        Backend.waitFor(() -> phone.getVisibility() == View.VISIBLE);
        click(settings, R.id.smsPhone);
        dialogEnters(new int[]{R.id.mobile}, "13912345678");
        Backend.waitFor(() -> text(settings, R.id.smsPhone).equals("13912345678"));
        // A second instance shows the switch on and the number, so both were stored and not only
        // displayed.
        final SettingsActivity again = settings();
        assertTrue(((ToggleButton) again.findViewById(R.id.smsToggle)).isChecked());
        assertEquals("13912345678", text(again, R.id.smsPhone));
        click(again, R.id.smsToggle);
        // Switching off hides the row as INVISIBLE, not GONE, so the wait compares with exactly
        // that.
        Backend.waitFor(() -> again.findViewById(R.id.smsPhone).getVisibility() == View.INVISIBLE);
        assertFalse(((ToggleButton) settings().findViewById(R.id.smsToggle)).isChecked());
    }

    @Test
    public void switchTheStoreAndTheChoiceSurvivesARestart() throws Exception {
        Map<String, Object> store = new HashMap<>();
        store.put("name", "二店");
        store.put("address", "二号路");
        // The second store is added through ICommModel, blocking for the reply so its id is known.
        // This leaves two stores, the signed-up one first and this one second.
        int second = ICommModel.getInstance().addStore(store).toBlocking().first().data.id;
        SettingsActivity settings = settings();
        click(settings, R.id.changeStore);
        StoreSelectActivity select = next(settings, StoreSelectActivity.class);
        rows(select.listView, 2);
        // Position 1 is the second row, the store just added.
        select.listView.performItemClick(null, 1, 1);
        confirm();
        toast("切换成功");
        assertEquals(second, EntityConstants.storeId);
        // Zeroing the in-memory id means the value seen after the launcher runs must have been
        // restored from storage, not left over.
        EntityConstants.storeId = 0;
        open(SplashActivity.class);
        assertEquals(second, EntityConstants.storeId);
    }

    @Test
    public void addAStore() throws Exception {
        StoreSelectActivity select = open(StoreSelectActivity.class);
        click(select, R.id.add);
        AddStoreActivity add = next(select, AddStoreActivity.class);
        type(add, R.id.name, "二店");
        type(add, R.id.address, "湖滨路2号");
        chooseType(add, R.id.type, 3);
        // Indices 1, 0, 1 pick the second province, its first city and its second district.
        chooseRegion(add, R.id.location, 1, 0, 1);
        assertEquals("浙江省>杭州市>余杭区", text(add, R.id.location));
        // a province picked again whose city dialog is cancelled changes nothing
        chooseProvinceOnly(add, R.id.location, 2);
        assertEquals("浙江省>杭州市>余杭区", text(add, R.id.location));
        click(add, R.id.save);
        toast("添加成功");
        assertTrue(add.isFinishing());
        select = open(StoreSelectActivity.class);
        rows(select.listView, 2);
        assertEquals("二店", ((StoreParam) select.listView.getAdapter().getItem(1)).name);
        // The saved store keeps the province as its own field, apart from the joined location
        // label.
        assertEquals("浙江省", ((StoreParam) select.listView.getAdapter().getItem(1)).province);
    }

    @Test
    public void editTheStoresInfo() throws Exception {
        RoomSettingActivity rooms = open(RoomSettingActivity.class);
        click(rooms, R.id.updateStore);
        final UpdateStoreActivity edit = next(rooms, UpdateStoreActivity.class);
        // The loaded values are awaited before typing, so a late load cannot overwrite what the
        // test enters.
        Backend.waitFor(() -> text(edit, R.id.name).equals("测试客栈"));
        assertEquals("古城路1号", text(edit, R.id.address));
        type(edit, R.id.name, "湖畔客栈");
        type(edit, R.id.address, "湖滨路9号");
        chooseType(edit, R.id.type, 2);
        chooseRegion(edit, R.id.location, 2, 0, 1);
        // A cancelled province pick after a full choice leaves the earlier region in place, so the
        // saved location is the 2, 0, 1 choice.
        chooseProvinceOnly(edit, R.id.location, 0);
        click(edit, R.id.save);
        toast("修改成功");
        final UpdateStoreActivity again = open(UpdateStoreActivity.class);
        Backend.waitFor(() -> text(again, R.id.name).equals("湖畔客栈"));
        assertEquals("湖滨路9号", text(again, R.id.address));
        assertEquals("公寓", text(again, R.id.type));
        assertEquals("海南省>三亚市>天涯区", text(again, R.id.location));
    }

    @Test
    public void roomTypesAndTheirRooms() throws Exception {
        // The controller is kept so the same screen can later be paused and resumed to reload its
        // list.
        ActivityController<RoomSettingActivity> screen = Robolectric.buildActivity(RoomSettingActivity.class).setup();
        final RoomSettingActivity set = screen.get();
        click(set, R.id.add);
        // "." cannot be read as a price, so the type is refused with a format toast and the add
        // dialog is opened again.
        dialogEnters(new int[]{R.id.name, R.id.price}, "大床房", ".");
        toast("默认价格格式错误");
        click(set, R.id.add);
        dialogEnters(new int[]{R.id.name, R.id.price}, "大床房", "200");
        toast("已添加成功");
        // "200" becomes 200.0, and the zero delta demands that exact value.
        assertEquals(200.0, ((RoomTypeParam) set.list.getAdapter().getItem(0)).defaultPrice, 0);
        set.list.performItemClick(null, 0, 0);
        RoomEditActivity edit = next(set, RoomEditActivity.class);
        assertEquals("大床房", text(edit, R.id.name));
        for (String room : new String[]{"101", "102"}) {
            click(edit, R.id.add);
            dialogEnters(new int[]{R.id.name}, room);
            toast("添加成功");
        }
        rows(edit.listView, 2);
        // A long press on the first room asks to delete it. Once it is gone, the second room moves
        // up to position 0.
        edit.listView.getOnItemLongClickListener().onItemLongClick(edit.listView, null, 0, 0);
        confirm();
        toast("删除成功");
        assertEquals("102", ((RoomParam) edit.listView.getAdapter().getItem(0)).name);
        type(edit, R.id.name, "豪华大床房");
        type(edit, R.id.price, ".");
        // The edit screen checks the price format before asking for confirmation, so only the
        // valid second save shows a dialog.
        click(edit, R.id.save);
        toast("默认价格格式错误");
        type(edit, R.id.price, "260");
        click(edit, R.id.save);
        confirm();
        toast("修改成功");
        assertTrue(edit.isFinishing());
        // set is the same instance, and pause then resume is what makes it ask the server for the
        // list again.
        screen.pause().resume();
        // the list comes back anew from the server, with the room left
        Backend.waitFor(() -> ((RoomTypeParam) set.list.getAdapter().getItem(0)).roomCount == 1);
        RoomTypeParam changed = (RoomTypeParam) set.list.getAdapter().getItem(0);
        assertEquals("豪华大床房", changed.name);
        assertEquals(260.0, changed.defaultPrice, 0);
        set.list.performItemClick(null, 0, 0);
        RoomEditActivity again = next(set, RoomEditActivity.class);
        // del removes the whole room type after confirmation, so the reloaded list ends up empty.
        click(again, R.id.del);
        confirm();
        toast("删除成功");
        screen.pause().resume();
        rows(set.list, 0);
    }
}
