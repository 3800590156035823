/*
 * Connects PriceActivity's view fields and click handlers to its inflated layout. bind looks up
 * each required view by id, casts it into the matching field of the target, and attaches
 * debouncing click listeners that forward to updatePrice, goLots and goBack. unbind clears the
 * fields again. bind must run before the activity reads those fields.
 */
package com.eltenex.app.module.dx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;
import com.eltenex.app.common.view.nicewidget.FancyButton;
import com.eltenex.app.module.room.view.TableFixHeaders;

public class PriceActivity$$ViewBinder<T extends PriceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent, so every id used here
   * must exist in the layout that was set before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.table, "field 'tableFixHeaders'");
    target.tableFixHeaders = finder.castView(view, R.id.table, "field 'tableFixHeaders'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'updatePrice'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener ignores rapid repeat taps, so one double tap on submit opens a
    // single price dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updatePrice();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnGroup' and method 'goLots'");
    target.btnGroup = finder.castView(view, R.id.btnRight, "field 'btnGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goLots();
      }
    });
    // The back button has no field, so only its listener is attached and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Only the field references are released; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tableFixHeaders = null;
    target.bottomLayout = null;
    target.submit = null;
    target.btnGroup = null;
  }
}
