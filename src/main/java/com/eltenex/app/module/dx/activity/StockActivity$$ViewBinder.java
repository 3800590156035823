/*
 * Wires StockActivity's views and clicks from its layout: bind looks up each view by id, casts it
 * into the matching field on the target, and attaches debouncing click listeners that call
 * updateStock, goLots and goBack; unbind nulls the same five fields.
 */
package com.eltenex.app.module.dx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class StockActivity$$ViewBinder<T extends StockActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking one of these ids fails during binding
   * instead of leaving a null field; the text argument only names the field or method for that
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.table, "field 'tableFixHeaders'");
    target.tableFixHeaders = finder.castView(view, R.id.table, "field 'tableFixHeaders'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'updateStock'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.updateStock();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnGroup' and method 'goLots'");
    target.btnGroup = finder.castView(view, R.id.btnRight, "field 'btnGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goLots();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goBack();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tableFixHeaders = null;
    target.bottomLayout = null;
    target.submit = null;
    target.btnGroup = null;
  }
}
