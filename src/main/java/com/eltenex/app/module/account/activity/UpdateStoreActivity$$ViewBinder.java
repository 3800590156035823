/*
 * Wires UpdateStoreActivity to its layout. bind fills the title, type, location, name and address
 * fields from source and sets debounced click handlers: type opens selectType, location opens
 * chooseLocation, btnBack calls goBack and save calls save. unbind nulls the five fields. A
 * missing view, or one of the wrong type, makes findRequiredView or castView throw with the quoted
 * description.
 */
package com.eltenex.app.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltenex.app.R;

public class UpdateStoreActivity$$ViewBinder<T extends UpdateStoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // type and location are both fields and tap targets, so each is looked up once and the
        // same view gets the cast and the listener.
        view = finder.findRequiredView(source, R.id.type, "field 'type' and method 'selectType'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectType();
            }
        });
        view = finder.findRequiredView(source, R.id.location, "field 'location' and method 'chooseLocation'");
        target.location = finder.castView(view, R.id.location, "field 'location'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseLocation();
            }
        });
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goBack();
            }
        });
        // save is only a click target and has no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.save, "method 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.save();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listeners set in bind stay on the views; only the references are cleared.
        target.type = null;
        target.location = null;
        target.title = null;
        target.name = null;
        target.address = null;
    }
}
