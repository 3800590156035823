/*
 * Shows a grid of room types against 15 consecutive days with each cell's price, and lets the user
 * select cells and apply one new price to all of them. The activity owns a PricePresenter:
 * onResume, date picks and successful updates call getRoomDx, and the presenter answers through
 * getRoomDx(ResultDx), onFailure, updateSuccess or notLogin. Each result builds a fresh
 * RoomDxAdapter, which places special prices into cells, tracks selected cells in rowAndCols and
 * toggles the bottom bar. On submit, calculateRoomList turns the selection into runs of
 * consecutive days per room type, and those runs are sent as JSON through presenter.update.
 */
package com.eltenex.app.module.dx.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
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
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.param.SpecialParam;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultDx;
import com.eltenex.app.module.dx.presenter.PriceView;
import com.eltenex.app.module.dx.presenter.impl.PricePresenter;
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
 * 描述：代销房价
 */
public class PriceActivity extends SwipeBackActivity implements PriceView, CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * Tag under which the shared date picker fragment is shown.
     */
    private static final String FRAG_TAG_DATE_PICKER = "date_picker";
    private static final String TIME_PATTERN = "MM-dd";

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
     * Replaced on every data load in getRoomDx, so the cell selection it holds is lost whenever
     * data reloads; it stays null until the first load that returns room types.
     */
    RoomDxAdapter tableAdapter;
    /**
     * Reassigned each time the price dialog opens, so valid() and the submit callback read the
     * field of the most recently opened dialog.
     */
    EditText newPrice;

    /**
     * One picker instance is reused for every date change, with this activity as its listener.
     */
    CalendarDatePickerDialogFragment cdp;
    PricePresenter presenter;
    /**
     * Stays null until a load returns at least one room type; goLots checks it before opening the
     * batch screen.
     */
    List<RoomTypeParam> roomTypes;
    /**
     * Shown before the first request and again on submit; every presenter callback dismisses it.
     */
    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dx_price);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);

        setSwipeBackEnable(false);

        initView();
        initEvent();
        // No request is made here; onResume, which runs after onCreate, makes the first one, so
        // presenter already exists by then.
        initData();
    }

    void initView() {
        title.setText("代销房价");
        submit.setText("修改房价");
        btnGroup.setText("批量");
        btnGroup.setVisibility(View.VISIBLE);

        cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this).setCancelText("取消")
                .setThemeLight();

        // The dialog cannot be cancelled by the user, so it blocks the screen until a presenter
        // callback dismisses it.
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("加载代销价信息...");
        progressDialog.show();
    }

    void initData() {
        presenter = new PricePresenter();
        presenter.attachView(this);
        // Seeds the start day on the presenter's param before any request; onDateSet replaces it
        // later.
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
        // The batch screen needs room types, so a tap before a load has returned some does
        // nothing.
        if(roomTypes == null || roomTypes.size() <= 0)
            return;
        UIHelper.showDXlotPrice(this, roomTypes);
    }

    @OnClick(R.id.submit)
    void updatePrice() {
        // The positive callback runs only after a tap, by which time the assignment of newPrice
        // below has already run.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("设置特殊价")
                .customView(R.layout.dialog_update_price_item, true)
                .positiveText("确定")
                .negativeText("取消")

                .positiveColorRes(R.color.color_text_black)
                .negativeColorRes(R.color.color_text_black)

                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Only an empty price is rejected; the rooms and params are built just
                        // when valid() passes.
                        if (valid()) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            JSONArray arr = new JSONArray();
                            // Uses the cells currently selected in tableAdapter.rowAndCols, giving
                            // the same price to every run.
                            List<ChooseSpecialParam> rooms = calculateRoomList(Double.parseDouble(newPrice.getText().toString()));
                            for (ChooseSpecialParam item : rooms) {
                                JSONObject oItem = new JSONObject();
                                oItem.put("roomTypeId", item.roomTypeId);
                                oItem.put("duration", item.during);
                                oItem.put("startTime", item.startTime);
                                // startTime and startTimeExpr carry the same Date value.
                                oItem.put("startTimeExpr", item.startTime);
                                oItem.put("price", item.price);
                                oItem.put("storeId", item.storeId);

                                arr.add(oItem);
                            }

                            // The whole run list travels as one JSON string, with the typed price
                            // text sent alongside it.
                            params.put("specialPriceListStr", arr.toJSONString());
                            params.put("price", newPrice.getText().toString());

                            presenter.update(params);
                            progressDialog.setMessage("正在提交...");
                            // Stays shown until updateSuccess or onFailure dismisses it.
                            progressDialog.show();
                        }
                    }
                })
                .build();
        dialog.show();
        // The custom view exists once the dialog is built, so its price field can be looked up
        // right after show().
        newPrice = (EditText) dialog.findViewById(R.id.price);
    }

    /**
     * Returns true for any non-empty text; a toast reports an empty field.
     */
    boolean valid() {
        boolean isValid = false;

        if (StringUtils.isEmpty(newPrice.getText().toString())) {
            ToastUtils.show(this, "价格不可为空", Toast.LENGTH_SHORT);
        } else
            isValid = true;

        return isValid;
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are replaced; the time of day from getInstance stays. monthOfYear
        // is zero-based, as Calendar.set expects.
        calendar.set(year, monthOfYear, dayOfMonth);
        Date date = calendar.getTime();
        presenter.param.startTime = StringFormat.Date2String(date);

        // The reply rebuilds the adapter from the new start day, which also clears any selected
        // cells.
        presenter.getRoomDx();
    }

    @Override
    public void onFailure(String message) {
        // Null check guards callbacks that might arrive before initView has created the dialog.
        if (progressDialog != null) progressDialog.dismiss();
        ToastUtils.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void getRoomDx(final ResultDx resultDx) {
        if (progressDialog != null) progressDialog.dismiss();

        // With no room types there is nothing to price; the return skips the table build, so
        // roomTypes keeps its earlier value.
        if (resultDx.data.roomTypes == null || resultDx.data.roomTypes.size() == 0) {
            new MaterialDialog.Builder(PriceActivity.this)
                    .content("您还未设置房型！")
                    .positiveText("确定")
                    .positiveColorRes(R.color.main_blue_bg)
                    .negativeColorRes(R.color.main_blue_bg)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Confirming sends the user to settings and closes this screen.
                            UIHelper.showSettings(PriceActivity.this);
                            finish();
                        }
                    })
                    .show();
            return;
        }


        // Saved for goLots, which hands the same list to the batch screen.
        roomTypes = resultDx.data.roomTypes;
        tableFixHeaders.setVisibility(View.VISIBLE);
        // A fresh adapter starts with an empty selection, which is why the bottom bar is hidden
        // below.
        tableAdapter = new RoomDxAdapter(this, resultDx.data);
        tableFixHeaders.setAdapter(tableAdapter);

        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateSuccess(CommResult result) {
        if (progressDialog != null) progressDialog.dismiss();
        ToastUtils.show(this, "修改成功", Toast.LENGTH_SHORT);
        // Reloading shows the new special prices and also clears the selection through the rebuilt
        // adapter.
        presenter.getRoomDx();
    }

    @Override
    public void notLogin() {
        if (progressDialog != null) progressDialog.dismiss();
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        // Resets the stored login token to 0 before opening the login screen and closing this one.
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // Pairs with attachView in initData.
            presenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including the first start and coming back
        // from the batch screen.
        presenter.getRoomDx();
    }

    /**
     * One selected body cell; body rows start at 1 and columns at 0, and -99 marks a value not yet
     * set.
     */
    class RowAndCol {
        public int row = -99;
        public int col = -99;
    }

    /**
     * Selected columns of one table row, gathered and kept sorted by calculateRoomList.
     */
    class RowWithCols {
        private int row;
        private List<Integer> cols = new ArrayList<Integer>();
    }

    //带特殊价的格子
    class RowAndColWithRs {
        /**
         * Same 1-based body row numbering as RowAndCol.
         */
        public int row = -99;
        public int col = -99;
        public SpecialParam rs;
    }

    //表头的某一天
    class DateHeader {
        public String date;
        public String week;
        public Date value;
        /**
         * Set to the column index when getHeader draws this header.
         */
        public int colOrder;
    }

    /**
     * Table adapter for TableFixHeaders. Row -1 is the date header and column -1 the room name
     * column; row 0 is a zero-height spacer, and rows 1 to n map to roomTypes[row - 1]. Cell
     * contents are computed once in the constructor, and selection changes redraw through
     * notifyDataSetChanged.
     */
    public class RoomDxAdapter extends BaseTableAdapter {
        private ResultDx.Inner resultRoom = null;

        private List<DateHeader> headers = null;

        /**
         * Public because calculateRoomList reads it; addRowAndCol keeps each cell in it at most
         * once.
         */
        public List<RowAndCol> rowAndCols = new ArrayList<RowAndCol>();
        /**
         * One entry per (row, column) cell covered by a special price; one special price can fill
         * several cells.
         */
        private List<RowAndColWithRs> contents = new ArrayList<RowAndColWithRs>();


        private final float density;
        /**
         * Refers to this adapter, used to trigger redraws from addRowAndCol.
         */
        RoomDxAdapter instance = this;

        /**
         * makeHeader must run first because makeContent reads headers 0 and 14.
         */
        public RoomDxAdapter(Context context, ResultDx.Inner result) {
            this.resultRoom = result;

            density = context.getResources().getDisplayMetrics().density;

            makeHeader();
            makeContent();
        }

        void makeHeader() {
            headers = new ArrayList<DateHeader>();
            // Builds exactly 15 headers, matching getColumnCount; header i is resultRoom.startTime
            // moved by i * 24 through addDateTime.
            for (int i = 0; i < 15; i++) {
                DateHeader header = new DateHeader();
                Date curDate = DateTimeUtils.addDateTime(StringFormat.DateFormat_MMdd2Date(resultRoom.startTime), i * 24);
                header.date = StringFormat.Date2StringMMdd(curDate);
                header.week = DateTimeUtils.getWeekOfDate(curDate);
                header.value = curDate;
                headers.add(header);
            }
        }

        void makeContent() {
            // Runs once per special price; a price whose room type matches no row adds nothing.
            for (SpecialParam rsItem : resultRoom.specialPriceList) {
                Date startDate = StringFormat.DateFormat_MMdd2Date(rsItem.startTime);
                String strEndTemp = DateTimeUtils.getLastDate(StringFormat.DateFormat_yyyyMMdd(rsItem.endTime));
                Date endDate = StringFormat.String2DateDay(strEndTemp);

                // Uses the same getGapCount comparisons as the cell test below, so a price whose
                // range lies wholly outside the 15 headers is skipped before any rows are scanned.
                if (StringFormat.getGapCount(endDate, headers.get(0).value) > 0 ||
                        StringFormat.getGapCount(startDate, headers.get(14).value) < 0)
                    continue;

                for (int i = 0; i < resultRoom.roomTypes.size(); i++) {
                    RoomTypeParam rItem = resultRoom.roomTypes.get(i);
                    if (rItem.id == rsItem.roomTypeId) {
                        // Offset by one because table row 0 is the spacer row.
                        int row = i + 1;

                        for (int j = 0; j < headers.size(); j++) {
                            DateHeader dhItem = headers.get(j);

                            // A cell is covered when its day lies between the price's start and
                            // end under these two comparisons, both ends included.
                            if (StringFormat.getGapCount(startDate, dhItem.value) >= 0 &&
                                    StringFormat.getGapCount(endDate, dhItem.value) <= 0) {
                                RowAndColWithRs rac = new RowAndColWithRs();
                                rac.rs = rsItem;
                                rac.row = row;
                                rac.col = j;

                                // Two prices covering the same cell both get entries; getBody
                                // shows the first one found.
                                contents.add(rac);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public int getRowCount() {
            // The extra row is the zero-height spacer at row 0.
            return resultRoom.roomTypes.size() + 1;
        }

        @Override
        public int getColumnCount() {
            // Must match the 15 headers built in makeHeader.
            return 15;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            final View view;
            // The five cases match getViewTypeCount; any other type is treated as impossible.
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

        /**
         * Inflates a new view on every call and ignores convertView.
         */
        private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
            final View convertViewTemp;
            convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_header_first, parent, false);

            // Expects header dates to contain '-': a date "03-30" gives month part "03", shown as
            // 三月, and day "30".
            if (headers.size() > 0) {
                String[] dateParts = headers.get(0).date.split("-");
                ((TextView) convertViewTemp.findViewById(android.R.id.text1)).setText(getmonthExpr(dateParts[0]));
                ((TextView) convertViewTemp.findViewById(R.id.day)).setText(dateParts[1]);
            }

            // Tapping the corner cell opens the date picker at the current start day; onDateSet
            // then reloads the table.
            convertViewTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();

                    Date curDate = StringFormat.DateFormat_MMdd2Date(resultRoom.startTime);
                    cal.setTime(curDate);
                    // Calendar.MONTH is zero-based and is passed straight through, matching the
                    // zero-based month onDateSet receives.
                    cdp.setPreselectedDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

                    cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
                }
            });
            return convertViewTemp;
        }

        private View getHeader(int row, int column, View convertView, ViewGroup parent) {
            final View convertViewTemp;
            convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_header, parent, false);
            ((TextView) convertViewTemp.findViewById(android.R.id.text1)).setText(headers.get(column).date);
            ((TextView) convertViewTemp.findViewById(R.id.week)).setText(headers.get(column).week);
            headers.get(column).colOrder = column;

            return convertViewTemp;
        }

        private View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            final View convertViewTemp;
            convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_first_dx, parent, false);
            // row - 1 because table row 0 is the spacer.
            resultRoom.roomTypes.get(row - 1).rowOrder = row;
            ((TextView) convertViewTemp.findViewById(android.R.id.text1)).setText(resultRoom.roomTypes.get(row - 1).name);
            return convertViewTemp;
        }

        private View getBody(int row, int column, View convertView, ViewGroup parent) {
            final View convertViewTemp;
            convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_dx, parent, false);
            final ImageView checkImage = (ImageView) convertViewTemp.findViewById(R.id.imageView);
            final TextView name = (TextView) convertViewTemp.findViewById(R.id.name);
            final RelativeLayout outLine = (RelativeLayout) convertViewTemp.findViewById(R.id.outLine);

            // Resets the text color, text and background before the cell's own state is applied.
            name.setTextColor(getResources().getColor(R.color.main_title_color));
            name.setText("");
            convertViewTemp.setBackgroundResource(R.color.white);

            boolean isContent = false;
            SpecialParam rsItem = null;
            // Scans all special cells for every body cell drawn; the first match supplies the
            // price.
            for (RowAndColWithRs rac : contents) {
                if (row == rac.row && column == rac.col) {
                    isContent = true;
                    rsItem = rac.rs;
                    break;
                }
            }

            Boolean isChecked = false;
            // A cell counts as selected when rowAndCols holds its exact row and column.
            for (RowAndCol item : rowAndCols) {
                if (row == item.row && column == item.col) {
                    isChecked = true;
                    break;
                }
            }

            // A special price takes precedence; otherwise the room type's defaultPrice is shown.
            if (isContent) {
                name.setTextColor(getResources().getColor(R.color.order_content_text_red_color));
                name.setText(String.valueOf(rsItem.price));
            } else {
                name.setTextColor(getResources().getColor(R.color.order_content_text_red_color));
                name.setText(String.valueOf(resultRoom.roomTypes.get(row - 1).defaultPrice));
            }

            // The outline background is the only visual mark of selection, and it is reapplied on
            // every redraw.
            if (isChecked) {
                outLine.setBackgroundResource(R.drawable.dx_table_body_select_bg);
            } else
                outLine.setBackgroundResource(R.drawable.dx_table_body_unselect_bg);

            // The listener records this cell's state as it was when drawn.
            BodyClick myClick = new BodyClick(name, checkImage, convertViewTemp, row, column, isContent, isChecked, rsItem);
            convertViewTemp.setOnClickListener(myClick);

            return convertViewTemp;
        }

        /**
         * Click handler for one body cell; a tap toggles the cell's selection and shows or hides
         * the bottom bar.
         */
        class BodyClick implements View.OnClickListener {
            TextView name;
            ImageView checkImage;
            View convertView;
            int row;
            int col;
            boolean isContent;
            boolean isChecked;
            SpecialParam specialParam;

            public BodyClick(TextView name, ImageView checkImage, View convertView, int row, int col, boolean isContent, boolean isChecked, SpecialParam specialParam) {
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
                // A fresh object is compared by row and column, so toggling does not depend on
                // object identity.
                RowAndCol item = new RowAndCol();
                item.row = row;
                item.col = col;

                // Toggles the cell and redraws the table, so getBody reapplies the highlight.
                addRowAndCol(item);

                // When the last selected cell is removed, the bottom bar fades out and is hidden.
                if (rowAndCols.size() == 0) {
                    Animation fadeOut = AnimationUtils.loadAnimation(PriceActivity.this, R.anim.fadeout);
                    bottomLayout.startAnimation(fadeOut);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    submit.setVisibility(View.VISIBLE);

                    Animation fadeIn = AnimationUtils.loadAnimation(PriceActivity.this, R.anim.fadein);

                    // The fade-in runs only when the bar was hidden, so further selections do not
                    // replay it.
                    if (bottomLayout.getVisibility() == View.GONE)
                        bottomLayout.startAnimation(fadeIn);

                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }


        /**
         * Removes the cell when it is already selected and adds it otherwise; returns true when it
         * was removed.
         */
        Boolean addRowAndCol(RowAndCol item) {
            Boolean isDel = false;

            if (rowAndCols.size() != 0) {
                for (RowAndCol selected : rowAndCols) {
                    if (item.col == selected.col && item.row == selected.row) {
                        // The break right after the removal ends the loop before the list is read
                        // again.
                        rowAndCols.remove(selected);
                        isDel = true;
                        break;
                    }
                }
                if (!isDel)
                    rowAndCols.add(item);
            } else
                rowAndCols.add(item);

            // Redrawing lets every visible body cell pick up the new selection state.
            instance.notifyDataSetChanged();

            return isDel;
        }

        private View getFamilyView(int row, int column, View convertView, ViewGroup parent) {
            // Unlike the other cell kinds, this one reuses convertView when it is given.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_table_family, parent, false);
            }

            TextView text = (TextView) convertView.findViewById(android.R.id.text1);
            // The spacer row has height 0 and no visible text.
            text.setVisibility(View.GONE);

            return convertView;
        }

        @Override
        public int getWidth(int column) {
            // Every column is 60 dp, for example 120 px at density 2.0.
            return Math.round(60 * density);
        }

        @Override
        public int getHeight(int row) {
            int height;
            // The header row and the body rows are 60 dp tall; only the spacer row gets 0.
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
            // The spacer test comes before the column test, so even the spacer row's name cell
            // gets type 4.
            if (row == -1 && column == -1) {
                itemViewType = 0;
            } else if (row == -1) { // Header
                itemViewType = 1;
            } else if (isFamily(row)) {
                itemViewType = 4;
            } else if (column == -1) { // Left column
                itemViewType = 2;
            } else { // Table
                itemViewType = 3;
            }
            return itemViewType;
        }

        private boolean isFamily(int row) {
            // Row 0 is the only spacer row.
            return row == 0;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }
    }

    /**
     * Maps a two-digit month string to its Chinese month name, for example "03" to 三月; input
     * without a match returns an empty string.
     */
    String getmonthExpr(String mm) {
        String res = "";

        if (mm.contains("01"))
            res = "一月";
        else if (mm.contains("02"))
            res = "二月";
        else if (mm.contains("03"))
            res = "三月";
        else if (mm.contains("04"))
            res = "四月";
        else if (mm.contains("05"))
            res = "五月";
        else if (mm.contains("06"))
            res = "六月";
        else if (mm.contains("07"))
            res = "七月";
        else if (mm.contains("08"))
            res = "八月";
        else if (mm.contains("09"))
            res = "九月";
        else if (mm.contains("10"))
            res = "十月";
        else if (mm.contains("11"))
            res = "十一月";
        else if (mm.contains("12"))
            res = "十二月";

        return res;
    }


    /**
     * Groups selected cells by row, sorts each row's columns and emits one ChooseSpecialParam per
     * run of consecutive columns, holding the run's first header date and its length in days. For
     * example, selected columns [2, 3, 4, 7] give runs (2, 3 days) and (7, 1 day). No selection
     * gives an empty list.
     */
    List<ChooseSpecialParam> calculateRoomList(double price) {
        List<ChooseSpecialParam> list = new ArrayList<ChooseSpecialParam>();

        //开始对排好序的选中的天数来串连计算
        int before = -1;
        int gap = 0;
        int start = -1;
        int during = 0;
        int roomId = 0;

        List<RowWithCols> rooms = new ArrayList<RowWithCols>();
        // rowAndCols is in click order, so columns are gathered per row first and sorted later.
        for (int i = 0; i < tableAdapter.rowAndCols.size(); i++) {
            RowAndCol item = tableAdapter.rowAndCols.get(i);

            Boolean has = false;
            for (RowWithCols rc : rooms) {
                if (rc.row == item.row) {
                    // Skips a column that is already listed for the row.
                    if (!rc.cols.contains(item.col))
                        rc.cols.add(item.col);
                    // Keeps columns ascending, which the run detection below relies on; a row with
                    // one column needs no sort.
                    Collections.sort(rc.cols);
                    has = true;
                    break;
                }
            }

            // The first cell of a new row starts its own group.
            if (!has) {
                RowWithCols rcItem = new RowWithCols();
                rcItem.row = item.row;
                rcItem.cols.add(item.col);
                rooms.add(rcItem);
            }
        }

        // during and before restart for each row; start is always set at that row's first column.
        for (RowWithCols rItem : rooms) {
            during = 0;
            before = -1;
            // row - 1 maps the table row back to its room type.
            roomId = tableAdapter.resultRoom.roomTypes.get(rItem.row - 1).id;
            String name = tableAdapter.resultRoom.roomTypes.get(rItem.row - 1).name;

            for (int i = 0; i < rItem.cols.size(); i++) {
                int now = rItem.cols.get(i);

                // before == -1 marks the row's first column; column indices start at 0, so -1
                // never equals a real column.
                if (before == -1) {
                    start = rItem.cols.get(i);
                    during++;
                    before = now;

                    // A row with a single column emits its one-day run at once, because no later
                    // step would close it.
                    if (rItem.cols.size() == 1) {
                        ChooseSpecialParam crpItem = new ChooseSpecialParam();

                        crpItem.roomTypeId = roomId;
                        crpItem.startTime = tableAdapter.headers.get(start).value;
                        crpItem.during = during;
                        crpItem.price = price;
                        crpItem.storeId = EntityConstants.storeId;

                        list.add(crpItem);
                    }
                } else {
                    // Inner columns either extend the run when gap is 1, or close it and start a
                    // new one-day run.
                    if (i < rItem.cols.size() - 1) {
                        gap = now - before;
                        if (gap == 1) {
                            during++;
                            before = now;
                        } else {
                            // For [1, 3, 4], at column 3 the gap is 2, so run (1, 1 day) is
                            // emitted here.
                            ChooseSpecialParam crpItem = new ChooseSpecialParam();
                            crpItem.roomTypeId = roomId;
                            crpItem.startTime = tableAdapter.headers.get(start).value;
                            crpItem.during = during;
                            crpItem.price = price;
                            crpItem.storeId = EntityConstants.storeId;
                            list.add(crpItem);

                            System.out.println(start + ";" + during);

                            // The new run starts at the current column with one day counted.
                            start = now;
                            during = 1;
                            before = now;
                        }
                    } else {
                        // The last column has to close everything: with gap 1 it extends the run
                        // and emits it; otherwise it emits the open run and then a separate
                        // one-day run.
                        gap = now - before;
                        if (gap == 1) {
                            // For [2, 3, 4, 7] ending instead at 5, the final gap of 1 would turn
                            // the run into (2, 4 days) here.
                            ChooseSpecialParam crpItem = new ChooseSpecialParam();
                            during++;
                            crpItem.roomTypeId = roomId;
                            crpItem.startTime = tableAdapter.headers.get(start).value;
                            crpItem.during = during;
                            crpItem.price = price;
                            crpItem.storeId = EntityConstants.storeId;
                            list.add(crpItem);

                            System.out.println(start + ";" + during);
                        } else {
                            // For [2, 3, 4, 7], the gap of 3 at column 7 emits (2, 3 days) here.
                            ChooseSpecialParam crpBeforeItem = new ChooseSpecialParam();
                            crpBeforeItem.roomTypeId = roomId;
                            crpBeforeItem.startTime = tableAdapter.headers.get(start).value;
                            crpBeforeItem.during = during;
                            crpBeforeItem.price = price;
                            crpBeforeItem.storeId = EntityConstants.storeId;
                            list.add(crpBeforeItem);

                            System.out.println(start + ";" + during);

                            // A one-day run for the last column, dated by its own header.
                            ChooseSpecialParam nowItem = new ChooseSpecialParam();
                            nowItem.roomTypeId = roomId;
                            nowItem.startTime = tableAdapter.headers.get(now).value;
                            nowItem.during = 1;
                            nowItem.price = price;
                            nowItem.storeId = EntityConstants.storeId;
                            list.add(nowItem);

                            System.out.println(start + ";" + during);
                        }
                    }
                }
            }
        }


        return list;
    }
}
