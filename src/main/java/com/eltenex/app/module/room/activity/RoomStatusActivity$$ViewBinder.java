/*
 * Wires RoomStatusActivity's views for ButterKnife. bind looks up each id in the source and casts
 * the view into the matching target field. For the clickable views it also attaches a
 * DebouncingOnClickListener that calls the target's handler method. Each description string names
 * the field or method, so the error raised for a missing required view points at it. unbind clears
 * the six view fields but leaves the listeners on the views.
 */
package com.eltenex.app.module.room.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class RoomStatusActivity$$ViewBinder<T extends RoomStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.table, "field 'tableFixHeaders'");
    target.tableFixHeaders = finder.castView(view, R.id.table, "field 'tableFixHeaders'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    // The ruzhu, yuding and refresh views each get both a field and a click handler, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.ruzhu, "field 'ruzhu' and method 'goRuzhu'");
    target.ruzhu = finder.castView(view, R.id.ruzhu, "field 'ruzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goRuzhu();
      }
    });
    view = finder.findRequiredView(source, R.id.yuding, "field 'yuding' and method 'goYuding'");
    target.yuding = finder.castView(view, R.id.yuding, "field 'yuding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goYuding();
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refresh();
      }
    });
    // btnBack is only a click source and no field is kept for it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tableFixHeaders = null;
    target.bottomLayout = null;
    target.ruzhu = null;
    target.yuding = null;
    target.refresh = null;
  }
}
