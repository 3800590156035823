/*
 * Connects the views of the batch price form to LotUpdateActivity's fields and click methods when
 * ButterKnife.bind is called on the activity, and clears those fields on unbind. bind looks up
 * each id in the source, casts it to the field's declared type, stores it on the target, and
 * attaches a debouncing click listener that forwards to the matching target method. The allCheck
 * box is both stored as checkALl and wired to chooseALl, while the six layout and button ids
 * further down are only wired to methods and get no field.
 */
package com.eltenex.app.module.dx.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class LotUpdateActivity$$ViewBinder<T extends LotUpdateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes bind throw,
   * with the quoted string naming the field or method in the message. One view variable is reused
   * for each id in turn, and each listener captures the final target rather than that variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.timeStart, "field 'timeStart'");
    target.timeStart = finder.castView(view, R.id.timeStart, "field 'timeStart'");
    view = finder.findRequiredView(source, R.id.timeEnd, "field 'timeEnd'");
    target.timeEnd = finder.castView(view, R.id.timeEnd, "field 'timeEnd'");
    view = finder.findRequiredView(source, R.id.allCheck, "field 'checkALl' and method 'chooseALl'");
    target.checkALl = finder.castView(view, R.id.allCheck, "field 'checkALl'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable step posted after the previous click, so a rapid double tap reaches chooseALl
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.chooseALl();
      }
    });
    view = finder.findRequiredView(source, R.id.oneCheck, "field 'oneCheck'");
    target.oneCheck = finder.castView(view, R.id.oneCheck, "field 'oneCheck'");
    view = finder.findRequiredView(source, R.id.twoCheck, "field 'twoCheck'");
    target.twoCheck = finder.castView(view, R.id.twoCheck, "field 'twoCheck'");
    view = finder.findRequiredView(source, R.id.threeCheck, "field 'threeCheck'");
    target.threeCheck = finder.castView(view, R.id.threeCheck, "field 'threeCheck'");
    view = finder.findRequiredView(source, R.id.fourCheck, "field 'fourCheck'");
    target.fourCheck = finder.castView(view, R.id.fourCheck, "field 'fourCheck'");
    view = finder.findRequiredView(source, R.id.fiveCheck, "field 'fiveCheck'");
    target.fiveCheck = finder.castView(view, R.id.fiveCheck, "field 'fiveCheck'");
    view = finder.findRequiredView(source, R.id.sixCheck, "field 'sixCheck'");
    target.sixCheck = finder.castView(view, R.id.sixCheck, "field 'sixCheck'");
    view = finder.findRequiredView(source, R.id.sevenCheck, "field 'sevenCheck'");
    target.sevenCheck = finder.castView(view, R.id.sevenCheck, "field 'sevenCheck'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    // From here on each id has no field on the target; only its click is bound, so these views are
    // not reachable from the activity's fields.
    view = finder.findRequiredView(source, R.id.startLayout, "method 'chooseStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.chooseStart();
      }
    });
    view = finder.findRequiredView(source, R.id.endLayout, "method 'chooseEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.chooseEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.typeLayout, "method 'chooseType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.chooseType();
      }
    });
    view = finder.findRequiredView(source, R.id.priceLayout, "method 'choosePrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.choosePrice();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submit();
      }
    });
  }

  /**
   * Only the thirteen view fields are nulled here; the click listeners set in bind stay attached
   * to their views, and no target method is called.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.timeStart = null;
    target.timeEnd = null;
    target.checkALl = null;
    target.oneCheck = null;
    target.twoCheck = null;
    target.threeCheck = null;
    target.fourCheck = null;
    target.fiveCheck = null;
    target.sixCheck = null;
    target.sevenCheck = null;
    target.type = null;
    target.price = null;
  }
}
