/*
 * Hosts a WebView that loads the URL passed in the "url" argument, reloads it on swipe-to-refresh,
 * and mirrors page loading on the refresh spinner. AppWebViewClient drives the spinner and routes
 * clicked links, sending URLs containing "/download/" to DownloadManager. MyWebChromeClient
 * answers web file inputs by launching a system picker and parking the page's callback in
 * mUploadMessage or uploadMessage; onActivityResult later hands the picked file to that callback
 * and clears it. On pages whose URL contains a particular host fragment, the jQuery snippet held
 * in finalUrl runs after loading to hide header, footer and button elements.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import wellefen.com.merchant.R;

public class StoreWebUrlFrag extends Fragment {
    AppCompatActivity activity;
    Context context;
    WebView browser;
    SwipeRefreshLayout refresh;
    String pdf = "", finalUrl;
    /**
     * Request code for the pre-Lollipop picker path; REQUEST_SELECT_FILE tags the
     * onShowFileChooser path so onActivityResult can tell them apart.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.web_url_activity, container, false);
        ButterKnife.bind(this, view);
        // Assumes arguments containing "url" were supplied; without arguments getArguments() is
        // null and this line throws.
        pdf = getArguments().getString("url");
        browser = (WebView) view.findViewById(R.id.browser);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        WebSettings webSettings = browser.getSettings();
        // JavaScript and DOM storage are needed both by the loaded pages and by the injected
        // snippet in finalUrl.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // No-cache mode makes every load and refresh fetch the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        finalUrl = "$(\"app-header\").hide();$(\".single-off-btn\").hide();$(\".bot-btns\").hide();$(\"app-footer\").hide();";
        browser.setWebViewClient(new AppWebViewClient());
        browser.setWebChromeClient(new MyWebChromeClient());
        browser.loadUrl(pdf);
        // The spinner shows from the start and is turned off only in onPageFinished.
        refresh.setRefreshing(true);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the original argument URL, not whatever page the user has
                // navigated to.
                browser.loadUrl(pdf);
            }
        });

        return view;
    }

    class MyWebChromeClient extends WebChromeClient {
        /**
         * These openFileChooser overloads carry no annotation; only the three-argument one
         * overrides a (hidden, public) framework method. All of them ask for images only.
         */
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            // The stored callback is answered in onActivityResult under FILECHOOSER_RESULTCODE.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // A still-pending earlier callback is answered with null before being replaced, so the
            // previous file input is released instead of waiting forever.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            // The intent is built from the page's own file-input parameters, such as its accepted
            // types.
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // With no picker app available, the callback is dropped and false tells the
                // WebView the request was not handled.
                uploadMessage = null;
                Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and later only REQUEST_SELECT_FILE results are used and others are ignored
        // silently. On older versions only FILECHOOSER_RESULTCODE is used, and any other code
        // shows the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != REQUEST_SELECT_FILE) {
                return;
            }
            if (uploadMessage == null) {
                return;
            }
            // parseResult yields null on cancel, which still answers the callback so the page's
            // input is released.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == this.mUploadMessage) {
                return;
            }
            Uri result = null;
            // A null intent or a non-OK result delivers null, meaning no file was chosen.
            if (intent != null) {
                if (resultCode != getActivity().RESULT_OK) {
                    result = null;
                } else {
                    result = intent.getData();
                }
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Saves the file under Downloads, named after the text following the last '/'. For example,
     * ".../download/report.pdf" is saved as "report.pdf", and a URL ending in '/' gives an empty
     * name.
     */
    void downloadData(String url) {
        DownloadManager downloadmanager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        System.out.println("download File " + url);
        Uri uri = Uri.parse(url);
        String nameOfFile = url.substring(url.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The MIME type may be null when the URL has no recognised extension.
        request.setMimeType(getMimeType(uri.toString()));
        request.setDescription("Downloading attachment..");
        Toast.makeText(getActivity(), "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameOfFile);
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

    }

    /**
     * Despite the variable name, it returns a MIME type: "a/b.pdf" gives extension "pdf", then
     * "application/pdf". It returns null when the extension is unknown or lookup fails.
     */
    private String getMimeType(String url) {
        String extension = null;
        try {
            extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                extension = mime.getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extension;
    }

    class AppWebViewClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            refresh.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // This is a plain substring test on the whole URL, so a matching path or query also
            // triggers the injection.
            if (url.contains("offers.aubank")) {
                view.evaluateJavascript(finalUrl, null); // use js-injection
            }

            refresh.setRefreshing(false);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url1) {

            // URLs without a host return false so the WebView handles them itself. Any other URL
            // is loaded into this same WebView, after starting a download when it contains
            // "/download/", and true marks the navigation as handled here.
            String url = null;
            boolean returnValue = false;
            if (url1 != null) {
                String host = Uri.parse(url1).getHost();
                if (host == null || host.length() == 0) {
                    return false;
                }
                url = url1;
                if (url.contains("/download/")) {
                    downloadData(url);
                }
                browser.loadUrl(url);
                returnValue = true;
            }
            return returnValue;
        }
    }
}
