/*
 * Builds an AlertDialog from settings gathered in a Builder. The Builder's setters only store
 * values. The constructor turns them into a custom title, a message, a list or inflated layout,
 * and buttons, and onCreate applies the window and button colours afterwards. Callbacks receive
 * this MaterialDialog together with the pressed button, or the tapped item's index and text. A
 * colour of 0 means not set, so every colour step skips it.
 */
package com.eltenex.app.common.view.materialwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Collection;

/**
 * An AlertDialog put together by a Builder: title, content, a list of items or a custom view,
 * and up to two buttons. A button press runs its callback and then closes the dialog. Without
 * buttons for the list, a tap on an item runs the list callback and closes the dialog (a single
 * choice callback keeps it open by returning false).
 */
public class MaterialDialog extends AlertDialog {

    /**
     * Called for a positive or negative button press, with the dialog and that button's
     * DialogAction.
     */
    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    /**
     * Called with the tapped row's view, its index in items and its text; the dialog closes
     * afterwards.
     */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        /**
         * Returns true to accept the selection, which closes the dialog.
         */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Kept so that onCreate can read the colours after construction.
     */
    private final Builder builder;
    private ListView listView;

    protected MaterialDialog(final Builder b) {
        super(b.context);
        builder = b;
        Context context = b.context;
        // 20dp in pixels: the title gets it on three sides and half of it below, and a scrolling
        // custom view gets it on the left and right.
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        if (b.title != null) {
            TextView title = new TextView(context);
            title.setText(b.title);
            title.setTextSize(20);
            title.setPadding(pad, pad, pad, pad / 2);
            // titleGravity defaults to START, so a builder that never sets it gives a
            // start-aligned title.
            title.setGravity(b.titleGravity.gravity);
            // Without a colour, the TextView keeps its default text colour.
            if (b.titleColor != 0) title.setTextColor(b.titleColor);
            setCustomTitle(title);
        }
        if (b.content != null) setMessage(b.content);
        // A list takes precedence: when items are set, any customView is ignored.
        if (b.items != null) {
            listView = new ListView(context);
            // simple_list_item_1 rows are single TextViews, which is why getView can cast the row.
            listView.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, b.items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    if (b.itemsColor != 0) view.setTextColor(b.itemsColor);
                    return view;
                }
            });
            if (b.dividerColor != 0) {
                listView.setDivider(new ColorDrawable(b.dividerColor));
                // The divider height is 1 pixel, not 1dp.
                listView.setDividerHeight(1);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With neither callback set, a tap only closes the dialog.
                    boolean close = true;
                    if (b.listCallback != null) {
                        // listCallback wins when both callbacks are set, and then the dialog
                        // always closes. position indexes items directly because the list has no
                        // header rows.
                        b.listCallback.onSelection(MaterialDialog.this, view, position, b.items[position]);
                    } else if (b.listCallbackSingleChoice != null) {
                        // Returning false keeps the dialog open, for example to turn a choice
                        // down.
                        close = b.listCallbackSingleChoice.onSelection(MaterialDialog.this, view, position, b.items[position]);
                    }
                    if (close) dismiss();
                }
            });
            setView(listView);
        } else if (b.customView != 0) {
            // Inflated without a parent, so layout_ attributes on the layout's root are not
            // applied.
            View custom = LayoutInflater.from(context).inflate(b.customView, null);
            if (b.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                // Wrapping lets a tall layout scroll; the ScrollView takes the 20dp side padding.
                scrollView.setPadding(pad, 0, pad, 0);
                scrollView.addView(custom);
                custom = scrollView;
            }
            setView(custom);
        }
        if (b.positiveText != null) {
            // Each button is added only when its text is set, and its callback may be null.
            setButton(BUTTON_POSITIVE, b.positiveText, new ButtonListener(DialogAction.POSITIVE, b.onPositive));
        }
        if (b.negativeText != null) {
            setButton(BUTTON_NEGATIVE, b.negativeText, new ButtonListener(DialogAction.NEGATIVE, b.onNegative));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons exist only once the dialog is created.
        if (builder.backgroundColor != 0) {
            // Replaces the window's background drawable with a plain colour.
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
        // The colours were resolved from resources in the Builder; 0 keeps the theme's button
        // colour.
        if (builder.positiveColor != 0) getButton(BUTTON_POSITIVE).setTextColor(builder.positiveColor);
        if (builder.negativeColor != 0) getButton(BUTTON_NEGATIVE).setTextColor(builder.negativeColor);
    }

    /**
     * The list of items, or null when the dialog has none.
     */
    @Override
    public ListView getListView() {
        // Returns the list built in the constructor, since this class never fills AlertDialog's
        // own item list.
        return listView;
    }

    /**
     * Runs the button's callback; the AlertDialog closes itself after that.
     */
    private class ButtonListener implements DialogInterface.OnClickListener {
        private final DialogAction action;
        /**
         * May be null; the press then only closes the dialog.
         */
        private final SingleButtonCallback callback;

        ButtonListener(DialogAction action, SingleButtonCallback callback) {
            this.action = action;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Passes this MaterialDialog rather than the DialogInterface argument, so callbacks
            // can use its methods.
            if (callback != null) callback.onClick(MaterialDialog.this, action);
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected GravityEnum titleGravity = GravityEnum.START;
        /**
         * Colour fields hold resolved colour values, and 0 means unset.
         */
        protected int titleColor;
        protected CharSequence content;
        protected int backgroundColor;
        protected int dividerColor;
        protected int itemsColor;
        /**
         * Null until one of the items setters runs; the last of them to run wins.
         */
        protected CharSequence[] items;
        protected ListCallback listCallback;
        protected ListCallbackSingleChoice listCallbackSingleChoice;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColor;
        protected int negativeColor;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        /**
         * Layout resource id, or 0 when there is none.
         */
        protected int customView;
        protected boolean wrapInScrollView;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder dividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemsColor = color;
            return this;
        }

        /**
         * Each element is shown by its toString().
         */
        public Builder items(Collection collection) {
            // The array is sized from collection.size() and filled in iteration order; a null
            // element fails at toString.
            CharSequence[] texts = new CharSequence[collection.size()];
            int i = 0;
            for (Object item : collection) {
                texts[i++] = item.toString();
            }
            this.items = texts;
            return this;
        }

        public Builder items(int arrayResId) {
            // Reads the text-array resource right away, with the builder's context.
            this.items = context.getResources().getTextArray(arrayResId);
            return this;
        }

        public Builder items(CharSequence... items) {
            // Stores the caller's array as given.
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        /**
         * selectedIndex -1 preselects nothing; no item is marked in this dialog either way.
         */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.listCallbackSingleChoice = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            // Looks the colour up at the time of the call; an unknown id throws
            // Resources.NotFoundException.
            this.positiveColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /**
         * The layout is inflated into the dialog; after show() its views are found with the
         * dialog's findViewById.
         */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customView = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public MaterialDialog build() {
            // Each call builds a new dialog from the builder's current settings.
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            // show() creates the dialog, which runs onCreate and applies the colours.
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
