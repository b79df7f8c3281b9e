package wellefen.com.merchant.Utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import wellefen.com.merchant.Adapters.InvoiceListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.Models.invoice.itemInvoice.ProductListInvoice;
import wellefen.com.merchant.R;

/**
 * Shared login state, backend addresses and small helpers used across the screens.
 */
public class Common {

    // Every backend address comes from this one setting, which points at this machine.
    private static final String BACKEND = backendUrl();

    // The API paths are answered at the root of the backend, the same for all three clients.
    public static final String BASE_URL = BACKEND;
    public static final String BASE_URL_ONBOARD = BACKEND;
    public static final String BASE_URL_Local = BACKEND;
    /**
     * BACKEND always ends with a slash, so these paths are appended without one.
     */
    public static final String ImageURL = BACKEND + "images/";
    public static final String VPAQR = BACKEND + "qr/";
    public static final String xlsPath = BACKEND + "reports/";
    public static final String pdfPath = BACKEND + "pdf/";
    public static final String INVOICELINK = BACKEND + "invoice/";
    public static final String CreateShopURL = BACKEND + "createShop";
    public static final String privacyPolicyURL = BACKEND + "privacyPolicy";
    public static final String visitingCardURL = BACKEND + "visitingCard";
    /**
     * Ends in "mid=", so the caller appends the mid value itself.
     */
    public static final String soundBoxURL = BACKEND + "soundbox?mid=";

    // Login state, filled by the login screen and by loggedIn.
    public static Context context1;
    public static SharedPreferences sharedPreferences;
    public static String username;
    public static String tokenLogin;
    /**
     * Starts as "", not null; loggedIn also falls back to "" when nothing is saved.
     */
    public static String roleName = "";
    public static String merchantName;
    public static String MID;
    public static String PASSWORD;
    /**
     * MID1 and password1 are copies of MID and PASSWORD, set together in loggedIn.
     */
    public static String MID1;
    public static String password1;
    public static boolean privacyConsent;
    /**
     * loggedIn replaces these lists with new ones from the preferences, so references held from
     * before keep the old contents.
     */
    public static ArrayList<String> vpaIDAllList = new ArrayList<>();
    public static ArrayList<String> qrStringsFiltered = new ArrayList<>();

    // Items added to the invoice being built.
    public static ArrayList<ProductListInvoice> productListToAddItems = new ArrayList<>();

    /**
     * Entry 0, "None", stands for no tax; the other labels carry the rate, e.g. "GST@18%".
     */
    public static final String[] gstTaxList = {"None", "GST@0%", "GST@5%", "GST@12%", "GST@18%", "GST@28%"};
    /**
     * Entry 0 is a prompt, not a unit.
     */
    public static final String[] measureUnits = {"Select item unit", "Numbers (NOS)", "Pieces (PCS)",
            "Kilograms (KGS)", "Grams (GMS)", "Litres (LTR)", "Millilitres (MLT)", "Metres (MTR)",
            "Boxes (BOX)", "Dozens (DOZ)", "Packs (PAC)"};

    /**
     * Only one progress dialog is tracked at a time; showProgressDialog replaces it.
     */
    private static ProgressDialog progressDialog;

    private static String backendUrl() {
        // Read from the JVM system property merchant.backend.url, defaulting to port 8080 on this
        // machine.
        String url = System.getProperty("merchant.backend.url", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * HMAC-SHA512 of the values joined in order, keyed with key (see InvoiceListAdapter).
     */
    public static String signatureGeneration(String key, String... data) {
        // Order matters: swapping two values gives a different signature.
        return InvoiceListAdapter.getEncodedValueWithSha2(key, data);
    }

    /**
     * Same signing as signatureGeneration, used by the bank and cashback requests.
     */
    public static String checkAppVersion(String key, String... data) {
        return InvoiceListAdapter.getEncodedValueWithSha2(key, data);
    }

    /**
     * Loads the saved login into the fields above; called once the main screen is up and again
     * after the VPA lists are saved.
     */
    public static void loggedIn(Context context) {
        // A null context leaves every field as it was.
        if (context == null) {
            return;
        }
        context1 = context;
        sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharePrefrancClass pref = SharePrefrancClass.getInstance(context);

        // Missing entries come back as "" rather than null.
        username = sharedPreferences.getString("username", "");
        roleName = sharedPreferences.getString("roleName", "");
        MID = sharedPreferences.getString("mid", "");
        PASSWORD = sharedPreferences.getString("password", "");
        MID1 = MID;
        password1 = PASSWORD;
        privacyConsent = sharedPreferences.getBoolean("privacyConsent", false);
        // The merchant name and token are read through SharePrefrancClass, not from the "MyPref"
        // preferences above.
        merchantName = pref.getPref("MerchantName");
        String token = pref.getPref("tokenLogin");
        // A missing saved token keeps any token already in memory instead of clearing it.
        if (token != null) {
            tokenLogin = token;
        }
        vpaIDAllList = pref.getArrayListPref("vpaIdList");
        qrStringsFiltered = pref.getArrayListPref("qrStringsFiltered");
    }

    /**
     * Forgets the saved login and opens the login screen on a fresh task.
     */
    public static void logout(Context context) {
        // Clears all of "MyPref" but only isLogin and tokenLogin from SharePrefrancClass; the
        // in-memory MID, username and lists keep their values until loggedIn runs again.
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().clear().apply();
        SharePrefrancClass pref = SharePrefrancClass.getInstance(context);
        pref.clearPref("isLogin");
        pref.clearPref("tokenLogin");
        // Null stops the interceptor from sending the token header.
        tokenLogin = null;

        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK drops the back stack
        // so Back cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Client for BASE_URL that sends the login token header, with lenient Gson.
     */
    public static Retrofit getRetrofitClient(Context context) {
        // A new OkHttp client and Retrofit instance are built on every call.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(tokenClient())
                .addConverterFactory(GsonConverterFactory.create(lenientGson()))
                .build();
    }

    /**
     * Same client, but a String response is handed over as the raw body text (the encrypted
     * payment gateway replies are not JSON).
     */
    public static Retrofit getRetrofitClient_noRest(Context context) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(tokenClient())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Only String return types are taken here; returning null passes other
                        // types on to Gson, so this factory must stay before it.
                        if (type == String.class) {
                            return new Converter<ResponseBody, String>() {
                                @Override
                                public String convert(ResponseBody value) throws IOException {
                                    // string() reads the whole body at once; it cannot be read a
                                    // second time.
                                    return value.string();
                                }
                            };
                        }
                        return null;
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(lenientGson()))
                .build();
    }

    private static Gson lenientGson() {
        // Lenient parsing accepts replies that are not strict JSON, such as unquoted strings.
        return new GsonBuilder().setLenient().create();
    }

    // Base64 NO_WRAP of "username:token" in the "token" header once logged in, as AllApiCall does.
    private static OkHttpClient tokenClient() {
        return new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(600, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder ongoing = chain.request().newBuilder();
                        if (tokenLogin != null) {
                            // Example: username "shop1" and token "abc" give Base64 of
                            // "shop1:abc", "c2hvcDE6YWJj"; NO_WRAP keeps a newline out of the
                            // header.
                            String h = Base64.encodeToString((username + ":" + tokenLogin).getBytes(), Base64.NO_WRAP);
                            ongoing.header("token", h);
                        }
                        return chain.proceed(ongoing.build());
                    }
                })
                .build();
    }

    /**
     * VPA as shown to the user: without the "@icici" handle. Null gives "".
     */
    public static String excludeIcici(String vpa) {
        if (vpa == null) {
            return "";
        }
        String s = vpa.trim();
        // The match ignores case, so "shop@ICICI" gives "shop"; other handles are left as they
        // are.
        if (s.toLowerCase(Locale.ROOT).endsWith("@icici")) {
            s = s.substring(0, s.length() - "@icici".length());
        }
        return s;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows the shared progress dialog. A dialog needs an activity window, so a non-activity
     * context falls back to context1.
     */
    public static void showProgressDialog(Context context) {
        // Any dialog already showing is closed first, so only one is tracked.
        dismissProgressDialog();
        // If neither context is an activity, the given one is used as it is.
        Context c = (!(context instanceof Activity) && context1 instanceof Activity) ? context1 : context;
        progressDialog = new ProgressDialog(c);
        progressDialog.setMessage(c.getString(R.string.loading));
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        // isShowing avoids dismissing a dialog that is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Reformats a date from inputPattern to outputPattern; text that does not parse is returned
     * as it is, null as "".
     */
    public static String getConvertDate(String inputPattern, String outputPattern, String date) {
        if (date == null) {
            return "";
        }
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.ENGLISH
            // keeps month names and digits fixed whatever the device language.
            Date d = new SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(outputPattern, Locale.ENGLISH).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text comes back unchanged, still in the input pattern.
            return date;
        }
    }

    /**
     * Date picker that writes the chosen day into the view as MM/dd/yyyy.
     */
    public static void showDatePicker(Context context, final TextView textView) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, hence the +1: day 7 of month index 2 shows as "03/07/"
                // followed by the year.
                textView.setText(String.format(Locale.ENGLISH, "%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void selectDate(Context context, TextView textView) {
        showDatePicker(context, textView);
    }

    /**
     * QR image of a VPA: VPAQR followed by its QR path.
     */
    public static void setImageQRLoading(Context context, ImageView imageView, String qrPath) {
        // The application context ties the load to the app, not to the screen's lifecycle.
        Glide.with(context.getApplicationContext()).load(VPAQR + qrPath).into(imageView);
    }

    /**
     * The path comes encrypted: decrypted with AesEncryptionDecyrption, it names a file under
     * ImageURL. No path shows the placeholder.
     */
    public static void loadImageEncrypted(Context context, ImageView imageView, String encryptedPath) {
        if (encryptedPath == null || encryptedPath.isEmpty()) {
            // Null or empty paths skip decryption and show the placeholder.
            Glide.with(context.getApplicationContext()).load(R.drawable.noimage).into(imageView);
            return;
        }
        String path = AesEncryptionDecyrption.decrypt(encryptedPath);
        // error() shows the placeholder again when the load fails, as with a path that does not
        // decrypt.
        Glide.with(context.getApplicationContext())
                .load(ImageURL + path)
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .into(imageView);
    }

    /**
     * Slides the images one page at a time and moves to the next one every three seconds, until
     * the list gets another adapter.
     */
    public static void sliderImageEnable(final RecyclerView recyclerView, final RecyclerView.Adapter adapter) {
        // Attaching a second snap helper would throw, so an existing fling listener is taken as
        // one already set.
        if (recyclerView.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        recyclerView.postDelayed(new Runnable() {
            // position lives in this Runnable, so each call starts its own count from 0.
            int position = 0;

            @Override
            public void run() {
                // Stops, without posting again, once the list shows another adapter or the adapter
                // is empty; the empty check also avoids a modulo by zero.
                if (recyclerView.getAdapter() != adapter || adapter.getItemCount() == 0) {
                    return;
                }
                // Wraps around: with 3 images it goes 1, 2, 0, 1 and so on.
                position = (position + 1) % adapter.getItemCount();
                recyclerView.smoothScrollToPosition(position);
                // Reposts itself only after a step, so the loop ends at the first return above.
                recyclerView.postDelayed(this, 3000);
            }
        }, 3000);
    }

    /**
     * Hands the file at url to the DownloadManager, saved under Downloads by its own name.
     */
    public static void downloadPdf(String url) {
        Context context = GetePayApplication.getAppContext();
        Uri uri = Uri.parse(url);
        // The name is whatever follows the last '/': ".../pdf/report.pdf" saves as "report.pdf",
        // and a query string would stay in the name.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The MIME type is PDF whatever the file is.
        request.setMimeType("application/pdf");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns at once; DownloadManager fetches in the background and notifies when complete.
        manager.enqueue(request);
    }

    /**
     * Prints the page shown in the WebView through the system print service.
     */
    public static void createWebPrintJob(Context context, WebView webView) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // A device without a print service does nothing here.
        if (printManager == null) {
            return;
        }
        String jobName = "Merchant Document";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        // Default attributes leave paper and printer to the user in the system dialog.
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }
}
