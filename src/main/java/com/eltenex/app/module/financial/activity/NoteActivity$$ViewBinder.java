/*
 * Connects NoteActivity's layout views to its fields and routes taps on six views to its handler
 * methods. bind finds each view by resource id under source, casts it to the field's declared type
 * and stores it on target. The payment, time, storeName, btnBack, priceLayout and submit views
 * also get click listeners that call choosePay, inputTime, chooseStore, goBack, inputPrice and
 * addNote. unbind sets the sixteen view fields back to null, so the activity must not read them
 * after that.
 */
package com.eltenex.app.module.financial.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class NoteActivity$$ViewBinder<T extends NoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the id is not found under source; the description string
    // names the field or method in that error message.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.view_option1, "field 'view_option1'");
    target.view_option1 = finder.castView(view, R.id.view_option1, "field 'view_option1'");
    view = finder.findRequiredView(source, R.id.view_option2, "field 'view_option2'");
    target.view_option2 = finder.castView(view, R.id.view_option2, "field 'view_option2'");
    view = finder.findRequiredView(source, R.id.tv_option1, "field 'tv_option1'");
    target.tv_option1 = finder.castView(view, R.id.tv_option1, "field 'tv_option1'");
    view = finder.findRequiredView(source, R.id.tv_option2, "field 'tv_option2'");
    target.tv_option2 = finder.castView(view, R.id.tv_option2, "field 'tv_option2'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    // The payment view gets both a field and a listener, so the listener is attached to the local
    // view before the variable is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.payment, "field 'payment' and method 'choosePay'");
    target.payment = finder.castView(view, R.id.payment, "field 'payment'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first is handled, so
    // a quick double tap opens only one payment dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePay();
      }
    });
    view = finder.findRequiredView(source, R.id.timeLabel, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.timeLabel, "field 'timeLabel'");
    // Tapping the date text itself opens the calendar picker.
    view = finder.findRequiredView(source, R.id.time, "field 'time' and method 'inputTime'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputTime();
      }
    });
    view = finder.findRequiredView(source, R.id.storeNameLabel, "field 'storeNameLabel'");
    target.storeNameLabel = finder.castView(view, R.id.storeNameLabel, "field 'storeNameLabel'");
    // The store label also acts as the button that opens the store chooser.
    view = finder.findRequiredView(source, R.id.storeName, "field 'storeName' and method 'chooseStore'");
    target.storeName = finder.castView(view, R.id.storeName, "field 'storeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStore();
      }
    });
    view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mask'");
    target.mask = finder.castView(view, R.id.mask, "field 'mask'");
    // btnBack, priceLayout and submit are looked up only to receive listeners; no field holds
    // them, so unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.priceLayout, "method 'inputPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputPrice();
      }
    });
    // A debounced submit keeps a double tap from sending the same entry twice.
    view = finder.findRequiredView(source, R.id.submit, "method 'addNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNote();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.view_option1 = null;
    target.view_option2 = null;
    target.tv_option1 = null;
    target.tv_option2 = null;
    target.rl1 = null;
    target.rl2 = null;
    target.price = null;
    target.payment = null;
    target.timeLabel = null;
    target.time = null;
    target.storeNameLabel = null;
    target.storeName = null;
    target.nameLabel = null;
    target.name = null;
    target.mask = null;
  }
}
