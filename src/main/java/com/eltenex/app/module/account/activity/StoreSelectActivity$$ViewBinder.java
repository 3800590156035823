/*
 * Connects a StoreSelectActivity to its layout. bind stores the header title and list view in the
 * target's fields and makes the back and add views call goBack and addStore; unbind clears only
 * the two fields.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eltenex.app.R;

public class StoreSelectActivity$$ViewBinder<T extends StoreSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // Clicks go through DebouncingOnClickListener, so a quick second tap is dropped while the
    // first is being handled.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.add, "method 'addStore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addStore();
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
  }
}
