/*
 * Connects the stock-update screen's views to the activity's fields and click handlers. `bind`
 * looks up each view by resource id, casts it to the field's type and stores it on the target.
 * Eight views also get debounced click listeners that call the target's handler methods. `unbind`
 * clears the fifteen stored view fields so the target stops referencing the view tree. The
 * listeners set in `bind` stay attached to their views.
 */
package com.eltenex.app.module.dx.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class LotUpdateStockActivity$$ViewBinder<T extends LotUpdateStockActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is looked up as required, so a layout lacking any of them fails at bind time,
    // not later at first use.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.timeStart, "field 'timeStart'");
    target.timeStart = finder.castView(view, R.id.timeStart, "field 'timeStart'");
    view = finder.findRequiredView(source, R.id.timeEnd, "field 'timeEnd'");
    target.timeEnd = finder.castView(view, R.id.timeEnd, "field 'timeEnd'");
    // The all-days checkbox is both stored as a field and given a click handler, so the same view
    // object serves for reading its checked state and for reacting to taps.
    view = finder.findRequiredView(source, R.id.allCheck, "field 'checkALl' and method 'chooseALl'");
    target.checkALl = finder.castView(view, R.id.allCheck, "field 'checkALl'");
    // The debouncing listener drops a second tap that arrives before the first has been
    // dispatched, so a double tap runs `chooseALl` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseALl();
      }
    });
    view = finder.findRequiredView(source, R.id.oneCheck, "field 'oneCheck'");
    target.oneCheck = finder.castView(view, R.id.oneCheck, "field 'oneCheck'");
    view = finder.findRequiredView(source, R.id.twoCheck, "field 'twoCheck'");
    target.twoCheck = finder.castView(view, R.id.twoCheck, "field 'twoCheck'");
    view = finder.findRequiredView(source, R.id.threeCheck, "field 'threeCheck'");
    target.threeCheck = finder.castView(view, R.id.threeCheck, "field 'threeCheck'");
    view = finder.findRequiredView(source, R.id.fourCheck, "field 'fourCheck'");
    target.fourCheck = finder.castView(view, R.id.fourCheck, "field 'fourCheck'");
    view = finder.findRequiredView(source, R.id.fiveCheck, "field 'fiveCheck'");
    target.fiveCheck = finder.castView(view, R.id.fiveCheck, "field 'fiveCheck'");
    view = finder.findRequiredView(source, R.id.sixCheck, "field 'sixCheck'");
    target.sixCheck = finder.castView(view, R.id.sixCheck, "field 'sixCheck'");
    view = finder.findRequiredView(source, R.id.sevenCheck, "field 'sevenCheck'");
    target.sevenCheck = finder.castView(view, R.id.sevenCheck, "field 'sevenCheck'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    // The minus and plus buttons each call a handler that changes the count shown in `stock` by
    // one; debouncing keeps a fast double tap from counting as two steps.
    view = finder.findRequiredView(source, R.id.minus, "field 'minus' and method 'minusStock'");
    target.minus = finder.castView(view, R.id.minus, "field 'minus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusStock();
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'addStock'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addStock();
      }
    });
    view = finder.findRequiredView(source, R.id.stock, "field 'stock'");
    target.stock = finder.castView(view, R.id.stock, "field 'stock'");
    // The start, end and type rows and the back and submit buttons are looked up only to attach
    // listeners; no field keeps them, which is why `unbind` does not clear them.
    view = finder.findRequiredView(source, R.id.startLayout, "method 'chooseStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStart();
      }
    });
    view = finder.findRequiredView(source, R.id.endLayout, "method 'chooseEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.typeLayout, "method 'chooseType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseType();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Clears the same fifteen fields that `bind` assigned.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.timeStart = null;
    target.timeEnd = null;
    target.checkALl = null;
    target.oneCheck = null;
    target.twoCheck = null;
    target.threeCheck = null;
    target.fourCheck = null;
    target.fiveCheck = null;
    target.sixCheck = null;
    target.sevenCheck = null;
    target.type = null;
    target.minus = null;
    target.add = null;
    target.stock = null;
  }
}
