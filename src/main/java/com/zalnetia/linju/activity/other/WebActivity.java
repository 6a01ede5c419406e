package com.zalnetia.linju.activity.other;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;

/**
 * Shows a web page: extras "url", "title", and "from" (the page it was opened for, used as the
 * title when none is given).
 */
public class WebActivity extends BaseActivity {

    private String url;
    private String title;
    private WebView webView;

    @Override
    public int bringContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void initIntent() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // With no "title" extra, the "from" extra is used. If both are missing the title is null.
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("from");
        }
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initViews() {
        setTitle(title);
        setBack(true);
        webView = (WebView) findViewById(R.id.web_view);
        // Pages that rely on scripts need JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the page instead of a browser
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void setupData() {
        // With a null or empty url nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history and only closes the activity from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
