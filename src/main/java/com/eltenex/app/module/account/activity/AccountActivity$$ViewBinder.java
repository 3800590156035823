/*
 * Connects AccountActivity to its layout. bind stores the mobile and header TextViews in the
 * target and wires three views to goUpdate, goUpdatePay and goBack. It does this through
 * DebouncingOnClickListener, which drops repeated clicks that come too close together. unbind
 * clears only the two fields, and the click listeners stay on their views.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.<TextView>castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.textHeadTitle, "field 'title'");
    // Each lookup throws if its id is missing from the layout, so a missing button fails at bind
    // time rather than on click.
    view = finder.findRequiredView(source, R.id.updatePassword, "method 'goUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.updatePay, "method 'goUpdatePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goUpdatePay();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mobile = null;
    target.title = null;
  }
}
