/*
 * Wires UpdatePayActivity to its layout. bind fills the type, name, account and submit fields from
 * source and attaches debounced click handlers: submit calls update and btnBack calls goBack.
 * unbind nulls the four fields. findRequiredView and castView throw with the quoted description if
 * a view is missing or of the wrong type.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class UpdatePayActivity$$ViewBinder<T extends UpdatePayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.account, "field 'account'");
        target.account = finder.castView(view, R.id.account, "field 'account'");
        // submit is both a field and a click target, so a single lookup feeds the cast and the
        // listener below.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'update'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.update();
            }
        });
        view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.type = null;
        target.name = null;
        target.account = null;
        target.submit = null;
    }
}
