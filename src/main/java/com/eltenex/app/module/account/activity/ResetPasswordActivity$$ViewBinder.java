/*
 * Wires the reset-password screen's views to its activity. bind looks up each required view by id
 * in source, casts it to the target field's type and stores it, then attaches click listeners that
 * forward to goBack, getCode and reset. The smsCode view is both stored and given a listener,
 * while btnBack and submit only get listeners. unbind clears the eight stored fields but leaves
 * the listeners on the views.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

// Generated code from Butter Knife. Do not modify!
public class ResetPasswordActivity$$ViewBinder<T extends com.eltenex.app.module.account.activity.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is missing from source, so every one of these ids must exist in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.smsCode, "field 'smsCode' and method 'getCode'");
    target.smsCode = finder.castView(view, R.id.smsCode, "field 'smsCode'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // then calls getCode with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.pwd2, "field 'pwd2'");
    target.pwd2 = finder.castView(view, R.id.pwd2, "field 'pwd2'");
    view = finder.findRequiredView(source, R.id.rightIcon_pwdLayout, "field 'showHide1'");
    target.showHide1 = finder.castView(view, R.id.rightIcon_pwdLayout, "field 'showHide1'");
    view = finder.findRequiredView(source, R.id.rightIcon_pwd2Layout, "field 'showHide2'");
    target.showHide2 = finder.castView(view, R.id.rightIcon_pwd2Layout, "field 'showHide2'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.reset();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on their views and still
   * hold target.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.phone = null;
    target.code = null;
    target.smsCode = null;
    target.pwd = null;
    target.pwd2 = null;
    target.showHide1 = null;
    target.showHide2 = null;
  }
}
