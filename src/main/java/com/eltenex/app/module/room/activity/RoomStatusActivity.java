/*
 * Shows a 15-day room-status grid with rooms as rows and days as columns. A presenter fetches data
 * for the start date held in presenter.param, and each success replaces the RoomStatusAdapter that
 * lays out the grid. Tapping a covered cell opens its order. Tapping an empty cell toggles it in
 * the adapter's rowAndCols selection, which decides whether the ruzhu and yuding buttons show.
 * Those buttons turn the selection into per-room runs of adjacent days through calculateRoomList
 * and pass them to the order screen. The corner header opens a date picker whose result resets the
 * start date and reloads.
 */
package com.eltenex.app.module.room.activity;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.DateTimeUtils;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.dialog.LoadingProgressDialog;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.nicewidget.FancyButton;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.param.ChooseRoomParam;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.param.RoomStatusParam;
import com.eltenex.app.entity.result.ResultRoom;
import com.eltenex.app.module.room.presenter.RoomStatusView;
import com.eltenex.app.module.room.presenter.impl.RoomStatusPresenter;
import com.eltenex.app.module.room.view.BaseTableAdapter;
import com.eltenex.app.module.room.view.TableFixHeaders;
import com.eltenex.app.module.ui.UIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Serves both as the presenter's view callback target and as the date picker listener. The
 * presenter is created in initData and must exist before onResume or refresh call it.
 */
public class RoomStatusActivity extends SwipeBackActivity implements RoomStatusView, CalendarDatePickerDialogFragment.OnDateSetListener {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.table)
    TableFixHeaders tableFixHeaders;
    @Bind(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @Bind(R.id.ruzhu)
    FancyButton ruzhu;
    @Bind(R.id.yuding)
    FancyButton yuding;
    @Bind(R.id.refresh)
    ImageButton refresh;
    private static final String TIME_PATTERN = "MM-dd";
    RadialTimePickerDialogFragment rtpd;
    private static final String FRAG_TAG_DATE_PICKER = "date_picker";
    CalendarDatePickerDialogFragment cdp;
    RoomStatusPresenter presenter;
    LoadingProgressDialog progressDialog;
    RoomStatusAdapter tableAdapter;

    /**
     * Order matters here. Binding must come before initView, which uses title and shows the
     * progress dialog. initData creates the presenter that onResume, which runs after onCreate,
     * then calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
            ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initView();
        initEvent();
        initData();
    }

    /**
     * Reloads every time the screen resumes, including the first start, using whatever start date
     * presenter.param holds at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.getRoomStatus();
    }

    /**
     * Builds the date picker once and reuses it from the corner header. The loading dialog cannot
     * be cancelled and closes only through a presenter callback.
     */
    void initView() {
        title.setText("房态");
        cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setCancelText("取消")
                .setThemeLight();
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("加载房态信息...");
        progressDialog.show();
    }

    void initEvent() {
    }

    void initData() {
        presenter = new RoomStatusPresenter();
        presenter.attachView(this);
        // The first fetch uses the current system time string as its start. onDateSet later
        // overwrites the same field.
        presenter.param.startTime = StringFormat.getSystimeS();
    }

    /**
     * Re-fetches without changing the start date. A success builds a new adapter, so any current
     * selection is dropped.
     */
    @OnClick(R.id.refresh)
    void refresh(){
        presenter.getRoomStatus();
    }

    @OnClick(R.id.btnBack)
    void goBack(){
            finish();
    }

    /**
     * Passes mode 3, the same code getBody uses for the ruzhu status colours. goYuding passes 2,
     * which matches the yuding colours.
     */
    @OnClick(R.id.ruzhu)
    void goRuzhu(){
        UIHelper.showOrderWithRooms(this,calculateRoomList(), 3);
    }
    @OnClick(R.id.yuding)
    void goYuding(){
        UIHelper.showOrderWithRooms(this,calculateRoomList(), 2);
    }
    /**
     * Turns the selected cells into one ChooseRoomParam per run of adjacent days in a room. The
     * first pass groups the selection by row, keeping each row's columns sorted and free of
     * duplicates. The second pass walks each row's columns and closes a run when a gap appears or
     * the list ends. It reads tableAdapter, which exists once any cell can be selected.
     */
    List<ChooseRoomParam> calculateRoomList() {
        List<ChooseRoomParam> list = new ArrayList<>();
        ArrayList<RowWithCols> rooms = new ArrayList<>();
        //计算有几个row
        for (int i = 0; i < tableAdapter.rowAndCols.size(); i++) {
            RowAndCol item = tableAdapter.rowAndCols.get(i);
            boolean has = false;
            for (RowWithCols rc : rooms) {
                // Sorting after each insert keeps cols ascending, and the run detection below
                // depends on that order.
                if (rc.row == item.row) {
                    if (!rc.cols.contains(item.col))
                        rc.cols.add(item.col);
                    Collections.sort(rc.cols);
                    has = true;
                    break;
                }
            }
            // The first cell seen for a row starts a new group.
            if (!has) {
                RowWithCols rcItem = new RowWithCols();
                rcItem.row = item.row;
                rcItem.cols.add(item.col);
                rooms.add(rcItem);
            }
        }
        // Example: cols [2,3,4,7,8] start a run at 2 that grows to during 3 at column 4. Column 7
        // breaks it, so (2,3) is emitted and a new run starts at 7. Column 8 is last and adjacent,
        // so (7,2) is emitted. Cols [2,5] emit (2,1) and then (5,1) at the last element.
        for (RowWithCols rItem : rooms) {
            int before = -1;
            int start = -1,during = 0;
            //得出每个相同的里面有几组是连着的
            int roomId = tableAdapter.resultRoom.roomList.get(rItem.row-1).id;
            String roomName = tableAdapter.resultRoom.roomList.get(rItem.row-1).name;
            for (int i = 0; i < rItem.cols.size(); i++) {
                int now = rItem.cols.get(i);
                // The first column opens a run. A row with a single column is emitted at once,
                // because no later iteration will reach it.
                if (before == -1){
                    start = rItem.cols.get(i);
                    during++;
                    before = now;
                    //如果预定/入住只有一天，则增加
                    if(rItem.cols.size()==1){
                        ChooseRoomParam crpItem = new ChooseRoomParam();
                        crpItem.roomId=roomId;
                        crpItem.roomName=roomName;
                        // startTime is the header Date of the run's first column, so column
                        // numbers index headers directly.
                        crpItem.startTime=tableAdapter.headers.get(start).value;
                        crpItem.during=during;
                        list.add(crpItem);

                    }
                }
                else {
                    //如果到了最后一个元素
                    if(i>= rItem.cols.size()-1){
                        //最后一个元素开始连续
                        if(now-before==1){
                            // The last column extends the open run, which is then emitted with its
                            // grown length.
                            ChooseRoomParam crpItem = new ChooseRoomParam();
                            during++;
                            crpItem.roomId=roomId;
                            crpItem.roomName=roomName;
                            crpItem.startTime=tableAdapter.headers.get(start).value;
                            crpItem.during=during;
                            list.add(crpItem);
                            System.out.println(start+";"+during);
                        }else {
                            // Otherwise the open run is emitted and the last column becomes its
                            // own one-day entry.
                            ChooseRoomParam beforeItem = new ChooseRoomParam();
                            beforeItem.roomId=roomId;
                            beforeItem.roomName=roomName;
                            beforeItem.startTime=tableAdapter.headers.get(start).value;
                            beforeItem.during=during;
                            list.add(beforeItem);
                            System.out.println(start+";"+during);
                            ChooseRoomParam nowItem = new ChooseRoomParam();
                            nowItem.roomId=roomId;
                            nowItem.roomName=roomName;
                            nowItem.startTime=tableAdapter.headers.get(now).value;
                            nowItem.during=1;
                            list.add(nowItem);
                            System.out.println(start+";"+during);
                        }

                    }
                    else {
                        // Adjacent columns extend the run. before follows the previous column so
                        // the next difference is measured from it.
                        if(now-before==1){
                            //连续时
                            during++;
                            before = now;
                        }else {
                            //不连续时
                            ChooseRoomParam crpItem = new ChooseRoomParam();
                            crpItem.roomId=roomId;
                            crpItem.roomName=roomName;
                            crpItem.startTime=tableAdapter.headers.get(start).value;
                            crpItem.during=during;
                            list.add(crpItem);
                            System.out.println(start+";"+during);

                            // After the finished run is emitted, the current column starts a new
                            // run of length 1.
                            start=now;
                            during = 1;
                            before=now;
                        }
                    }

                }
            }
        }
        return list;
    }

    /**
     * monthOfYear goes straight into Calendar.set, which counts months from 0. getFirstHeader
     * preselects the picker with Calendar.MONTH, which uses the same convention. The time of day
     * stays at the current time.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year,monthOfYear,dayOfMonth);

        Date date = calendar.getTime();
        presenter.param.startTime=StringFormat.Date2String(date);
        presenter.getRoomStatus();
    }

    /**
     * Dismisses the loading dialog. A null or empty room list sends the user to settings and
     * closes this screen. Otherwise a new adapter replaces the old one, which starts with an empty
     * selection, so the bottom bar is hidden to match.
     */
    @Override
    public void onGetRoomStatusSuccess(ResultRoom resultRoom) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (resultRoom.data.roomList == null || resultRoom.data.roomList.size()==0) {
            new MaterialDialog.Builder(this)
                    .content("您还未设置房型及房间！")
                    .positiveText("确定")
                    .positiveColorRes(R.color.main_blue_bg)
                    .negativeColorRes(R.color.main_blue_bg)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            UIHelper.showSettings(RoomStatusActivity.this);
                            RoomStatusActivity.this.finish();
                        }
                    })
                    .show();
        } else {
            tableFixHeaders.setVisibility(View.VISIBLE);
            tableAdapter = new RoomStatusAdapter(this, resultRoom.data);
            tableFixHeaders.setAdapter(tableAdapter);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    /**
     * Stores 0 under login_token, then opens the login screen and finishes this one.
     */
    @Override
    public void notLogin() {
        if (progressDialog != null)
            progressDialog.dismiss();
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        this.finish();
    }

    /**
     * Shows the presenter's message as a toast. The table keeps whatever it last showed.
     */
    @Override
    public void onFailure(String e) {
        if (progressDialog != null)
            progressDialog.dismiss();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    /**
     * One room row with its selected day columns, used only inside calculateRoomList.
     */
    class RowWithCols {
        private int row;
        private List<Integer> cols = new ArrayList<>();
    }

    /**
     * Maps the month part of an MM-dd string to a Chinese month name by substring test, so '03'
     * gives 三月. Input that contains none of 01 to 12 yields an empty string.
     */
    String getmonthExpr(String mm) {
        String month = "";
        if (mm.contains("01")) {
            month = "一月";
        } else if (mm.contains("02")) {
            month = "二月";
        } else if (mm.contains("03")) {
            month = "三月";
        } else if (mm.contains("04")) {
            month = "四月";
        } else if (mm.contains("05")) {
            month = "五月";
        } else if (mm.contains("06")) {
            month = "六月";
        } else if (mm.contains("07")) {
            month = "七月";
        } else if (mm.contains("08")) {
            month = "八月";
        } else if (mm.contains("09")) {
            month = "九月";
        } else if (mm.contains("10")) {
            month = "十月";
        } else if (mm.contains("11")) {
            month = "十一月";
        } else if (mm.contains("12")) {
            month = "十二月";
        }
        return month;
    }

    /**
     * Holds the loaded data and the user's selection for the grid. Row -1 is the date header,
     * column -1 is the room-name column and row 0 is a hidden zero-height row. Rows 1..n map to
     * roomList entries 0..n-1, and columns 0 to 14 map to headers.
     */
    public class RoomStatusAdapter extends BaseTableAdapter {

        private ResultRoom.Inner resultRoom = null;
        private List<DateHeader> headers = null;
        /**
         * Selected empty cells. addRowAndCol toggles them, and getBody, BodyClick and
         * calculateRoomList read them.
         */
        public List<RowAndCol> rowAndCols = new ArrayList<>();
        /**
         * Cells covered by a room status. makeContent fills the list once, and getBody scans it
         * for every cell.
         */
        private List<RowAndColWithRs> contents = new ArrayList<>();
        RoomStatusAdapter instance = this;

        /**
         * Screen density, used to convert the 60dp cell size to pixels.
         */
        private final float density;

        /**
         * makeHeader must run before makeContent, because makeContent reads headers 0 and 14.
         */
        public RoomStatusAdapter(Context context, ResultRoom.Inner resultRoom) {
            this.resultRoom = resultRoom;
            density = context.getResources().getDisplayMetrics().density;
            makeHeader();
            makeContent();
        }

        /**
         * Builds 15 consecutive days from resultRoom.startTime by adding i times 24 hours. Each
         * header keeps the Date for range checks and the MM-dd and weekday strings for display.
         */
        void makeHeader() {
            headers = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                DateHeader header = new DateHeader();
                Date curDate = DateTimeUtils.addDateTime(StringFormat.DateFormat_MMdd2Date(resultRoom.startTime), i * 24);
                header.date = StringFormat.Date2StringMMdd(curDate);
                header.week = DateTimeUtils.getWeekOfDate(curDate);
                header.value = curDate;
                headers.add(header);
            }
        }

        /**
         * For each status, finds the room with the same id and marks every header column inside
         * the status's start..end range. The end date passes through DateTimeUtils.getLastDate
         * before the comparisons. The outer test compares against the first and last headers, so
         * statuses outside the window are skipped.
         */
        void makeContent() {
            for (RoomStatusParam rsItem : resultRoom.roomStateList) {
                Date startDate = StringFormat.DateFormat_MMdd2Date(rsItem.startTime);
                Date endDate = StringFormat.String2DateDay(DateTimeUtils.getLastDate(StringFormat.DateFormat_yyyyMMdd(rsItem.endTime)));

                //只显示这15天
                if (StringFormat.getGapCount(endDate, headers.get(0).value) <= 0 && StringFormat.getGapCount(startDate, headers.get(14).value) >= 0) {
                    // row is the list index plus one, which skips row 0.
                    for (int i = 0; i < resultRoom.roomList.size(); i++) {
                        RoomParam rItem = resultRoom.roomList.get(i);
                        if (rItem.id == rsItem.roomId) {
                            int row;
                            row = i + 1;
                            for (int j = 0; j < headers.size(); j++) {
                                DateHeader dhItem = headers.get(j);
                                // Each header day inside start..end becomes one covered cell, so a
                                // status spanning 3 visible days adds 3 entries.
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
            }
        }

        @Override
        public int getRowCount() {
            // One extra row for the hidden row 0 in front of the rooms.
            return resultRoom.roomList.size() + 1;
        }

        @Override
        public int getColumnCount() {
            return 15;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            View view;
            // Type codes come from getItemViewType. The default branch is reached only if the two
            // disagree.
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
         * The corner cell shows the month and day of the window's first day, split from its MM-dd
         * string. Tapping it opens the date picker preset to the current start date.
         */
        private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
            View convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_header_first, parent, false);
            if (headers.size() > 0) {
                String[] fh = headers.get(0).date.split("-");
                ((TextView) convertViewTemp.findViewById(android.R.id.text1)).setText(getmonthExpr(fh[0]));
                ((TextView) convertViewTemp.findViewById(R.id.day)).setText(fh[1]);
            }
            convertViewTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    Date curDate = StringFormat.DateFormat_MMdd2Date(resultRoom.startTime);
                    cal.setTime(curDate);
                    cdp.setPreselectedDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
                    cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
                }
            });
            return convertViewTemp;
        }

        private View getHeader(int row, int column, View convertView, ViewGroup parent) {
            View convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_header, parent, false);
            ((TextView) convertViewTemp.findViewById(android.R.id.text1)).setText(headers.get(column).date);
            ((TextView) convertViewTemp.findViewById(R.id.week)).setText(headers.get(column).week);
            // colOrder is written on the header each time the column is drawn.
            headers.get(column).colOrder = column;
            return convertViewTemp;
        }

        /**
         * Shows the room type and name of roomList[row - 1] and writes row into that entry's
         * rowOrder.
         */
        private View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            View convertViewTemp = getLayoutInflater().inflate(R.layout.item_table_first, parent, false);
            ((TextView) convertViewTemp.findViewById(R.id.roomType)).setText(resultRoom.roomList.get(row - 1).roomTypeName);
            resultRoom.roomList.get(row - 1).rowOrder = row;
            ((TextView) convertViewTemp.findViewById(android.R.id.text1)).setText(resultRoom.roomList.get(row - 1).name);
            return convertViewTemp;
        }

        /**
         * Inflates a new view on every call and resets it to an empty white cell, then looks the
         * cell up in contents and rowAndCols. A covered cell gets the colours for status type 2, 3
         * or 4, plus the name and channel. A type-4 status whose endTime is today is drawn as
         * empty instead.
         */
        private View getBody(int row, int column, View convertView, ViewGroup parent) {
            View convertViewTemp = getLayoutInflater().inflate(R.layout.item_table, parent, false);
            final ImageView checkImage = (ImageView) convertViewTemp.findViewById(R.id.imageView);
            final TextView name = (TextView) convertViewTemp.findViewById(R.id.name);
            name.setTextColor(getResources().getColor(R.color.main_title_color));
            final TextView source = (TextView) convertViewTemp.findViewById(android.R.id.text1);
            name.setText("");
            source.setText("");
            convertViewTemp.setBackgroundResource(R.color.white);
            boolean isContent = false;
            RoomStatusParam rsItem = null;
            for (RowAndColWithRs rac : contents) {
                if (row == rac.row && column == rac.col) {
                    isContent = true;
                    rsItem = rac.rs;
                    break;
                }
            }

            Boolean isChecked = false;
            for (RowAndCol item : rowAndCols) {
                if ( row == item.row && column == item.col) {
                    isChecked = true;
                    break;
                }
            }
            if (isContent) {
                //当为退入 并且日期为今天的时候 不显示
                if (rsItem.type == 4 && DateTimeUtils.isToday(Long.parseLong(rsItem.endTime))) {
                    isContent = false;
                    checkImage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }else{
                    if (rsItem.type == 2) {
                        convertViewTemp.setBackgroundResource(R.drawable.ft_yuding_selector);
                        name.setTextColor(getResources().getColor(R.color.ft_yuding_color));
                    } else if (rsItem.type == 3) {
                        convertViewTemp.setBackgroundResource(R.drawable.ft_ruzhu_selector);
                        name.setTextColor(getResources().getColor(R.color.ft_ruzhu_color));
                    } else if (rsItem.type == 4) {
                        convertViewTemp.setBackgroundResource(R.drawable.ft_tuifang_selector);
                        name.setTextColor(getResources().getColor(R.color.ft_tuifang_color));
                    }
                    name.setText(rsItem.name);
                    source.setText(rsItem.channelName);
                }
            } else {
                checkImage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
            // BodyClick receives the flags computed here. isContent is false for a type-4 status
            // ending today, so that cell behaves as empty and can be selected.
            convertViewTemp.setOnClickListener(new BodyClick(source, name, checkImage, convertViewTemp, row, column, isContent, isChecked, rsItem));
            return convertViewTemp;
        }

        /**
         * Toggles a cell in the selection: a matching row and column removes the existing entry,
         * otherwise the item is appended. Returns true on removal. notifyDataSetChanged redraws
         * the table so the check marks follow the new selection.
         */
        Boolean addRowAndCol(RowAndCol item) {
            Boolean isDel = false;
            if (rowAndCols.size() != 0) {
                for (RowAndCol selected : rowAndCols) {
                    if (item.col == selected.col && item.row == selected.row) {
                        // Breaking right after remove stops the for-each iterator from advancing
                        // over a list that has just changed.
                        rowAndCols.remove(selected);
                        isDel = true;
                        break;
                    }
                }
                if (!isDel)
                    rowAndCols.add(item);
            } else {
                rowAndCols.add(item);
            }
            notifyDataSetChanged();
            return isDel;
        }

        /**
         * Row 0 is drawn at zero height, so its view only needs to exist. Unlike the other cell
         * types, it reuses convertView.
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
            return Math.round(60 * density);
        }

        /**
         * Example at density 2.0: the header and room rows are 120 px tall and row 0 is 0 px.
         */
        @Override
        public int getHeight(int row) {
            int height = 60;
            if (row == -1) {
                height = 60;
            } else if (isFamily(row)) {
                height = 0;
            } else {
                height = 60;
            }
            return Math.round(height * density);
        }

        /**
         * The checks run in order: the corner (-1,-1), then the header row, then row 0 even in
         * column -1, then the name column.
         */
        @Override
        public int getItemViewType(int row, int column) {
            int itemViewType;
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

        /**
         * Must match the five codes, 0 to 4, that getItemViewType returns.
         */
        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * Captures one cell's state at draw time. Every selection change redraws the table, so the
         * captured flags are rebuilt along with it.
         */
        class BodyClick implements View.OnClickListener {
            TextView source;
            TextView name;
            ImageView checkImage;
            View convertView;
            int row, col;
            boolean isContent, isChecked;
            RoomStatusParam roomStatusParam;

            public BodyClick(TextView source, TextView name, ImageView checkImage, View convertView, int row, int col, boolean isContent, boolean isChecked, RoomStatusParam roomStatusParam) {
                this.source = source;
                this.name = name;
                this.checkImage = checkImage;
                this.convertView = convertView;
                this.row = row;
                this.col = col;
                this.isContent = isContent;
                this.isChecked = isChecked;
                this.roomStatusParam = roomStatusParam;
            }

            @Override
            public void onClick(View v) {
                // Covered cells open their order instead of being selected.
                if (isContent) {
                    UIHelper.showOrder(RoomStatusActivity.this, roomStatusParam.orderId);
                } else {
                    //点击选择房间
                    RowAndCol item = new RowAndCol();
                    item.row = row;
                    item.col = col;
                    addRowAndCol(item);
                    // With a selection, both buttons are hidden first and then re-shown from each
                    // selected column's getGapCount against now. A zero gap shows both buttons and
                    // stops the loop, a negative gap shows ruzhu and a positive gap shows yuding.
                    if (rowAndCols.size() != 0) {
                        ruzhu.setVisibility(View.GONE);
                        yuding.setVisibility(View.GONE);
                        for (RowAndCol racItem : rowAndCols) {
                            if (StringFormat.getGapCount(new Date(), headers.get(racItem.col).value) == 0) {
                                ruzhu.setVisibility(View.VISIBLE);
                                yuding.setVisibility(View.VISIBLE);
                                break;
                            }
                            if (StringFormat.getGapCount(new Date(), headers.get(racItem.col).value) < 0) {
                                ruzhu.setVisibility(View.VISIBLE);
                            }
                            if (StringFormat.getGapCount(new Date(), headers.get(racItem.col).value) > 0) {
                                yuding.setVisibility(View.VISIBLE);
                            }
                        }
                        // The fade-in runs only when the bar was hidden, so further taps don't
                        // restart it.
                        Animation fadeIn = AnimationUtils.loadAnimation(RoomStatusActivity.this, R.anim.fadein);
                        if (bottomLayout.getVisibility() == View.GONE) {
                            bottomLayout.startAnimation(fadeIn);
                        }
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty selection fades the bar out and hides it.
                        Animation fadeOut = AnimationUtils.loadAnimation(RoomStatusActivity.this, R.anim.fadeout);
                        bottomLayout.startAnimation(fadeOut);
                        bottomLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * One day column: the display strings, the Date used for comparisons, and the column index
     * that getHeader writes.
     */
    class DateHeader {
        public String date;
        public String week;
        public Date value;
        public int colOrder;
    }

    /**
     * -99 marks an unset cell. Table indices start at -1, so no real cell has this value.
     */
    class RowAndCol {
        public int row = -99;
        public int col = -99;
    }

    /**
     * A covered cell together with the status that covers it, built in makeContent.
     */
    class RowAndColWithRs {
        public RoomStatusParam rs;
        public int row = -99;
        public int col = -99;
    }
}
