/*
 * Connects MainActivity's fields and click handlers to the views of its layout. bind looks up each
 * view by id in the given source, casts it to the field's type and stores it on the target. It
 * also attaches click listeners that call the target's handler methods. unbind clears the stored
 * fields again.
 */
package com.eltenex.app.module.main.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;
import com.eltenex.app.common.view.convenientbanner.ConvenientBanner;
import com.eltenex.app.common.view.nicewidget.FancyButton;

public class MainActivity$$ViewBinder<T extends com.eltenex.app.module.main.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids makes binding fail; the quoted
   * text names the field or method in the resulting error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's type, so an id that points at a different
    // widget class fails here.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // The ft view is both stored as a field and given a click listener that calls showFT.
    view = finder.findRequiredView(source, R.id.ft, "field 'ft' and method 'showFT'");
    target.ft = finder.castView(view, R.id.ft, "field 'ft'");
    // DebouncingOnClickListener ignores further clicks until its re-enable task runs on the main
    // thread, so a quick double tap calls showFT only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showFT();
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.roomNum, "field 'roomNum'");
    target.roomNum = finder.castView(view, R.id.roomNum, "field 'roomNum'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
    target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
    // The remaining views are looked up only to attach listeners; none is kept in a field, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.statics, "method 'showStatics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showStatics();
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'showSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.khzl, "method 'showCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showCustomer();
      }
    });
    view = finder.findRequiredView(source, R.id.order, "method 'showOrderList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showOrderList();
      }
    });
    view = finder.findRequiredView(source, R.id.icard, "method 'showCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showCard();
      }
    });
    view = finder.findRequiredView(source, R.id.dx, "method 'showDX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showDX();
      }
    });
    view = finder.findRequiredView(source, R.id.cpcg, "method 'showShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showShop();
      }
    });
    view = finder.findRequiredView(source, R.id.more, "method 'showMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showMore();
      }
    });
  }

  /**
   * Only the seven stored fields are nulled; the click listeners stay on the views and still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.convenientBanner = null;
    target.title = null;
    target.ft = null;
    target.money = null;
    target.roomNum = null;
    target.btnBack = null;
    target.layout_header = null;
  }
}
