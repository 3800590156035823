/*
 * Connects FinancialActivity's layout to its fields and click handlers. bind looks up each id in
 * the source, casts the view into the target's field, and gives clickable views a listener that
 * calls the matching method on the target. Every lookup is required, so bind fails if the layout
 * lacks any of these ids. The quoted text in each call names the field or method in that failure.
 * unbind clears the same ten fields but leaves the click listeners on their views.
 */
package com.eltenex.app.module.financial.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.eltenex.app.R;

public class FinancialActivity$$ViewBinder<T extends FinancialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs after the activity has set its content view, because every lookup needs the view to
   * exist. It assigns fields in a fixed order, and each click listener captures the final target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // The same btnRight view fills the btnNote field and also takes the click that opens goNote,
    // so one lookup serves both uses.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnNote' and method 'goNote'");
    target.btnNote = finder.castView(view, R.id.btnRight, "field 'btnNote'");
    // The debouncing listener drops rapid repeat clicks, so a double tap triggers goNote once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goNote();
      }
    });
    view = finder.findRequiredView(source, R.id.timeStart, "field 'timeStart'");
    target.timeStart = finder.castView(view, R.id.timeStart, "field 'timeStart'");
    view = finder.findRequiredView(source, R.id.timeEnd, "field 'timeEnd'");
    target.timeEnd = finder.castView(view, R.id.timeEnd, "field 'timeEnd'");
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.inCome, "field 'inCome'");
    target.inCome = finder.castView(view, R.id.inCome, "field 'inCome'");
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = finder.castView(view, R.id.rate, "field 'rate'");
    view = finder.findRequiredView(source, R.id.orderPayment, "field 'orderPayment'");
    target.orderPayment = finder.castView(view, R.id.orderPayment, "field 'orderPayment'");
    view = finder.findRequiredView(source, R.id.notePayment, "field 'notePayment'");
    target.notePayment = finder.castView(view, R.id.notePayment, "field 'notePayment'");
    // startLayout, endLayout, orderLayout, noteLayout and btnBack are bound only for clicks, so
    // the activity has no field for them and unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.startLayout, "method 'chooseStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseStart();
      }
    });
    view = finder.findRequiredView(source, R.id.endLayout, "method 'chooseEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.orderLayout, "method 'goOrderDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goOrderDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.noteLayout, "method 'goNoteDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goNoteDetail();
      }
    });
  }

  /**
   * Only the view fields are cleared. The listeners set in bind stay on the views and still refer
   * to the target.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnNote = null;
    target.timeStart = null;
    target.timeEnd = null;
    target.mChart = null;
    target.day = null;
    target.inCome = null;
    target.rate = null;
    target.orderPayment = null;
    target.notePayment = null;
  }
}
