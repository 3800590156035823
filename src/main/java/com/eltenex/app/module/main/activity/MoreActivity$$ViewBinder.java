/*
 * Wires MoreActivity's views to its field and click handlers. bind looks up each view by id in
 * source through the finder, stores the header text view in title, and gives each of the ten
 * clickable views a debouncing listener that calls the matching method on target. findRequiredView
 * throws when an id is absent, so the layout must contain every id listed here. unbind clears only
 * title; the listeners set in bind stay on their views.
 */
package com.eltenex.app.module.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the exception message when the view is missing, so
    // the error names the field or method that needed it.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    // castView casts the found view to the field's type, TextView here, and fails with the same
    // description if the view has another type.
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled on the main thread, so a quick double tap on back calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    // The view local is reused for each lookup; every listener captures target, not the view, so
    // overwriting it does not change earlier listeners.
    view = finder.findRequiredView(source, R.id.ft, "method 'showFT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showFT();
      }
    });
    view = finder.findRequiredView(source, R.id.dd, "method 'showDD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDD();
      }
    });
    view = finder.findRequiredView(source, R.id.cpcg, "method 'showShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showShop();
      }
    });
    view = finder.findRequiredView(source, R.id.dx, "method 'showDX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDX();
      }
    });
    view = finder.findRequiredView(source, R.id.khzl, "method 'showKHZL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showKHZL();
      }
    });
    view = finder.findRequiredView(source, R.id.sfzsm, "method 'showSFZSM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSFZSM();
      }
    });
    view = finder.findRequiredView(source, R.id.cwbb, "method 'showCWBB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showCWBB();
      }
    });
    view = finder.findRequiredView(source, R.id.rz, "method 'showRZ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showRZ();
      }
    });
    view = finder.findRequiredView(source, R.id.sz, "method 'showSZ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSZ();
      }
    });
  }

  /**
   * Only title is nulled here; the listeners still reference target for as long as their views
   * keep them.
   */
  @Override public void unbind(T target) {
    target.title = null;
  }
}
