/*
 * Connects CustomerActivity's layout to its view fields and click handlers, and later drops those
 * fields. bind looks up each id in source through the finder and casts it into the matching field
 * of target. For clickable ids it also attaches a listener that forwards to a method on target.
 * Some ids get only a field, some only a listener, and mobile and btnRight get both. unbind later
 * nulls the twelve view fields that bind set.
 */
package com.eltenex.app.module.customer.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class CustomerActivity$$ViewBinder<T extends com.eltenex.app.module.customer.activity.CustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field or method in that error, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The mobile view fills a field and also gets a listener, so a single lookup serves both, and
    // the listener is set on the found view.
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'showTip'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
    // pending, so a quick double tap reaches showTip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTip();
      }
    });
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.birth, "field 'birth'");
    target.birth = finder.castView(view, R.id.birth, "field 'birth'");
    view = finder.findRequiredView(source, R.id.lastTime, "field 'lastTime'");
    target.lastTime = finder.castView(view, R.id.lastTime, "field 'lastTime'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // btnRight is stored in the save field and also drives the save() method; these are separate
    // members that share a name.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'save' and method 'save'");
    target.save = finder.castView(view, R.id.btnRight, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.idCard, "field 'idCard'");
    target.idCard = finder.castView(view, R.id.idCard, "field 'idCard'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    // From here on the ids get only a listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.sexLayout, "method 'chooseSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSex();
      }
    });
    view = finder.findRequiredView(source, R.id.birthLayout, "method 'chooseBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBirth();
      }
    });
    view = finder.findRequiredView(source, R.id.call, "method 'makeCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeCall();
      }
    });
    view = finder.findRequiredView(source, R.id.sms, "method 'makeSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeSms();
      }
    });
  }

  /**
   * Nulls exactly the twelve fields assigned in bind; the click listeners are not removed from
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.name = null;
    target.mobile = null;
    target.sex = null;
    target.birth = null;
    target.lastTime = null;
    target.price = null;
    target.address = null;
    target.save = null;
    target.listView = null;
    target.idCard = null;
    target.age = null;
  }
}
