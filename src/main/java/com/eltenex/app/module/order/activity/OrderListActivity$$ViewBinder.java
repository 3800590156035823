/*
 * Binds the order-list screen's views to the matching fields of an OrderListActivity and releases
 * them again. ButterKnife calls bind once the layout is in place, and each view is looked up by id
 * and cast to the field's declared type. unbind nulls every field that bind set, so the activity
 * stops holding references to its views after it is torn down.
 */
package com.eltenex.app.module.order.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eltenex.app.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up all eighteen views in one pass and assigns each to its field. findRequiredView throws
   * if an id is absent from the inflated layout, and castView throws if the view is not of the
   * field's type. Either failure stops binding right there, so the fields after the failing one
   * stay unset. The quoted "field '...'" strings appear only in those error messages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local variable view is reused for each lookup and is only a holder between the find and
    // the cast.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.searchIcon, "field 'searchIcon'");
    target.searchIcon = finder.castView(view, R.id.searchIcon, "field 'searchIcon'");
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.searchContent, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.view_option1, "field 'view_option1'");
    target.view_option1 = finder.castView(view, R.id.view_option1, "field 'view_option1'");
    view = finder.findRequiredView(source, R.id.view_option2, "field 'view_option2'");
    target.view_option2 = finder.castView(view, R.id.view_option2, "field 'view_option2'");
    view = finder.findRequiredView(source, R.id.view_option3, "field 'view_option3'");
    target.view_option3 = finder.castView(view, R.id.view_option3, "field 'view_option3'");
    view = finder.findRequiredView(source, R.id.view_option4, "field 'view_option4'");
    target.view_option4 = finder.castView(view, R.id.view_option4, "field 'view_option4'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_option1, "field 'tv_option1'");
    target.tv_option1 = finder.castView(view, R.id.tv_option1, "field 'tv_option1'");
    view = finder.findRequiredView(source, R.id.tv_option2, "field 'tv_option2'");
    target.tv_option2 = finder.castView(view, R.id.tv_option2, "field 'tv_option2'");
    view = finder.findRequiredView(source, R.id.tv_option3, "field 'tv_option3'");
    target.tv_option3 = finder.castView(view, R.id.tv_option3, "field 'tv_option3'");
    view = finder.findRequiredView(source, R.id.tv_option4, "field 'tv_option4'");
    target.tv_option4 = finder.castView(view, R.id.tv_option4, "field 'tv_option4'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.rl3, "field 'rl3'");
    target.rl3 = finder.castView(view, R.id.rl3, "field 'rl3'");
    view = finder.findRequiredView(source, R.id.rl4, "field 'rl4'");
    target.rl4 = finder.castView(view, R.id.rl4, "field 'rl4'");
  }

  /**
   * Clears exactly the fields that bind assigned and no others. If a field is added to bind, it
   * needs a matching line here, or that view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnBack = null;
    target.searchLayout = null;
    target.searchIcon = null;
    target.searchContent = null;
    target.view_option1 = null;
    target.view_option2 = null;
    target.view_option3 = null;
    target.view_option4 = null;
    target.listView = null;
    target.tv_option1 = null;
    target.tv_option2 = null;
    target.tv_option3 = null;
    target.tv_option4 = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
  }
}
