/*
 * Connects the room-type edit screen's views to RoomEditActivity. bind finds each required view by
 * id in source, casts and stores title, listView, name and price in the target, and routes clicks
 * on btnBack, add, save and del to goBack, addRoom, save and del. A missing id makes
 * findRequiredView fail with a message naming the quoted member. unbind nulls the four stored
 * fields, while the four click listeners remain on their views.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

// Generated code from Butter Knife. Do not modify!
public class RoomEditActivity$$ViewBinder<T extends com.eltenex.app.module.account.activity.RoomEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    // Each listener drops a tap that arrives before the previous one has been handled, and calls
    // its target method with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.add, "method 'addRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addRoom();
      }
    });
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.del, "method 'del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.del();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
    target.name = null;
    target.price = null;
  }
}
