/*
 * Lists the orders of a ResultFinancial that the caller puts in a bundle extra, with both keys set
 * to "data". onCreate binds the views, reads the object once, and initView fills a ListView
 * through a QuickAdapter. Each row shows the date, a bracketed label chosen by getStatusExpr from
 * the order's type, the customer, the room type and the amount.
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
import com.eltenex.app.entity.param.OrderParam;
import com.eltenex.app.entity.result.ResultFinancial;

public class FinancialOrderActivity extends SwipeBackActivity {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.listView)
    ListView listView;
    QuickAdapter<OrderParam> adapter;
    ResultFinancial resultFinancial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_financial);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        resultFinancial = (ResultFinancial) getIntent().getBundleExtra("data").getSerializable("data");
        initView();
    }

    void initView() {
        title.setText("订单收支明细");
        adapter = new QuickAdapter<OrderParam>(this, R.layout.item_customer_order) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderParam item) {
                helper.setText(R.id.date, StringFormat.DateFormat_yyyyMMdd(item.createTime))
                        .setText(R.id.status, getStatusExpr(item.type))
                        .setText(R.id.source, item.customerName)
                        .setText(R.id.roomType, item.roomTypeStr + "，消费")
                        .setText(R.id.price, "￥" + String.valueOf(item.price + item.consumePrice));
            }
        };
        adapter.addAll(resultFinancial.data.orderList);
        listView.setAdapter(adapter);
    }

    /**
     * Maps codes 1 to 5 to their bracketed labels. Any other code returns an empty string, which
     * leaves the status text blank.
     */
    String getStatusExpr(int status) {
        String expr = "";
        switch (status) {
            case 1:
                expr = "【待处理】";
                break;
            case 2:
                expr = "【已预订】";
                break;
            case 3:
                expr = "【已入住】";
                break;
            case 4:
                expr = "【已退房】";
                break;
            case 5:
                expr = "【已取消】";
                break;
        }
        return expr;
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        FinancialOrderActivity.this.finish();
    }
}
