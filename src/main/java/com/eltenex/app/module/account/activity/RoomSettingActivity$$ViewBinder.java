/*
 * Connects a RoomSettingActivity to its layout. bind looks up the header title and the list view
 * and stores them in the target's fields, then attaches click handlers to the back, store-update
 * and add views that call goBack, goUpdateStore and addRoomType on the target. unbind clears only
 * the two view fields; the click listeners stay on their views.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eltenex.app.R;

public class RoomSettingActivity$$ViewBinder<T extends RoomSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'list'");
    target.list = finder.castView(view, R.id.listView, "field 'list'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.updateStore, "method 'goUpdateStore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goUpdateStore();
        }
      });
    view = finder.findRequiredView(source, R.id.add, "method 'addRoomType'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addRoomType();
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.list = null;
  }
}
