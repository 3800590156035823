/*
 * Connects AddStoreActivity to its layout. bind stores the type and location TextViews, the
 * header, and the name and address ClearEditTexts in the target. It wires clicks to selectType,
 * chooseLocation, goBack and addStore through DebouncingOnClickListener, which drops clicks that
 * come too close together.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;
import com.eltenex.app.common.view.nicewidget.ClearEditText;

public class AddStoreActivity$$ViewBinder<T extends AddStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The type and location views are both stored and clickable, so the same view shows the chosen
    // value and opens its picker.
    view = finder.findRequiredView(source, R.id.type, "field 'type' and method 'selectType'");
    target.type = finder.<TextView>castView(view, R.id.type, "field 'type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectType();
      }
    });
    view = finder.findRequiredView(source, R.id.location, "field 'location' and method 'chooseLocation'");
    target.location = finder.<TextView>castView(view, R.id.location, "field 'location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.<ClearEditText>castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.<ClearEditText>castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    // The save view has no field; it only triggers addStore, which validates the form before
    // sending anything.
    view = finder.findRequiredView(source, R.id.save, "method 'addStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addStore();
      }
    });
  }

  /**
   * Only the five field references are dropped here; the listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.type = null;
    target.location = null;
    target.title = null;
    target.name = null;
    target.address = null;
  }
}
