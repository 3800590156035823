/*
 * Lists the income and expense notes of a ResultFinancial that the caller puts in a bundle extra.
 * Both the extra and the object inside it use the key "data". onCreate binds the views, reads that
 * object once, then builds a QuickAdapter whose convert fills one row per note, and loads the
 * whole note list into the ListView.
 */
package com.eltenex.app.module.financial.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.adapter.BaseAdapterHelper;
import com.eltenex.app.common.adapter.QuickAdapter;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.result.ResultFinancial;

public class FinancialNoteActivity extends SwipeBackActivity {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.listView)
    ListView listView;
    QuickAdapter<ResultFinancial.NoteList> adapter;
    ResultFinancial resultFinancial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_financial);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // The intent must carry this bundle. The object is read only here and the screen never
        // refreshes it.
        resultFinancial = (ResultFinancial) getIntent().getBundleExtra("data").getSerializable("data");
        initView();
    }

    void initView() {
        title.setText("记一笔收支明细");
        adapter = new QuickAdapter<ResultFinancial.NoteList>(this, R.layout.item_customer_order) {
            @Override
            protected void convert(BaseAdapterHelper helper, ResultFinancial.NoteList item) {
                // A cosumeType of 1 shows as income and any other value shows as expense. This
                // layout's status view is left unset here.
                helper.setText(R.id.date, StringFormat.DateFormat_yyyyMMdd(item.createTime))
                        .setText(R.id.source, item.cosumeType == 1 ? "收入项" : "支出项")
                        .setText(R.id.roomType, item.cosumeName +"，金额")
                        .setText(R.id.price, "￥"+String.valueOf(item.price));
            }
        };
        // The list is added in the order received, with no sorting or filtering.
        adapter.addAll(resultFinancial.data.noteList);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        FinancialNoteActivity.this.finish();
    }
}
