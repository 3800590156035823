/*
 * Screen for creating a new order: room rows start from rooms passed in the launching intent, the
 * user adds or long-press-deletes customer, room and consumption rows and fills them through
 * dialogs, then validData checks the form and synData turns it into the map sent by
 * NewOrderPresenter. The presenter answers through the NewOrderView callbacks, which write room
 * prices into a given TextView, fill the room picker or close the screen. Chosen ids and dates
 * live in view tags that synData reads back. curPickView and curRoomHolder route dialog and
 * request results, so each is set before its dialog or request starts.
 */
package com.eltenex.app.module.order.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.dialog.LoadingProgressDialog;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.GravityEnum;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.nicewidget.FancyButton;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.ChannelParam;
import com.eltenex.app.entity.param.ChooseRoomParam;
import com.eltenex.app.entity.param.PaymentParam;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultOrderOther;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomPrice;
import com.eltenex.app.entity.result.ResultRoomStateList;
import com.eltenex.app.module.order.presenter.NewOrderView;
import com.eltenex.app.module.order.presenter.impl.NewOrderPresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One activity handles every number pick and every date pick; which TextView receives a result
 * depends on curPickView at that moment.
 */
public class NewOrderActivity extends SwipeBackActivity implements NewOrderView, NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
        CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * Filled by ButterKnife.bind in onCreate, so none of these fields may be used before that
     * call.
     */
    @Bind(R.id.containerView)
    ScrollView containerView;
    @Bind(R.id.customerLayout)
    LinearLayout customerLayout;
    @Bind(R.id.roomLayout)
    LinearLayout roomLayout;
    @Bind(R.id.consumeLayout)
    LinearLayout consumeLayout;
    @Bind(R.id.sourceLayout)
    RelativeLayout sourceLayout;
    @Bind(R.id.source)
    TextView source;
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnRight)
    TextView btnSave;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.payment)
    TextView payment;
    @Bind(R.id.deposit)
    TextView deposit;
    @Bind(R.id.arrears)
    TextView arrears;
    @Bind(R.id.remarks)
    EditText remarks;
    @Bind(R.id.roomPayLayout)
    RelativeLayout roomPayLayout;
    @Bind(R.id.infoLayout)
    LinearLayout infoLayout;
    @Bind(R.id.orderId)
    EditText orderId;
    @Bind(R.id.roomPayName)
    TextView roomPayName;
    @Bind(R.id.depositPayName)
    TextView depositPayName;
    @Bind(R.id.depositPayPrice)
    TextView depositPayPrice;
    @Bind(R.id.roomPayPrice)
    TextView roomPayPrice;
    @Bind(R.id.roomPayType)
    TextView roomPayType;
    @Bind(R.id.depositPayType)
    TextView depositPayType;
    @Bind(R.id.submit)
    FancyButton submit;
    @Bind(R.id.cancel)
    FancyButton cancel;
    /**
     * Shown while the room list loads in selectRoom, and dismissed by getRoomListSuccess, notLogin
     * or onFailure.
     */
    private LoadingProgressDialog progressDialog;
    /**
     * Each counter is incremented before use, so the first row of each kind gets id 1; ids are
     * never reused after a row is deleted, and the three counters are independent of each other.
     */
    private int customerNum = 0; //唯一标识customer id
    private int roomNum = 0; //唯一标识room id
    private int consumeNum = 0; //唯一标识consume id
    /**
     * Order type from the intent's "data" bundle; makeTitle uses it for the header and synData
     * sends it as "type".
     */
    int orderType;
    /**
     * Rooms passed in by the caller; each becomes a prefilled room row in getRoomList.
     */
    List<ChooseRoomParam> chooseRoomList;
    /**
     * Holders for the rows shown in customerLayout, roomLayout and consumeLayout, kept in the same
     * order as the layout children; the long-press listeners rely on that by reading the holder at
     * each child index.
     */
    private List<CustomerViewHolder> customerViewHolderList;
    private List<RoomViewHolder>  roomViewHolderList;
    private List<ConsumeViewHolder> consumeViewHolderList;
    NewOrderPresenter presenter;
    /**
     * Time when the screen opened; used only to preselect today's date in the date picker.
     */
    Calendar calendar;
    /**
     * A single date picker and a single number picker builder, created in initControl and reused
     * for every pick.
     */
    CalendarDatePickerDialogFragment cdp;
    NumberPickerBuilder npb;
    /**
     * Target of the next number or date result; selectDate, selectPrice, inputRoomPayPrice and
     * inputDepositPayPrice set it just before their picker opens.
     */
    TextView curPickView;
    /**
     * Room row that the next getRoomListSuccess fills; selectRoom sets it before sending the
     * request.
     */
    RoomViewHolder curRoomHolder;
    private static final String FRAG_TAG_DATE_PICKER = "date_picker"; //date picker tag
    /**
     * Pay-or-refund options for the room fee and for the deposit, built in initControl.
     */
    private List<PayTypeNameModel> roomPayList;
    private List<PayTypeNameModel> depositPayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // bind must run before anything touches the bound fields, and makeTitle inside getRoomList
        // already uses title, submit and cancel.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        containerView.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        // initData attaches the presenter first because getRoomList immediately requests room
        // prices through it; initControl runs last and only builds the dialogs and the default pay
        // tags.
        initData();
        getRoomList();
        initControl();
    }

    void initView() {

    }

    void initEvent() {

    }

    void initData() {
        presenter = new NewOrderPresenter();
        presenter.attachView(this);
    }

    /**
     * Resets the three holder lists, reads the caller's "data" bundle and creates one prefilled
     * room row per passed room, asking the presenter for each row's price. Each answer comes back
     * in onGetPriceSuccess together with that row's price TextView, so prices for several rows
     * land in their own rows whatever order they arrive in.
     */
    void getRoomList() {
        customerViewHolderList = new ArrayList<>();
        roomViewHolderList = new ArrayList<>();
        consumeViewHolderList = new ArrayList<>();
        Bundle bundle = getIntent().getBundleExtra("data");
        // The caller must store a serializable List of ChooseRoomParam under "list"; when that
        // entry is absent, chooseRoomList is null and no rows are created.
        chooseRoomList = (List<ChooseRoomParam>) bundle.getSerializable("list");
        orderType = bundle.getInt("type");
        makeTitle(orderType);
        if (chooseRoomList != null && chooseRoomList.size() > 0) {
            for (int i=0; i<chooseRoomList.size(); i++) {
                ChooseRoomParam param = chooseRoomList.get(i);
                // The keys are the same ones CalculatePrice sends: start time in epoch
                // milliseconds, stay length and room id. The price is requested here explicitly
                // because the row's text was filled before its watchers were attached, so no
                // watcher fired.
                Map<String, Object> map = new HashMap<>();
                map.put("startTime", param.startTime.getTime());
                map.put("duration", param.during);
                map.put("roomId", param.roomId);
                final RoomViewHolder roomHolder = initRoom(param);
                presenter.getRoomPrice(map, roomHolder.price);
            }
        }
    }

    void initControl() {
        roomPayList = new ArrayList<>();
        depositPayList = new ArrayList<>();
        // Ids 1 and 2 belong to the room fee list and 3 and 4 to the deposit list; the chosen id
        // is what synData sends as a payment's "type".
        PayTypeNameModel payRoomFee = new PayTypeNameModel(1, "支付房费");
        PayTypeNameModel refundRoomFee = new PayTypeNameModel(2, "退还房费");
        PayTypeNameModel payDeposit = new PayTypeNameModel(3, "支付押金");
        PayTypeNameModel refundDeposit = new PayTypeNameModel(4, "退还押金");
        roomPayList.add(payRoomFee);
        roomPayList.add(refundRoomFee);
        depositPayList.add(payDeposit);
        depositPayList.add(refundDeposit);
        // The default tags match the first option of each list, so a payment carries a type even
        // if the user never opens the chooser.
        roomPayName.setTag(1);
        depositPayName.setTag(3);
        // The decimal key is hidden and no reference is set; onDialogNumberSet sends every result
        // to curPickView.
        npb = new NumberPickerBuilder()
                .setDecimalVisibility(View.GONE)
                .setFragmentManager(getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment);
        // One date picker instance, preselected to today, reports to onDateSet and is shown again
        // for every date row.
        cdp = new CalendarDatePickerDialogFragment()
                .setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .setOnDateSetListener(NewOrderActivity.this)
                .setCancelText("取消")
                .setThemeLight();
        progressDialog = LoadingProgressDialog.createDialog(NewOrderActivity.this);
        // The user cannot dismiss the loading dialog; only the presenter callbacks dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @OnClick(R.id.sourceLayout)
    void chooseSource() {
        // channelList is a shared static list; when it is null the user gets a toast instead of
        // the dialog.
        if (EntityConstants.channelList == null) {
            ToastUtils.show(NewOrderActivity.this, "获取渠道列表失败", Toast.LENGTH_SHORT);
            return;
        }
        new MaterialDialog.Builder(NewOrderActivity.this)
                .title("选择订单渠道")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(EntityConstants.channelList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which indexes the same list that was passed to items, so the channel's
                        // name goes to the text and its id to the tag; validData checks the text
                        // and synData sends the tag as "channelId".
                        ChannelParam item = EntityConstants.channelList.get(which);
                        source.setText(item.name);
                        source.setTag(item.id);
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.submit)
    void doSubmit() {
        // Nothing is sent unless validData passes; on success onAddOrderSuccess closes the screen,
        // and on an error onFailure shows the message and the form stays open.
        if (!validData()) {
            return;
        }
        presenter.addOrder(synData());
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    //添加客户信息
    @OnClick(R.id.addCustomer)
    void addCustomer() {
        // The counter is raised first and becomes the row's view id, which getViewInstance copies
        // into the holder so delCustomer can later find both the view and the holder by it. The
        // row is inflated without a parent and appended to customerLayout, which matches the
        // holder's position at the end of its list.
        customerNum++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_customer_layout_item, null);
        addView.setId(customerNum);
        getViewInstance(addView);
        customerLayout.addView(addView);
    }

    //添加房间信息
    @OnClick(R.id.addRoom)
    void addRoom() {
        // Same pattern for a blank room row; it has no tags yet, so CalculatePrice requests no
        // price until both a room and a date have been picked.
        roomNum++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_room_layout_item, null);
        addView.setId(roomNum);
        getRoomViewInstance(addView);
        roomLayout.addView(addView);
    }

    //添加消费信息
    @OnClick(R.id.addConsume)
    void addConsume() {
        // Consumption rows follow the same id scheme but use their own counter.
        consumeNum++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_consume_layout_item, null);
        addView.setId(consumeNum);
        getConsumeViewInstance(addView);
        consumeLayout.addView(addView);
    }

    @OnClick(R.id.roomPayLayout)
    void inputRoomPayPrice() {
        // The number picker has a single callback, so the target TextView is recorded before the
        // picker opens.
        curPickView = roomPayPrice;
        npb.show();
    }

    @OnClick(R.id.roomPayName)
    void chooseRoomPayType() {
        new MaterialDialog.Builder(NewOrderActivity.this)
                .title("选择支付或退还")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(roomPayList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Sets the label and the pay-or-refund id, 1 or 2, of the room payment.
                        PayTypeNameModel item = roomPayList.get(which);
                        roomPayName.setText(item.name);
                        roomPayName.setTag(item.id);
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.depositPayLayout)
    void inputDepositPayPrice() {
        // Same routing as inputRoomPayPrice, but for the deposit amount.
        curPickView = depositPayPrice;
        npb.show();
    }

    @OnClick(R.id.depositPayName)
    void chooseDepositPayType() {
        new MaterialDialog.Builder(NewOrderActivity.this)
                .title("选择支付或退还")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(depositPayList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Deposit choices carry the ids 3 or 4.
                        PayTypeNameModel item = depositPayList.get(which);
                        depositPayName.setText(item.name);
                        depositPayName.setTag(item.id);
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.roomPayTypeLayout)
    void chooseRoomPayTypeName() {
        if (EntityConstants.paymentList == null) {
            ToastUtils.show(NewOrderActivity.this, "获取支付类型列表失败", Toast.LENGTH_SHORT);
            return;
        }
        new MaterialDialog.Builder(NewOrderActivity.this)
                .title("选择支付方式")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(EntityConstants.paymentList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The payment method's name is shown and its id kept as the tag; synData
                        // sends the shown name, not the tag, as "paymentType".
                        PaymentParam item = EntityConstants.paymentList.get(which);
                        roomPayType.setText(item.name);
                        roomPayType.setTag(item.id);
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.depositPayTypeLayout)
    void chooseDepositPayTypeName() {
        // Same flow as chooseRoomPayTypeName, writing to the deposit's method field.
        if (EntityConstants.paymentList == null) {
            ToastUtils.show(NewOrderActivity.this, "获取支付类型列表失败", Toast.LENGTH_SHORT);
            return;
        }
        new MaterialDialog.Builder(NewOrderActivity.this)
                .title("选择支付方式")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(EntityConstants.paymentList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        PaymentParam item = EntityConstants.paymentList.get(which);
                        depositPayType.setText(item.name);
                        depositPayType.setTag(item.id);
                        return true;
                    }
                })
                .show();
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // Rebuilds the picked day with hours, minutes, seconds and milliseconds at zero, so two
        // picks of the same day give equal getTime values, which the price requests and
        // validData's overlap check compare. monthOfYear goes straight to Calendar, which counts
        // months from 0.
        Calendar cc = Calendar.getInstance();
        cc.set(year, monthOfYear, dayOfMonth);
        cc.set(Calendar.HOUR_OF_DAY, 0);
        cc.set(Calendar.MINUTE, 0);
        cc.set(Calendar.SECOND, 0);
        cc.set(Calendar.MILLISECOND, 0);
        Date date = cc.getTime();
        // The tag is set before the text because changing a room row's startTime text fires
        // CalculatePrice, which reads the tag; the reverse order would request a price for the
        // previous date.
        curPickView.setTag(date);
        curPickView.setText(StringFormat.Date2StringMMdd(date));
    }

    @Override
    public void onAddOrderSuccess(ResultOrder resultOrder) {
        ToastUtils.show(NewOrderActivity.this, "操作成功！", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onGetOthers(ResultOrderOther resultOrderOther) {

    }

    @Override
    public void onGetPriceSuccess(ResultRoomPrice resultRoomPrice, TextView textView) {
        // textView is the row's price view that was handed to presenter.getRoomPrice, so each
        // response fills the row that asked for it; synData later sends that text back as the
        // room's "price".
        textView.setText(String.valueOf(resultRoomPrice.data.price));
    }

    @Override
    public void onGetPriceListSuccess(ResultRoomStateList resultRoomStateList) {

    }

    @Override
    public void getRoomListSuccess(final ResultRoomList resultRoomList) {
        // Answer to selectRoom's request: the loading dialog is dismissed and the returned rooms
        // are offered for the row saved in curRoomHolder.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        new MaterialDialog.Builder(this)
                .title("选择入住房间")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(resultRoomList.data)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The tag is set before the text because the text change fires
                        // CalculatePrice, which needs the new room id to request that room's
                        // price.
                        RoomParam rp = resultRoomList.data.get(which);
                        curRoomHolder.name.setTag(rp.id);
                        curRoomHolder.name.setText(rp.name);
                        return true;
                    }
                })
                .show();
    }

    @Override
    public void notLogin() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(NewOrderActivity.this, "您还没有登录", Toast.LENGTH_SHORT);
        // Stores 0 under "login_token" before opening the login screen and closing this one.
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(NewOrderActivity.this);
        finish();
    }

    @Override
    public void onFailure(String e) {
        // The loading dialog is dismissed first so the form is usable again, then the message from
        // the presenter is shown as is.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(NewOrderActivity.this, e, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        // The picker's reference is ignored; the full value goes as a string to whichever view
        // curPickView points to, and nothing happens if none has been set yet.
        if (curPickView != null) {
            curPickView.setText(String.valueOf(fullNumber));
        }
    }

    /**
     * Checks the form in order and stops at the first problem with a toast: at least one customer,
     * each with a name; a channel; at least one room row, each passing the overlap check and
     * having a room, date, stay length and price; then each consumption row with a name and an
     * amount. Consumptions are optional.
     */
    boolean validData() {
        if (customerViewHolderList.size() == 0) {
            ToastUtils.show(NewOrderActivity.this, "必须添加至少一个客户信息", Toast.LENGTH_SHORT);
            return false;
        }
        for (CustomerViewHolder customer : customerViewHolderList) {
            if (StringUtils.isEmpty(customer.name.getText().toString())) {
                ToastUtils.show(NewOrderActivity.this, "未填写客户名", Toast.LENGTH_SHORT);
                return false;
            }
        }
        if (StringUtils.isEmpty(source.getText().toString())) {
            ToastUtils.show(NewOrderActivity.this, "未选择渠道", Toast.LENGTH_SHORT);
            return false;
        }
        if (roomViewHolderList.size() == 0) {
            ToastUtils.show(NewOrderActivity.this, "必须添加至少一个房间信息", Toast.LENGTH_SHORT);
            return false;
        }
        // Each room id maps to the start-of-day millisecond values of the rows that use it so far.
        // Each later row with the same room id is compared against those days, then adds its own.
        Map<Integer, List<Long>> roomIdMap = new HashMap<>(); //主要是为了判断同一个房间是否有重复
        for (RoomViewHolder roomViewHolder : roomViewHolderList) {
            // Only rows with a chosen room id take part in the overlap check.
            if (roomViewHolder.name.getTag() != null) { //检测重叠
                if (roomIdMap.containsKey(roomViewHolder.name.getTag())) {
                    List<Long> takenDays = roomIdMap.get(roomViewHolder.name.getTag());
                    // Example: row A for room 5 records getDateAfter(A's start, i) for i = 0, 1, 2
                    // when its stay is 3. Row B for room 5 then tests getDateAfter(B's start, 0)
                    // first; if that equals A's value for i = 2, validation fails at once.
                    for (int i=0; i<Integer.parseInt(roomViewHolder.during.getText().toString()); i++) {
                        if (takenDays.contains(StringFormat.getDateAfter(
                                (Date)roomViewHolder.startTime.getTag(), i).getTime())) {
                            ToastUtils.show(NewOrderActivity.this, "同房间不可重复选择", Toast.LENGTH_SHORT);
                            return false;
                        }
                        // Each checked day is added to the same list, so a third row for the same
                        // room is compared against both earlier rows.
                        takenDays.add(StringFormat.getDateAfter((Date)roomViewHolder.startTime.getTag(), i).getTime());
                    }
                } else {
                    List<Long> days = new ArrayList<>();
                    for (int i=0; i<Integer.parseInt(roomViewHolder.during.getText().toString()); i++) {
                        days.add(StringFormat.getDateAfter(
                                (Date)roomViewHolder.startTime.getTag(), i).getTime()
                        );
                    }
                    // The first row for a room only records its days.
                    roomIdMap.put((Integer)roomViewHolder.name.getTag(), days);
                }
            }
            if (StringUtils.isEmpty(roomViewHolder.name.getText().toString())) {
                ToastUtils.show(NewOrderActivity.this, "未选择入住房间", Toast.LENGTH_SHORT);
                return false;
            }
            if (StringUtils.isEmpty(roomViewHolder.startTime.getText().toString())) {
                ToastUtils.show(NewOrderActivity.this, "未选择入住日期", Toast.LENGTH_SHORT);
                return false;
            }
            if (StringUtils.isEmpty(roomViewHolder.during.getText().toString())) {
                ToastUtils.show(NewOrderActivity.this, "未选择入住天数", Toast.LENGTH_SHORT);
                return false;
            }
            if (StringUtils.isEmpty(roomViewHolder.price.getText().toString())) {
                ToastUtils.show(NewOrderActivity.this, "未设置房费", Toast.LENGTH_SHORT);
                return false;
            }
        }
        if (consumeViewHolderList.size() > 0) {
            for (ConsumeViewHolder consumeViewHolder : consumeViewHolderList) {
                if (StringUtils.isEmpty(consumeViewHolder.consumeName.getText().toString())) {
                    ToastUtils.show(NewOrderActivity.this, "未填写消费项目", Toast.LENGTH_SHORT);
                    return false;
                }
                if (StringUtils.isEmpty(consumeViewHolder.price.getText().toString())) {
                    ToastUtils.show(NewOrderActivity.this, "未填写消费金额", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    Map<String, Object> synData() {
        // Builds the request map for the new order. Lists go as JSON strings: customers and rooms
        // always, consumptions only when there are any, and payments only when at least one
        // payment row is complete. Channel id, room ids, pay type ids and start dates come from
        // view tags set by the dialogs, initControl and the prefilled rows.
        Map<String, Object> params = new HashMap<>();
        params.put("type", orderType); //order type
        params.put("channelId", source.getTag()); //channel id
        params.put("source", 1);
        params.put("remarks", remarks.getText().toString());
        // The order number is sent as "sn" only when the user typed one.
        if (!StringUtils.isEmpty(orderId.getText().toString())) {
            params.put("sn", orderId.getText().toString());
        }
        params.put("storeId", EntityConstants.storeId);
        if (consumeViewHolderList.size() > 0) {
            JSONArray consumeArr = new JSONArray();
            for (ConsumeViewHolder consumeViewHolder : consumeViewHolderList) {
                JSONObject oItem = new JSONObject();
                oItem.put("name", consumeViewHolder.consumeName.getText().toString());
                oItem.put("price", consumeViewHolder.price.getText().toString());
                consumeArr.add(oItem);
            }
            params.put("orderConsumeListStr", consumeArr.toJSONString());
        }
        //处理customerList
        JSONArray customerArr = new JSONArray();
        for (CustomerViewHolder customerViewHolder : customerViewHolderList) {
            JSONObject oItem = new JSONObject();
            oItem.put("name", customerViewHolder.name.getText().toString());
            oItem.put("mobile", customerViewHolder.mobile.getText().toString());
            oItem.put("idNumber", customerViewHolder.idCard.getText().toString());
            customerArr.add(oItem);
        }
        params.put("customerListStr", customerArr.toJSONString());
        //处理roomStateList
        JSONArray roomStatusArr = new JSONArray();
        for (RoomViewHolder roomViewHolder : roomViewHolderList) {
            JSONObject oItem = new JSONObject();
            oItem.put("roomId", roomViewHolder.name.getTag());
            oItem.put("duration", roomViewHolder.during.getText().toString());
            // The start Date is sent as its epoch milliseconds written as a string, under
            // "startTimeExpr"; for dates picked in this screen that is the first millisecond of
            // the chosen day.
            oItem.put("startTimeExpr", String.valueOf(((Date)roomViewHolder.startTime.getTag()).getTime()));
            oItem.put("price", roomViewHolder.price.getText().toString());
            roomStatusArr.add(oItem);
        }
        params.put("roomStateListStr", roomStatusArr.toJSONString());
        //payment
        JSONArray orderPaymentArr = new JSONArray();
        // A payment entry needs both an amount and a chosen method; an amount without a method, or
        // a method without an amount, is left out. For example, a room fee of 200 gives "price"
        // "200", "type" 1 and the method's shown name as "paymentType".
        if (!StringUtils.isEmpty(roomPayPrice.getText().toString()) && !StringUtils.isEmpty(roomPayType.getText().toString())) {
            JSONObject oItem = new JSONObject();
            oItem.put("paymentType", roomPayType.getText().toString());
            oItem.put("price", roomPayPrice.getText().toString());
            oItem.put("type", roomPayName.getTag());
            orderPaymentArr.add(oItem);
        }
        if (!StringUtils.isEmpty(depositPayPrice.getText().toString()) && !StringUtils.isEmpty(depositPayType.getText().toString())) {
            JSONObject oItem = new JSONObject();
            oItem.put("paymentType", depositPayType.getText().toString());
            oItem.put("price", depositPayPrice.getText().toString());
            oItem.put("type", depositPayName.getTag());
            orderPaymentArr.add(oItem);
        }
        // The key is left out entirely when no payment is complete.
        if (orderPaymentArr.size() > 0) {
            params.put("orderPaymentListStr", orderPaymentArr.toJSONString());
        }
        return params;
    }

    void makeTitle(int type) {
        // Only types 2 and 3 change the screen: each sets the header, shows submit with its own
        // label and hides cancel. The other listed types and any unknown value leave the layout as
        // inflated.
        switch (type) {
            case 1:
                break;
            case 2:
                title.setText("预定订单");
                submit.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                submit.setText("预定");
                break;
            case 3:
                title.setText("入住订单");
                submit.setVisibility(View.VISIBLE);
                submit.setText("入住");
                cancel.setVisibility(View.GONE);
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
        }
    }

    //添加房间数据项
    RoomViewHolder initRoom(ChooseRoomParam chooseRoomParam) {
        // Same id scheme as addRoom, but the row is prefilled from the caller's room and returned
        // so getRoomList can hand its price view to the presenter.
        roomNum ++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_room_layout_item, null);
        addView.setId(roomNum);
        RoomViewHolder resultHolder = getRoomViewInstanceWithParam(addView, chooseRoomParam);
        roomLayout.addView(addView);
        return resultHolder;
    }

    //删除指定customer信息项
    void delCustomer(final int id) {
        // On confirmation, removes the layout child and the holder whose id matches, each found by
        // a linear search, keeping both lists in step. The last customer row cannot be deleted:
        // with one child left only a toast is shown.
        new MaterialDialog.Builder(this)
                .content("是否删除此客户信息？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        int childNum = customerLayout.getChildCount();
                        if (childNum > 1) {
                            for (int i=0; i<childNum; i++) {
                                if (customerLayout.getChildAt(i).getId() == id) {
                                    customerLayout.removeViewAt(i);
                                    break;
                                }
                            }
                            for (int i=0; i<customerViewHolderList.size(); i++) {
                                if (customerViewHolderList.get(i).id == id) {
                                    customerViewHolderList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            ToastUtils.show(NewOrderActivity.this, "至少需要一个客户信息", Toast.LENGTH_SHORT);
                        }
                    }
                })
                .show();
    }

    //删除指定room信息项
    void delRoom(final int id) {
        // Same flow as delCustomer; at least one room row always remains.
        new MaterialDialog.Builder(this)
                .content("是否删除此房间信息？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        int childNum = roomLayout.getChildCount();
                        if (childNum > 1) {
                            for (int i=0; i<childNum; i++) {
                                if (roomLayout.getChildAt(i).getId() == id) {
                                    roomLayout.removeViewAt(i);
                                    break;
                                }
                            }
                            for (int i=0; i<roomViewHolderList.size(); i++) {
                                if (roomViewHolderList.get(i).id == id) {
                                    roomViewHolderList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            ToastUtils.show(NewOrderActivity.this, "至少需要一个房间信息", Toast.LENGTH_SHORT);
                        }
                    }
                })
                .show();
    }

    //删除指定消费信息项
    void delConsume(final int id) {
        // Unlike customers and rooms, the last consumption row can be removed; the childNum > 0
        // test only skips the search when the layout is already empty.
        new MaterialDialog.Builder(this)
                .content("是否删除此消费信息？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        int childNum = consumeLayout.getChildCount();
                        if (childNum > 0) {
                            for (int i=0; i<childNum; i++) {
                                if (consumeLayout.getChildAt(i).getId() == id) {
                                    consumeLayout.removeViewAt(i);
                                    break;
                                }
                            }
                            for (int i=0; i<consumeViewHolderList.size(); i++) {
                                if (consumeViewHolderList.get(i).id == id) {
                                    consumeViewHolderList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                })
                .show();
    }

    private void getViewInstance(View addView) {
        // Wraps a new customer row: copies the row's view id, finds its three inputs and appends
        // the holder, keeping the holder list in step with customerLayout's children.
        // Long-pressing the name field starts deletion.
        CustomerViewHolder vh = new CustomerViewHolder();
        vh.id = addView.getId();
        vh.name = (EditText) addView.findViewById(R.id.name);
        vh.mobile = (EditText) addView.findViewById(R.id.mobile);
        vh.idCard = (EditText) addView.findViewById(R.id.idCard);
        vh.name.setOnLongClickListener(selectCustomerListener);
        customerViewHolderList.add(vh);
    }

    private void getRoomViewInstance(View addView) {
        // Tapping the room, date, stay and price areas opens their pickers, long-pressing the room
        // area starts deletion, and any text change on room, date or stay length leads to a price
        // request through CalculatePrice.
        RoomViewHolder vh = new RoomViewHolder();
        vh.id = addView.getId();
        vh.name = (TextView) addView.findViewById(R.id.name);
        vh.startTime = (TextView) addView.findViewById(R.id.startTime);
        vh.during = (TextView) addView.findViewById(R.id.during);
        vh.price = (TextView) addView.findViewById(R.id.price);
        vh.nameLayout = (RelativeLayout) addView.findViewById(R.id.nameLayout);
        vh.startLayout = (RelativeLayout) addView.findViewById(R.id.startLayout);
        vh.duringLayout = (RelativeLayout) addView.findViewById(R.id.duringLayout);
        vh.priceLayout = (RelativeLayout) addView.findViewById(R.id.priceLayout);
        vh.nameLayout.setOnLongClickListener(selectRoomListener);
        vh.nameLayout.setOnClickListener(new selectRoom(vh));
        vh.duringLayout.setOnClickListener(new selectDuring(vh.during));
        vh.priceLayout.setOnClickListener(new selectPrice(vh.price));
        vh.startLayout.setOnClickListener(new selectDate(vh.startTime));
        // Each of the three fields gets its own watcher for the same holder; all of them run the
        // same check, so a price is requested only once both the room and date tags exist.
        vh.name.addTextChangedListener(new CalculatePrice(vh));
        vh.startTime.addTextChangedListener(new CalculatePrice(vh));
        vh.during.addTextChangedListener(new CalculatePrice(vh));
        roomViewHolderList.add(vh);
    }

    private void getConsumeViewInstance(View addView) {
        // Same wiring as for customers; long-pressing the item name starts deletion.
        ConsumeViewHolder vh = new ConsumeViewHolder();
        vh.id = addView.getId();
        vh.consumeName = (EditText) addView.findViewById(R.id.consumeName);
        vh.price = (EditText) addView.findViewById(R.id.price);
        vh.consumeName.setOnLongClickListener(selectConsumeListener);
        consumeViewHolderList.add(vh);
    }

    private RoomViewHolder getRoomViewInstanceWithParam(View addView, ChooseRoomParam chooseRoomParam) {
        // Room name and id, start date text and Date tag, and stay length come from
        // chooseRoomParam, all set while no watcher is attached yet; the price view stays empty
        // until the presenter answers.
        RoomViewHolder vh = new RoomViewHolder();
        vh.id = addView.getId();
        vh.name = (TextView) addView.findViewById(R.id.name);
        vh.name.setText(chooseRoomParam.roomName);
        vh.name.setTag(chooseRoomParam.roomId);
        vh.startTime = (TextView) addView.findViewById(R.id.startTime);
        vh.startTime.setText(StringFormat.Date2StringMMdd(chooseRoomParam.startTime));
        vh.startTime.setTag(chooseRoomParam.startTime);
        vh.during = (TextView) addView.findViewById(R.id.during);
        vh.during.setText(String.valueOf(chooseRoomParam.during));
        vh.price = (TextView) addView.findViewById(R.id.price);
        vh.nameLayout = (RelativeLayout) addView.findViewById(R.id.nameLayout);
        vh.startLayout = (RelativeLayout) addView.findViewById(R.id.startLayout);
        vh.duringLayout = (RelativeLayout) addView.findViewById(R.id.duringLayout);
        vh.priceLayout = (RelativeLayout) addView.findViewById(R.id.priceLayout);
        vh.nameLayout.setOnLongClickListener(selectRoomListener);
        vh.nameLayout.setOnClickListener(new selectRoom(vh));
        vh.duringLayout.setOnClickListener(new selectDuring(vh.during));
        vh.priceLayout.setOnClickListener(new selectPrice(vh.price));
        vh.startLayout.setOnClickListener(new selectDate(vh.startTime));
        vh.name.addTextChangedListener(new CalculatePrice(vh));
        vh.startTime.addTextChangedListener(new CalculatePrice(vh));
        vh.during.addTextChangedListener(new CalculatePrice(vh));
        roomViewHolderList.add(vh);
        return vh;
    }

    //客户信息长按事件
    View.OnLongClickListener selectCustomerListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Takes the grandparent of the long-pressed field as the row root, whose id was set on
            // inflation, so the code expects the field two levels below the row. It then walks the
            // holders by layout child index, which relies on both lists keeping the same order,
            // and opens the delete dialog for the matching id.
            View view = (View) v.getParent().getParent();
            for (int i=0; i<customerLayout.getChildCount(); i++) {
                CustomerViewHolder vh = customerViewHolderList.get(i);
                if (view.getId() == vh.id) {
                    delCustomer(vh.id);
                    return true;
                }
            }
            return false;
        }
    };

    //房间信息长按事件
    View.OnLongClickListener selectRoomListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Same lookup as for customers; here the long-pressed view is the room's nameLayout.
            View view = (View) v.getParent().getParent();
            for (int i=0; i<roomLayout.getChildCount(); i++) {
                RoomViewHolder vh = roomViewHolderList.get(i);
                if (view.getId() == vh.id) {
                    delRoom(vh.id);
                    return true;
                }
            }
            return false;
        }
    };

    //消费信息长按事件
    View.OnLongClickListener selectConsumeListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Same lookup for consumption rows, starting from the consumption name field.
            View view = (View) v.getParent().getParent();
            for (int i=0; i<consumeLayout.getChildCount(); i++) {
                ConsumeViewHolder vh = consumeViewHolderList.get(i);
                if (view.getId() == vh.id) {
                    delConsume(vh.id);
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * TextWatcher shared by a room row's name, startTime and during fields. After each change it
     * sends the row's room id, start time in epoch milliseconds and stay length to
     * presenter.getRoomPrice with the row's price view, so the shown price follows the latest
     * choice.
     */
    class CalculatePrice implements TextWatcher {
        RoomViewHolder roomHolder;
        public CalculatePrice(RoomViewHolder roomHolder) {
            this.roomHolder = roomHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (roomHolder.name.getTag() != null && roomHolder.startTime.getTag() != null && roomHolder.during.getText() != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("startTime", ((Date)roomHolder.startTime.getTag()).getTime());
                map.put("duration", roomHolder.during.getText().toString());
                map.put("roomId", roomHolder.name.getTag());
                presenter.getRoomPrice(map, roomHolder.price);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    //选择入住房间
    class selectRoom implements View.OnClickListener {
        RoomViewHolder roomHolder;
        public selectRoom(RoomViewHolder roomHolder) {
            this.roomHolder = roomHolder;
        }

        @Override
        public void onClick(View v) {
            // A start date and stay length are required first because the room list is requested
            // for that period: date as an epoch-millisecond string, length as an int.
            if (StringUtils.isEmpty(roomHolder.startTime.getText().toString())) {
                ToastUtils.show(NewOrderActivity.this, "未设置入住日期", Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtils.isEmpty(roomHolder.during.getText().toString())) {
                ToastUtils.show(NewOrderActivity.this, "未设置入住天数", Toast.LENGTH_SHORT);
                return;
            }

            // The row is saved in curRoomHolder before the request, so getRoomListSuccess writes
            // the chosen room into this row.
            curRoomHolder = roomHolder;
            progressDialog.setMessage("获取房间列表中...");
            progressDialog.show();
            presenter.getRoomList(String.valueOf(((Date)roomHolder.startTime.getTag()).getTime()),
                    Integer.parseInt(roomHolder.during.getText().toString()));
        }
    }

    //选择入住天数
    class selectDuring implements View.OnClickListener {
        TextView textView;
        public selectDuring(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            new MaterialDialog.Builder(NewOrderActivity.this)
                    .title("选择入住天数")
                    .titleGravity(GravityEnum.CENTER)
                    .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                    .dividerColor(getResources().getColor(R.color.white))
                    .itemsColor(getResources().getColor(R.color.white))
                    .titleColor(getResources().getColor(R.color.white))
                    .negativeText("取消")
                    .negativeColorRes(R.color.white)
                    .items(R.array.daysArr)
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // Item positions start at 0, so the stay length is position plus 1:
                            // picking the third entry of daysArr sets "3". The text of the entries
                            // is not read.
                            textView.setText(String.valueOf(which+1));
                            return true;
                        }
                    })
                    .show();
        }
    }

    //选择入住日期
    class selectDate implements View.OnClickListener {
        TextView textView;
        public selectDate(TextView textView) {
            this.textView = textView;
        }
        @Override
        public void onClick(View v) {
            // Points curPickView at this row's date field and reuses the single date picker under
            // a fixed tag; onDateSet writes the result.
            curPickView = textView;
            cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
        }
    }

    //输入房费
    class selectPrice implements View.OnClickListener {
        TextView textView;
        public selectPrice(TextView textView) {
            this.textView = textView;
        }
        @Override
        public void onClick(View v) {
            // Routes the next number pick into this row's price field.
            curPickView = textView;
            npb.show();
        }
    }

    //消费ViewHolder
    public class ConsumeViewHolder {
        /**
         * id starts at -1 and is replaced by the row's view id in getConsumeViewInstance; deletion
         * and the long-press lookup match on it.
         */
        private int id = -1;
        private String key;
        private EditText consumeName;
        private EditText price;
    }

    //房间ViewHolder
    public class RoomViewHolder {
        /**
         * price is written by the presenter callback or the number picker; name's tag holds the
         * room id and startTime's tag holds the start Date.
         */
        private int id = -1;
        private String key;
        private TextView name;
        private TextView startTime;
        private TextView during;
        private TextView price;
        private RelativeLayout nameLayout;
        private RelativeLayout startLayout;
        private RelativeLayout duringLayout;
        private RelativeLayout priceLayout;
    }

    //客户ViewHolder
    public class CustomerViewHolder {
        /**
         * name is required by validData; all three inputs go into "customerListStr".
         */
        private int id = -1;
        private String key;
        private EditText name;
        private EditText mobile;
        private EditText idCard;
    }

    /**
     * Pay-or-refund option: id is what synData sends as a payment's "type", and toString returns
     * the name, so dialogs built from these lists show the names.
     */
    class PayTypeNameModel {
        private int id;
        private String name;
        public PayTypeNameModel(int id, String name) {
            this.id = id;
            this.name = name;
        }
        @Override
        public String toString() {
            return name;
        }
    }

}
