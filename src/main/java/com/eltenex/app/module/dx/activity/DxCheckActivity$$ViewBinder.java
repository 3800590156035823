/*
 * Connects DxCheckActivity to its layout. bind looks up each required view by id, stores it in the
 * matching activity field and attaches click handlers that call the activity's methods. unbind
 * clears the stored fields. Because findRequiredView searches the given source, bind only works
 * once the activity's layout is in place.
 */
package com.eltenex.app.module.dx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class DxCheckActivity$$ViewBinder<T extends com.eltenex.app.module.dx.activity.DxCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.idImgZ, "field 'idImgZ' and method 'chooseIdImgZ'");
    target.idImgZ = finder.castView(view, R.id.idImgZ, "field 'idImgZ'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs the
    // handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.chooseIdImgZ();
        }
      });
    view = finder.findRequiredView(source, R.id.idImgF, "field 'idImgF' and method 'chooseIdImgF'");
    target.idImgF = finder.castView(view, R.id.idImgF, "field 'idImgF'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.chooseIdImgF();
        }
      });
    view = finder.findRequiredView(source, R.id.licenseImg, "field 'licenseImg' and method 'chooselicenseImg'");
    target.licenseImg = finder.castView(view, R.id.licenseImg, "field 'licenseImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.chooselicenseImg();
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.idNumber, "field 'idNumber'");
    target.idNumber = finder.castView(view, R.id.idNumber, "field 'idNumber'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    // Submit and back need only click handlers, so no field is stored for them.
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.goBack();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the stored fields are cleared; the click listeners stay on the views.
    target.title = null;
    target.idImgZ = null;
    target.idImgF = null;
    target.licenseImg = null;
    target.name = null;
    target.idNumber = null;
    target.mobile = null;
  }
}
