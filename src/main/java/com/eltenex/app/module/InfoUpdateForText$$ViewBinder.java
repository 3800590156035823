/*
 * Connects InfoUpdateForText to its layout. bind looks up five views by id in source, casts each
 * one to TextView or EditText and stores it in the matching target field. unbind sets those fields
 * back to null. The view with id btnRight is stored in btnSure.
 */
package com.eltenex.app.module;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltenex.app.R;

public class InfoUpdateForText$$ViewBinder<T extends InfoUpdateForText> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the layout must contain all five views
    // before bind can return.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.<TextView>castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.<TextView>castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnSure'");
    target.btnSure = finder.<TextView>castView(view, R.id.btnRight, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.valueForSmall, "field 'valueSmall'");
    target.valueSmall = finder.<EditText>castView(view, R.id.valueForSmall, "field 'valueSmall'");
    view = finder.findRequiredView(source, R.id.valueForBig, "field 'valueBig'");
    target.valueBig = finder.<EditText>castView(view, R.id.valueForBig, "field 'valueBig'");
  }

  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.btnBack = null;
    target.btnSure = null;
    target.valueSmall = null;
    target.valueBig = null;
  }
}
