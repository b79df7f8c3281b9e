/*
 * Loads a backend service page in a WebView with JavaScript and DOM storage on. A
 * SwipeRefreshLayout serves both as the loading indicator and as the way to reload. The URL is
 * built once from the method argument and kept in a field, so pull-to-refresh reloads that address
 * even after in-page navigation.
 */
package wellefen.com.merchant.home.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.R;

/**
 * The web page of the service named by the "method" argument (a service tile, or "store" from the
 * store screen), served by the backend.
 */
public class WebServiceFragment extends Fragment {
    WebView browser;
    SwipeRefreshLayout refresh;
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_url_activity, container, false);
        // Uri.encode escapes the argument, so a value such as "a b&c" becomes a%20b%26c and cannot
        // add further query parameters.
        url = Common.BASE_URL + "service?method=" + Uri.encode(getArguments().getString("method"));
        browser = view.findViewById(R.id.browser);
        refresh = view.findViewById(R.id.refresh);
        WebSettings webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner follows every page load, including links followed inside the page,
                // and is cleared again in onPageFinished.
                refresh.setRefreshing(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                refresh.setRefreshing(false);
            }
        });
        browser.loadUrl(url);
        refresh.setOnRefreshListener(() -> browser.loadUrl(url));
        return view;
    }
}
