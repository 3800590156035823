/*
 * Connects the order-editing screen's layout to its activity. bind looks up each view by resource
 * id in the given source and stores it in the matching field of the target. For clickable views it
 * also installs a listener that calls one of the target's handler methods. unbind clears the
 * stored view fields again. The activity calls bind through ButterKnife.bind right after
 * setContentView, so every id used here must already exist in the inflated layout.
 */
package com.eltenex.app.module.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

/**
 * Generic over T, so one binder serves EditOrderActivity and any subclass of it. ButterKnife finds
 * this class by the activity's class name plus the $$ViewBinder suffix.
 */
public class EditOrderActivity$$ViewBinder<T extends EditOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity itself. One local view variable is
   * reused for every lookup. The description string in each call only appears in the error thrown
   * when a required view is missing, so a layout that lacks any of these ids fails at bind time
   * rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.containerView, "field 'containerView'");
    // castView casts the found view to the field's declared type. A view of another type fails
    // here, and the message names the field.
    target.containerView = finder.castView(view, R.id.containerView, "field 'containerView'");
    view = finder.findRequiredView(source, R.id.customerLayout, "field 'customerLayout'");
    target.customerLayout = finder.castView(view, R.id.customerLayout, "field 'customerLayout'");
    view = finder.findRequiredView(source, R.id.roomLayout, "field 'roomLayout'");
    target.roomLayout = finder.castView(view, R.id.roomLayout, "field 'roomLayout'");
    view = finder.findRequiredView(source, R.id.consumeLayout, "field 'consumeLayout'");
    target.consumeLayout = finder.castView(view, R.id.consumeLayout, "field 'consumeLayout'");
    // The source row is both stored as a field and made clickable. Its description names both
    // uses, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.sourceLayout, "field 'sourceLayout' and method 'chooseSource'");
    target.sourceLayout = finder.castView(view, R.id.sourceLayout, "field 'sourceLayout'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after a
    // previous click. A fast double tap on a row therefore opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseSource();
      }
    });
    view = finder.findRequiredView(source, R.id.source, "field 'source'");
    target.source = finder.castView(view, R.id.source, "field 'source'");
    // Field names differ from ids here: textHeadTitle fills title and btnRight fills btnSave.
    // Renaming either side must keep this mapping.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnSave' and method 'saveOrder'");
    target.btnSave = finder.castView(view, R.id.btnRight, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
    target.payment = finder.castView(view, R.id.payment, "field 'payment'");
    view = finder.findRequiredView(source, R.id.deposit, "field 'deposit'");
    target.deposit = finder.castView(view, R.id.deposit, "field 'deposit'");
    view = finder.findRequiredView(source, R.id.arrears, "field 'arrears'");
    target.arrears = finder.castView(view, R.id.arrears, "field 'arrears'");
    view = finder.findRequiredView(source, R.id.roomPayLayout, "field 'roomPayLayout' and method 'inputRoomPayPrice'");
    target.roomPayLayout = finder.castView(view, R.id.roomPayLayout, "field 'roomPayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inputRoomPayPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.roomPayName, "field 'roomPayName' and method 'chooseRoomPayType'");
    target.roomPayName = finder.castView(view, R.id.roomPayName, "field 'roomPayName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseRoomPayType();
      }
    });
    view = finder.findRequiredView(source, R.id.depositPayName, "field 'depositPayName' and method 'chooseDepositPayType'");
    target.depositPayName = finder.castView(view, R.id.depositPayName, "field 'depositPayName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.orderId, "field 'orderId'");
    // Submit and cancel clicks go to setSubmit and setCancel, which validate and ask for
    // confirmation before sending anything.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'setSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'setCancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
    target.remarks = finder.castView(view, R.id.remarks, "field 'remarks'");
    // From here on the views get only a click handler and no field, so unbind does not touch them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.addCustomer, "method 'addCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addCustomer();
      }
    });
    view = finder.findRequiredView(source, R.id.addRoom, "method 'addRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addRoom();
      }
    });
    view = finder.findRequiredView(source, R.id.addConsume, "method 'addConsume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addConsume();
      }
    });
    // depositPayLayout has no field, unlike roomPayLayout above; only its click to
    // inputDepositPayPrice is wired.
    view = finder.findRequiredView(source, R.id.depositPayLayout, "method 'inputDepositPayPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inputDepositPayPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.roomPayTypeLayout, "method 'chooseRoomPayTypeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseRoomPayTypeName();
      }
    });
    view = finder.findRequiredView(source, R.id.depositPayTypeLayout, "method 'chooseDepositPayTypeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseDepositPayTypeName();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds these views. Listeners
   * set in bind stay on the views, and views bound only for clicks have no field to clear.
   */
  @Override public void unbind(T target) {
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
    target.orderId = null;
    target.submit = null;
    target.cancel = null;
    target.remarks = null;
  }
}
