/*
 * Builds Retrofit clients for three base URLs and exposes one static wrapper per remote endpoint,
 * each returning an unexecuted Retrofit Call for the caller to enqueue or execute.
 * getRetrofitInstance targets Common.BASE_URL and adds a token header once Common.tokenLogin is
 * set. getRetrofitInstanceOnBoard targets Common.BASE_URL_ONBOARD with default timeouts and no
 * token header, and getRetrofitInstance_local targets Common.BASE_URL_Local, also without the
 * header. All three parse responses with a lenient Gson and log full bodies only in debuggable
 * builds. The token header reads Common's static fields at the moment each request is sent, not
 * when the client is built.
 */
package wellefen.com.merchant.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import wellefen.com.merchant.Models.AddCategoryRequest;
import wellefen.com.merchant.Models.AddCategoryResponse;
import wellefen.com.merchant.Models.AddProductDataReq;
import wellefen.com.merchant.Models.AddProductResponse;
import wellefen.com.merchant.Models.Attendence.AttendenceListRequest;
import wellefen.com.merchant.Models.Attendence.AttendenceListResponse;
import wellefen.com.merchant.Models.BankDetailsModel.BankDetailsRequest;
import wellefen.com.merchant.Models.BankDetailsModel.BankDetailsResonse;
import wellefen.com.merchant.Models.BankDetailsModel.BankUpdateRequest;
import wellefen.com.merchant.Models.BankDetailsModel.BankUpdateResponse;
import wellefen.com.merchant.Models.BankDetailsModel.PennyRequest;
import wellefen.com.merchant.Models.BankDetailsModel.PennyResponse;
import wellefen.com.merchant.Models.CategoryRequest;
import wellefen.com.merchant.Models.CategoryResponse;
import wellefen.com.merchant.Models.CheckServices.CheckServicesResponse;
import wellefen.com.merchant.Models.CommonRequest;
import wellefen.com.merchant.Models.CouponListRequest;
import wellefen.com.merchant.Models.DigitalCard.DigitalCardRequest;
import wellefen.com.merchant.Models.DigitalCard.DigitalCardResponse;
import wellefen.com.merchant.Models.DigitalCard.GenerateQRCardRequest;
import wellefen.com.merchant.Models.DonationTipReport.DonationTipRequest;
import wellefen.com.merchant.Models.DonationTipReport.DonationTipResponse;
import wellefen.com.merchant.Models.DynamicQRCode.InvoiceQRCodeRequest;
import wellefen.com.merchant.Models.DynamicQRCode.InvoiceQRCodeResponse;
import wellefen.com.merchant.Models.GST.UpdateGstRequest;
import wellefen.com.merchant.Models.InsertEmployeeRequest;
import wellefen.com.merchant.Models.InsertEmployeeResponse;
import wellefen.com.merchant.Models.LinkSharePayment.PaymentRequest;
import wellefen.com.merchant.Models.LinkSharePayment.PaymentResponse;
import wellefen.com.merchant.Models.LocationsRequest;
import wellefen.com.merchant.Models.LocationsResponse;
import wellefen.com.merchant.Models.MerchantItemListPostModel;
import wellefen.com.merchant.Models.MerchantItemListResponseModel;
import wellefen.com.merchant.Models.MerchantOrderRequest;
import wellefen.com.merchant.Models.MerchantOrderResponse;
import wellefen.com.merchant.Models.MerchantOtpVerify_Request;
import wellefen.com.merchant.Models.MerchantOtpVerify_Response;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionResponse;
import wellefen.com.merchant.Models.NotificationRequest;
import wellefen.com.merchant.Models.OrderByIdRequest;
import wellefen.com.merchant.Models.OrderByIdResponse;
import wellefen.com.merchant.Models.OrderHistoryRequest;
import wellefen.com.merchant.Models.OrderHistoryResponse;
import wellefen.com.merchant.Models.OrderListDetailsResponse;
import wellefen.com.merchant.Models.OrderListReq;
import wellefen.com.merchant.Models.OrderListResponse;
import wellefen.com.merchant.Models.OtpPostModel;
import wellefen.com.merchant.Models.OtpResponseModel;
import wellefen.com.merchant.Models.PostClass;
import wellefen.com.merchant.Models.PrivacyConsentRequest;
import wellefen.com.merchant.Models.PrivacyConsentResponse;
import wellefen.com.merchant.Models.ProductDetailsRequest;
import wellefen.com.merchant.Models.ProductDetailsResponse;
import wellefen.com.merchant.Models.ProductListRequest;
import wellefen.com.merchant.Models.ProductNew1.ProductListNew;
import wellefen.com.merchant.Models.ResponseClass;
import wellefen.com.merchant.Models.SalesKhataReport.KhataSalesRequest;
import wellefen.com.merchant.Models.SalesKhataReport.KhataSalesResponse;
import wellefen.com.merchant.Models.SearchCustomerUdharaKhata.SearchRequest;
import wellefen.com.merchant.Models.SearchCustomerUdharaKhata.SearchResponse;
import wellefen.com.merchant.Models.SettingRequest;
import wellefen.com.merchant.Models.SettingResponse;
import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingResponse;
import wellefen.com.merchant.Models.StoreCouponListResponse;
import wellefen.com.merchant.Models.StoreDetailsModel.StoreDetailsRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.StoreDetailsResponse;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails.UpdateStoreContactRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails.UpdateStoreContactResponse;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreSlider.UpdateSliderRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreSlider.UpdateSliderResponse;
import wellefen.com.merchant.Models.SubscriptionGenrationResponse;
import wellefen.com.merchant.Models.SubsriptionGenrationPost;
import wellefen.com.merchant.Models.Templates.AddTemplateRequest;
import wellefen.com.merchant.Models.Templates.AddTemplateResponse;
import wellefen.com.merchant.Models.Templates.CommonResponse;
import wellefen.com.merchant.Models.Templates.PromotionOfferRequest;
import wellefen.com.merchant.Models.Templates.TemplateListRequest;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.Models.UdhaarKhataSales.AddKhataAccountRequest;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataReportRequest;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataTransactionReportResponse;
import wellefen.com.merchant.Models.UdhaarKhataSales.LastTenTransactionKhataBookResponse;
import wellefen.com.merchant.Models.UdhaarKhataSales.OfflineSalesRequest;
import wellefen.com.merchant.Models.UdhaarKhataSales.OfflineSalesResponse;
import wellefen.com.merchant.Models.UploadImageRequest;
import wellefen.com.merchant.Models.UploadImageResponse;
import wellefen.com.merchant.Models.addUser.AddUserRequest;
import wellefen.com.merchant.Models.addUser.UserListResponse;
import wellefen.com.merchant.Models.attribute.AddAttributeRequest;
import wellefen.com.merchant.Models.attribute.GetAttributeResponse;
import wellefen.com.merchant.Models.cashback.CashbackRequest;
import wellefen.com.merchant.Models.cashback.CashbackResponse;
import wellefen.com.merchant.Models.cashback_score.CashBackResponse;
import wellefen.com.merchant.Models.cashback_score.CashbackScoreRequest;
import wellefen.com.merchant.Models.charges.ChargesRequest;
import wellefen.com.merchant.Models.charges.GetChargersRequest;
import wellefen.com.merchant.Models.charges.GetChargesResponse;
import wellefen.com.merchant.Models.checkout.CheckoutRequest;
import wellefen.com.merchant.Models.checkout.CheckoutResponse;
import wellefen.com.merchant.Models.city_state.CityRequest;
import wellefen.com.merchant.Models.city_state.CityResponse;
import wellefen.com.merchant.Models.city_state.StateRequest;
import wellefen.com.merchant.Models.city_state.StateResponse;
import wellefen.com.merchant.Models.colonyworld.AddBlockRequest;
import wellefen.com.merchant.Models.colonyworld.AddBlockResponse;
import wellefen.com.merchant.Models.colonyworld.AddFlatRequest;
import wellefen.com.merchant.Models.colonyworld.AddFlatResponse;
import wellefen.com.merchant.Models.colonyworld.GetBlockNamesRequest;
import wellefen.com.merchant.Models.colonyworld.GetBlockNamesResponse;
import wellefen.com.merchant.Models.consentotp.VerifyMerchantRequest;
import wellefen.com.merchant.Models.consentotp.VerifyMerchantResendOtpRequest;
import wellefen.com.merchant.Models.consentotp.VerifyMerchantResendOtpResponse;
import wellefen.com.merchant.Models.consentotp.VerifyMerchantResponse;
import wellefen.com.merchant.Models.distance_config.DistanceConfigRequest;
import wellefen.com.merchant.Models.donation.DonationRequest;
import wellefen.com.merchant.Models.donation.DonationResponse;
import wellefen.com.merchant.Models.download_invoice.DownloadInvoiceRequest;
import wellefen.com.merchant.Models.download_invoice.DownloadInvoiceResponse;
import wellefen.com.merchant.Models.invoice.InvoicePdfRequest;
import wellefen.com.merchant.Models.invoice.InvoicePdfResponse;
import wellefen.com.merchant.Models.invoice.itemInvoice.GenerateInvoiceRequest;
import wellefen.com.merchant.Models.invoice.itemInvoice.GenerateInvoiceResponse;
import wellefen.com.merchant.Models.invoice.itemInvoice.InvoicePaymentModeReq;
import wellefen.com.merchant.Models.merchantReport.AddMerchantRequest;
import wellefen.com.merchant.Models.merchantReport.MerchantReportResponse;
import wellefen.com.merchant.Models.occasion.OccasionDetailsResponse;
import wellefen.com.merchant.Models.occasion.OccasionRequest;
import wellefen.com.merchant.Models.occasion.OccasionResponse;
import wellefen.com.merchant.Models.orders.OrderStatusReq;
import wellefen.com.merchant.Models.payNow.PayNowRequest;
import wellefen.com.merchant.Models.payNow.PaymentStatusRequest;
import wellefen.com.merchant.Models.profile.ProfileLogoRequest;
import wellefen.com.merchant.Models.registerUser.UserRegisterRequest;
import wellefen.com.merchant.Models.registerUser.UserRegisterResponse;
import wellefen.com.merchant.Models.registerUser.countryCode.CountryRequest;
import wellefen.com.merchant.Models.registerUser.countryCode.CountryResponse;
import wellefen.com.merchant.Models.services.ServiceRequest;
import wellefen.com.merchant.Models.services.ServiceResponse;
import wellefen.com.merchant.Models.store_category.AddStoreRequest;
import wellefen.com.merchant.Models.store_category.StoreRequest;
import wellefen.com.merchant.Models.store_category.StoreResponse;
import wellefen.com.merchant.Models.store_category.VerifyStoreRequest;
import wellefen.com.merchant.Models.store_category.VerifyStoreResponse;
import wellefen.com.merchant.Models.store_qr.InsertUpdateQrRequest;
import wellefen.com.merchant.Models.store_qr.StoreQrListRequest;
import wellefen.com.merchant.Models.store_qr.StoreQrListResponse;
import wellefen.com.merchant.Models.variation.GetVariationResponse;
import wellefen.com.merchant.Models.verifyDocs.VerifyDocumentsRequest;
import wellefen.com.merchant.Models.verifyDocs.VerifyDocumentsResponse;
import wellefen.com.merchant.RetrofitPackage.API_Interface;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every member is static and none is a field, so nothing is cached between calls: each wrapper
 * builds a new OkHttpClient and Retrofit instance, and the only shared state is what the token
 * interceptor reads from Common at send time.
 */
public class AllApiCall {

    /**
     * Picks how much HttpLoggingInterceptor prints. A null context yields NONE instead of failing,
     * because the null check runs before getApplicationInfo. Otherwise the FLAG_DEBUGGABLE bit
     * decides: a debuggable build, whose flags have that bit set, gets BODY, which prints request
     * and response lines, headers and full bodies; a build without the bit gets NONE, which prints
     * nothing.
     */
    private static HttpLoggingInterceptor.Level logLevel(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE;
    }

    /**
     * Assembles the client for the main API at Common.BASE_URL, the one most wrappers below use.
     * The context is read only to choose the log level, so passing null still yields a working
     * client with logging off.
     */
    private static final Retrofit getRetrofitInstance(Context context) {
        // Connect and read each wait up to one minute and writes up to 600 seconds, that is ten
        // minutes; retryOnConnectionFailure lets OkHttp try again on another route when a
        // connection attempt fails.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(600, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

       // Once logged in, every request carries a Base64 "username:token" header
       httpClient.networkInterceptors().add(new Interceptor() {
            // Registered as a network interceptor, so it runs for every request that actually goes
            // to the network, including each redirect or retry, just before the request is
            // written.
            @Override
            public Response intercept(Chain chain) throws IOException {
                // OkHttp requests are immutable, so a builder copy is needed to add a header; the
                // original request object is left as it was.
                Request.Builder ongoing = chain.request().newBuilder();
                // Before login Common.tokenLogin is null and the request goes out with no token
                // header at all. The field is read each time a request is sent, so setting or
                // clearing it also affects Call objects created earlier but executed later.
                if (Common.tokenLogin != null) {
                    // The header value is the Base64 of the bytes of username, a colon and token,
                    // using the default charset, which is UTF-8 on Android: username abc and token
                    // xyz give abc:xyz, encoded as YWJjOnh5eg==. A null Common.username is
                    // concatenated as the text null. NO_WRAP keeps the encoder from appending a
                    // line break, which OkHttp would reject in a header value.
                    String h = Base64.encodeToString((Common.username + ":" + Common.tokenLogin).getBytes(), Base64.NO_WRAP);
                    // header() replaces any token header already on the request rather than adding
                    // a second one.
                    ongoing.header("token", h);
                }

                // The response is returned unchanged; only the outgoing request is altered.
                return chain.proceed(ongoing.build());
            }
        });
        // Added as an application interceptor, which OkHttp runs before network interceptors, so
        // the logged request does not yet carry the token header added above; that header exists
        // only on the request actually sent.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel(context));
        httpClient.addInterceptor(logging).build();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings, instead of failing the call with a parse error.
        Gson gson = new GsonBuilder().setLenient().create();
        // Retrofit resolves each endpoint path against this base URL, and baseUrl throws
        // IllegalArgumentException if the URL does not end in a slash, so Common.BASE_URL must
        // keep its trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }


    /**
     * Builds a client whose TLS setup is wired explicitly to the platform's default certificate
     * trust. Any failure while obtaining the factory or context is rethrown unchecked, so a caller
     * gets a RuntimeException and never a client built only partly.
     */
    private static OkHttpClient createOkHttpClient() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the system's installed trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is taken; if it is not an X509TrustManager the cast
            // throws ClassCastException, which the catch below turns into a RuntimeException.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is presented. The same trust manager
            // instance is passed again to sslSocketFactory below, because OkHttp needs the manager
            // that backs the factory to clean certificate chains.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .build();
            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Client for the onboarding API at Common.BASE_URL_ONBOARD. It has no token interceptor, so
     * every wrapper routed through it sends no token header even after login, and it keeps
     * OkHttp's default timeouts of ten seconds for connect, read and write.
     */
    private static final Retrofit getRetrofitInstanceOnBoard(Context context) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel(context));
        httpClient.addInterceptor(logging).build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.BASE_URL_ONBOARD)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }




    /**
     * Client for Common.BASE_URL_Local; like the onboarding client it has no token interceptor.
     */
    private static final Retrofit getRetrofitInstance_local(Context context) {
        // Each timeout setter overwrites the previous value, so only the last call for each
        // counts: connect ends at 30 seconds, read at one minute and write at 600 seconds, and the
        // five-minute values have no effect.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel(context));
        httpClient.addInterceptor(logging).build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.BASE_URL_Local)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }

    /**
     * Returns a fresh proxy on every call; nothing is cached, so each wrapper below that calls it
     * also builds a new OkHttpClient with its own connection pool.
     */
    public static final API_Interface getApiService(Context context) {
        return getRetrofitInstance(context).create(API_Interface.class);
    }

    /**
     * Proxy for the onboarding base URL; wrappers using it run without the token header.
     */
    public static final API_Interface getApiServiceOnBoard(Context context) {
        return getRetrofitInstanceOnBoard(context).create(API_Interface.class);
    }

    /**
     * Proxy for the local base URL, built the same way as the other two and equally uncached.
     */
    public static final API_Interface getApiService_Local(Context context) {
        return getRetrofitInstance_local(context).create(API_Interface.class);
    }

    /**
     * Most wrappers from here on only forward their request object to the matching API_Interface
     * method and return the Call unexecuted. The caller must run it with execute or enqueue, and a
     * Retrofit Call can run only once, so a retry needs clone().
     */
    public static final Call<InvoiceQRCodeResponse> getInvoiceQR(Context context, InvoiceQRCodeRequest invoiceQRCodeRequest) {
        return getApiService(context).getInvoiceQR(invoiceQRCodeRequest);
    }

    /**
     * addTemplate and promotionOffer return the simple name CommonResponse, which the imports bind
     * to the Templates model, not to the Models.CommonResponse used by pushNotification.
     */
    public static final Call<CommonResponse> addTemplate(Context context, AddTemplateRequest addTemplateRequest) {
        return getApiService(context).addTemplate(addTemplateRequest);
    }

    public static final Call<AddTemplateResponse> templateList(Context context, TemplateListRequest addTemplateRequest) {
        return getApiService(context).templateList(addTemplateRequest);
    }

    public static final Call<CommonResponse> promotionOffer(Context context, PromotionOfferRequest promotionOfferRequest) {
        return getApiService(context).promotionOffer(promotionOfferRequest);
    }

    /**
     * Unlike the other wrappers this one unpacks the request object into ten separate arguments,
     * in the order amount, customer mobile number, due date, type, mid, customer name, file, file
     * name, signature, remark. That order must match the parameter order of
     * API_Interface.addUdhaarKhata; arguments of the same type swapped here still compile but send
     * values under the wrong fields.
     */
    public static final Call<CommonResponse> addUdhaarKhata(Context context, AddKhataAccountRequest addKhataAccountRequest) {
        return getApiService(context).addUdhaarKhata(addKhataAccountRequest.getAmount(), addKhataAccountRequest.getCustomerMobileNo(), addKhataAccountRequest.getDueDate(), addKhataAccountRequest.getType(), addKhataAccountRequest.getMid(), addKhataAccountRequest.getCustomerName(), addKhataAccountRequest.getFile(), addKhataAccountRequest.getFileName(), addKhataAccountRequest.getSignature(), addKhataAccountRequest.getRemark());
    }


    public static final Call<KhataTransactionReportResponse> getKhataReport(Context context, KhataReportRequest khataReportRequest) {
        return getApiService(context).getKhataReport(khataReportRequest);
    }

    /**
     * Named getSttelmentReport here but forwards to getsattelmentReport on the interface, so
     * tracing this endpoint means searching for both spellings.
     */
    public static final Call<MerchantTransactionResponse> getSttelmentReport(Context context, MerchantTransactionPost khataReportRequest) {
        return getApiService(context).getsattelmentReport(khataReportRequest);
    }

    public static final Call<KhataSalesResponse> getKhataSalesReport(Context context, KhataSalesRequest khataSalesRequest) {
        return getApiService(context).getkhataSalesReport(khataSalesRequest);
    }

    public static final Call<OfflineSalesResponse> addOfflineSale(Context context, OfflineSalesRequest offlineSalesRequest) {
        return getApiService(context).offlineSales(offlineSalesRequest);
    }

    public static final Call<LastTenTransactionKhataBookResponse> lastTransactionsData(Context context, CommonRequest commonRequest) {
        return getApiService(context).lastTransactions(commonRequest);
    }

    /**
     * Forwards to searchContacts; the wrapper's own name is spelled serachContact.
     */
    public static final Call<SearchResponse> serachContact(Context context, SearchRequest searchRequest) {
        return getApiService(context).searchContacts(searchRequest);
    }

    public static final Call<PaymentResponse> paymentLink(Context context, PaymentRequest paymentRequest) {
        return getApiService(context).paymentlink(paymentRequest);
    }

    public static final Call<CategoryResponse> getCategoryProducts(Context context, CategoryRequest categoryRequest) {
        return getApiService(context).getProductCategories(categoryRequest);
    }

    public static final Call<StoreCouponListResponse> getCouponList(Context context, CouponListRequest couponListRequest) {
        return getApiService(context).getCouponList(couponListRequest);
    }

    public static final Call<OrderListResponse> getOrderList(Context context, OrderListReq orderListReq) {
        return getApiService(context).getOrderList(orderListReq);
    }

    /**
     * Uses the same CouponListRequest and StoreCouponListResponse types as getCouponList but a
     * different interface method, so list and details differ only by endpoint.
     */
    public static final Call<StoreCouponListResponse> getCouponDetails(Context context, CouponListRequest couponListRequest) {
        return getApiService(context).getCouponDetails(couponListRequest);
    }

    public static final Call<ProductDetailsResponse> getProductDetails(Context context, ProductDetailsRequest productDetailsRequest) {
        return getApiService(context).getProductDetails(productDetailsRequest);
    }

    /**
     * Shares OrderListReq with getOrderList; only the endpoint and response type differ.
     */
    public static final Call<OrderListDetailsResponse> getOrderDetails(Context context, OrderListReq orderListReq) {
        return getApiService(context).getOrderDetails(orderListReq);
    }

    public static final Call<AddCategoryResponse> addProductCategory(Context context, AddCategoryRequest addCategoryRequest) {
        return getApiService(context).addCategory(addCategoryRequest);
    }

    public static final Call<AddProductResponse> addProductData(Context context, AddProductDataReq addProductDataReq) {
        return getApiService(context).Addproduct(addProductDataReq);
    }

    /**
     * Deletion reuses the add request and response types, so whatever fields the endpoint reads to
     * identify the product are set on an AddProductDataReq.
     */
    public static final Call<AddProductResponse> deleteProduct(Context context, AddProductDataReq addProductDataReq) {
        return getApiService(context).deleteProduct(addProductDataReq);
    }

    /**
     * Three wrappers share ProductListRequest and ProductListNew but reach different endpoints:
     * getProductListt calls getProductList, getProductList calls getAllProductList, and
     * getProductList1 calls getAllProductList1, so for the second one the wrapper name does not
     * match the interface method.
     */
    public static final Call<ProductListNew> getProductListt(Context context, ProductListRequest productDetailsRequest) {
        return getApiService(context).getProductList(productDetailsRequest);
    }

    public static final Call<ProductListNew> getProductList(Context context, ProductListRequest productDetailsRequest1) {
        return getApiService(context).getAllProductList(productDetailsRequest1);
    }

    public static final Call<ProductListNew> getProductList1(Context context, ProductListRequest productDetailsRequest1) {
        return getApiService(context).getAllProductList1(productDetailsRequest1);
    }

    /**
     * uploadImage and uploadImages further down take the same request and response types but
     * forward to different interface methods.
     */
    public static final Call<UploadImageResponse> uploadImage(Context context, UploadImageRequest uploadImageRequest) {
        return getApiService(context).uploadImage(uploadImageRequest);
    }

    public static final Call<UpdateSliderResponse> uploadSliderImage(Context context, UpdateSliderRequest updateSliderRequest) {
        return getApiService(context).uploadSliderImage(updateSliderRequest);
    }

    public static final Call<UpdateSliderResponse> addSlideImage(Context context, UpdateSliderRequest updateSliderRequest) {
        return getApiService(context).addSlideImage(updateSliderRequest);
    }

    /**
     * Returns the fully qualified Models.CommonResponse because the simple name CommonResponse
     * already refers to the Templates model imported above.
     */
    public static final Call<wellefen.com.merchant.Models.CommonResponse> pushNotification(Context context, NotificationRequest updateSliderRequest) {
        return getApiService(context).pushNotification(updateSliderRequest);
    }
    public static final Call<SettingResponse> settings(Context context, SettingRequest updateSliderRequest) {
        return getApiService(context).setting(updateSliderRequest);
    }


    /**
     * Forwards to the interface method pdf and is parsed into TranGenerateResponse, the same
     * response type addStore uses.
     */
    public static final Call<TranGenerateResponse> pdff(Context context, TranGenerateRequest updateSliderRequest) {
        return getApiService(context).pdf(updateSliderRequest);
    }

    public static final Call<InvoicePdfResponse> getInvoicePdf(Context context, InvoicePdfRequest invoicePdfRequest) {
        return getApiService(context).getInvoicePdf(invoicePdfRequest);
    }


    public static final Call<OccasionResponse> getOccasion(Context context, OccasionRequest updateSliderRequest) {
        return getApiService(context).getOccasion(updateSliderRequest);
    }

    public static final Call<OccasionDetailsResponse> getOccasionDetails(Context context, OccasionRequest updateSliderRequest) {
        return getApiService(context).getOccasionDetails(updateSliderRequest);
    }
    public static final Call<LocationsResponse> saveCurrentLocation(Context context, LocationsRequest locationsRequest) {
        return getApiService(context).saveCurrentLocation(locationsRequest);
    }

    /**
     * No request body is passed, since the interface method takes no arguments;
     * getStoreParentCategory below works the same way.
     */
    public static final Call<OccasionResponse> getOccasionCategories(Context context) {
        return getApiService(context).getOccasionCategories();
    }

    public static final Call<OccasionDetailsResponse> payNow(Context context, PayNowRequest payNowRequest) {
        return getApiService(context).payNow(payNowRequest);
    }

    /**
     * addUSer, userList and deleteUser all send an AddUserRequest and parse into UserListResponse;
     * only the endpoint differs.
     */
    public static final Call<UserListResponse> addUSer(Context context, AddUserRequest addUserRequest) {
        return getApiService(context).addUser(addUserRequest);
    }

    public static final Call<UserListResponse> userList(Context context, AddUserRequest addUserRequest) {
        return getApiService(context).userList(addUserRequest);
    }

    public static final Call<OrderHistoryResponse> orderHistory(Context context, OrderHistoryRequest orderHistoryRequest) {
        return getApiService(context).orderHistory(orderHistoryRequest);
    }

    public static final Call<CashbackResponse> getOffers(Context context, CashbackRequest cashbackRequest) {
        return getApiService(context).getOffers(cashbackRequest);
    }

    public static final Call<PrivacyConsentResponse> savePrivacyConcent(Context context, PrivacyConsentRequest privacyConsentRequest) {
        return getApiService(context).savePrivacyConcent(privacyConsentRequest);
    }
    public static final Call<CashBackResponse> getCahbackScore(Context context, CashbackScoreRequest cashbackScoreRequest) {
        return getApiService(context).getCahbackScore(cashbackScoreRequest);
    }

    public static final Call<UserListResponse> deleteUser(Context context, AddUserRequest addUserRequest) {
        return getApiService(context).deleteUser(addUserRequest);
    }

    /**
     * updateProfileLogo and updateProfile share ProfileLogoRequest and parse into
     * CashBackResponse, the same type getCahbackScore returns.
     */
    public static final Call<CashBackResponse> updateProfileLogo(Context context, ProfileLogoRequest addUserRequest) {
        return getApiService(context).updateProfileLogo(addUserRequest);
    }

    public static final Call<CashBackResponse> updateProfile(Context context, ProfileLogoRequest addUserRequest) {
        return getApiService(context).updateProfile(addUserRequest);
    }



    /**
     * From here to getCityCode every wrapper goes to the onboarding client, so these calls carry
     * no token header and use the ten-second default timeouts.
     */
    public static final Call<UserRegisterResponse> registerTheUser(Context context, UserRegisterRequest userRegisterRequest) {
        return getApiServiceOnBoard(context).registerTheUser(userRegisterRequest);
    }

    public static final Call<MerchantReportResponse> findMerchantByPortalId(Context context, UserRegisterRequest userRegisterRequest) {
        return getApiServiceOnBoard(context).findMerchantByPortalId(userRegisterRequest);
    }

    public static final Call<StateResponse> getState(Context context, StateRequest stateRequest) {
        return getApiServiceOnBoard(context).getState(stateRequest);
    }

    public static final Call<CityResponse> getCity(Context context, CityRequest cityRequest) {
        return getApiServiceOnBoard(context).getCity(cityRequest);
    }

    /**
     * Named addMerchant here but calls getAddMerchant on the interface; findMerchantByPortalId
     * shares its MerchantReportResponse type.
     */
    public static final Call<MerchantReportResponse> addMerchant(Context context, AddMerchantRequest addMerchantRequest) {
        return getApiServiceOnBoard(context).getAddMerchant(addMerchantRequest);
    }

    public static final Call<VerifyDocumentsResponse> uploadDocuments(Context context, VerifyDocumentsRequest verifyDocumentsRequest) {
        return getApiServiceOnBoard(context).uploadDocuments(verifyDocumentsRequest);
    }

    /**
     * getOtp and verifyOtp run on the onboarding client, so the OTP round trip does not depend on
     * Common.tokenLogin.
     */
    public static final Call<OtpResponseModel> getOtp(Context context, OtpPostModel otpPostModel) {
        return getApiServiceOnBoard(context).getOtp(otpPostModel);
    }

    public static final Call<MerchantOtpVerify_Response> verifyOtp(Context context, MerchantOtpVerify_Request otpVerifyRequest) {
        return getApiServiceOnBoard(context).verifyOtp(otpVerifyRequest);
    }


    public static final Call<CountryResponse> getCountryCode(Context context, CountryRequest countryRequest) {
        return getApiServiceOnBoard(context).getCountryCode(countryRequest);
    }

    /**
     * Fully qualified types are needed because StateRequest and StateResponse already name the
     * city_state models used by getState; getCityCode below does the same for CityRequest and
     * CityResponse.
     */
    public static final Call<wellefen.com.merchant.Models.registerUser.stateCode.StateResponse> getStateCode(Context context, wellefen.com.merchant.Models.registerUser.stateCode.StateRequest stateRequest) {
        return getApiServiceOnBoard(context).getStateCode(stateRequest);
    }

    public static final Call<wellefen.com.merchant.Models.registerUser.cityCode.CityResponse> getCityCode(Context context, wellefen.com.merchant.Models.registerUser.cityCode.CityRequest cityCode) {
        return getApiServiceOnBoard(context).getCityCode(cityCode);
    }

    /**
     * addStore goes back to the main client with the token header, as do all wrappers from here up
     * to verifyMerchant.
     */
    public static final Call<TranGenerateResponse> addStore(Context context, AddStoreRequest addEarningRequest) {
        return getApiService(context).addStore(addEarningRequest);
    }

    public static final Call<StoreResponse> getStoreCategory(Context context, StoreRequest storeRequest) {
        return getApiService(context).storeCategory(storeRequest);
    }

    public static final Call<StoreQrListResponse> getQrList(Context context, StoreQrListRequest storeQrListRequest) {
        return getApiService(context).getQrList(storeQrListRequest);
    }

    public static final Call<StoreQrListResponse> insertUpdateQr(Context context, InsertUpdateQrRequest storeQrListRequest) {
        return getApiService(context).insertUpdateQr(storeQrListRequest);
    }

    public static final Call<OrderByIdResponse> getOrderById(Context context, OrderByIdRequest orderByIdRequest) {
        return getApiService(context).getOrderById(orderByIdRequest);
    }

    /**
     * Takes a PaymentStatusRequest but parses into StoreQrListResponse, the type shared with
     * getQrList and insertUpdateQr.
     */
    public static final Call<StoreQrListResponse> changeStatus(Context context, PaymentStatusRequest paymentStatusRequest) {
        return getApiService(context).changeStatus(paymentStatusRequest);
    }

    public static final Call<MerchantOrderResponse> getMerchantOrder(Context context, MerchantOrderRequest merchantOrderRequest) {
        return getApiService(context).getMerchantOrder(merchantOrderRequest);
    }

    public static final Call<AddBlockResponse> addBlock(Context context, AddBlockRequest addBlockRequest) {
        return getApiService(context).addBlock(addBlockRequest);
    }

    public static final Call<AddFlatResponse> addFlat(Context context, AddFlatRequest addFlatRequest) {
        return getApiService(context).addFlat(addFlatRequest);
    }

    public static final Call<GetBlockNamesResponse> getBlocks(Context context, GetBlockNamesRequest getBlockNamesRequest) {
        return getApiService(context).getBlocks(getBlockNamesRequest);
    }

    /**
     * Forwards to the interface method getOrderStatus and parses into MerchantOrderResponse like
     * getMerchantOrder.
     */
    public static final Call<MerchantOrderResponse> changeOrderStatus(Context context, OrderStatusReq resetPwdParam) {
        return getApiService(context).getOrderStatus(resetPwdParam);
    }

    public static final Call<GenerateInvoiceResponse> saveUpdateInvoicePaymentMode(Context context, InvoicePaymentModeReq resetPwdParam) {
        return getApiService(context).saveUpdateInvoicePaymentMode(resetPwdParam);
    }



    public static final Call<SubscriptionGenrationResponse> addSubscriptions(Context context, SubsriptionGenrationPost resetPwdParam) {
        return getApiService(context).addSubscriptions(resetPwdParam);
    }


    public static final Call<StoreResponse> getStoreParentCategory(Context context) {
        return getApiService(context).storeParentCategory();
    }

    /**
     * Forwards to veriifyStore, spelled so on the interface; checkEnableCashback sends the same
     * VerifyStoreRequest to another endpoint.
     */
    public static final Call<VerifyStoreResponse> verifyStore(Context context, VerifyStoreRequest verifyStoreRequest) {
        return getApiService(context).veriifyStore(verifyStoreRequest);
    }

    public static final Call<CheckServicesResponse> checkEnableCashback(Context context, VerifyStoreRequest verifyStoreRequest) {
        return getApiService(context).checkEnableCashback(verifyStoreRequest);
    }

    public static final Call<StoreDetailsResponse> getStoreDetails(Context context, StoreDetailsRequest verifyStoreRequest) {
        return getApiService(context).getStoreDetails(verifyStoreRequest);
    }

    public static final Call<UpdateStoreContactResponse> updateStoreContactUs(Context context, UpdateStoreContactRequest verifyStoreRequest) {
        return getApiService(context).updateStoreContactUs(verifyStoreRequest);
    }

    public static final Call<DonationTipResponse> getDonationTipReport(Context context, DonationTipRequest donationTipRequest) {
        return getApiService(context).getDonationTipReport(donationTipRequest);
    }
    public static final Call<MerchantItemListResponseModel> getEnableItems(Context context, MerchantItemListPostModel merchantItemListPostModel) {
        return getApiService(context).getEnableItems(merchantItemListPostModel);
    }

    /**
     * verifyMerchant and resendVerifyMerchantOtp go to the onboarding client, while login and
     * logout between them use the main client.
     */
    public static final Call<VerifyMerchantResponse> verifyMerchant(Context context, VerifyMerchantRequest verifyMerchantRequest) {
        return getApiServiceOnBoard(context).verifyMerchant(verifyMerchantRequest);
    }


    /**
     * Login runs through the main client, so if Common.tokenLogin still holds a value from an
     * earlier session, the token header is attached to the login request too; it is absent only
     * when that field is null.
     */
    public static final Call<ResponseClass> login(Context context, PostClass verifyMerchantRequest) {
        return getApiService(context).login(verifyMerchantRequest);
    }

    /**
     * Logout carries the header built from the current Common fields; this wrapper does not clear
     * Common.tokenLogin, so later requests keep the header until other code sets it to null.
     */
    public static final Call<ResponseClass> logout(Context context, PostClass verifyMerchantRequest) {
        return getApiService(context).logout(verifyMerchantRequest);
    }

    public static final Call<VerifyMerchantResendOtpResponse> resendVerifyMerchantOtp(Context context, VerifyMerchantResendOtpRequest verifyMerchantResendOtpRequest) {
        return getApiServiceOnBoard(context).resendVerifyMerchantOtp(verifyMerchantResendOtpRequest);
    }

    /**
     * donation, distanceConfig and configCharges all parse into VerifyStoreResponse, while
     * getDonation shares DonationRequest with donation but has its own response type.
     */
    public static final Call<VerifyStoreResponse> donation(Context context, DonationRequest donationRequest) {
        return getApiService(context).donation(donationRequest);
    }
    public static final Call<VerifyStoreResponse> distanceConfig(Context context, DistanceConfigRequest distanceConfigRequest) {
        return getApiService(context).distanceConfig(distanceConfigRequest);
    }
    public static final Call<VerifyStoreResponse> configCharges(Context context, ChargesRequest distanceConfigRequest) {
        return getApiService(context).configCharges(distanceConfigRequest);
    }

    public static final Call<GetChargesResponse> getConfigCharges(Context context, GetChargersRequest getChargersRequest) {
        return getApiService(context).getConfigCharges(getChargersRequest);
    }
    public static final Call<DonationResponse> getDonation(Context context, DonationRequest donationRequest) {
        return getApiService(context).getDonation(donationRequest);
    }

    public static final Call<DownloadInvoiceResponse> getDownloadInvoice(Context context, DownloadInvoiceRequest donationRequest) {
        return getApiService(context).getDownloadInvoice(donationRequest);
    }

    public static final Call<CheckoutResponse> checkout(Context context, CheckoutRequest checkoutRequest) {
        return getApiService(context).checkout(checkoutRequest);
    }

    public static final Call<InsertEmployeeResponse> addEmployee(Context context, InsertEmployeeRequest checkoutRequest) {
        return getApiService(context).addEmployee(checkoutRequest);
    }

    public static final Call<AttendenceListResponse> attendenceList(Context context, AttendenceListRequest checkoutRequest) {
        return getApiService(context).attendenceList(checkoutRequest);
    }

    /**
     * addAttribute, getAttributeList and getVariation share AddAttributeRequest; addAttribute
     * parses into AttendenceListResponse, the type attendenceList returns.
     */
    public static final Call<AttendenceListResponse> addAttribute(Context context, AddAttributeRequest checkoutRequest) {
        return getApiService(context).addAttribute(checkoutRequest);
    }
    public static final Call<GetAttributeResponse> getAttributeList(Context context, AddAttributeRequest checkoutRequest) {
        return getApiService(context).getAttributeList(checkoutRequest);
    }


    public static final Call<UploadImageResponse> uploadImages(Context context, UploadImageRequest checkoutRequest) {
        return getApiService(context).uploadImages(checkoutRequest);
    }



    public static final Call<GetVariationResponse> getVariation(Context context, AddAttributeRequest checkoutRequest) {
        return getApiService(context).getVariation(checkoutRequest);
    }


    /**
     * Forwards to serviceLists; the wrapper name is spelled serviseList. It and the next three
     * wrappers all return ServiceResponse.
     */
    public static final Call<ServiceResponse> serviseList(Context context, ServiceRequest checkoutRequest) {
        return getApiService(context).serviceLists(checkoutRequest);
    }

    public static final Call<ServiceResponse> getServiceActivity(Context context, ServiceRequest checkoutRequest) {
        return getApiService(context).getServiceActivity(checkoutRequest);
    }

    public static final Call<ServiceResponse> getGetepayServices(Context context, ServiceRequest checkoutRequest) {
        return getApiService(context).getGetepayServices(checkoutRequest);
    }

    public static final Call<ServiceResponse> saveAndUpdateMerchantsGst(Context context, UpdateGstRequest checkoutRequest) {
        return getApiService(context).saveAndUpdateMerchantsGst(checkoutRequest);
    }


    /**
     * The three bank account wrappers go to the onboarding client, so the account lookup, penny
     * verification and save calls carry no token header.
     */
    public static final Call<BankDetailsResonse> getBankDetails(Context context, BankDetailsRequest checkoutRequest) {
        return getApiServiceOnBoard(context).getBankDetails(checkoutRequest);
    }

    public static final Call<PennyResponse> getPennyVerification(Context context, PennyRequest checkoutRequest) {
        return getApiServiceOnBoard(context).getPennyVerification(checkoutRequest);
    }

    public static final Call<BankUpdateResponse> saveAccountDetails(Context context, BankUpdateRequest checkoutRequest) {
        return getApiServiceOnBoard(context).saveAccountDetails(checkoutRequest);
    }

    /**
     * Back on the main client; the settlement wrappers all send a ServiceRequest, and
     * getSettlementPart and saveAndUpdateSettlementTime parse into ServiceResponse like the
     * service list calls.
     */
    public static final Call<SettlementSettingResponse> getSettlementSettings(Context context, ServiceRequest serviceRequest) {
        return getApiService(context).getSettlementSettings(serviceRequest);
    }

    public static final Call<ServiceResponse> getSettlementPart(Context context, ServiceRequest serviceRequest) {
        return getApiService(context).getSettlementPart(serviceRequest);
    }

    public static final Call<ServiceResponse> saveAndUpdateSettlementTime(Context context, ServiceRequest serviceRequest) {
        return getApiService(context).saveAndUpdateSettlementTime(serviceRequest);
    }

    /**
     * Shares GenerateInvoiceResponse with saveUpdateInvoicePaymentMode above.
     */
    public static final Call<GenerateInvoiceResponse> generateInvoice2(Context context, GenerateInvoiceRequest addUSer) {
        return getApiService(context).generateInvoice2(addUSer);
    }

    /**
     * saveDigitalCardDetails and generateDigitalQrCode take different request types but both parse
     * into DigitalCardResponse through the main client.
     */
    public static final Call<DigitalCardResponse> saveDigitalCardDetails(Context context, DigitalCardRequest serviceRequest) {
        return getApiService(context).saveDigitalCardDetails(serviceRequest);
    }

    public static final Call<DigitalCardResponse> generateDigitalQrCode(Context context, GenerateQRCardRequest serviceRequest) {
        return getApiService(context).generateDigitalQrCode(serviceRequest);
    }

}
