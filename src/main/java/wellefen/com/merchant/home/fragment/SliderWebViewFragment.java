/*
 * Loads a web page chosen from the fragment arguments into a WebView, substituting the merchant's
 * stored mid and VPA, and supports pull-to-refresh, file uploads, downloads and printing.
 * onCreateView picks the first non-empty URL argument, configures the WebView and loads it.
 * AppWebViewClient keeps navigation inside the WebView, passes download links to DownloadManager
 * and toggles the refresh spinner. MyWebChromeClient stores the page's file-chooser callback in
 * uploadMessage or mUploadMessage and starts a picker, and onActivityResult then delivers the
 * picked result to whichever callback is pending and clears it.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.other.BaseFragment;

public class SliderWebViewFragment extends BaseFragment {
    /**
     * Request code for the single-URI chooser that older WebViews use; REQUEST_SELECT_FILE serves
     * the multi-URI chooser on API 21 and above.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    public static final int REQUEST_SELECT_FILE = 100;
    WebView browser;
    /**
     * Pending single-URI upload callback; it is set by the openFileChooser overloads and answered
     * in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    String urlWeb = "", midProfile, vpa, finalUrl;
    /**
     * Pending multi-URI upload callback from onShowFileChooser; it is non-null only while a picker
     * is open.
     */
    public ValueCallback<Uri[]> uploadMessage;
    AppCompatActivity activity;
    Context context;
    SwipeRefreshLayout refresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.web_url_slider_fragment, container, false);
        ButterKnife.bind(this, view);
        Log.e("File Running ==>", getClass() + "");

        vpa = SharePrefrancClass.getInstance(getActivity()).getPref("vpaIDSlider");
        midProfile = SharePrefrancClass.getInstance(getActivity()).getPref("midProfile");

        // Both values are sent Base64 encoded. NO_WRAP keeps out line breaks, so a stored mid
        // "123" becomes exactly "MTIz" inside the URL.
        String mid1 = null, vpa1 = null;
        if (midProfile != null) {
            mid1 = android.util.Base64.encodeToString(midProfile.getBytes(), android.util.Base64.NO_WRAP);
        }
        if (vpa != null) {
            vpa1 = android.util.Base64.encodeToString(vpa.getBytes(), android.util.Base64.NO_WRAP);
            Log.e("mid B64 ==>> ", mid1 + " \nvpa b64 : ==> " + vpa1);

        }
        // Arguments are tried in a fixed order (slider, visiting card, GST invoice, cashback,
        // soundbox, notification), and the first non-empty one wins; if none is set, urlWeb stays
        // empty.
        if (getArguments().getString("urlSlider") != null && !getArguments().getString("urlSlider").isEmpty()) {
            // "#mid" and "#vpa" are placeholders in the given URL, and each occurrence is replaced
            // with the encoded value.
            if (getArguments().getString("urlSlider").contains("#mid")) {
                urlWeb = getArguments().getString("urlSlider");
                urlWeb = urlWeb.replaceAll("#mid", mid1);
                urlWeb = urlWeb.replaceAll("#vpa", vpa1);
            } else {
                urlWeb = getArguments().getString("urlSlider") + Common.MID1;
            }
        } else if (getArguments().getString("urlVisitingCard") != null && !getArguments().getString("urlVisitingCard").isEmpty()) {
            urlWeb = getArguments().getString("urlVisitingCard");
        } else if (getArguments().getString("urlGstInvoice") != null && !getArguments().getString("urlGstInvoice").isEmpty()) {
            urlWeb = getArguments().getString("urlGstInvoice");
        } else if (getArguments().getString("urlCashback") != null && !getArguments().getString("urlCashback").isEmpty()) {
            if (getArguments().getString("urlCashback").contains("#mid")) {
                urlWeb = getArguments().getString("urlCashback");
                urlWeb = urlWeb.replaceAll("#mid", mid1);
                urlWeb = urlWeb.replaceAll("#vpa", vpa1);
            } else {
                // Without placeholders, the encoded mid is appended directly and followed by
                // "&vpa=" and the encoded VPA, so the argument must already end just where the mid
                // value goes.
                urlWeb = getArguments().getString("urlCashback") + mid1 + "&vpa=" + vpa1;
            }
            Log.e("CashbackURL", urlWeb);
        } else if (getArguments().getString("urlSoundbox") != null && !getArguments().getString("urlSoundbox").isEmpty()) {
            if (getArguments().getString("urlSoundbox").contains("#mid")) {
                urlWeb = getArguments().getString("urlSoundbox");
                urlWeb = urlWeb.replaceAll("#mid", mid1);
                urlWeb = urlWeb.replaceAll("#vpa", vpa1);
            } else {
                urlWeb = getArguments().getString("urlSoundbox") + Common.MID1;
            }
        } else if (getArguments().getString("notificationMessage") != null && !getArguments().getString("notificationMessage").isEmpty()) {
            if (getArguments().getString("notificationMessage").contains("#mid")) {
                urlWeb = getArguments().getString("notificationMessage");
                urlWeb = urlWeb.replaceAll("#mid", mid1);
                urlWeb = urlWeb.replaceAll("#vpa", vpa1);
            } else {
                urlWeb = getArguments().getString("notificationMessage");
            }

        }
        Log.e("ContentValues", "onCreateView----------: " + urlWeb);
        browser = view.findViewById(R.id.browser);
        refresh = view.findViewById(R.id.refresh);
        WebSettings webSettings = browser.getSettings();
        // JavaScript must stay on for evaluateJavascript in onPageFinished and for the loaded
        // pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each load, including a pull-to-refresh, fetch the page from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // Script run on the payment response page to relabel the element with id "btn1" before the
        // page is printed.
        finalUrl = "javascript: { document.getElementById('btn1').value = 'Print Receipt';};";
        browser.setWebViewClient(new AppWebViewClient());
        browser.setWebChromeClient(new MyWebChromeClient());
        browser.loadUrl(urlWeb);

        // The spinner shows from the start and is cleared by onPageFinished.
        refresh.setRefreshing(true);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the URL built in onCreateView, not the page the user has
                // navigated to since.
                browser.loadUrl(urlWeb);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // From API 21 the WebView uses onShowFileChooser and expects a Uri array; older versions
        // use openFileChooser and a single Uri.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult gives null for a cancelled or failed pick, and the callback must
                // still be answered so the page can ask again.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                // A cancelled pick or missing data is passed on as null.
                Uri result = intent == null || resultCode != getActivity().RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else
                Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps every link that has a host inside this WebView and turns the refresh spinner on and
     * off around each page load.
     */
    class AppWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            if (url != null) {

                // URLs without a host (e.g. tel: or mailto:) are left to the WebView
                String host = Uri.parse(url).getHost();
                if (host == null || host.length() == 0) {
                    return false;
                }
                // A download link is queued with DownloadManager and then loaded in the WebView as
                // well.
                if (url != null && url.contains("/download/")) {
                    downloadData(url);
                }

                // Loading the URL here and returning true means the WebView does not handle the
                // navigation a second time.
                browser.loadUrl(url);
                result = true;

            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            refresh.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Only the URL that contains this response marker triggers printing, and the print job
            // starts after the relabel script has run.
            if (url.contains("getepayResponse")) {

                view.evaluateJavascript(finalUrl, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // The script answers asynchronously, so the fragment may already be
                        // detached by then.
                        if (getActivity() == null) {
                            return;
                        }
                        Common.createWebPrintJob(getActivity(), view);
                    }
                });
            }

            refresh.setRefreshing(false);
        }
    }

    /**
     * Receives the page's requests to pick a file and launches an image or file picker whose
     * result comes back through onActivityResult.
     */
    class MyWebChromeClient extends WebChromeClient {


        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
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

        /**
         * Any callback still pending is answered with null first, so the earlier request from the
         * page does not stay open forever.
         */
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            // The intent is built from the page's input settings, such as accepted types.
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                // Returning false tells the WebView that no chooser was shown, so it does not wait
                // for the callback.
                return false;
            }
            return true;
        }


    }

    /**
     * Queues the file for the public Downloads folder, named after the text after the last '/',
     * e.g. ".../download/report.pdf" is saved as "report.pdf". The media scanner is allowed to
     * index the file, and a notification stays until the download completes.
     */
    void downloadData(String urlReports) {
        DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        System.out.println("download File " + urlReports);
        Uri uri = Uri.parse(urlReports);
        String filename = urlReports.substring(urlReports.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(getMimeType(uri.toString()));
        request.setDescription("Downloading attachment..");

        // The toast appears as soon as the request is queued, not when the download finishes.
        Toast.makeText(getActivity(), "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        DownloadManager dm2 = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        dm2.enqueue(request);
    }

    /**
     * Derives the type from the URL's file extension: "report.pdf" gives "pdf" and then
     * "application/pdf". An unknown extension, or none, leaves the result null.
     */
    private String getMimeType(String url) {
        String type = null;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }
}
