package com.eltenex.app.common.view.materialwidget;

/**
 * The button of a MaterialDialog that was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
