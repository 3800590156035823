/*
 * Connects a SettingsActivity to its layout. The header title, SMS toggle and SMS number views go
 * into the target's fields. The toggle and the number view also get click handlers that call
 * changeSms and changeMobile, and the back, change-store, account, room-setting, contact and
 * logout views call the methods of those names. Each handler is a DebouncingOnClickListener, which
 * drops a click that arrives while an earlier debounced click is still being handled. unbind nulls
 * the three view fields and leaves the listeners in place.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eltenex.app.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // One lookup serves both the field and the click handler, so the toggle's view is cast into
    // the field and then given its listener.
    view = finder.findRequiredView(source, R.id.smsToggle, "field 'changeSmsPhone' and method 'changeSms'");
    target.changeSmsPhone = finder.castView(view, R.id.smsToggle, "field 'changeSmsPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeSms();
        }
      });
    // The number view is likewise both stored and clickable; tapping it opens the number dialog
    // through changeMobile.
    view = finder.findRequiredView(source, R.id.smsPhone, "field 'smsPhone' and method 'changeMobile'");
    target.smsPhone = finder.castView(view, R.id.smsPhone, "field 'smsPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeMobile();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.changeStore, "method 'changeStore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeStore();
        }
      });
    view = finder.findRequiredView(source, R.id.account, "method 'goAccount'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goAccount();
        }
      });
    view = finder.findRequiredView(source, R.id.roomSet, "method 'goRoomSet'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goRoomSet();
        }
      });
    view = finder.findRequiredView(source, R.id.contact, "method 'contact'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.contact();
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.logout();
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.changeSmsPhone = null;
    target.smsPhone = null;
  }
}
