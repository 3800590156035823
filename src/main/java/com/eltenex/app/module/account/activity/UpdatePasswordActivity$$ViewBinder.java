/*
 * Wires UpdatePasswordActivity to its layout. bind looks up each required view in source and casts
 * it into the matching field on target, then hooks the back and submit buttons to goBack and
 * update. unbind clears the four view fields again. A missing view, or one of the wrong type,
 * makes findRequiredView or castView throw with the quoted description in the message.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.oldPassword, "field 'oldPassword'");
        target.oldPassword = finder.castView(view, R.id.oldPassword, "field 'oldPassword'");
        view = finder.findRequiredView(source, R.id.p1, "field 'p1'");
        target.p1 = finder.castView(view, R.id.p1, "field 'p1'");
        view = finder.findRequiredView(source, R.id.p2, "field 'p2'");
        target.p2 = finder.castView(view, R.id.p2, "field 'p2'");
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        // DebouncingOnClickListener drops repeat taps that arrive before the earlier tap has been
        // handled, so a fast double tap runs goBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.submit, "method 'update'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.update();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay attached to
        // the views.
        target.oldPassword = null;
        target.p1 = null;
        target.p2 = null;
        target.title = null;
    }
}
