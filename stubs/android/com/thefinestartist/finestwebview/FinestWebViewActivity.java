/*
 * Stand-in for FinestWebView's browser screen (com.thefinestartist.finestwebview), which no
 * registry here serves: a plain WebView on the address FinestWebView.Builder.show(url) was given,
 * with refresh, copy-link and share buttons above it.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class FinestWebViewActivity extends Activity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra(FinestWebView.EXTRA_URL);
        // With no string resource passed, each label falls back to a fixed text in this stub, not
        // to the library's own default string resources.
        final String copied = text(intent.getIntExtra(FinestWebView.EXTRA_COPIED, 0), "已复制");
        final String share = text(intent.getIntExtra(FinestWebView.EXTRA_SHARE, 0), "分享");

        // The library offers refresh, copy link and share in a toolbar menu, with swipe-to-refresh
        // and a collapsing toolbar; this stub gives a row of plain buttons and has neither of
        // those.
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button(text(intent.getIntExtra(FinestWebView.EXTRA_REFRESH, 0), "刷新"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        }));
        bar.addView(button(text(intent.getIntExtra(FinestWebView.EXTRA_COPY_LINK, 0), "复制链接"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, currentUrl()));
                Toast.makeText(FinestWebViewActivity.this, copied, Toast.LENGTH_SHORT).show();
            }
        }));
        bar.addView(button(share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, currentUrl());
                startActivity(Intent.createChooser(send, share));
            }
        }));

        webView = new WebView(this);
        // Links open in this screen, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(intent.getBooleanExtra(FinestWebView.EXTRA_ZOOM, false));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(url);
    }

    private String text(int res, String fallback) {
        return res != 0 ? getString(res) : fallback;
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private String currentUrl() {
        return webView.getUrl() != null ? webView.getUrl() : url;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        int popEnter = getIntent().getIntExtra(FinestWebView.EXTRA_POP_ENTER, 0);
        int popExit = getIntent().getIntExtra(FinestWebView.EXTRA_POP_EXIT, 0);
        if (popEnter != 0 || popExit != 0) overridePendingTransition(popEnter, popExit);
    }
}
