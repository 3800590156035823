/*
 * Stand-in for FinestWebView (com.thefinestartist.finestwebview), which no registry here serves.
 * Only the Builder members the app calls: show(url) opens FinestWebViewActivity, a plain in-app
 * WebView screen with refresh, copy-link and share buttons above the page.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

public class FinestWebView {

    static final String EXTRA_URL = "url";
    static final String EXTRA_ZOOM = "zoom";
    static final String EXTRA_COPIED = "copied";
    static final String EXTRA_COPY_LINK = "copyLink";
    static final String EXTRA_REFRESH = "refresh";
    static final String EXTRA_SHARE = "share";
    static final String EXTRA_POP_ENTER = "popEnter";
    static final String EXTRA_POP_EXIT = "popExit";

    public static class Builder {
        private final Activity activity;
        private final Intent intent;
        private int enter, exit;

        public Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, FinestWebViewActivity.class);
        }

        public Builder stringResCopiedToClipboard(int strRes) {
            intent.putExtra(EXTRA_COPIED, strRes);
            return this;
        }

        public Builder stringResCopyLink(int strRes) {
            intent.putExtra(EXTRA_COPY_LINK, strRes);
            return this;
        }

        public Builder stringResRefresh(int strRes) {
            intent.putExtra(EXTRA_REFRESH, strRes);
            return this;
        }

        public Builder stringResShareVia(int strRes) {
            intent.putExtra(EXTRA_SHARE, strRes);
            return this;
        }

        /**
         * The plain screen has no "open with" entry, so there is nothing to show or hide.
         */
        public Builder showMenuOpenWith(boolean showMenuOpenWith) {
            return this;
        }

        public Builder webViewBuiltInZoomControls(boolean builtInZoomControls) {
            intent.putExtra(EXTRA_ZOOM, builtInZoomControls);
            return this;
        }

        /**
         * enter/exit run when the screen opens, popEnter/popExit when it closes.
         */
        public Builder setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
            this.enter = enter;
            this.exit = exit;
            intent.putExtra(EXTRA_POP_ENTER, popEnter);
            intent.putExtra(EXTRA_POP_EXIT, popExit);
            return this;
        }

        /**
         * The plain screen has no collapsing toolbar; the flags are accepted and ignored.
         */
        public Builder toolbarScrollFlags(int flags) {
            return this;
        }

        /**
         * The plain screen refreshes by its button, not by a swipe; the colour is ignored.
         */
        public Builder swipeRefreshColorRes(int colorRes) {
            return this;
        }

        public void show(String url) {
            intent.putExtra(EXTRA_URL, url);
            activity.startActivity(intent);
            if (enter != 0 || exit != 0) activity.overridePendingTransition(enter, exit);
        }
    }
}
