/*
 * Shows a grid of room types against fifteen dates and lets the user select cells and submit a new
 * stock number for them. onCreate binds views, shows a loading dialog and creates the
 * StockPresenter; onResume asks it for data, which returns through getDxStock, onFailure or
 * notLogin. getDxStock builds a RoomDxAdapter that turns the server result into date headers and
 * per-cell special stock and room status entries, and tapping body cells toggles them in the
 * adapter's rowAndCols list. On confirm, calculateRoomList merges each row's selected columns into
 * runs of consecutive dates that go out as JSON through presenter.update, and a success or a new
 * start date reloads the grid.
 */
package com.eltenex.app.module.dx.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.DateTimeUtils;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.dialog.LoadingProgressDialog;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.nicewidget.FancyButton;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.ChooseSpecialParam;
import com.eltenex.app.entity.param.RoomStatusParam;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.param.SpecialParam;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultDx;
import com.eltenex.app.module.dx.presenter.StockView;
import com.eltenex.app.module.dx.presenter.impl.StockPresenter;
import com.eltenex.app.module.room.view.BaseTableAdapter;
import com.eltenex.app.module.room.view.TableFixHeaders;
import com.eltenex.app.module.ui.UIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代销房量设置界面
 */
public class StockActivity extends SwipeBackActivity implements StockView,
        CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * Filled by the generated view binder in onCreate; all five ids must exist in
     * activity_dx_price.
     */
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.table)
    TableFixHeaders tableFixHeaders;
    @Bind(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @Bind(R.id.submit)
    FancyButton submit;
    @Bind(R.id.btnRight)
    TextView btnGroup;

    /**
     * Created in initData and used by onResume, the date picker and the confirm callback; onResume
     * relies on onCreate having set it first.
     */
    StockPresenter presenter;
    /**
     * Replaced on each successful getDxStock, which also drops the cell selection held in the
     * previous adapter's rowAndCols.
     */
    RoomDxAdapter tableAdapter;
    /**
     * One dialog reused for loading and for submitting; each presenter callback dismisses it.
     */
    LoadingProgressDialog progressDialog;

    private static final String FRAG_TAG_DATE_PICKER = "date_picker";
    /**
     * Built once in initView and shown from the grid's corner cell; its listener is this
     * activity's onDateSet.
     */
    CalendarDatePickerDialogFragment cdp;

    private static final String TIME_PATTERN = "MM-dd";
    /**
     * Room types from the last successful load; null until then, so goLots does nothing before
     * data arrives.
     */
    List<RoomTypeParam> roomTypes;

    /**
     * Views inside the stock dialog, looked up anew each time updateStock opens it and read by
     * valid and the confirm callback.
     */
    TextView newStock;
    ImageButton stockAdd, stockMinus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dx_price);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // initView shows the loading dialog before any request; initData must create the presenter
        // before onResume calls getRoomDx.
        initView();
        initEvent();
        initData();
    }

    void initView() {
        title.setText("代销房量");
        submit.setText("修改房量");
        btnGroup.setText("批量");
        btnGroup.setVisibility(View.VISIBLE);

        cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setCancelText("取消")
                .setThemeLight();

        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("加载代销房量信息...");
        progressDialog.show();
    }

    /**
     * startTime is the query start the presenter sends; it begins as the string from
     * StringFormat.getSystimeS and onDateSet overwrites it.
     */
    void initData() {
        presenter = new StockPresenter();
        presenter.attachView(this);
        presenter.param.startTime = StringFormat.getSystimeS();
    }

    void initEvent() {
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.btnRight)
    void goLots() {
        // Opens the batch screen with the loaded room types, and only once at least one is loaded.
        if (roomTypes != null && roomTypes.size() > 0) {
            UIHelper.showDXlotStore(StockActivity.this, roomTypes);
        }
    }

    @OnClick(R.id.submit)
    void updateStock() {
        // The dialog holds a stock stepper; confirming sends the chosen stock for every cell
        // currently in rowAndCols.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("设置特殊房量")
                .customView(R.layout.dialog_update_stock_item, true)
                .positiveText("确定").negativeText("取消")
                .positiveColorRes(R.color.color_text_black)
                .negativeColorRes(R.color.color_text_black)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // After valid passes, the text is read with Integer.parseInt, so it must
                        // hold a whole number.
                        if (valid()) {
                            Map<String, Object> params = new HashMap<>();
                            JSONArray arr = new JSONArray();
                            // Each ChooseSpecialParam is one run of consecutive selected dates for
                            // one room type; its start date goes out under both startTime and
                            // startTimeExpr, and during goes out as duration.
                            for (ChooseSpecialParam item : calculateRoomList(Integer.parseInt(newStock.getText().toString()))) {
                                JSONObject oItem = new JSONObject();
                                oItem.put("roomTypeId", item.roomTypeId);
                                oItem.put("duration", item.during);
                                oItem.put("startTime", item.startTime);
                                oItem.put("startTimeExpr", item.startTime);
                                oItem.put("stock", item.stock);
                                oItem.put("storeId", item.storeId);
                                oItem.put("roomCount", item.roomCount);
                                arr.add(oItem);
                            }
                            // The run list travels as one JSON string under specialStockListStr,
                            // with the stock text itself alongside.
                            params.put("specialStockListStr", arr.toJSONString());
                            params.put("stock", newStock.getText().toString());
                            presenter.update(params);
                            // The progress dialog is dismissed again by updateSuccess or
                            // onFailure.
                            progressDialog.setMessage("正在提交...");
                            progressDialog.show();
                        }
                    }
                })
                .build();

        dialog.show();

        // These lookups run after show(), once the custom view is in the dialog.
        newStock = (TextView) dialog.findViewById(R.id.stock);
        stockAdd = (ImageButton) dialog.findViewById(R.id.add);
        stockMinus = (ImageButton) dialog.findViewById(R.id.minus);
        stockAdd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap parses the current text and writes back one more; no upper
                        // limit is applied.
                        newStock.setText(String.valueOf(Integer.parseInt(newStock.getText().toString()) + 1));
                    }
                }
        );
        stockMinus.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap writes back one less; no lower limit is applied, so values
                        // under zero can be entered.
                        newStock.setText(String.valueOf(Integer.parseInt(newStock.getText().toString()) - 1));
                    }
                }
        );
    }

    /**
     * 日期选择控件，选择日期后回调
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.getInstance keeps the current time of day; only year, month and day come from
        // the picker, month in Calendar's zero-based form, the same form passed to
        // setPreselectedDate.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        Date date = calendar.getTime();
        presenter.param.startTime = StringFormat.Date2String(date);
        // The reload reaches getDxStock, which builds a new adapter, so the previous selection is
        // cleared.
        presenter.getRoomDx();
    }

    /**
     * 获取代销房量数据成功回调
     */
    @Override
    public void getDxStock(ResultDx resultDx) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Without room types no grid rows exist; confirming sends the user to settings and closes
        // this screen.
        if (resultDx.data.roomTypes == null || resultDx.data.roomTypes.size() == 0) {
            new MaterialDialog.Builder(this)
                    .content("您还未设置房型！")
                    .positiveText("确定")
                    .positiveColorRes(R.color.main_blue_bg)
                    .negativeColorRes(R.color.main_blue_bg)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            UIHelper.showSettings(StockActivity.this);
                            StockActivity.this.finish();
                        }
                    }).show();
        } else {
            // A new adapter starts with an empty selection, so the bottom bar with the submit
            // button is hidden to match.
            roomTypes = resultDx.data.roomTypes;
            tableFixHeaders.setVisibility(View.VISIBLE);
            tableAdapter = new RoomDxAdapter(this, resultDx.data);
            tableFixHeaders.setAdapter(tableAdapter);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 修改代销房量成功回调
     */
    @Override
    public void updateSuccess(CommResult result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(StockActivity.this, "修改成功", Toast.LENGTH_SHORT);
        // Reloads so the grid shows the new stock; this also clears the selection.
        presenter.getRoomDx();
    }

    @Override
    public void notLogin() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(StockActivity.this, "您还没有登录", Toast.LENGTH_SHORT);
        // The stored login_token is reset to 0 before the login screen opens.
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onFailure(String e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The presenter's message is shown unchanged.
        ToastUtils.show(StockActivity.this, e, Toast.LENGTH_SHORT);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Paired with attachView in initData.
            presenter.detachView();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back from the
        // batch screen also refreshes the grid.
        presenter.getRoomDx();
    }


    /**
     * One row with its selected columns; calculateRoomList keeps cols ascending and free of
     * repeats.
     */
    class RowWithCols {
        private int row;
        private List<Integer> cols = new ArrayList<>();
    }

    /**
     * One date column: MM-dd text, weekday text, the Date itself, and the column index getHeader
     * records when drawing it.
     */
    class DateHeader {
        public String date;
        public String week;
        public Date value;
        public int colOrder;
    }

    /**
     * One selected body cell; the -99 and new SpecialParam defaults are replaced in BodyClick
     * before the item joins rowAndCols.
     */
    class RowAndCol {
        public int row = -99;
        public int col = -99;
        boolean isContent = false;
        SpecialParam specialParam = new SpecialParam();
    }

    /**
     * One cell covered by a special stock item, as found by makeContent.
     */
    class RowAndColWithRs {
        public SpecialParam rs;
        public int row = -99;
        public int col = -99;
    }

    /**
     * One cell covered by a room status item; getBody counts these per cell.
     */
    class RowAndColWithRoomStatus {
        public RoomStatusParam rs;
        public int row = -99;
        public int col = -99;
    }

    /**
     * 代销table适配器
     */
    public class RoomDxAdapter extends BaseTableAdapter {

        /**
         * Server data for the current start date; roomTypes gives the rows and startTime the first
         * column.
         */
        private ResultDx.Inner resultRoom = null;//服务器返回的数据
        /**
         * Fifteen dates built by makeHeader; list index j is table column j.
         */
        private List<DateHeader> headers = null;
        /**
         * Selected body cells in tap order, toggled by addRowAndCol and read by calculateRoomList.
         */
        public List<RowAndCol> rowAndCols = new ArrayList<>();
        /**
         * Display density, used to turn 60 dp into pixels in getWidth and getHeight.
         */
        private final float density;
        /**
         * One entry per (row, column) a special stock item covers, computed once in makeContent.
         */
        private List<RowAndColWithRs> contents = new ArrayList<>();
        /**
         * One entry per (row, column) a room status item covers, so one cell can hold several.
         */
        private List<RowAndColWithRoomStatus> roomStatusContents = new ArrayList<>();
        RoomDxAdapter instance = this;

        public RoomDxAdapter(Context context, ResultDx.Inner resultRoom) {
            this.resultRoom = resultRoom;
            density = context.getResources().getDisplayMetrics().density;
            // makeContent compares against headers, so makeHeader has to run first.
            makeHeader();//生成日期
            makeContent();
        }

        void makeHeader() {
            headers = new ArrayList<DateHeader>();
            // Fifteen columns, which must match getColumnCount.
            for (int i = 0; i < 15; i++) {
                DateHeader header = new DateHeader();
                // Column i takes the start date parsed via DateFormat_MMdd2Date and moved by i *
                // 24 through DateTimeUtils.addDateTime.
                Date curDate = DateTimeUtils.addDateTime(StringFormat.DateFormat_MMdd2Date(resultRoom.startTime), i * 24);
                header.date = StringFormat.Date2StringMMdd(curDate);
                header.week = DateTimeUtils.getWeekOfDate(curDate);
                header.value = curDate;
                headers.add(header);
            }
        }

        void makeContent() {
            // Maps each special stock item to cells: its row is one plus the index of the room
            // type with the same id, and column j is included when getGapCount(startDate, header
            // j) >= 0 and getGapCount(endDate, header j) <= 0.
            for (SpecialParam rsItem : resultRoom.specialStockList) {
                Date startDate = StringFormat.DateFormat_MMdd2Date(rsItem.startTime);
                Date endDate = StringFormat.String2DateDay(DateTimeUtils.getLastDate(StringFormat.DateFormat_yyyyMMdd(rsItem.endTime)));
                // The same sign tests against the first and last header skip items before the
                // per-column scan.
                if (StringFormat.getGapCount(endDate, headers.get(0).value) > 0 ||
                        StringFormat.getGapCount(startDate, headers.get(headers.size() - 1).value) < 0) {
                    continue;
                }
                // The loop does not stop at the first id match, so each room type with that id
                // gets the cells.
                for (int i = 0; i < resultRoom.roomTypes.size(); i++) {
                    RoomTypeParam rItem = resultRoom.roomTypes.get(i);
                    if (rItem.id == rsItem.roomTypeId) {
                        int row = i + 1;
                        for (int j = 0; j < headers.size(); j++) {
                            DateHeader dhItem = headers.get(j);
                            if (StringFormat.getGapCount(startDate, dhItem.value) >= 0 && StringFormat.getGapCount(endDate, dhItem.value) <= 0) {
                                RowAndColWithRs rac = new RowAndColWithRs();
                                rac.rs = rsItem;
                                rac.row = row;
                                rac.col = j;
                                contents.add(rac);
                            }
                        }
                    }
                }
            }
            //填充（roomStatus）订单
            for (RoomStatusParam rsItem : resultRoom.roomStateList) {
                Date startDate = StringFormat.DateFormat_MMdd2Date(rsItem.startTime);
                Date endDate = StringFormat.String2DateDay(DateTimeUtils.getLastDate(StringFormat.DateFormat_yyyyMMdd(rsItem.endTime)));
                if (StringFormat.getGapCount(endDate, headers.get(0).value) > 0 ||
                        StringFormat.getGapCount(startDate, headers.get(headers.size() - 1).value) < 0) {
                    continue;
                }
                for (int i = 0; i < resultRoom.roomTypes.size(); i++) {
                    RoomTypeParam rItem = resultRoom.roomTypes.get(i);
                    if (rItem.id == rsItem.roomTypeId) {
                        int row = i + 1;
                        for (int j = 0; j < headers.size(); j++) {
                            DateHeader dhItem = headers.get(j);
                            if (StringFormat.getGapCount(startDate, dhItem.value) >= 0 && StringFormat.getGapCount(endDate, dhItem.value) <= 0) {
                                RowAndColWithRoomStatus rac = new RowAndColWithRoomStatus();
                                rac.rs = rsItem;
                                rac.row = row;
                                rac.col = j;
                                roomStatusContents.add(rac);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public int getRowCount() {
            // One row per room type plus row 0, which getHeight makes zero high; room type i
            // appears in row i + 1.
            return resultRoom.roomTypes.size() + 1;
        }

        @Override
        public int getColumnCount() {
            // Must equal the number of headers built in makeHeader.
            return 15;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            final View view;
            // getItemViewType returns only 0 to 4, each handled here, so the default branch is
            // reached for no other value it produces.
            switch (getItemViewType(row, column)) {
                case 0:
                    view = getFirstHeader(row, column, convertView, parent);
                    break;
                case 1:
                    view = getHeader(row, column, convertView, parent);
                    break;
                case 2:
                    view = getFirstBody(row, column, convertView, parent);
                    break;
                case 3:
                    view = getBody(row, column, convertView, parent);
                    break;
                case 4:
                    view = getFamilyView(row, column, convertView, parent);
                    break;
                default:
                    throw new RuntimeException("wtf?");
            }
            return view;
        }

        private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
            // A fresh view is inflated each call; only getFamilyView reuses convertView.
            View convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_header_first, parent, false);
            if (headers.size() > 0) {
                // This relies on the header date text containing a '-' between month and day.
                // Without it, dateParts[1] throws.
                String[] dateParts = headers.get(0).date.split("-");
                ((TextView) convertViewTemp.findViewById(android.R.id.text1)).setText(getmonthExpr(dateParts[0]));
                ((TextView) convertViewTemp.findViewById(R.id.day)).setText(dateParts[1]);
            }
            // Tapping the corner opens the date picker preset to the current start date; onDateSet
            // then reloads.
            convertViewTemp.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Calendar cal = Calendar.getInstance();
                            Date curDate = StringFormat.DateFormat_MMdd2Date(resultRoom.startTime);
                            cal.setTime(curDate);
                            cdp.setPreselectedDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                            cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
                        }
                    }
            );
            return convertViewTemp;
        }

        private View getHeader(int row, int column, View convertView, ViewGroup parent) {
            View convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_header, parent, false);
            ((TextView) convertViewTemp.findViewById(android.R.id.text1)).setText(headers.get(column).date);
            ((TextView) convertViewTemp.findViewById(R.id.week)).setText(headers.get(column).week);
            // Records the column on its header each time the header is drawn.
            headers.get(column).colOrder = column;
            return convertViewTemp;
        }

        private View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            View convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_first_dx, parent, false);
            // row - 1 indexes roomTypes because row 0 is the hidden row; the row is stored on the
            // room type when drawn.
            resultRoom.roomTypes.get(row - 1).rowOrder = row;
            ((TextView) convertViewTemp.findViewById(android.R.id.text1)).setText(resultRoom.roomTypes.get(row - 1).name);
            return convertViewTemp;
        }

        /**
         * Builds one stock cell from three linear scans: contents for a special stock item at the
         * cell, rowAndCols for selection, and roomStatusContents for the number of status entries
         * at the cell.
         */
        private View getBody(int row, int column, View convertView, ViewGroup parent) {
            View convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_dx, parent, false);
            final ImageView checkImage = (ImageView) convertViewTemp.findViewById(R.id.imageView);
            final TextView name = (TextView) convertViewTemp.findViewById(R.id.name);
            final RelativeLayout outLine = (RelativeLayout) convertViewTemp.findViewById(R.id.outLine);

            name.setTextColor(getResources().getColor(R.color.main_title_color));
            name.setText("");
            convertViewTemp.setBackgroundResource(R.color.white);

            //填充库存
            boolean isContent = false;
            SpecialParam rsItem = null;
            // Only the first special stock item at the cell is used.
            for (RowAndColWithRs rac : contents) {
                if (row == rac.row && column == rac.col) {
                    isContent = true;
                    rsItem = rac.rs;
                    break;
                }
            }

            Boolean isChecked = false;
            for (RowAndCol item : rowAndCols) {
                if (row == item.row && column == item.col) {
                    isChecked = true;
                    break;
                }
            }

            int roomCount = 0;  //订单数量
            // Every status entry at the cell is counted, not just the first.
            for (RowAndColWithRoomStatus rac : roomStatusContents) {
                if (row == rac.row && column == rac.col) {
                    roomCount += 1;
                }
            }
            int realRoomNum = 0;
            int RoomMaxNum = resultRoom.roomTypes.get(row - 1).roomCount - roomCount;

            // A special item adds its stock to the available number. Example: roomCount 10 with 3
            // status entries gives RoomMaxNum 7; a special stock of 2 shows 9/7, and no special
            // item shows 7/7.
            if (isContent) {
                name.setTextColor(getResources().getColor(R.color.order_content_text_red_color));
                name.setText(String.valueOf(rsItem.stock));
                realRoomNum = resultRoom.roomTypes.get(row - 1).roomCount - roomCount + rsItem.stock;
            } else {
                name.setTextColor(getResources().getColor(R.color.order_content_text_red_color));
                realRoomNum = resultRoom.roomTypes.get(row - 1).roomCount - roomCount;
            }

            // A negative available number shows as 0; for example roomCount 2 with 4 entries and
            // no special item shows 0/-2.
            if (realRoomNum < 0) {
                name.setText("0/" + RoomMaxNum);
            } else {
                name.setText(realRoomNum + "/" + RoomMaxNum);
            }

            // Selected cells get the select background, which is how a toggle becomes visible
            // after the redraw.
            if (isChecked) {
                outLine.setBackgroundResource(R.drawable.dx_table_body_select_bg);
            } else {
                outLine.setBackgroundResource(R.drawable.dx_table_body_unselect_bg);
            }

            // The listener holds the values seen at draw time; addRowAndCol calls
            // notifyDataSetChanged, so cells are redrawn and get fresh listeners.
            convertViewTemp.setOnClickListener(new BodyClick(name, checkImage, convertViewTemp, row, column, isContent, isChecked, rsItem));
            return convertViewTemp;
        }

        /**
         * Click handler for one body cell; it turns its captured values into a RowAndCol and
         * toggles it in the selection.
         */
        class BodyClick implements View.OnClickListener {
            TextView name;
            ImageView checkImage;
            View convertView;
            int row, col;
            boolean isContent, isChecked;
            SpecialParam specialParam;

            public BodyClick(TextView name,
                             ImageView checkImage,
                             View convertView,
                             int row, int col,
                             boolean isContent,
                             boolean isChecked,
                             SpecialParam specialParam) {
                this.name = name;
                this.checkImage = checkImage;
                this.convertView = convertView;
                this.row = row;
                this.col = col;
                this.isContent = isContent;
                this.isChecked = isChecked;
                this.specialParam = specialParam;
            }

            @Override
            public void onClick(View v) {
                // After the toggle, the bottom bar fades out when nothing is left selected, and
                // fades in only if it was hidden, so further taps do not replay the animation.
                RowAndCol item = new RowAndCol();
                item.row = this.row;
                item.col = this.col;
                item.isContent = this.isContent;
                item.specialParam = this.specialParam;
                addRowAndCol(item);
                if (rowAndCols.size() == 0) {
                    Animation fadeOut = AnimationUtils.loadAnimation(StockActivity.this, R.anim.fadeout);
                    bottomLayout.startAnimation(fadeOut);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    submit.setVisibility(View.VISIBLE);
                    Animation fadeIn = AnimationUtils.loadAnimation(StockActivity.this, R.anim.fadein);
                    if (bottomLayout.getVisibility() == View.GONE) {
                        bottomLayout.startAnimation(fadeIn);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Toggles a cell by row and column: a match is removed and true returned, otherwise the
         * item is appended and false returned. The removal is followed at once by break, so the
         * loop never continues over the changed list. Either way the table is redrawn.
         */
        Boolean addRowAndCol(RowAndCol item) {
            Boolean isDel = false;
            if (rowAndCols.size() != 0) {
                for (RowAndCol selected : rowAndCols) {
                    if (item.col == selected.col && item.row == selected.row) {
                        rowAndCols.remove(selected);
                        isDel = true;
                        break;
                    }
                }
                if (!isDel) {
                    rowAndCols.add(item);
                }
            } else {
                rowAndCols.add(item);
            }
            notifyDataSetChanged();
            return isDel;
        }

        /**
         * Row 0 cell: reuses convertView when one is given and hides its text; getHeight gives
         * this row no height.
         */
        private View getFamilyView(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_table_family, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setVisibility(View.GONE);

            return convertView;
        }

        @Override
        public int getWidth(int column) {
            // Every column is 60 dp wide; at density 2.0 that is 120 px.
            return Math.round(60 * density);
        }

        @Override
        public int getHeight(int row) {
            int height;
            // The header row -1 and room rows are 60 dp; row 0 gets 0.
            if (row == -1) {
                height = 60;
            } else if (isFamily(row)) {
                height = 0;
            } else {
                height = 60;
            }
            return Math.round(height * density);
        }

        @Override
        public int getItemViewType(int row, int column) {
            final int itemViewType;
            // Row -1 is the date header and column -1 the room-type column. Row 0 is tested before
            // column -1, so the first-column cell of row 0 is type 4, not 2.
            if (row == -1 && column == -1) {
                itemViewType = 0;
            } else if (row == -1) {
                itemViewType = 1;
            } else if (isFamily(row)) {
                itemViewType = 4;
            } else if (column == -1) {
                itemViewType = 2;
            } else {
                itemViewType = 3;
            }
            return itemViewType;
        }

        private boolean isFamily(int row) {
            return row == 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the five types returned by getItemViewType.
            return 5;
        }

    }

    /**
     * 根据rowAndCols中的数据组合出新增房量
     *
     * @param stock 房量
     */
    List<ChooseSpecialParam> calculateRoomList(int stock) {
        // Groups selected cells by row, then splits each row's sorted columns into runs of
        // consecutive columns; each run becomes one item with its first column's header date, its
        // length as during and the given stock. Example: columns 5, 2, 3 tapped in one row sort to
        // [2, 3, 5] and give two items: start column 2 with during 2, and start column 5 with
        // during 1.
        List<ChooseSpecialParam> list = new ArrayList<>();
        ArrayList<RowWithCols> rooms = new ArrayList<>();
        for (int i = 0; i < tableAdapter.rowAndCols.size(); i++) {
            //获取单条情况
            RowAndCol item = tableAdapter.rowAndCols.get(i);
            //先获取row所在的位置
            Boolean isHave = false;
            // A repeated column is not added again and the list is re-sorted on each add; a new
            // row starts with a single column, already in order.
            for (RowWithCols rc : rooms) {
                if (rc.row == item.row) {
                    if (!rc.cols.contains(item.col)) {
                        rc.cols.add(item.col);
                    }
                    Collections.sort(rc.cols);
                    isHave = true;
                    break;
                }
            }
            if (!isHave) {
                RowWithCols rcItem = new RowWithCols();
                rcItem.row = item.row;
                rcItem.cols.add(item.col);
                rooms.add(rcItem);
            }
        }


        for (RowWithCols rItem : rooms) {
            // before is the previous column, -1 until the first; start and during describe the run
            // in progress.
            int before = -1, start = -1, during = 0, roomId, roomCount;
            String name;
            roomId = tableAdapter.resultRoom.roomTypes.get(rItem.row - 1).id;
            roomCount = tableAdapter.resultRoom.roomTypes.get(rItem.row - 1).roomCount;
            name = tableAdapter.resultRoom.roomTypes.get(rItem.row - 1).name;
            for (int i = 0; i < rItem.cols.size(); i++) {
                int now = rItem.cols.get(i);
                // The first column opens a run; a row with a single column is emitted here, since
                // no later step runs for it.
                if (before == -1) {
                    //第一个
                    start = rItem.cols.get(i);
                    during += 1;
                    before = now;

                    if (rItem.cols.size() == 1) {
                        //只有一条记录，直接添加
                        ChooseSpecialParam crpItem = new ChooseSpecialParam();
                        crpItem.roomTypeId = roomId;
                        crpItem.startTime = tableAdapter.headers.get(start).value;
                        crpItem.during = during;
                        crpItem.stock = stock;
                        crpItem.storeId = EntityConstants.storeId;
                        crpItem.roomCount = roomCount;
                        list.add(crpItem);
                    }

                } else {
                    // On the last column the open run is emitted, extended by one if the column is
                    // adjacent, and otherwise followed by a separate one-day run for the last
                    // column.
                    if (i >= rItem.cols.size() - 1) {
                        //最后一个
                        if (now - before == 1) {
                            //连续
                            ChooseSpecialParam crpItem = new ChooseSpecialParam();
                            during += 1;
                            crpItem.roomTypeId = roomId;
                            crpItem.startTime = tableAdapter.headers.get(start).value;
                            crpItem.during = during;
                            crpItem.stock = stock;
                            crpItem.storeId = EntityConstants.storeId;
                            crpItem.roomCount = roomCount;
                            list.add(crpItem);
                            System.out.println(start + ";" + during);

                        } else {
                            //不连续
                            ChooseSpecialParam beforeItem = new ChooseSpecialParam();
                            beforeItem.roomTypeId = roomId;
                            beforeItem.startTime = tableAdapter.headers.get(start).value;
                            beforeItem.during = during;
                            beforeItem.stock = stock;
                            beforeItem.storeId = EntityConstants.storeId;
                            beforeItem.roomCount = roomCount;
                            list.add(beforeItem);
                            System.out.println(start + ";" + during);
                            //添加最后一条数据
                            ChooseSpecialParam nowItem = new ChooseSpecialParam();
                            nowItem.roomTypeId = roomId;
                            nowItem.startTime = tableAdapter.headers.get(now).value;
                            nowItem.during = 1;
                            nowItem.stock = stock;
                            nowItem.storeId = EntityConstants.storeId;
                            nowItem.roomCount = roomCount;
                            list.add(nowItem);
                            System.out.println(start + ";" + during);
                        }

                    } else {
                        //中间
                        if (now - before == 1) {
                            //连续
                            during += 1;
                            before = now;

                        } else {
                            //不连续，把之前的添加上
                            ChooseSpecialParam crpItem = new ChooseSpecialParam();
                            crpItem.roomTypeId = roomId;
                            crpItem.startTime = tableAdapter.headers.get(start).value;
                            crpItem.during = during;
                            crpItem.stock = stock;
                            crpItem.storeId = EntityConstants.storeId;
                            crpItem.roomCount = roomCount;
                            list.add(crpItem);
                            System.out.println(start + ";" + during);

                            // A gap closes the run, which was emitted above, and a new run of
                            // length 1 starts at this column.
                            start = now;
                            during = 1;
                            before = now;
                        }
                    }
                }
            }
        }

        // Items come out row by row in the order each row was first selected.
        return list;
    }

    /**
     * Turns the month part of the first header's MM-dd text into a month name by substring tests
     * from 01 to 12 in order; text that matches none returns an empty string.
     */
    String getmonthExpr(String mm) {
        if (mm.contains("01")) {
            return "一月";
        } else if (mm.contains("02")) {
            return "二月";
        } else if (mm.contains("03")) {
            return "三月";
        } else if (mm.contains("04")) {
            return "四月";
        } else if (mm.contains("05")) {
            return "五月";
        } else if (mm.contains("06")) {
            return "六月";
        } else if (mm.contains("07")) {
            return "七月";
        } else if (mm.contains("08")) {
            return "八月";
        } else if (mm.contains("09")) {
            return "九月";
        } else if (mm.contains("10")) {
            return "十月";
        } else if (mm.contains("11")) {
            return "十一月";
        } else if (mm.contains("12")) {
            return "十二月";
        } else {
            return "";
        }
    }

    /**
     * Rejects only empty stock text, with a toast; when this returns false the confirm callback
     * sends nothing.
     */
    boolean valid() {
        boolean isValid = true;
        if (StringUtils.isEmpty(newStock.getText().toString())) {
            ToastUtils.show(this, "库存不可为空", Toast.LENGTH_SHORT);
            isValid = false;
        }
        return isValid;
    }
}
