/*
 * Shows a page whose url travels in the fragment arguments under "url": newInstance stores it, and
 * onCreateViewExt loads it once the layout's WebView is found.
 */
package com.torsavio.ui.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsavio.ui.R;

/**
 * Shows one web page; links it follows open in the same view.
 */
public class WebViewFragment extends ActionBarBaseFragment {

    private static final String ARG_URL = "url";

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void onCreateViewExt(View view) {
        WebView webView = view.findViewById(R.id.webView);
        // A plain WebViewClient keeps followed links in this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Expects creation through newInstance, which supplies the arguments bundle.
        webView.loadUrl(getArguments().getString(ARG_URL));
    }
}
