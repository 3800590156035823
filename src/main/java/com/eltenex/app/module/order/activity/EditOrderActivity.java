/*
 * Shows one existing order for editing and moves it through its states. onCreate hides the form,
 * shows a loading dialog and asks the presenter for the order whose id came in the intent.
 * onGetOrderSuccess then fills the customer, room and consumption sections; each row is an
 * inflated view tracked by a holder in a list kept in step with its layout. Pickers and dialogs
 * write their choice into views, usually as text plus an id in the view's tag, and curPickView and
 * curRoomHolder tell asynchronous callbacks which view to fill. On save, submit or cancel,
 * validData checks the rows and synData turns the views into the request map.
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
import com.eltenex.app.entity.param.CustomerParam;
import com.eltenex.app.entity.param.OrderConsumeParam;
import com.eltenex.app.entity.param.PaymentParam;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.param.RoomStatusParam;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultOrderOther;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomPrice;
import com.eltenex.app.module.order.presenter.EditOrderView;
import com.eltenex.app.module.order.presenter.impl.EditOrderPresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as the handler for number and date picker results, so all those
 * callbacks arrive as methods of this class.
 */
public class EditOrderActivity extends SwipeBackActivity implements EditOrderView, NumberPickerDialogFragment.NumberPickerDialogHandlerV2, CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * Tag under which selectDate shows the shared date picker fragment.
     */
    private static final String FRAG_TAG_DATE_PICKER = "date_picker";

    /**
     * Captured once in onCreate and used only to preselect that day in the date picker. onDateSet
     * builds its own Calendar instead.
     */
    Calendar calendar;
    /**
     * One date picker reused by every room row. Its result reaches curPickView through onDateSet.
     */
    CalendarDatePickerDialogFragment cdp;
    /**
     * Shared number picker used by both payment rows and by each room's price field.
     * onDialogNumberSet writes its result into curPickView.
     */
    NumberPickerBuilder npb;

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

    @Bind(R.id.roomPayLayout)
    RelativeLayout roomPayLayout;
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
    /**
     * Holds the order's sn text, not its numeric id. synData sends it as sn only when it is not
     * empty.
     */
    @Bind(R.id.orderId)
    EditText orderId;
    @Bind(R.id.submit)
    FancyButton submit;
    @Bind(R.id.cancel)
    FancyButton cancel;

    @Bind(R.id.remarks)
    EditText remarks;

    /**
     * Fixed choices for whether a payment is paid or refunded. Ids 1 and 2 belong to room payments
     * and 3 and 4 to deposits. The chosen id is kept in the tag of roomPayName or depositPayName.
     */
    private List<PayTypeNameModel> roomPayList;
    private List<PayTypeNameModel> depositPayList;

    /**
     * Row id counters, one per section. They only grow, so a deleted row's id is never reused:
     * with rows 1, 2 and 3, deleting 2 and then adding gives 4. Ids are unique only within a
     * section, which is enough because every lookup searches one section's layout and list.
     */
    private int customerNum = 0;
    private int roomNum = 0;
    private int consumeNum = 0;

    /**
     * The view the next picker result is written to. It is set just before a picker opens and read
     * when the picker's callback arrives.
     */
    TextView curPickView;
    EditOrderPresenter presenter;

    /**
     * The order as loaded, null until onGetOrderSuccess. Its id, payment and deposit are copied
     * into every save request, and its type decides which state submit and cancel send.
     */
    ResultOrder oldOrder;

    /**
     * The room row that opened the room list. getRoomListSuccess writes the chosen room into it.
     */
    RoomViewHolder curRoomHolder;
    private LoadingProgressDialog progressDialog;

    /**
     * Id of the order to load, taken from the orderId intent extra; it is 1 when the extra is
     * absent.
     */
    int editedOrderId;

    /**
     * Holders for each section, in the same order as the rows in the matching layout; the lists
     * are created in onGetOrderSuccess. Every add and delete changes a layout and its list
     * together, and the long-click listeners rely on that.
     */
    private List<CustomerViewHolder> customerViewHolderList;
    private List<RoomViewHolder> roomViewHolderList;
    private List<ConsumeViewHolder> consumeViewHolderList;

    /**
     * Handles a long click on a customer name field. The field sits two levels below the row view,
     * and the row view's id is its counter value. The loop matches that id against the holders and
     * opens the delete confirmation. It returns true, consuming the long click, only when a row
     * matched.
     */
    View.OnLongClickListener selectCustomerListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Two parents up is the row view that addCustomer or initCustomer gave its id.
            View view = (View) v.getParent().getParent();
            for (int i = 0; i < customerLayout.getChildCount(); i++) {
                CustomerViewHolder viewHolder = customerViewHolderList.get(i);
                if (view.getId() == viewHolder.id) {
                    delCustomer(viewHolder.id);
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Same lookup for room rows, starting from the row's long-clicked name layout.
     */
    View.OnLongClickListener selectRoomListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            View view = (View) v.getParent().getParent();
            for (int i = 0; i < roomLayout.getChildCount(); i++) {
                RoomViewHolder viewHolder = roomViewHolderList.get(i);
                if (view.getId() == viewHolder.id) {
                    delRoom(viewHolder.id);
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Same lookup for consumption rows, starting from the long-clicked item name field.
     */
    View.OnLongClickListener selectConsumeListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            View view = (View) v.getParent().getParent();
            for (int i = 0; i < consumeLayout.getChildCount(); i++) {
                ConsumeViewHolder viewHolder = consumeViewHolderList.get(i);
                if (view.getId() == viewHolder.id) {
                    delConsume(viewHolder.id);
                    return true;
                }
            }
            return false;
        }
    };
    
    /**
     * Order matters here. setContentView must run before bind so the ids exist. initControl must
     * run before initData, because it creates and shows the progress dialog that the presenter
     * callbacks dismiss.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // The form stays hidden until the order arrives, so rows are never edited before the
        // holder lists exist.
        containerView.setVisibility(View.INVISIBLE);

        editedOrderId = getIntent().getIntExtra("orderId", 1);

        calendar = Calendar.getInstance();
        initControl();
        initData();
    }

    /**
     * Builds the pay and refund choice lists and sets default tags. roomPayName starts at 1 and
     * depositPayName at 3, so a payment entered without opening those dialogs is sent as the first
     * choice of its list. It also creates the loading dialog, which the user cannot dismiss, and
     * the two shared pickers.
     */
    void initControl() {
        btnSave.setText("保存");
        btnSave.setVisibility(View.VISIBLE);
        roomPayList = new ArrayList<PayTypeNameModel>();
        depositPayList = new ArrayList<PayTypeNameModel>();
        PayTypeNameModel payRoomFee = new PayTypeNameModel(1, "支付房费");
        PayTypeNameModel refundRoomFee = new PayTypeNameModel(2, "退还房费");
        PayTypeNameModel payDeposit = new PayTypeNameModel(3, "支付押金");
        PayTypeNameModel refundDeposit = new PayTypeNameModel(4, "退还押金");
        roomPayList.add(payRoomFee);
        roomPayList.add(refundRoomFee);
        depositPayList.add(payDeposit);
        depositPayList.add(refundDeposit);
        roomPayName.setTag(1);
        depositPayName.setTag(3);

        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("加载订单信息...");
        progressDialog.show();

        // The decimal key is hidden, so picked amounts are whole numbers.
        npb = new NumberPickerBuilder()
                .setDecimalVisibility(View.GONE)
                .setFragmentManager(getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment);

        // Preselects the date captured in onCreate, not the date already in the row being edited.
        cdp = new CalendarDatePickerDialogFragment()
                .setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .setOnDateSetListener(this)
                .setCancelText("取消")
                .setThemeLight();
    }

    void initView() {
    }

    void initEvent() {
    }

    /**
     * Attaches the view before the request so the result reaches this activity; onDestroy detaches
     * it again.
     */
    void initData() {
        presenter = new EditOrderPresenter();
        presenter.attachView(this);
        presenter.getOrder(editedOrderId);
    }

    /**
     * Channels come from the shared EntityConstants list, and a null list only shows a toast. The
     * selection stores the channel name as text and its id as tag. validData checks the text, and
     * synData sends the tag as channelId.
     */
    @OnClick(R.id.sourceLayout)
    void chooseSource() {
        if (EntityConstants.channelList == null) {
            ToastUtils.show(this, "获取渠道列表失败", Toast.LENGTH_SHORT);
        } else {
            new MaterialDialog.Builder(this)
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
                            // which is the position in the list passed to items, so it indexes
                            // channelList directly.
                            ChannelParam item = EntityConstants.channelList.get(which);
                            source.setText(item.name);
                            source.setTag(item.id);
                            return true;
                        }
                    }).show();
        }
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.btnRight)
    void saveOrder() {
        // Nothing to save until the order has loaded.
        if (oldOrder != null && validData()) {
            // Saving passes the loaded type, so the order keeps its state. Submit and cancel pass
            // a new type instead.
            presenter.saveOrder(synData(oldOrder.data.type));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attachView made in initData.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * The row's id must be set before getViewInstance copies it into the holder. The holder is
     * appended as the row is added, which keeps the list and the layout in step. Inflating with a
     * null parent skips the item root's layout params, so addView gives the row the LinearLayout's
     * defaults.
     */
    @OnClick(R.id.addCustomer)
    void addCustomer() {
        customerNum++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_customer_layout_item, null);
        addView.setId(customerNum);
        getViewInstance(addView);
        customerLayout.addView(addView);
    }

    /**
     * Same steps for a new empty room row. Its holder wires the pickers and the price lookups.
     */
    @OnClick(R.id.addRoom)
    void addRoom() {
        roomNum++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_room_layout_item, null);
        addView.setId(roomNum);
        getRoomViewInstance(addView);
        roomLayout.addView(addView);
    }

    /**
     * Same steps for a new empty consumption row.
     */
    @OnClick(R.id.addConsume)
    void addConsume() {
        consumeNum++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_consume_layout_item, null);
        addView.setId(consumeNum);
        getConsumeViewInstance(addView);
        consumeLayout.addView(addView);
    }

    /**
     * curPickView must point at roomPayPrice before the picker opens, because the result callback
     * writes wherever it points.
     */
    @OnClick(R.id.roomPayLayout)
    void inputRoomPayPrice() {
        curPickView = roomPayPrice;
        npb.show();
    }

    /**
     * The list items are PayTypeNameModel objects, whose toString returns the name. The selection
     * keeps the name as text and the pay or refund id as tag for synData.
     */
    @OnClick(R.id.roomPayName)
    void chooseRoomPayType() {
        new MaterialDialog.Builder(this)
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
                        PayTypeNameModel item = roomPayList.get(which);
                        roomPayName.setText(item.name);
                        roomPayName.setTag(item.id);
                        return true;
                    }
                }).show();
    }

    /**
     * Same as inputRoomPayPrice, but aimed at the deposit amount.
     */
    @OnClick(R.id.depositPayLayout)
    void inputDepositPayPrice() {
        curPickView = depositPayPrice;
        npb.show();
    }

    /**
     * Same as chooseRoomPayType, over the deposit choices.
     */
    @OnClick(R.id.depositPayName)
    void chooseDepositPayType() {
        new MaterialDialog.Builder(this)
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
                        PayTypeNameModel item = depositPayList.get(which);
                        depositPayName.setText(item.name);
                        depositPayName.setTag(item.id);
                        return true;
                    }
                }).show();
    }

    /**
     * Payment methods come from EntityConstants.paymentList, and a null list only shows a toast.
     * synData sends the method's displayed name as paymentType; the id kept in the tag is not part
     * of the request.
     */
    @OnClick(R.id.roomPayTypeLayout)
    void chooseRoomPayTypeName() {
        if (EntityConstants.paymentList == null) {
            ToastUtils.show(this, "获取支付类型列表失败", Toast.LENGTH_SHORT);
        } else {
            new MaterialDialog.Builder(this)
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
                            roomPayType.setText(item.name);
                            roomPayType.setTag(item.id);
                            return true;
                        }
                    }).show();
        }
    }

    /**
     * Same as chooseRoomPayTypeName, filling the deposit method.
     */
    @OnClick(R.id.depositPayTypeLayout)
    void chooseDepositPayTypeName() {
        if (EntityConstants.paymentList == null) {
            ToastUtils.show(this, "获取支付类型列表失败", Toast.LENGTH_SHORT);
        } else {
            new MaterialDialog.Builder(this)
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
                    }).show();
        }
    }

    /**
     * Builds the chosen day at local midnight with zero milliseconds, so picking the same day
     * always gives the same millis. validData builds its per-night list from this Date, and
     * synData sends its millis as startTimeExpr.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date = calendar.getTime();
        // The tag is set before the text because setting the text fires CalculatePrice, which
        // reads the Date from the tag.
        curPickView.setTag(date);
        curPickView.setText(StringFormat.Date2StringMMdd(date));
    }

    /**
     * Fills the form from the loaded order. The holder lists are recreated before any rows are
     * added, because each init call appends to them. Rows appear in the order the server lists
     * them, and an absent or empty list adds none.
     */
    @Override
    public void onGetOrderSuccess(ResultOrder resultOrder) {
        oldOrder = resultOrder;
        containerView.setVisibility(View.VISIBLE);
        if (progressDialog != null) {
            // The same dialog stays in use for later room list requests.
            progressDialog.dismiss();
        }
        customerViewHolderList = new ArrayList<CustomerViewHolder>();
        roomViewHolderList = new ArrayList<RoomViewHolder>();
        consumeViewHolderList = new ArrayList<ConsumeViewHolder>();

        source.setText(resultOrder.data.channelName);
        // The channel id goes in the tag, so an unchanged channel is sent back as it was loaded.
        source.setTag(resultOrder.data.channelId);

        // sn and remarks are written only when present; otherwise the fields keep their layout
        // text.
        if (resultOrder.data.sn != null) {
            orderId.setText(resultOrder.data.sn);
        }
        if (resultOrder.data.remarks != null) {
            remarks.setText(resultOrder.data.remarks);
        }

        // makeTitle sets the title and decides which action buttons show for this state.
        makeTitle(resultOrder.data.type);

        if (resultOrder.data.customerList != null && resultOrder.data.customerList.size() > 0) {
            for (int i = 0; i < resultOrder.data.customerList.size(); i++) {
                initCustomer(resultOrder.data.customerList.get(i));
            }
        }

        if (resultOrder.data.roomStateList != null && resultOrder.data.roomStateList.size() > 0) {
            for (int i = 0; i < resultOrder.data.roomStateList.size(); i++) {
                initRoom(resultOrder.data.roomStateList.get(i));
            }
        }

        if (resultOrder.data.orderConsumeList != null && resultOrder.data.orderConsumeList.size() > 0) {
            for (int i = 0; i < resultOrder.data.orderConsumeList.size(); i++) {
                initOrderConsume(resultOrder.data.orderConsumeList.get(i));
            }
        }

        // Example: price 300, consumePrice 50 and payment 200 show a total of 350 and an
        // outstanding room fee of 100. Consumption and deposit are left out of the outstanding
        // figure.
        price.setText("订单总额：￥" + (resultOrder.data.price + resultOrder.data.consumePrice));
        payment.setText("已付金额：￥" + resultOrder.data.payment);
        deposit.setText("已付押金：￥" + resultOrder.data.deposit);
        arrears.setText("需补房费：￥" + (resultOrder.data.price - resultOrder.data.payment));
    }

    /**
     * Any successful save, submit or cancel closes the screen.
     */
    @Override
    public void onEditOrderSuccess(ResultOrder resultOrder) {
        ToastUtils.show(this, "操作成功", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onGetOthers(ResultOrderOther resultOrderOther) {
    }

    /**
     * textView is the row's price view that CalculatePrice passed along, so each reply lands in
     * the row that asked for it. Setting the price text starts no further lookup, because the
     * price view has no watcher.
     */
    @Override
    public void onGetPriceSuccess(ResultRoomPrice resultRoomPrice, TextView textView) {
        textView.setText(String.valueOf(resultRoomPrice.data.price));
    }

    /**
     * Dismisses the dialog that selectRoom showed, then lists the rooms returned for that row's
     * dates.
     */
    @Override
    public void getRoomListSuccess(ResultRoomList resultRoomList) {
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
                        RoomParam item = resultRoomList.data.get(which);
                        // The tag is set before the text so the CalculatePrice watcher on name
                        // sees the new room id and requests that room's price.
                        curRoomHolder.name.setTag(item.id);
                        curRoomHolder.name.setText(item.name);
                        return true;
                    }
                }).show();
    }

    /**
     * Resets the stored login_token to 0, opens the login screen and closes this one.
     */
    @Override
    public void notLogin() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        finish();
    }

    /**
     * Any presenter failure dismisses the loading dialog, whether it came from the initial load or
     * a room list request, and shows the message.
     */
    @Override
    public void onFailure(String e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    /**
     * The text is set only when a target view has been chosen; fullNumber is written in its string
     * form.
     */
    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        if (curPickView != null) {
            curPickView.setText(String.valueOf(fullNumber));
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast. The order is:
     * customers (at least one, each with a name), then channel, then rooms (at least one, no
     * repeated night for the same room, all four fields filled), then any consumption rows.
     * Callers send a request only when this returns true.
     */
    boolean validData() {
        if (customerViewHolderList.size() != 0) {
            for (CustomerViewHolder item : customerViewHolderList) {
                if (StringUtils.isEmpty(item.name.getText().toString())) {
                    ToastUtils.show(this, "未填写客户名", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        } else {
            ToastUtils.show(this, "必须添加至少一个客户信息", Toast.LENGTH_SHORT);
            return false;
        }

        if (StringUtils.isEmpty(source.getText().toString())) {
            ToastUtils.show(this, "未选择渠道", Toast.LENGTH_SHORT);
            return false;
        }

        if (roomViewHolderList.size() == 0) {
            ToastUtils.show(this, "必须添加至少一个房间信息", Toast.LENGTH_SHORT);
            return false;
        }
        // Room overlap check, keyed by room id. Each row for a room stores the midnight millis of
        // each of its nights. A later row with the same room is rejected if any of its nights is
        // already stored. Example: row A has room 7, start day D and 3 nights, so it stores D, D+1
        // and D+2. Row B with room 7, start D+2 and 1 night then collides.
        Map<Integer, List<Long>> roomIdMap = new HashMap<>();
        for (RoomViewHolder item : roomViewHolderList) {
            // A row with no room tag has no chosen room and is left out of the overlap map.
            if (item.name.getTag() != null) {
                if (roomIdMap.containsKey((int)item.name.getTag())) {
                    List<Long> takenDays = roomIdMap.get((int)item.name.getTag());
                    for (int i = 0; i < Integer.parseInt(item.during.getText().toString()); i++) {
                        if (takenDays.contains(StringFormat.getDateAfter((Date) item.startTime.getTag(), i).getTime())) {
                            ToastUtils.show(this, "同房间不可重复选择", Toast.LENGTH_SHORT);
                            return false;
                        }
                        takenDays.add(StringFormat.getDateAfter((Date) item.startTime.getTag(), i).getTime());
                    }
                } else {
                    List<Long> days = new ArrayList<>();
                    for (int i = 0; i < Integer.parseInt(item.during.getText().toString()); i++) {
                        days.add(StringFormat.getDateAfter((Date) item.startTime.getTag(), i).getTime());
                    }
                    roomIdMap.put((int)item.name.getTag(), days);
                }
            }

            if (StringUtils.isEmpty(item.name.getText().toString())) {
                ToastUtils.show(this, "未选择入住房间", Toast.LENGTH_SHORT);
                return false;
            }
            if (StringUtils.isEmpty(item.startTime.getText().toString())) {
                ToastUtils.show(this, "未选择入住日期", Toast.LENGTH_SHORT);
                return false;
            }
            if (StringUtils.isEmpty(item.during.getText().toString())) {
                ToastUtils.show(this, "未选择入住天数", Toast.LENGTH_SHORT);
                return false;
            }
            if (StringUtils.isEmpty(item.price.getText().toString())) {
                ToastUtils.show(this, "未设置房费", Toast.LENGTH_SHORT);
                return false;
            }
        }

        // Consumption rows are optional, but each one present needs both a name and an amount.
        if (consumeViewHolderList.size() > 0) {
            for (ConsumeViewHolder item : consumeViewHolderList) {
                if (StringUtils.isEmpty(item.consumeName.getText().toString())) {
                    ToastUtils.show(this, "未填写消费项目", Toast.LENGTH_SHORT);
                    return false;
                }
                if (StringUtils.isEmpty(item.price.getText().toString())) {
                    ToastUtils.show(this, "未填写消费金额", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the save request from the current views, and orderType becomes the state that is
     * stored. The loaded payment and deposit totals are copied unchanged; new payments travel
     * separately in orderPaymentListStr. Row lists are sent as JSON array strings. A server id is
     * included only for rows that came from the loaded order, since only those rows have the tag
     * or key.
     */
    Map<String, Object> synData(int orderType) {
        Map<String, Object> params = new HashMap<>();

        params.put("id", oldOrder.data.id);
        params.put("type", orderType);
        params.put("payment", oldOrder.data.payment);
        params.put("deposit", oldOrder.data.deposit);
        params.put("remarks", remarks.getText().toString());
        // Channel id set by onGetOrderSuccess or chooseSource.
        params.put("channelId", source.getTag());
        if (!StringUtils.isEmpty(orderId.getText().toString())) {
            params.put("sn", orderId.getText().toString());
        }
        // storeId comes from the shared EntityConstants, not from the loaded order.
        params.put("storeId", EntityConstants.storeId);

        // orderConsumeListStr is left out when there are no consumption rows. customerListStr and
        // roomStateListStr are always sent.
        if (consumeViewHolderList.size() > 0) {
            JSONArray consumeArr = new JSONArray();
            for (ConsumeViewHolder item : consumeViewHolderList) {
                JSONObject oItem = new JSONObject();
                if (item.consumeName.getTag() != null) {
                    oItem.put("id", item.consumeName.getTag());
                }
                oItem.put("name", item.consumeName.getText().toString());
                oItem.put("price", item.price.getText().toString());
                consumeArr.add(oItem);
            }
            params.put("orderConsumeListStr", consumeArr.toJSONString());
        }

        JSONArray customerArr = new JSONArray();
        for (CustomerViewHolder item : customerViewHolderList) {
            JSONObject oItem = new JSONObject();
            if (item.name.getTag() != null) {
                oItem.put("id", item.name.getTag());
            }
            oItem.put("name", item.name.getText().toString());
            oItem.put("mobile", item.mobile.getText().toString());
            oItem.put("idNumber", item.idCard.getText().toString());
            customerArr.add(oItem);
        }
        params.put("customerListStr", customerArr.toJSONString());

        JSONArray roomStatusArr = new JSONArray();
        for (RoomViewHolder item : roomViewHolderList) {
            JSONObject oItem = new JSONObject();
            // key is set only for rows loaded from the order, so new room rows carry no id.
            if (item.key != null) {
                oItem.put("id", item.key);
            }
            oItem.put("roomId", item.name.getTag());
            oItem.put("duration", item.during.getText().toString());
            // The start date travels as the millis of the row's Date tag, written as a string.
            oItem.put("startTimeExpr", String.valueOf(((Date)(item.startTime.getTag())).getTime()));
            oItem.put("price", item.price.getText().toString());
            roomStatusArr.add(oItem);
        }
        params.put("roomStateListStr", roomStatusArr.toJSONString());

        // Adds one payment entry for each section whose amount and method are both filled.
        // Example: amount 200, a chosen method and roomPayName tag 1 give paymentType set to the
        // method name, price "200" and type 1.
        JSONArray orderPaymentArr = new JSONArray();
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
        // The key is left out entirely when neither payment entry is complete.
        if (orderPaymentArr.size() > 0) {
            params.put("orderPaymentListStr", orderPaymentArr.toJSONString());
        }

        return params;
    }

    /**
     * After validation and a yes in the confirmation, the order moves up one state: type 1 is sent
     * as 2, type 2 as 3, and type 3 as 4. Other types send nothing; makeTitle hides this button
     * for 4 and 5.
     */
    @OnClick(R.id.submit)
    void setSubmit() {
        if (validData()) {
            new MaterialDialog.Builder(this)
                    .content("是否继续此操作？")
                    .positiveText("是")
                    .negativeText("否")
                    .positiveColorRes(R.color.main_blue_bg)
                    .negativeColorRes(R.color.main_blue_bg)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (oldOrder.data.type == 1) {
                                presenter.saveOrder(synData(2));
                            } else if (oldOrder.data.type == 2) {
                                presenter.saveOrder(synData(3));
                            } else if (oldOrder.data.type == 3) {
                                presenter.saveOrder(synData(4));
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * After validation and confirmation, types 1 and 2 are sent as type 5. Any other type sends
     * nothing, and makeTitle hides this button for types 3 to 5.
     */
    @OnClick(R.id.cancel)
    void setCancel() {
        if (validData()) {
            new MaterialDialog.Builder(this)
                    .content("是否继续此操作？")
                    .positiveText("是")
                    .negativeText("否")
                    .positiveColorRes(R.color.main_blue_bg)
                    .negativeColorRes(R.color.main_blue_bg)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (oldOrder.data.type == 1) {
                                presenter.saveOrder(synData(5));
                            } else if (oldOrder.data.type == 2) {
                                presenter.saveOrder(synData(5));
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Maps states 1 to 5 to the header text, the button labels and which of submit and cancel are
     * visible. Type 3 shows only submit, types 4 and 5 hide both, and an unknown type changes
     * nothing.
     */
    void makeTitle(int type) {
        switch (type) {
            case 1:
                title.setText("待处理订单");
                submit.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                submit.setText("接单");
                cancel.setText("拒单");
                break;
            case 2:
                title.setText("待入住订单");
                submit.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                submit.setText("入住");
                cancel.setText("取消");
                break;
            case 3:
                title.setText("已入住订单");
                submit.setVisibility(View.VISIBLE);
                submit.setText("退房");
                cancel.setVisibility(View.GONE);
                break;
            case 4:
                title.setText("已退房订单");
                submit.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                break;
            case 5:
                title.setText("已取消订单");
                submit.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Same steps as addCustomer, but the row is filled from a loaded customer.
     */
    void initCustomer(CustomerParam customerParam) {
        customerNum++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_customer_layout_item, null);
        addView.setId(customerNum);
        getViewInstanceWithParam(addView, customerParam);
        customerLayout.addView(addView);
    }

    /**
     * Same steps as addRoom, but the row is filled from a loaded room status.
     */
    void initRoom(RoomStatusParam roomStatusParam) {
        roomNum++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_room_layout_item, null);
        addView.setId(roomNum);
        getRoomViewInstanceWithParam(addView, roomStatusParam);
        roomLayout.addView(addView);
    }

    /**
     * Same steps as addConsume, but the row is filled from a loaded consumption item.
     */
    void initOrderConsume(OrderConsumeParam orderConsumeParam) {
        consumeNum++;
        View addView = LayoutInflater.from(this).inflate(R.layout.activity_order_consume_layout_item, null);
        addView.setId(consumeNum);
        getConsumeViewInstanceWithParam(addView, orderConsumeParam);
        consumeLayout.addView(addView);
    }

    /**
     * Runs after a yes in the confirmation. The row view and its holder are removed by the same
     * id, so the layout and the list stay in step. When only one customer row remains, it is kept
     * and a toast is shown instead.
     */
    void delCustomer(final int id) {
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
                            for (int i = 0; i < childNum; i++) {
                                if (customerLayout.getChildAt(i).getId() == id) {
                                    customerLayout.removeViewAt(i);
                                    // Row ids are unique within the section, so the first match is
                                    // the only one.
                                    break;
                                }
                            }
                            for (int i = 0; i < customerViewHolderList.size(); i++) {
                                if (customerViewHolderList.get(i).id == id) {
                                    customerViewHolderList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            ToastUtils.show(EditOrderActivity.this, "至少需要一个客户信息", Toast.LENGTH_SHORT);
                        }
                    }
                })
                .show();
    }

    /**
     * Same removal for room rows; the last remaining room row is kept.
     */
    void delRoom(final int id) {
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
                            for (int i = 0; i < childNum; i++) {
                                if (roomLayout.getChildAt(i).getId() == id) {
                                    roomLayout.removeViewAt(i);
                                    break;
                                }
                            }
                            for (int i = 0; i < roomViewHolderList.size(); i++) {
                                if (roomViewHolderList.get(i).id == id) {
                                    roomViewHolderList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            ToastUtils.show(EditOrderActivity.this, "至少需要一个房间信息", Toast.LENGTH_SHORT);
                        }
                    }
                })
                .show();
    }

    /**
     * Same removal for consumption rows, with no minimum, so every one may be removed; validData
     * treats consumption as optional.
     */
    void delConsume(final int id) {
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
                            for (int i = 0; i < childNum; i++) {
                                if (consumeLayout.getChildAt(i).getId() == id) {
                                    consumeLayout.removeViewAt(i);
                                    break;
                                }
                            }
                            for (int i = 0; i < consumeViewHolderList.size(); i++) {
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

    /**
     * Collects a new customer row's fields into a holder. A long click on the name field opens
     * delete through selectCustomerListener, which reaches the row view two parents up.
     */
    private void getViewInstance(View addView) {
        CustomerViewHolder vh = new CustomerViewHolder();
        vh.id = addView.getId();
        vh.name = (EditText) addView.findViewById(R.id.name);
        vh.mobile = (EditText) addView.findViewById(R.id.mobile);
        vh.idCard = (EditText) addView.findViewById(R.id.idCard);
        vh.name.setOnLongClickListener(selectCustomerListener);
        customerViewHolderList.add(vh);
    }

    /**
     * Wires a new room row. Clicks open the room list, the day count list, the price picker and
     * the date picker. The three watchers ask for a fresh price when the room, date or day count
     * text changes. The price view has no watcher, so an entered price stays until one of those
     * three changes.
     */
    private void getRoomViewInstance(View addView) {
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

        // A long click on the name layout deletes the row; a short click opens the room list.
        vh.nameLayout.setOnLongClickListener(selectRoomListener);
        vh.nameLayout.setOnClickListener(new selectRoom(vh));
        vh.duringLayout.setOnClickListener(new selectDuring(vh.during));
        vh.priceLayout.setOnClickListener(new selectPrice(vh.price));
        vh.startLayout.setOnClickListener(new selectDate(vh.startTime));

        vh.name.addTextChangedListener(new CalculatePrice(vh));
        vh.startTime.addTextChangedListener(new CalculatePrice(vh));
        vh.during.addTextChangedListener(new CalculatePrice(vh));

        roomViewHolderList.add(vh);
    }

    private void getConsumeViewInstance(View addView) {
        ConsumeViewHolder vh = new ConsumeViewHolder();
        vh.id = addView.getId();
        vh.consumeName = (EditText) addView.findViewById(R.id.consumeName);
        vh.price = (EditText) addView.findViewById(R.id.price);

        vh.consumeName.setOnLongClickListener(selectConsumeListener);

        consumeViewHolderList.add(vh);
    }

    /**
     * Like getViewInstance, but prefilled. The server customer id is kept in the name tag, which
     * synData sends as the customer id.
     */
    private void getViewInstanceWithParam(View addView, CustomerParam customerParam) {
        CustomerViewHolder vh = new CustomerViewHolder();
        vh.id = addView.getId();
        vh.name = (EditText) addView.findViewById(R.id.name);
        vh.name.setText(customerParam.name);
        vh.name.setTag(customerParam.id);
        vh.mobile = (EditText) addView.findViewById(R.id.mobile);
        vh.mobile.setText(customerParam.mobile);
        vh.idCard = (EditText) addView.findViewById(R.id.idCard);
        vh.idCard.setText(customerParam.idNumber);
        vh.name.setOnLongClickListener(selectCustomerListener);
        customerViewHolderList.add(vh);
    }

    /**
     * Like getRoomViewInstance, but prefilled from a loaded room status. key holds the server id
     * for synData, and roomTypeId narrows the room list for type-1 orders. When the room is null,
     * no room text or tag is set.
     */
    private void getRoomViewInstanceWithParam(View addView, RoomStatusParam roomStatusParam) {
        RoomViewHolder vh = new RoomViewHolder();
        vh.id = addView.getId();
        vh.roomTypeId = roomStatusParam.roomTypeId;
        vh.key = String.valueOf(roomStatusParam.id);
        vh.name = (TextView) addView.findViewById(R.id.name);
        if (roomStatusParam.room != null) {
            vh.name.setText(roomStatusParam.room.name);
            vh.name.setTag(roomStatusParam.room.id);
        }
        vh.startTime = (TextView) addView.findViewById(R.id.startTime);
        vh.startTime.setText(StringFormat.DateFormat_MMdd(roomStatusParam.startTime));
        // The tag holds the Date parsed from the server start time, so selectRoom, CalculatePrice
        // and synData read the same kind of value as after a picked date.
        vh.startTime.setTag(StringFormat.DateFormat_MMdd2Date(roomStatusParam.startTime));
        vh.during = (TextView) addView.findViewById(R.id.during);
        if (!StringUtils.isEmpty(String.valueOf(roomStatusParam.duration))) {
            vh.during.setText(String.valueOf(roomStatusParam.duration));
        }
        vh.price = (TextView) addView.findViewById(R.id.price);
        if (!StringUtils.isEmpty(String.valueOf(roomStatusParam.price))) {
            vh.price.setText(String.valueOf(roomStatusParam.price));
        }
        vh.nameLayout = (RelativeLayout) addView.findViewById(R.id.nameLayout);
        vh.startLayout = (RelativeLayout) addView.findViewById(R.id.startLayout);
        vh.duringLayout = (RelativeLayout) addView.findViewById(R.id.duringLayout);
        vh.priceLayout = (RelativeLayout) addView.findViewById(R.id.priceLayout);

        vh.nameLayout.setOnLongClickListener(selectRoomListener);
        vh.nameLayout.setOnClickListener(new selectRoom(vh));
        vh.duringLayout.setOnClickListener(new selectDuring(vh.during));
        vh.priceLayout.setOnClickListener(new selectPrice(vh.price));
        vh.startLayout.setOnClickListener(new selectDate(vh.startTime));

        // The watchers are added only after the fields are filled, so loading starts no price
        // lookups and the server price stays until the user changes the room, date or day count.
        vh.name.addTextChangedListener(new CalculatePrice(vh));
        vh.startTime.addTextChangedListener(new CalculatePrice(vh));
        vh.during.addTextChangedListener(new CalculatePrice(vh));

        roomViewHolderList.add(vh);
    }

    /**
     * Prefilled consumption row. The server id is kept both as key and in the name tag, and
     * synData reads the tag.
     */
    private void getConsumeViewInstanceWithParam(View addView, OrderConsumeParam orderConsumeParam) {
        ConsumeViewHolder vh = new ConsumeViewHolder();
        vh.id = addView.getId();
        vh.key = String.valueOf(orderConsumeParam.id);
        vh.consumeName = (EditText) addView.findViewById(R.id.consumeName);
        vh.consumeName.setText(orderConsumeParam.name);
        vh.consumeName.setTag(orderConsumeParam.id);
        vh.price = (EditText) addView.findViewById(R.id.price);
        vh.price.setText(String.valueOf(orderConsumeParam.price));

        vh.consumeName.setOnLongClickListener(selectConsumeListener);

        consumeViewHolderList.add(vh);
    }

    /**
     * A pay or refund choice. id is sent as the payment entry's type, and toString supplies the
     * list label.
     */
    class PayTypeNameModel {

        @Override
        public String toString() {
            return name;
        }

        public PayTypeNameModel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        private int id;
        private String name;
    }

    /**
     * Holds a customer row's fields. id is the row view's counter id, and it is -1 until set.
     */
    public class CustomerViewHolder {
        private EditText name;
        private EditText mobile;
        private EditText idCard;
        private int id = -1;
        private String key;
    }
    /**
     * key is the server id as a string for loaded rows and null for new ones. roomTypeId stays 0
     * for new rows, and selectRoom treats 0 as no type filter.
     */
    public class RoomViewHolder {
        private TextView name;
        private TextView startTime;
        private TextView during;
        private TextView price;
        private RelativeLayout nameLayout;
        private RelativeLayout startLayout;
        private RelativeLayout duringLayout;
        private RelativeLayout priceLayout;
        private int id = -1;
        private String key;
        private int roomTypeId;
    }
    /**
     * key is the server id as a string for loaded rows and null for new ones. id matches the row
     * view's counter id.
     */
    public class ConsumeViewHolder {
        private EditText consumeName;
        private EditText price;
        private int id = -1;
        private String key;
    }

    /**
     * Opens the list of rooms for the row's dates. The start date and day count must be set first,
     * because the query is built from them; a missing one only shows a toast. curRoomHolder is set
     * before the request so the reply lands in this row. The progress dialog is closed by
     * getRoomListSuccess or onFailure.
     */
    class selectRoom implements View.OnClickListener {
        RoomViewHolder roomHolder;

        public selectRoom(RoomViewHolder roomHolder) {
            this.roomHolder = roomHolder;
        }

        @Override
        public void onClick(View v) {
            if (StringUtils.isEmpty(roomHolder.startTime.getText().toString())) {
                ToastUtils.show(EditOrderActivity.this, "未设置入住日期", Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtils.isEmpty(roomHolder.during.getText().toString())) {
                ToastUtils.show(EditOrderActivity.this, "未设置入住天数", Toast.LENGTH_SHORT);
                return;
            }
            curRoomHolder = roomHolder;
            progressDialog.setMessage("获取房间列表中...");
            progressDialog.show();
            // Type-1 orders whose row has a known room type ask only for rooms of that type; every
            // other case uses the unfiltered list. Both queries include the order id.
            if (oldOrder.data.type == 1 && roomHolder.roomTypeId != 0) {
                presenter.getRoomListWithType(String.valueOf(((Date)(roomHolder.startTime.getTag())).getTime()), Integer.parseInt(roomHolder.during.getText().toString()), roomHolder.roomTypeId, oldOrder.data.id);
            } else {
                presenter.getRoomList(String.valueOf(((Date)(roomHolder.startTime.getTag())).getTime()), Integer.parseInt(roomHolder.during.getText().toString()), oldOrder.data.id);
            }
        }
    }

    /**
     * Points curPickView at this row's start date and opens the shared date picker under its tag.
     */
    class selectDate implements View.OnClickListener {
        TextView textView;

        public selectDate(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            curPickView = textView;
            cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
        }
    }

    /**
     * Points curPickView at this row's price and opens the shared number picker.
     */
    class selectPrice implements View.OnClickListener {
        TextView textView;

        public selectPrice(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            curPickView = textView;
            npb.show();
        }
    }

    /**
     * Shows the day count list from R.array.daysArr and writes the position plus one, so the third
     * entry gives 3 whatever its label. Setting that text fires CalculatePrice.
     */
    class selectDuring implements View.OnClickListener {
        TextView textView;

        public selectDuring(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            new MaterialDialog.Builder(EditOrderActivity.this)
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
                            textView.setText(String.valueOf(which + 1));
                            return true;
                        }
                    }).show();
        }
    }

    /**
     * Watches the room, date and day count views of one row. Each text change asks the presenter
     * for the price of that room over that span.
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
            // No request is sent until both a room id and a start Date are in the tags.
            if (roomHolder.name.getTag() == null || roomHolder.startTime.getTag() == null || roomHolder.during.getText() == null) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // The date is sent as the millis of the Date tag, and the day count as text.
            map.put("startTime", ((Date)(roomHolder.startTime.getTag())).getTime());
            map.put("duration", roomHolder.during.getText().toString());
            map.put("roomId", roomHolder.name.getTag());
            // The row's price view goes with the request, so onGetPriceSuccess can fill it.
            presenter.getRoomPrice(map, roomHolder.price);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
