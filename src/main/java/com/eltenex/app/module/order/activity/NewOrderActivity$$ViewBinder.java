/*
 * Connects NewOrderActivity to its inflated layout. bind looks up each required view by resource
 * id under source, casts it to the type of the matching field on target and stores it there, and
 * hooks clicks on some views to the activity's handler methods. The finder does every lookup and
 * cast, and the string passed with each call names the field or method the view serves, for use in
 * the finder's error message. unbind clears the same fields again, but the listeners stay on the
 * views.
 */
package com.eltenex.app.module.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;
import com.eltenex.app.common.view.nicewidget.FancyButton;

/**
 * Generic over T so the same binder also serves subclasses of NewOrderActivity; fields are
 * assigned directly from this class, so they cannot be private in the activity.
 */
public class NewOrderActivity$$ViewBinder<T extends NewOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup; each listener is attached right after its own
        // lookup, before view is reassigned, so it lands on the intended view.
        View view;
        // findRequiredView fails when the id is not found under source, so every id listed here
        // must exist in the layout the activity set before bind is called.
        view = finder.findRequiredView(source, R.id.containerView, "field 'containerView'");
        target.containerView = finder.castView(view, R.id.containerView, "field 'containerView'");
        view = finder.findRequiredView(source, R.id.customerLayout, "field 'customerLayout'");
        target.customerLayout = finder.castView(view, R.id.customerLayout, "field 'customerLayout'");
        view = finder.findRequiredView(source, R.id.roomLayout, "field 'roomLayout'");
        target.roomLayout = finder.castView(view, R.id.roomLayout, "field 'roomLayout'");
        view = finder.findRequiredView(source, R.id.consumeLayout, "field 'consumeLayout'");
        target.consumeLayout = finder.castView(view, R.id.consumeLayout, "field 'consumeLayout'");
        // A view can be both a field and a click target; its description names both uses so a
        // missing view reports each of them.
        view = finder.findRequiredView(source, R.id.sourceLayout, "field 'sourceLayout' and method 'chooseSource'");
        target.sourceLayout = finder.castView(view, R.id.sourceLayout, "field 'sourceLayout'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap does not open two channel dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseSource();
            }
        });
        view = finder.findRequiredView(source, R.id.source, "field 'source'");
        target.source = finder.castView(view, R.id.source, "field 'source'");
        // The field title holds the view with id textHeadTitle, and btnSave the view with id
        // btnRight; field names and ids differ here, so match on the id when changing the layout.
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.btnRight, "field 'btnSave'");
        target.btnSave = finder.castView(view, R.id.btnRight, "field 'btnSave'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
        target.payment = finder.castView(view, R.id.payment, "field 'payment'");
        view = finder.findRequiredView(source, R.id.deposit, "field 'deposit'");
        target.deposit = finder.castView(view, R.id.deposit, "field 'deposit'");
        view = finder.findRequiredView(source, R.id.arrears, "field 'arrears'");
        target.arrears = finder.castView(view, R.id.arrears, "field 'arrears'");
        // roomPayLayout is stored and also wired to inputRoomPayPrice, which points the number
        // picker at roomPayPrice before showing it.
        view = finder.findRequiredView(source, R.id.roomPayLayout, "field 'roomPayLayout' and method 'inputRoomPayPrice'");
        target.roomPayLayout = finder.castView(view, R.id.roomPayLayout, "field 'roomPayLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputRoomPayPrice();
            }
        });
        // Clicking roomPayName or depositPayName opens the pay-or-refund choice for that payment
        // row; the same views keep the chosen type id as their tag.
        view = finder.findRequiredView(source, R.id.roomPayName, "field 'roomPayName' and method 'chooseRoomPayType'");
        target.roomPayName = finder.castView(view, R.id.roomPayName, "field 'roomPayName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseRoomPayType();
            }
        });
        view = finder.findRequiredView(source, R.id.depositPayName, "field 'depositPayName' and method 'chooseDepositPayType'");
        target.depositPayName = finder.castView(view, R.id.depositPayName, "field 'depositPayName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseDepositPayType();
            }
        });
        view = finder.findRequiredView(source, R.id.depositPayPrice, "field 'depositPayPrice'");
        target.depositPayPrice = finder.castView(view, R.id.depositPayPrice, "field 'depositPayPrice'");
        view = finder.findRequiredView(source, R.id.roomPayPrice, "field 'roomPayPrice'");
        target.roomPayPrice = finder.castView(view, R.id.roomPayPrice, "field 'roomPayPrice'");
        view = finder.findRequiredView(source, R.id.roomPayType, "field 'roomPayType'");
        target.roomPayType = finder.castView(view, R.id.roomPayType, "field 'roomPayType'");
        view = finder.findRequiredView(source, R.id.depositPayType, "field 'depositPayType'");
        target.depositPayType = finder.castView(view, R.id.depositPayType, "field 'depositPayType'");
        view = finder.findRequiredView(source, R.id.infoLayout, "field 'infoLayout'");
        target.infoLayout = finder.castView(view, R.id.infoLayout, "field 'infoLayout'");
        view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
        target.orderId = finder.castView(view, R.id.orderId, "field 'orderId'");
        view = finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
        target.remarks = finder.castView(view, R.id.remarks, "field 'remarks'");
        // submit runs doSubmit, which validates the form and only then sends the order.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'doSubmit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSubmit();
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        // From here on the views are needed only as click targets, so only the listener is
        // attached and no field is assigned.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.addCustomer, "method 'addCustomer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCustomer();
            }
        });
        view = finder.findRequiredView(source, R.id.addRoom, "method 'addRoom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addRoom();
            }
        });
        view = finder.findRequiredView(source, R.id.addConsume, "method 'addConsume'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addConsume();
            }
        });
        // depositPayLayout, roomPayTypeLayout and depositPayTypeLayout have no fields on the
        // activity; they appear only here as click targets.
        view = finder.findRequiredView(source, R.id.depositPayLayout, "method 'inputDepositPayPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputDepositPayPrice();
            }
        });
        view = finder.findRequiredView(source, R.id.roomPayTypeLayout, "method 'chooseRoomPayTypeName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseRoomPayTypeName();
            }
        });
        view = finder.findRequiredView(source, R.id.depositPayTypeLayout, "method 'chooseDepositPayTypeName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseDepositPayTypeName();
            }
        });
    }

    /**
     * Sets to null every field that bind assigned, the same set; a field added to bind must also
     * be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.containerView = null;
        target.customerLayout = null;
        target.roomLayout = null;
        target.consumeLayout = null;
        target.sourceLayout = null;
        target.source = null;
        target.title = null;
        target.btnSave = null;
        target.price = null;
        target.payment = null;
        target.deposit = null;
        target.arrears = null;
        target.roomPayLayout = null;
        target.roomPayName = null;
        target.depositPayName = null;
        target.depositPayPrice = null;
        target.roomPayPrice = null;
        target.roomPayType = null;
        target.depositPayType = null;
        target.infoLayout = null;
        target.orderId = null;
        target.remarks = null;
        target.submit = null;
        target.cancel = null;
    }
}
