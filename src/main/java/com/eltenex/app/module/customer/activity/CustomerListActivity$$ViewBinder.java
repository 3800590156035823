/*
 * Looks up each view the customer list screen uses by its resource id and stores it in the
 * matching field of the activity, then clears those same fields on unbind. bind and unbind cover
 * the same seven fields, so any field added to one needs adding to the other.
 */
package com.eltenex.app.module.customer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltenex.app.R;
import com.eltenex.app.common.view.pulltorefresh.PullToRefreshListView;

public class CustomerListActivity$$ViewBinder<T extends CustomerListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view under source and casts it to the field's declared type.
   * findRequiredView fails with the quoted field description if the layout lacks that id, so a
   * missing view stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
  }

  /**
   * Sets every bound field back to null so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnBack = null;
    target.searchLayout = null;
    target.searchIcon = null;
    target.searchContent = null;
    target.listView = null;
    target.tip = null;
  }
}
