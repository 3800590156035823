/*
 * Adds a tap-to-clear icon in a text field's right compound drawable slot. Focus changes and text
 * changes both call updateClearIcon, which shows the icon only for a focused, non-empty field. The
 * touch handler empties the text when a release lands on the icon.
 */
package com.eltenex.app.common.view.nicewidget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end. The icon shows while the field has focus and
 * text, and a tap on it empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Uses the standard edit text style, so the field looks like a plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        // The bounds are needed because setCompoundDrawables draws with the drawable's own bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Called from the super constructor through onTextChanged before the icon exists.
        if (clearDrawable == null) return;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = isFocused() && length() > 0 ? clearDrawable : null;
        // Keeps the other three drawables, and skips the call when the icon is already in the
        // wanted state.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The release must land in the icon's column: width 300, total right padding 60 and right
        // padding 10 accept x from 240 to 290.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // Emptying the text runs onTextChanged, which hides the icon.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
