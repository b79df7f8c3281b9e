/*
 * Shows the page passed in the "paymentLink" intent extra inside a WebView with JavaScript on,
 * swipe-to-refresh and in-page back navigation. Links that have a host stay inside the same
 * WebView, and links whose URL contains "mweb/download/gpl" are also queued with DownloadManager
 * into the public Downloads folder. File inputs on the page open a system picker:
 * onShowFileChooser keeps a Uri[] callback, the older openFileChooser overloads keep a single-Uri
 * callback, and onActivityResult passes the picked file back to whichever callback is pending and
 * then clears it. The refresh spinner is turned on when a page starts loading and off when it
 * finishes.
 */
package wellefen.com.merchant;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

public class WebUrlpaymentActivity extends AppCompatActivity {

    WebView browser;
    Context context;
    /**
     * Pending single-Uri callback from the openFileChooser overloads; onActivityResult answers it
     * for FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 1;
    AppCompatActivity activity;
    SwipeRefreshLayout refresh;

    /**
     * Not used by swipe-to-refresh, which reloads the page currently shown in the WebView.
     */
    String pdf = "";
    String js;

    /**
     * Pending callback from onShowFileChooser; onActivityResult answers it for
     * REQUEST_SELECT_FILE, and it is reset to null after each answer.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_url_activity);
        ButterKnife.bind(this);

        Intent intent=getIntent();
        String url=intent.getStringExtra("paymentLink");
        browser = findViewById(R.id.browser);
        refresh = findViewById(R.id.refresh);

        WebSettings webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        browser.setWebViewClient(new AppWebViewClient());
        browser.setWebChromeClient(new MyWebChromeClient());
        // The spinner is turned on before the first load, and onPageFinished turns it off.
        browser.loadUrl(url);
        refresh.setRefreshing(true);

        refresh.setOnRefreshListener(() -> {
            browser.reload();

        });

    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only when no earlier page
        // exists.
        if (browser.canGoBack()) {
            browser.goBack();
        } else {
            super.onBackPressed();
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        // Legacy file chooser entry point, result arrives in onActivityResult
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Answers an earlier pending request with null before keeping the new one, so the page
            // is not left waiting on a callback that would be replaced.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                // Returning true tells the WebView this callback will be answered; if no picker
                // app exists, the callback is dropped and false is returned instead.
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                Toast.makeText(WebUrlpaymentActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On API 21 and later only the Uri[] callback is served; parseResult gives the picked
        // files, or null when the user cancels.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == REQUEST_SELECT_FILE) {

                if (uploadMessage == null) {
                    return;
                }

                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;

            }
        } else {
            // Below API 21 the single-Uri callback gets the picked Uri only when the result is
            // RESULT_OK with data, otherwise null; any other request code shows the upload-failure
            // toast.
            if (requestCode == FILECHOOSER_RESULTCODE) {

                if (null == mUploadMessage) {
                    return;
                }

                Uri result = null;

                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }

                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
            else
                Toast.makeText(WebUrlpaymentActivity.this, "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }

    }

    class AppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean override = false;
            if (url != null) {
                // A URL without a host, such as a javascript: URL, returns false so the WebView
                // handles it itself.
                String host = Uri.parse(url).getHost();
                if (host == null || host.length() == 0) {
                    return override;
                }
                // Download links are queued with DownloadManager and are still loaded in the
                // WebView below.
                if (url != null && url.contains("mweb/download/gpl")) {

                    downloadData(url);

                }
                 browser.loadUrl(url);

                // Returning true after loading the URL ourselves keeps navigation inside this
                // WebView.
                override = true;
            }
            return override;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            refresh.setRefreshing(true);
        }

        public void onPageFinished(WebView view, String url) {

            // Runs the script held in js after each page load and ignores its result.
            view.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });

            // The cache is cleared after every page, so later loads fetch from the network.
            browser.clearCache(true);
            refresh.setRefreshing(false);

        }
    }
    /**
     * Saves the file under its last path segment, so ".../mweb/download/gpl/report.pdf" is stored
     * as "report.pdf" in the public Downloads folder, with a notification when it completes.
     */
    void downloadData(String fileUrlStr) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        System.out.println("download File " + fileUrlStr);
        Uri fileUri = Uri.parse(fileUrlStr);
        String fileName = fileUrlStr.substring(fileUrlStr.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(fileUri);
        request.setMimeType(getMimeType(fileUri.toString()));
        request.setDescription("Downloading attachment..");
        // The toast appears when the request is built, before DownloadManager has fetched
        // anything.
        Toast.makeText(WebUrlpaymentActivity.this, "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager2 = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManager2.enqueue(request);
    }

    /**
     * Maps the URL's extension to a MIME type, so "report.pdf" gives "application/pdf"; an unknown
     * extension or a failure gives null.
     */
    private String getMimeType(String url) {
        String type = null;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }
}
