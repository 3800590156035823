/*
 * Connects LoginActivity's widget fields and its two navigation handlers to views found in the
 * layout by resource id. bind looks up each required view by id, casts it into its field, and
 * gives the goReg and goReset views debounced click listeners that call back into the activity.
 * unbind clears only the four widget fields; the click listeners stay on the views.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.rightIcon_pwdLayout, "field 'showHidePwd'");
    target.showHidePwd = finder.castView(view, R.id.rightIcon_pwdLayout, "field 'showHidePwd'");
    // The description passed to findRequiredView is the text used in the error when the id is
    // absent, so each required view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.goReg, "method 'goReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goReg();
      }
    });
    view = finder.findRequiredView(source, R.id.goReset, "method 'goReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goReset();
      }
    });
  }

  /**
   * Only fields are nulled here, because the two method bindings keep no field on the target.
   */
  @Override public void unbind(T target) {
    target.submit = null;
    target.phone = null;
    target.pwd = null;
    target.showHidePwd = null;
  }
}
