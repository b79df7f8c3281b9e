/*
 * Declares the HTTP endpoints of the merchant backend as a Retrofit service interface. Retrofit
 * turns each annotated method into a request at a path resolved against the base URL and returns
 * an unexecuted Call; the caller must run it with execute() or enqueue(), and the response body is
 * converted into the declared generic type. Nearly every method is a POST with a JSON-serialized
 * request model. Dozens of methods share the name getStringScalar and differ only by request type,
 * so the compile-time type of the argument decides the endpoint. Several paths are reachable
 * through more than one method, each pairing the path with different model types.
 */
package wellefen.com.merchant.RetrofitPackage;

import wellefen.com.merchant.Models.AddCategoryRequest;
import wellefen.com.merchant.Models.AddCategoryResponse;
import wellefen.com.merchant.Models.AddCouponPostModel;
import wellefen.com.merchant.Models.AddCouponResponse;
import wellefen.com.merchant.Models.AddProductDataReq;
import wellefen.com.merchant.Models.AddProductResponse;
import wellefen.com.merchant.Models.AddRemarkRequest;
import wellefen.com.merchant.Models.AddRemarkResponse;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.ApproveLeaveRequest;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.ApproveLeaveResponse;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.FindLeaveByEmployeeRequest;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.FindLeaveByEmployeeResponse;
import wellefen.com.merchant.Models.Apvversion.AppVersionRequest;
import wellefen.com.merchant.Models.Apvversion.AppVersionResponse;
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
import wellefen.com.merchant.Models.ChangePasswordRequest;
import wellefen.com.merchant.Models.ChangePasswordResponse;
import wellefen.com.merchant.Models.ChargesModel.RootChargesModel;
import wellefen.com.merchant.Models.CheckServices.CheckServicesResponse;
import wellefen.com.merchant.Models.CommonRequest;
import wellefen.com.merchant.Models.CouponListPost;
import wellefen.com.merchant.Models.CouponListRequest;
import wellefen.com.merchant.Models.CouponListResponse;
import wellefen.com.merchant.Models.CouponReport.CouponReportRequest;
import wellefen.com.merchant.Models.CouponReport.CouponReportResponse;
import wellefen.com.merchant.Models.CustomerCreationPost;
import wellefen.com.merchant.Models.CustomerCreationResponse;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerListPost;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerListResponse;
import wellefen.com.merchant.Models.CustomerListPost;
import wellefen.com.merchant.Models.CustomerListResponse;
import wellefen.com.merchant.Models.CustomerReport.CustomerReportRequest;
import wellefen.com.merchant.Models.CustomerReport.CustomerReportResponse;
import wellefen.com.merchant.Models.Dashboard.DashboardModel;
import wellefen.com.merchant.Models.Dashboard.DashboardResponse;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileRequest;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileResponse;
import wellefen.com.merchant.Models.DigitalCard.DigitalCardRequest;
import wellefen.com.merchant.Models.DigitalCard.DigitalCardResponse;
import wellefen.com.merchant.Models.DigitalCard.GenerateQRCardRequest;
import wellefen.com.merchant.Models.DonationTipReport.DonationTipRequest;
import wellefen.com.merchant.Models.DonationTipReport.DonationTipResponse;
import wellefen.com.merchant.Models.DynamicQRCode.InvoiceQRCodeRequest;
import wellefen.com.merchant.Models.DynamicQRCode.InvoiceQRCodeResponse;
import wellefen.com.merchant.Models.EditMerchantRequest;
import wellefen.com.merchant.Models.EditMerchantResponse;
import wellefen.com.merchant.Models.EmployeeListRequest;
import wellefen.com.merchant.Models.EmployeeListResponse;
import wellefen.com.merchant.Models.FormListPost;
import wellefen.com.merchant.Models.FormlistResponse;
import wellefen.com.merchant.Models.GST.UpdateGstRequest;
import wellefen.com.merchant.Models.GenerateInvoicePost;
import wellefen.com.merchant.Models.GenerateInvoiceRes;
import wellefen.com.merchant.Models.GetGradeListRequest;
import wellefen.com.merchant.Models.GetGradeListResponse;
import wellefen.com.merchant.Models.GetLeaveByMerchant.GetLeaveTypeRequest;
import wellefen.com.merchant.Models.GetLeaveByMerchant.GetLeaveTypeResponse;
import wellefen.com.merchant.Models.GetLeaveDefault.GetDefaultGradeLeaveRequest;
import wellefen.com.merchant.Models.GetLeaveDefault.GetDefaultGradeLeaveResponse;
import wellefen.com.merchant.Models.GetVendorListRequest;
import wellefen.com.merchant.Models.GetVendorListResponse;
import wellefen.com.merchant.Models.GradeListRequest;
import wellefen.com.merchant.Models.GradeListResponse;
import wellefen.com.merchant.Models.InovoiceItemPostModel;
import wellefen.com.merchant.Models.InovoiceItemUpdatePostModel;
import wellefen.com.merchant.Models.InsertEmployeeRequest;
import wellefen.com.merchant.Models.InsertEmployeeResponse;
import wellefen.com.merchant.Models.InsertUpdateVendorRequest;
import wellefen.com.merchant.Models.InsertUpdateVendorResponse;
import wellefen.com.merchant.Models.InvoiceItemResponseModel;
import wellefen.com.merchant.Models.InvoiceItemUpdateResponseModel;
import wellefen.com.merchant.Models.InvoiceListRequest;
import wellefen.com.merchant.Models.InvoiceStatus.InvoiceStatusResponseEnc;
import wellefen.com.merchant.Models.Invoice_Generation_Request;
import wellefen.com.merchant.Models.Invoice_Generation_Response;
import wellefen.com.merchant.Models.ItemEnableDisableRequest;
import wellefen.com.merchant.Models.ItemEnableDisableResponse;
import wellefen.com.merchant.Models.ItemInsertUpdateResponse;
import wellefen.com.merchant.Models.ItemInsertUpdate_Request;
import wellefen.com.merchant.Models.ItemInvoicePost;
import wellefen.com.merchant.Models.ItemInvoiceResponse;
import wellefen.com.merchant.Models.LinkSharePayment.PaymentRequest;
import wellefen.com.merchant.Models.LinkSharePayment.PaymentResponse;
import wellefen.com.merchant.Models.LocationsRequest;
import wellefen.com.merchant.Models.LocationsResponse;
import wellefen.com.merchant.Models.MailResponse;
import wellefen.com.merchant.Models.MerchantForgetPasswordRequest;
import wellefen.com.merchant.Models.MerchantForgetPasswordResponse;
import wellefen.com.merchant.Models.MerchantForgetVerifyPassRequest;
import wellefen.com.merchant.Models.MerchantForgetVerifyPassResponse;
import wellefen.com.merchant.Models.MerchantItemListPostModel;
import wellefen.com.merchant.Models.MerchantItemListResponseModel;
import wellefen.com.merchant.Models.MerchantOrderRequest;
import wellefen.com.merchant.Models.MerchantOrderResponse;
import wellefen.com.merchant.Models.MerchantOtpVerify_Request;
import wellefen.com.merchant.Models.MerchantOtpVerify_Response;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionPost2;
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
import wellefen.com.merchant.Models.PayNowRequest;
import wellefen.com.merchant.Models.PayNowResponse;
import wellefen.com.merchant.Models.PayOutReport.PayOutReportRequest;
import wellefen.com.merchant.Models.PayOutReport.PayOutReportResponse;
import wellefen.com.merchant.Models.PayOutRequest;
import wellefen.com.merchant.Models.PayOutResponse;
import wellefen.com.merchant.Models.PgGenerateInvoice.PgGenerateInvoiceRequest;
import wellefen.com.merchant.Models.PgGenerateInvoice.PgGenerateInvoiceResponseEnc;
import wellefen.com.merchant.Models.PostClass;
import wellefen.com.merchant.Models.PrivacyConsentRequest;
import wellefen.com.merchant.Models.PrivacyConsentResponse;
import wellefen.com.merchant.Models.ProductDetailsRequest;
import wellefen.com.merchant.Models.ProductDetailsResponse;
import wellefen.com.merchant.Models.ProductListRequest;
import wellefen.com.merchant.Models.ProductNew1.ProductListNew;
import wellefen.com.merchant.Models.PurchaseItemRequest;
import wellefen.com.merchant.Models.PurchaseItemResponse;
import wellefen.com.merchant.Models.QuickInvoiceResponse;
import wellefen.com.merchant.Models.ResponseClass;
import wellefen.com.merchant.Models.RestGradeHeaderRequest;
import wellefen.com.merchant.Models.RestGradeHeaderResponse;
import wellefen.com.merchant.Models.SalaryGradeList.SalaryGradeListRequest;
import wellefen.com.merchant.Models.SalaryGradeList.SalaryGradeListResponse;
import wellefen.com.merchant.Models.SalesBillRequest;
import wellefen.com.merchant.Models.SalesBillResponse;
import wellefen.com.merchant.Models.SalesKhataReport.KhataSalesRequest;
import wellefen.com.merchant.Models.SalesKhataReport.KhataSalesResponse;
import wellefen.com.merchant.Models.SearchCustomerUdharaKhata.SearchRequest;
import wellefen.com.merchant.Models.SearchCustomerUdharaKhata.SearchResponse;
import wellefen.com.merchant.Models.SendMailRequest;
import wellefen.com.merchant.Models.SettingRequest;
import wellefen.com.merchant.Models.SettingResponse;
import wellefen.com.merchant.Models.SettlementRequestV2.SettlementDeductionRequestV2;
import wellefen.com.merchant.Models.SettlementRequestV2.SettlementRequestV2;
import wellefen.com.merchant.Models.SettlementRequestV2.SettlementResponseV2;
import wellefen.com.merchant.Models.SettlementRequestV2.settlementV2.SettlementDeductionResponseV2;
import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingResponse;
import wellefen.com.merchant.Models.SignupPost;
import wellefen.com.merchant.Models.SignupResponse;
import wellefen.com.merchant.Models.SliderImageRequest;
import wellefen.com.merchant.Models.SliderImageResponse;
import wellefen.com.merchant.Models.StoreCouponListResponse;
import wellefen.com.merchant.Models.StoreDetailsModel.StoreDetailsRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.StoreDetailsResponse;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails.UpdateStoreContactRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails.UpdateStoreContactResponse;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreSlider.UpdateSliderRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreSlider.UpdateSliderResponse;
import wellefen.com.merchant.Models.SubscriptionGenrationResponse;
import wellefen.com.merchant.Models.SubscriptionListPost;
import wellefen.com.merchant.Models.SubscriptionListResponse;
import wellefen.com.merchant.Models.SubscriptionReport.SubscriptionReportRequest;
import wellefen.com.merchant.Models.SubscriptionReport.SubscriptionReportResponse;
import wellefen.com.merchant.Models.SubsriptionGenrationPost;
import wellefen.com.merchant.Models.SummaryResponse;
import wellefen.com.merchant.Models.SyncItemListPost;
import wellefen.com.merchant.Models.SyncItemListResponse;
import wellefen.com.merchant.Models.Templates.AddTemplateRequest;
import wellefen.com.merchant.Models.Templates.AddTemplateResponse;
import wellefen.com.merchant.Models.Templates.CommonResponse;
import wellefen.com.merchant.Models.Templates.PromotionOfferRequest;
import wellefen.com.merchant.Models.Templates.TemplateListRequest;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataReportRequest;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataTransactionReportResponse;
import wellefen.com.merchant.Models.UdhaarKhataSales.LastTenTransactionKhataBookResponse;
import wellefen.com.merchant.Models.UdhaarKhataSales.OfflineSalesRequest;
import wellefen.com.merchant.Models.UdhaarKhataSales.OfflineSalesResponse;
import wellefen.com.merchant.Models.UploadImageRequest;
import wellefen.com.merchant.Models.UploadImageResponse;
import wellefen.com.merchant.Models.VendorItemListRequest;
import wellefen.com.merchant.Models.VendorItemListResponse;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface API_Interface {


    /**
     * Takes the same OtpPostModel and returns the same OtpResponseModel as the getStringScalar
     * overload that posts to merchant/userGenerateOtp. Because the types are identical, only the
     * method name decides which of the two OTP paths is hit.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/user/otp")
    Call<OtpResponseModel> getOtp(@Body OtpPostModel body);

    /**
     * Uses the same request and response types as verifyOtp, which posts to
     * apis/user/verifyMerchantOtp, so the body is the same and only the chosen method sets the
     * server path.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/verifyMerchantOtp")
    Call<MerchantOtpVerify_Response> getStringScalar(@Body MerchantOtpVerify_Request body);

    /**
     * The same AddUserRequest model serves listing, adding and deleting merchant users, and all
     * three return UserListResponse. Which action the server takes is fixed by the method called,
     * not by anything in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/merchantUserList")
    Call<UserListResponse>userList(@Body AddUserRequest addUserRequest);


    /**
     * Reuses VerifyStoreRequest, the body type of veriifyStore, but parses the reply into
     * CheckServicesResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("advanceProperties/checkEnableCashback")
    Call<CheckServicesResponse>checkEnableCashback(@Body VerifyStoreRequest verifyStoreRequest);

    /**
     * Posts a language-setting request and maps the reply to SettingResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/manageLanguage")
    Call<SettingResponse>setting(@Body SettingRequest settingRequest);

    /**
     * First of the getStringScalar overloads. Java picks among them by the static type of the
     * argument. Passing an OtpPostModel variable selects this one, and passing a SignupPost
     * selects the saveMerchants overload. A bare null literal matches every overload and will not
     * compile, so cast it to the wanted request type.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/userGenerateOtp")
    Call<OtpResponseModel> getStringScalar(@Body OtpPostModel body);

    /**
     * Sends the edited merchant title and expects EditMerchantResponse back.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/updateMerchantTitle")
    Call<EditMerchantResponse> getStringEdit(@Body EditMerchantRequest editMerchantRequest);

    /**
     * Posts the merchant's privacy-policy consent and maps the reply to PrivacyConsentResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/updateMerchantPolicy")
    Call<PrivacyConsentResponse> savePrivacyConcent(@Body PrivacyConsentRequest privacyConsentRequest);

    /**
     * Same path, body type and response type as the getStringScalar(PostClass) overload, so both
     * produce identical requests.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantlogin/appMerchantLogin2")
    Call<ResponseClass> login(@Body PostClass postClass);

    /**
     * Shares PostClass and ResponseClass with login. Only the path differs, so the same populated
     * model can be sent to either endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantlogin/appMerchantLogOut2")
    Call<ResponseClass> logout(@Body PostClass postClass);

    /**
     * Overload chosen by a SubscriptionListPost argument. It fetches the subscription list into
     * SubscriptionListResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("Subscription/getSubscriptionlist2")
    Call<SubscriptionListResponse> getStringScalar(@Body SubscriptionListPost subscriptionListPost);


    /**
     * Posts a new subscription. The parameter type SubsriptionGenrationPost must be used exactly
     * as spelled, since it is a distinct class from SubscriptionListPost.
     */
    @Headers("Content-Type: application/json")
    @POST("Subscription/saveSubscription")
    Call<SubscriptionGenrationResponse> addSubscriptions(@Body SubsriptionGenrationPost subscriptionGenrationPost);



    /**
     * Overload chosen by a SignupPost argument. It posts merchant signup data and parses the reply
     * as SignupResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/saveMerchants")
    Call<SignupResponse> getStringScalar(@Body SignupPost signupPost);

    /**
     * Overload chosen by SubscriptionReportRequest. It returns the merchant's subscription report.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/getMerchantSubscriptionList")
    Call<SubscriptionReportResponse> getStringScalar(@Body SubscriptionReportRequest subscriptionReportRequest);

    /**
     * Overload chosen by MerchantTransactionPost. getsattelmentReport below uses the same path and
     * the same model types, so the two calls send the same request apart from the explicit header.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantReport/transctionReport")
    Call<MerchantTransactionResponse> getStringScalar(@Body MerchantTransactionPost merchantTransactionPost);

    @POST("merchantReport/transctionReport")
    Call<MerchantTransactionResponse> getsattelmentReport(@Body MerchantTransactionPost expensesReportPost);

    /**
     * Settlement summary using MerchantTransactionPost. summary2 posts to the same path with a
     * different body model, so the server receives whichever fields each model serializes.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantReport/settlementSummary")
    Call<SummaryResponse> summary(@Body MerchantTransactionPost merchantTransactionPost);

    /**
     * Variant of summary that differs only in the body type. Both replies are parsed into
     * SummaryResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantReport/settlementSummary")
    Call<SummaryResponse> summary2(@Body MerchantTransactionPost2 merchantTransactionPost2);

    /**
     * Khata sales report. It carries no explicit Content-Type header, so the converter decides the
     * content type.
     */
    @POST("apis/getSalesReport")
    Call<KhataSalesResponse> getkhataSalesReport(@Body KhataSalesRequest khataSalesRequest);

    /**
     * Shares its path with the SyncItemListPost overload. The reply is parsed into
     * ItemInsertUpdateResponse here and into SyncItemListResponse there, depending on which
     * overload the argument type picks.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/insertUpdateMerchantItem")
    Call<ItemInsertUpdateResponse> getStringScalar(@Body ItemInsertUpdate_Request invoiceGenerationRequest);

    /**
     * Shares its path with the InovoiceItemUpdatePostModel overload. Only the request class
     * decides which response type, InvoiceItemResponseModel or InvoiceItemUpdateResponseModel, the
     * reply is mapped into.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/insertUpdateMerchantItemInvoice")
    Call<InvoiceItemResponseModel> getStringScalar(@Body InovoiceItemPostModel invoiceGenerationRequest);

    /**
     * Update variant on the same invoice-item path. Pass an InovoiceItemUpdatePostModel to reach
     * it rather than the insert overload.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/insertUpdateMerchantItemInvoice")
    Call<InvoiceItemUpdateResponseModel> getStringScalar(@Body InovoiceItemUpdatePostModel invoiceGenerationRequest);

    /**
     * Sync variant of the merchant-item endpoint, selected by a SyncItemListPost argument.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/insertUpdateMerchantItem")
    Call<SyncItemListResponse> getStringScalar(@Body SyncItemListPost invoiceGenerationRequest);

    /**
     * Toggles an item through ItemEnableDisableRequest and maps the reply into
     * ItemEnableDisableResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/enableDesableItem")
    Call<ItemEnableDisableResponse> getStringScalar(@Body ItemEnableDisableRequest itemEnableDisableRequest);

    /**
     * Customer list by merchant id, mapped into CustomerListResponse. The AddedCustomerListPost
     * overload hits the same path but parses into AddedCustomerListResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("customer/findListByMid")
    Call<CustomerListResponse> getStringScalar(@Body CustomerListPost customerListPost);


    /**
     * Posts to generateInvoice1, a different path from the itemInvoice/generateInvoice endpoint
     * reached through three getStringScalar overloads.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/generateInvoice1")
    Call<GenerateInvoiceResponse> generateInvoice2(@Body GenerateInvoiceRequest generateInvoiceRequest);

    /**
     * Updates an invoice's payment mode. Its reply uses the same GenerateInvoiceResponse type as
     * generateInvoice2.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantInvoice/updateInvoicePaymentMode")
    Call<GenerateInvoiceResponse> saveUpdateInvoicePaymentMode(@Body InvoicePaymentModeReq invoicePaymentModeReq);


    /**
     * Overload chosen by SalesBillRequest. It returns the sales bill list.
     */
    @Headers("Content-Type: application/json")
    @POST("saleBill/getSalesBillList")
    Call<SalesBillResponse> getStringScalar(@Body SalesBillRequest salesBillRequest);


    /**
     * Same path, body type and response type as getEnableItems, so the two methods build identical
     * requests.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/merchantItemList")
    Call<MerchantItemListResponseModel> getStringScalar(@Body MerchantItemListPostModel invoiceGenerationRequest);

    /**
     * Second overload on customer/findListByMid. It is reached only with an AddedCustomerListPost
     * argument.
     */
    @Headers("Content-Type: application/json")
    @POST("customer/findListByMid")
    Call<AddedCustomerListResponse> getStringScalar(@Body AddedCustomerListPost addedCustomerListPost);

    /**
     * Adds a customer. The argument type CustomerCreationPost selects this overload.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/addCustomer")
    Call<CustomerCreationResponse> getStringScalar(@Body CustomerCreationPost generateInvoiceRequest);

    /**
     * Sends old and new password data and maps the reply into ChangePasswordResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/changePassword2")
    Call<ChangePasswordResponse> getPassword(@Body ChangePasswordRequest changePasswordRequest);

    /**
     * The same OccasionRequest is used for the occasion list here and for template details in
     * getOccasionDetails, and OccasionResponse also receives the result of the bodyless GET
     * getOccasionCategories.
     */
    @Headers("Content-Type: application/json")
    @POST("occasion/allOccasions2")
    Call<OccasionResponse> getOccasion(@Body OccasionRequest request);

    /**
     * Returns occasion template details as OccasionDetailsResponse, the same type that payNow uses
     * for its reply.
     */
    @Headers("Content-Type: application/json")
    @POST("occasion/getOccasionTemplateDetail2")
    Call<OccasionDetailsResponse> getOccasionDetails(@Body OccasionRequest request);

    /**
     * Saves digital card form details. generateDigitalQrCode also returns DigitalCardResponse, so
     * callers can handle both replies through one type.
     */
    @Headers("Content-Type: application/json")
    @POST("digitalCard/saveDigitalCardFormDetails")
    Call<DigitalCardResponse> saveDigitalCardDetails(@Body DigitalCardRequest request);


    /**
     * Inserts or updates a store QR. The reply type StoreQrListResponse is shared with getQrList
     * and changeStatus.
     */
    @Headers("Content-Type: application/json")
    @POST("api/storeqr/insertUpdateStoreQr")
    Call<StoreQrListResponse> insertUpdateQr(@Body InsertUpdateQrRequest request);

    /**
     * Overload chosen by InvoiceListRequest. It parses the invoice list into
     * Invoice_Generation_Response.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantInvoice/getInvoiceList")
    Call<Invoice_Generation_Response> getStringScalar(@Body InvoiceListRequest invoiceListRequest);


    /**
     * One of three overloads on itemInvoice/generateInvoice. An Invoice_Generation_Request
     * argument picks this one, and its reply becomes QuickInvoiceResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/generateInvoice")
    Call<QuickInvoiceResponse> getStringScalar(@Body Invoice_Generation_Request invoiceGenerationRequest);

    /**
     * Overload on the same generate-invoice path, chosen by ItemInvoicePost. Its reply becomes
     * ItemInvoiceResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/generateInvoice")
    Call<ItemInvoiceResponse> getStringScalar(@Body ItemInvoicePost invoiceGenerationRequest);

    /**
     * Username check on the password-recovery path, chosen by a MerchantForgetPasswordRequest
     * argument.
     */
    @Headers("Content-Type: application/json")
    @POST("password/checkUsername")
    Call<MerchantForgetPasswordResponse> getStringScalar(@Body MerchantForgetPasswordRequest merchantForgetPasswordRequest);

    /**
     * Verification step of password recovery, chosen by a MerchantForgetVerifyPassRequest
     * argument.
     */
    @Headers("Content-Type: application/json")
    @POST("password/verify2")
    Call<MerchantForgetVerifyPassResponse> getStringScalar(@Body MerchantForgetVerifyPassRequest merchantForgetVerifyPassRequest);


    /**
     * Uses the same PgGenerateInvoiceRequest body type as getEncryptionKey and getInvoiceStatus.
     * The reply lands in PgGenerateInvoiceResponseEnc.
     */
    @Headers("Content-Type: application/json")
    @POST("pg/generateInvoice")  //generate Invoice (encrypted)
    Call<PgGenerateInvoiceResponseEnc> pgGenerateInvoice(@Body PgGenerateInvoiceRequest pgGenerateInvoiceRequest);

    /**
     * Declares Call<String>, so the body is not mapped into a model. The Retrofit instance needs a
     * converter that can produce String, or this call fails when it is created.
     */
    @Headers("Content-Type: application/json")
    @POST("pg/fetchKeys")
    Call<String> getEncryptionKey(@Body PgGenerateInvoiceRequest pgGenerateInvoiceRequest);

    /**
     * Invoice status query, sharing the pg request model and returning InvoiceStatusResponseEnc.
     */
    @Headers("Content-Type: application/json")
    @POST("pg/invoiceStatus")
    Call<InvoiceStatusResponseEnc> getInvoiceStatus(@Body PgGenerateInvoiceRequest pgGenerateInvoiceRequest);

    /**
     * Fetches the merchant's active orders. The same MerchantOrderResponse type also receives the
     * reply of getOrderStatus.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/activeMerchantOrderListByVpaId")
    Call<MerchantOrderResponse> getMerchantOrder(@Body MerchantOrderRequest merchantOrderRequest);

    /**
     * Single order lookup by id, parsed into OrderByIdResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/getOrderById")
    Call<OrderByIdResponse> getOrderById(@Body OrderByIdRequest orderByIdRequest);

    /**
     * OrderListReq serves both the order list here and the single order in getOrderDetails. Only
     * the path decides which result the server returns.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getMerchantOrderList")
    Call<OrderListResponse> getOrderList(@Body OrderListReq orderListReq);

    /**
     * Single-order variant that reuses OrderListReq but parses into OrderListDetailsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getMerchantSingleOrder")
    Call<OrderListDetailsResponse> getOrderDetails(@Body OrderListReq orderListReq);

    /**
     * First of three product-list endpoints that share ProductListRequest and ProductListNew. They
     * differ only in the server path.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getProductList")
    Call<ProductListNew> getProductList(@Body ProductListRequest productListRequest);

    /**
     * Product list variant posted to getProductList1. The request and response types match
     * getProductList.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getProductList1")
    Call<ProductListNew> getAllProductList1(@Body ProductListRequest productListRequest);

    /**
     * Full product list variant with the same models as the two calls above.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getAllProductList")
    Call<ProductListNew> getAllProductList(@Body ProductListRequest productListRequest);

    /**
     * Fetches a single product's details into ProductDetailsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getSinglProduct")
    Call<ProductDetailsResponse> getProductDetails(@Body ProductDetailsRequest productDetailsRequest);

    /**
     * Retrieves the category list into CategoryResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getAllCategoryList")
    Call<CategoryResponse> getProductCategories(@Body CategoryRequest categoryRequest);

    /**
     * Adds a sub-category and maps the reply into AddCategoryResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/addSubCategory")
    Call<AddCategoryResponse> addCategory(@Body AddCategoryRequest addCategoryRequest);

    /**
     * Despite the getter-style name, this posts a status update to updateCustomerOrderStatus. The
     * reply is parsed as MerchantOrderResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/updateCustomerOrderStatus")
    Call<MerchantOrderResponse> getOrderStatus(@Body OrderStatusReq orderStatusReq);

    /**
     * The body type is fully qualified because the simple name PayNowRequest is already imported
     * from the Models package for the payment/paynow overload. The two are different classes.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/payNow")
    Call<OccasionDetailsResponse> payNow(@Body wellefen.com.merchant.Models.payNow.PayNowRequest payNowRequest);

    /**
     * Asks the server to verify a payment status and maps the reply into StoreQrListResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/verifyPaymentStatus")
    Call<StoreQrListResponse> changeStatus(@Body PaymentStatusRequest request);

    /**
     * Coupon detail and coupon list share CouponListRequest and StoreCouponListResponse, and only
     * the path distinguishes them.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getStoreSingleCoupan")
    Call<StoreCouponListResponse> getCouponDetails(@Body CouponListRequest couponListRequest);

    /**
     * Store coupon list, using the same models as getCouponDetails.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getStoreCoupansList")
    Call<StoreCouponListResponse> getCouponList(@Body CouponListRequest couponListRequest);

    /**
     * Overload chosen by AddCouponPostModel. It creates a coupon.
     */
    @Headers("Content-Type: application/json")
    @POST("coupon/addCoupon")
    Call<AddCouponResponse> getStringScalar(@Body AddCouponPostModel addCouponPostModel);

    /**
     * Overload chosen by CouponListPost, a different class from the CouponListRequest used by the
     * store coupon calls.
     */
    @Headers("Content-Type: application/json")
    @POST("coupon/getCouponList")
    Call<CouponListResponse> getStringScalar(@Body CouponListPost couponListPost);

    /**
     * Overload taking the imported Models.PayNowRequest, which is a distinct type from the payNow
     * model. It posts to payment/paynow.
     */
    @Headers("Content-Type: application/json")
    @POST("payment/paynow")
    Call<PayNowResponse> getStringScalar(@Body PayNowRequest payNowRequest);


    /**
     * Overload chosen by PayOutRequest. It returns payout bank details.
     */
    @Headers("Content-Type: application/json")
    @POST("payment/getPayoutBankDetail")
    Call<PayOutResponse> getStringScalar(@Body PayOutRequest payOutRequest);

    /**
     * Overload chosen by PayOutReportRequest. It returns the payout report.
     */
    @Headers("Content-Type: application/json")
    @POST("payment/getPayoutReport")
    Call<PayOutReportResponse> getStringScalar(@Body PayOutReportRequest payOutReportRequest);

    /**
     * Fetches store details into StoreDetailsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getStoreDetails")
    Call<StoreDetailsResponse> getStoreDetails(@Body StoreDetailsRequest storeDetailsRequest);

    /**
     * Updates the store contact information and maps the reply into UpdateStoreContactResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/updateStoreContactUs")
    Call<UpdateStoreContactResponse> updateStoreContactUs(@Body UpdateStoreContactRequest updateStoreContactRequest);

    /**
     * Posts a StoreRequest for store categories. The parent-category GET below returns the same
     * StoreResponse type without sending a body.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getStoreCategory")
    Call<StoreResponse> storeCategory(@Body StoreRequest storeRequest);

    /**
     * A GET with no parameters, so the request has no body and needs no Content-Type header.
     */
    @GET("apis/store/getStoreParentCategory")
    Call<StoreResponse> storeParentCategory();

    /**
     * Store verification. VerifyStoreRequest is also the body for checkEnableCashback.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/verifyStore")
    Call<VerifyStoreResponse> veriifyStore(@Body VerifyStoreRequest verifyStoreRequest);

    /**
     * Bodyless GET whose reply shares OccasionResponse with getOccasion.
     */
    @GET("occasion/getOccasionsCategory2")
    Call<OccasionResponse> getOccasionCategories();

    /**
     * Reads donation configuration. The donation method posts the same DonationRequest to a
     * different path and expects VerifyStoreResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/getDonationConf")
    Call<DonationResponse> getDonation(@Body DonationRequest donationRequest);



    /**
     * Adds a block and maps the reply into AddBlockResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantSociety/addBlock")
    Call<AddBlockResponse> addBlock(@Body AddBlockRequest addBlockRequest);

    /**
     * Lists block names into GetBlockNamesResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantSociety/getBlocks")
    Call<GetBlockNamesResponse> getBlocks(@Body GetBlockNamesRequest getBlockNamesRequest);

    /**
     * Adds a flat and maps the reply into AddFlatResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantSociety/addFlat")
    Call<AddFlatResponse> addFlat(@Body AddFlatRequest addFlatRequest);

    /**
     * Insert or update of a product. deleteProduct sends the same AddProductDataReq model, and
     * only the path decides whether the product is saved or deleted.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/insertUpdateProduct")
    Call<AddProductResponse> Addproduct(@Body AddProductDataReq addProductDataReq);

    /**
     * Deletes a product with the same request and response models as Addproduct.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/deleteProduct")
    Call<AddProductResponse> deleteProduct(@Body AddProductDataReq addProductDataReq);

    /**
     * The image is sent inside a JSON-serialized UploadImageRequest rather than as a multipart
     * file part.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/insertUpdateProductImage")
    Call<UploadImageResponse> uploadImage(@Body UploadImageRequest uploadImageRequest);

    /**
     * Multiple-image variant on a separate path, using the same UploadImageRequest and
     * UploadImageResponse as uploadImage.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/uploadImages")
    Call<UploadImageResponse> uploadImages(@Body UploadImageRequest uploadImageRequest);

    /**
     * Posts product attributes. The reply is parsed into AttendenceListResponse, the same type
     * attendenceList uses.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/insertUpdateProductAttributes")
    Call<AttendenceListResponse> addAttribute(@Body AddAttributeRequest request);

    /**
     * AddAttributeRequest also serves as the query model for reading attributes here and
     * variations in getVariation.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getProductAttribute")
    Call<GetAttributeResponse> getAttributeList(@Body AddAttributeRequest request);


    /**
     * Reads product variations into GetVariationResponse, using the attribute request model.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getProductVariation")
    Call<GetVariationResponse> getVariation(@Body AddAttributeRequest request);


    /**
     * Enables a store. Its reply type TranGenerateResponse is the one the pdf report call also
     * returns.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/enableStore")
    Call<TranGenerateResponse> addStore(@Body AddStoreRequest addStoreRequest);


    /**
     * Fetches cashback offers into CashbackResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/cashback/cashBackOffers2")
    Call<CashbackResponse> getOffers(@Body CashbackRequest cashbackRequest);

    /**
     * Configures a promotion. CommonResponse here is the Templates class, not the
     * Models.CommonResponse used by pushNotification, and no explicit Content-Type header is set.
     */
    @POST("promotional/configPromotion")
    Call<CommonResponse> promotionOffer(@Body PromotionOfferRequest promotionOfferRequest);

    /**
     * Adds a promotional template and maps the reply into the Templates CommonResponse.
     */
    @POST("promotional/addTemplate")
    Call<CommonResponse> addTemplate(@Body AddTemplateRequest addTemplateRequest);

    /**
     * Lists templates for a merchant. AddTemplateResponse is used as the list reply type.
     */
    @POST("promotional/getTemplateListByMid")
    Call<AddTemplateResponse> templateList(@Body TemplateListRequest templateListRequest );


    /**
     * Overload chosen by EmployeeListRequest. It returns the employee list.
     */
    @Headers("Content-Type: application/json")
    @POST("employee/getEmployeeList")
    Call<EmployeeListResponse> getStringScalar(@Body EmployeeListRequest employeeListRequest);


    /**
     * Same path and models as addEmployee, so either method sends an identical insert-or-update
     * request.
     */
    @Headers("Content-Type: application/json")
    @POST("employee/insertUpdateEmployee")
    Call<InsertEmployeeResponse> getStringScalar(@Body InsertEmployeeRequest insertEmployeeRequest);

    /**
     * Named alias for the employee insert/update overload.
     */
    @Headers("Content-Type: application/json")
    @POST("employee/insertUpdateEmployee")
    Call<InsertEmployeeResponse> addEmployee(@Body InsertEmployeeRequest insertEmployeeRequest);


    /**
     * Overload chosen by InsertUpdateVendorRequest. It creates or updates a vendor.
     */
    @Headers("Content-Type: application/json")
    @POST("vendor/insertUpdateVendor")
    Call<InsertUpdateVendorResponse> getStringScalar(@Body InsertUpdateVendorRequest insertUpdateVendorRequest);


    /**
     * Overload chosen by GetGradeListRequest, a different class from GradeListRequest.
     */
    @Headers("Content-Type: application/json")
    @POST("grade/getGradeList")
    Call<GetGradeListResponse> getStringScalar(@Body GetGradeListRequest getGradeListRequest);


    /**
     * Overload chosen by GetVendorListRequest. It returns the vendor list.
     */
    @Headers("Content-Type: application/json")
    @POST("vendor/getVendorList")
    Call<GetVendorListResponse> getStringScalar(@Body GetVendorListRequest getVendorListRequest);

    /**
     * Overload chosen by VendorItemListRequest. It returns a vendor's item list.
     */
    @Headers("Content-Type: application/json")
    @POST("vendor/getVendorItemList")
    Call<VendorItemListResponse> getStringScalar(@Body VendorItemListRequest vendorItemListRequest);

    /**
     * Fetches employee attendance into AttendenceListResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("employee/employeeAttendances")
    Call<AttendenceListResponse> attendenceList(@Body AttendenceListRequest attendenceListRequest);


    /**
     * Shares grade/getGradeDetails with the SalaryGradeListRequest overload. The request class
     * picks whether the reply becomes GradeListResponse or SalaryGradeListResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("grade/getGradeDetails")
    Call<GradeListResponse> getStringScalar(@Body GradeListRequest gradeListRequest);

    /**
     * Overload chosen by RestGradeHeaderRequest. It returns grade header data.
     */
    @Headers("Content-Type: application/json")
    @POST("grade/getRestGradeHeader")
    Call<RestGradeHeaderResponse>getStringScalar(@Body RestGradeHeaderRequest restGradeHeaderRequest);


    /**
     * Salary-grade variant on the grade details path, chosen by a SalaryGradeListRequest argument.
     */
    @Headers("Content-Type: application/json")
    @POST("grade/getGradeDetails")
    Call<SalaryGradeListResponse> getStringScalar(@Body SalaryGradeListRequest salaryGradeListRequest);

    /**
     * Overload chosen by PurchaseItemRequest. It records a vendor purchase.
     */
    @Headers("Content-Type: application/json")
    @POST("vendor/purchaseItem")
    Call<PurchaseItemResponse> getStringScalar(@Body PurchaseItemRequest purchaseItemRequest);

    /**
     * Fetches default grade leave. Like approveLeave and findLeaves, it sets no explicit
     * Content-Type header.
     */
    @POST("employee/getDefaultGradeLeave")
    Call<GetDefaultGradeLeaveResponse>getDefaultLeave(@Body GetDefaultGradeLeaveRequest getDefaultGradeLeaveRequest);

    /**
     * Fetches leave types into GetLeaveTypeResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("employee/getLeaveType")
    Call<GetLeaveTypeResponse> getLeave(@Body GetLeaveTypeRequest getLeaveTypeRequest);

    /**
     * Approves or rejects a leave request and maps the reply into ApproveLeaveResponse.
     */
    @POST("employee/approveDisapproveLeaveRequest")
    Call<ApproveLeaveResponse> approveLeave(@Body ApproveLeaveRequest approveLeaveRequest);



    /**
     * Lists leave requests for the merchant into FindLeaveByEmployeeResponse.
     */
    @POST("employee/getLeaveReqByMid")
    Call<FindLeaveByEmployeeResponse> findLeaves(@Body FindLeaveByEmployeeRequest findLeaveByEmployeeRequest);


    /**
     * A POST with no body; vpaString travels as a query parameter. With encoded=true Retrofit does
     * not percent-encode it, so the caller must pass an already-encoded value: "a%40b" is sent as
     * is, whereas an unencoded parameter would turn it into "a%2540b". A null value leaves the
     * parameter out entirely.
     */
    @Headers("Content-Type: application/json")
    @POST("api/recoverycharges")
    Call<RootChargesModel> getRecoveryCharges(@Query(value = "vpaString", encoded = true) String vpaString);

    /**
     * Saves packing charges. The reply is parsed into VerifyStoreResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/configurePackingCharges")
    Call<VerifyStoreResponse> configCharges(@Body ChargesRequest chargesRequest);

    /**
     * Reads the configured packing charges. The request class is spelled GetChargersRequest.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/getPackingCharges")
    Call<GetChargesResponse> getConfigCharges(@Body GetChargersRequest chargersRequest);




    /**
     * Writes donation configuration with the same DonationRequest used by getDonation.
     */
    @Headers("Content-Type: application/json")
    @POST("api/donationConf")
    Call<VerifyStoreResponse> donation(@Body DonationRequest donationRequest);

    /**
     * Lists available services. ServiceRequest is the body type shared by several settlement and
     * service-activity calls.
     */
    @Headers("Content-Type: application/json")
    @POST("api/getepay/getGetepayServices")
    Call<ServiceResponse> getGetepayServices(@Body ServiceRequest request);

    /**
     * Fetches a cashback score into CashBackResponse from the cashback_score package, which is
     * distinct from CashbackResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/cashback/cashBackScore")
    Call<CashBackResponse> getCahbackScore(@Body CashbackScoreRequest cashbackScoreRequest);

    /**
     * Each argument becomes a multipart part named by its annotation and converted by the Retrofit
     * converter, and Retrofit skips any part whose argument is null. The file is passed as a
     * String part, not as a binary file stream.
     */
    @Multipart
    @POST("apis/insertUpdateKhataBook")
    Call<CommonResponse> addUdhaarKhata
            (
                    @Part("amount") Double amount,
                    @Part("customerMobileNo") String customerMobileNo,
                    @Part("dueDate") String dueDate,
                    @Part("type") Integer type,
                    @Part("mid") String mid,
                    @Part("customerName") String customerName,
                    @Part("file") String file,
                    @Part("fileName") String fileName,
                    @Part("signature") String signature,
                    @Part("remark") String remark
            );

    /**
     * Same path as addUdhaarKhata with the entry's id, so the server changes that entry (GaveMoney
     * with the "Update" extra).
     */
    @Multipart
    @POST("apis/insertUpdateKhataBook")
    Call<CommonResponse> updateUdhaarKhata
            (
                    @Part("id") Integer id,
                    @Part("amount") Double amount,
                    @Part("customerMobileNo") String customerMobileNo,
                    @Part("dueDate") String dueDate,
                    @Part("type") Integer type,
                    @Part("mid") String mid,
                    @Part("customerName") String customerName,
                    @Part("file") String file,
                    @Part("fileName") String fileName,
                    @Part("signature") String signature,
                    @Part("remark") String remark
            );



    /**
     * Khata report query. No explicit Content-Type header is set.
     */
    @POST("apis/getReport")
    Call<KhataTransactionReportResponse> getKhataReport(@Body KhataReportRequest khataReportRequest);

    /**
     * Records an offline sale. No explicit Content-Type header is set.
     */
    @POST("apis/addSales")
    Call<OfflineSalesResponse> offlineSales(@Body OfflineSalesRequest offlineSalesRequest);

    /**
     * Generates a merchant customer report. The reply type TranGenerateResponse is shared with
     * addStore.
     */
    @Headers("Content-Type: application/json")
    @POST("generateReports/generateMerchantCustomerReport")
    Call<TranGenerateResponse> pdf(@Body TranGenerateRequest tranGenerateRequest);

    /**
     * Fetches the latest khata transactions using the generic CommonRequest body.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/getLastTxn")
    Call<LastTenTransactionKhataBookResponse> lastTransactions(@Body CommonRequest commonRequest);

    /**
     * Searches customers and maps the result into SearchResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("customer/searchCustomer")
    Call<SearchResponse> searchContacts(@Body SearchRequest searchRequest);

    /**
     * Submits a store checkout and maps the reply into CheckoutResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/checkOut")
    Call<CheckoutResponse> checkout(@Body CheckoutRequest checkoutRequest);

    /**
     * Saves the store service distance configuration. The reply is parsed into
     * VerifyStoreResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/store/storeServiceDistanceConfig")
    Call<VerifyStoreResponse> distanceConfig(@Body DistanceConfigRequest request);



    /**
     * Adds a portal merchant. Its reply type MerchantReportResponse is shared with
     * findMerchantByPortalId.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/merchant/portal/addPortalMerchants")
    Call<MerchantReportResponse> getAddMerchant(@Body AddMerchantRequest addMerchantRequest);

    /**
     * Looks up a merchant with UserRegisterRequest, the same body type that registerTheUser posts.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/merchant/findMerchantByPortalId")
    Call<MerchantReportResponse> findMerchantByPortalId(@Body UserRegisterRequest userRegisterRequest);


    /**
     * Overload chosen by CustomerReportRequest. It returns the customer report.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantReport/getCustomerReportBYDateAndData")
    Call<CustomerReportResponse> getStringScalar(@Body CustomerReportRequest customerReportRequest);

    /**
     * Overload chosen by CouponReportRequest. It returns the coupon report.
     */
    @Headers("Content-Type: application/json")
    @POST("coupon/getCouponReportByMid")
    Call<CouponReportResponse> getStringScalar(@Body CouponReportRequest couponReportRequest);

    /**
     * Requests an invoice QR code. No explicit Content-Type header is set.
     */
    @POST("apis/generateQRCode")
    Call<InvoiceQRCodeResponse> getInvoiceQR(@Body InvoiceQRCodeRequest invoiceQRCodeRequest);

    /**
     * Fetches an invoice PDF description into InvoicePdfResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/invoicepdf/getInvoicePdf")
    Call<InvoicePdfResponse> getInvoicePdf(@Body InvoicePdfRequest invoicePdfRequest);

    /**
     * Requests a payment slip into DownloadInvoiceResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("generatePdf/generateInvoicePaymentSlip")
    Call<DownloadInvoiceResponse> getDownloadInvoice(@Body DownloadInvoiceRequest downloadInvoiceRequest);

    /**
     * Creates a payment link and maps the reply into PaymentResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/generatePaymentLink")
    Call<PaymentResponse> paymentlink(@Body PaymentRequest paymentRequest);

    /**
     * The response type is fully qualified because the imported simple name CommonResponse refers
     * to the Templates class.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/addPushNotification")
    Call<wellefen.com.merchant.Models.CommonResponse> pushNotification(@Body NotificationRequest notificationRequest);


    /**
     * Self-signup of a merchant. UserRegisterRequest is reused by findMerchantByPortalId.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/self/merchant/addSelfSignedMerchants")
    Call<UserRegisterResponse> registerTheUser(@Body UserRegisterRequest userRegisterRequest);


    /**
     * Document upload sent as a JSON-serialized VerifyDocumentsRequest, not as a multipart
     * request.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/self/merchant/uploadSelfMerchantDocument")
    Call<VerifyDocumentsResponse> uploadDocuments(@Body VerifyDocumentsRequest verifyDocumentsRequest);

    /**
     * Verifies the consent OTP. A failed attempt can be followed by resendVerifyMerchantOtp.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/merchant/consentMerchantOtp")
    Call<VerifyMerchantResponse> verifyMerchant(@Body VerifyMerchantRequest verifyMerchantRequest);

    /**
     * Resends the consent OTP and maps the reply into VerifyMerchantResendOtpResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/merchant/resendConsentOtp")
    Call<VerifyMerchantResendOtpResponse> resendVerifyMerchantOtp(@Body VerifyMerchantResendOtpRequest resendOtpRequest);

    /**
     * State and city lookups here use the imported city_state models. getStateCode and getCityCode
     * use the registerUser models of the same simple names, which are therefore fully qualified.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/stateDetail")
    Call<StateResponse> getState(@Body StateRequest stateRequest);

    /**
     * City details using the city_state CityRequest and CityResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/cityDetail")
    Call<CityResponse> getCity(@Body CityRequest cityRequest);

    /**
     * Fetches country codes into CountryResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/country")
    Call<CountryResponse> getCountryCode(@Body CountryRequest countryRequest);

    /**
     * The registerUser.stateCode types are fully qualified to avoid clashing with the imported
     * city_state StateRequest and StateResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/state")
    Call<wellefen.com.merchant.Models.registerUser.stateCode.StateResponse> getStateCode(@Body wellefen.com.merchant.Models.registerUser.stateCode.StateRequest stateRequest);

    /**
     * The registerUser.cityCode types are fully qualified for the same reason as getStateCode.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/city")
    Call<wellefen.com.merchant.Models.registerUser.cityCode.CityResponse> getCityCode(@Body wellefen.com.merchant.Models.registerUser.cityCode.CityRequest cityRequest);

    /**
     * Overload chosen by SendMailRequest. It carries no explicit Content-Type header and parses
     * the reply as MailResponse.
     */
    @POST("customer/getInvoice")
    Call<MailResponse> getStringScalar(@Body SendMailRequest sendMailRequest);

    /**
     * Fetches slider images. No explicit Content-Type header is set.
     */
    @POST("apis/user/allSlideImages2")
    Call<SliderImageResponse> getImageSlider(@Body SliderImageRequest sliderImageRequest);

    /**
     * Same request and response types as the merchant/verifyMerchantOtp overload, but posted under
     * apis/user.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/user/verifyMerchantOtp")
    Call<MerchantOtpVerify_Response> verifyOtp(@Body MerchantOtpVerify_Request otpRequest);

    /**
     * Adds, updates or deletes the settlement time using the shared ServiceRequest body.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/merchantSettlementSettingAddUpdateDelete")
    Call<ServiceResponse> saveAndUpdateSettlementTime(@Body ServiceRequest serviceRequest);

    /**
     * Saves or updates the merchant's GST data. The reply reuses ServiceResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/saveAndUpdateMerchantsGst")
    Call<ServiceResponse> saveAndUpdateMerchantsGst(@Body UpdateGstRequest updateGstRequest);


    /**
     * Same path and models as serviceLists, so either method sends the same request.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/getServiceActivity")
    Call<ServiceResponse> getServiceActivity(@Body ServiceRequest serviceRequest);

    /**
     * Duplicate of getServiceActivity under another name.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/getServiceActivity")
    Call<ServiceResponse> serviceLists(@Body ServiceRequest serviceRequest);


    /**
     * Fetches a tip and donation summary into DonationTipResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/getTipAndDonationSummary")
    Call<DonationTipResponse> getDonationTipReport(@Body DonationTipRequest donationTipRequest);


    /**
     * Reads settlement settings into SettlementSettingResponse. getSettlementPart sends the same
     * ServiceRequest to a different path and returns ServiceResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/getSettlementPart")
    Call<SettlementSettingResponse> getSettlementSettings(@Body ServiceRequest serviceRequest);

    /**
     * Finds the merchant's settlement part using the shared ServiceRequest body.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/findMerchantSettlementPart")
    Call<ServiceResponse> getSettlementPart(@Body ServiceRequest serviceRequest);


    /**
     * Third overload on itemInvoice/generateInvoice, chosen by a GenerateInvoicePost argument. Its
     * reply becomes GenerateInvoiceRes.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/generateInvoice")
    Call<GenerateInvoiceRes> getStringScalar(@Body GenerateInvoicePost generateInvoiceRequest);


    /**
     * Saves the merchant's bank account details and maps the reply into BankUpdateResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("bankAccount/addAccountDetails")
    Call<BankUpdateResponse> saveAccountDetails(@Body BankUpdateRequest bankUpdateRequest);

    /**
     * Reads bank details into BankDetailsResonse, a class name used exactly as declared.
     */
    @Headers("Content-Type: application/json")
    @POST("bankAccount/getMerchantBankDetails")
    Call<BankDetailsResonse> getBankDetails(@Body BankDetailsRequest bankDetailsRequest);

    /**
     * Requests penny verification of the bank account and maps the reply into PennyResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("bankAccount/pennyVerification")
    Call<PennyResponse> getPennyVerification(@Body PennyRequest pennyRequest);


    /**
     * Updates a transaction remark and maps the reply into AddRemarkResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("payment/updateTrnDetails")
    Call<AddRemarkResponse> editRemark(@Body AddRemarkRequest addRemarkRequest);

    /**
     * Overload chosen by FormListPost. It returns form links.
     */
    @Headers("Content-Type: application/json")
    @POST("form_link/getFormLinks")
    Call<FormlistResponse> getStringScalar(@Body FormListPost formListPost);


    /**
     * Overload on the same login path and types as login, producing an identical request.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantlogin/appMerchantLogin2")
    Call<ResponseClass> getStringScalar(@Body PostClass activityLoginRequest);



    /**
     * Overload chosen by DashboardModel. It returns month-wise dashboard data.
     */
    @Headers("Content-Type: application/json")
    @POST("dashboard/dashboardDataMonthwise")
    Call<DashboardResponse> getStringScalar(@Body DashboardModel dashboardModel);

    /**
     * Adds a merchant user with the shared AddUserRequest model.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/addMerchantUser")
    Call<UserListResponse> addUser(@Body AddUserRequest addUserRequest);

    /**
     * Deletes a merchant user with the shared AddUserRequest model.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/deleteMerchantUser")
    Call<UserListResponse> deleteUser(@Body AddUserRequest addUserRequest);

    /**
     * Overload chosen by MerchantProfileRequest. It returns profile details.
     */
    @Headers("Content-Type: application/json")
    @POST("merchantProfile/getProfileDetail2")
    Call<MerchantProfileResponse> getStringScalar(@Body MerchantProfileRequest profileRequest);

    /**
     * Name/address update and logo update share ProfileLogoRequest and CashBackResponse; only the
     * path decides which profile field the server changes.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/updateMerchantNameAddress")
    Call<CashBackResponse> updateProfile(@Body ProfileLogoRequest profileLogoRequest);

    /**
     * Logo update that uses the same models as updateProfile.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/updateMerchantLogo")
    Call<CashBackResponse> updateProfileLogo(@Body ProfileLogoRequest profileLogoRequest);

    /**
     * Adds a slide. uploadSliderImage posts the same UpdateSliderRequest to updateSlide instead.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/addSlide")
    Call<UpdateSliderResponse> addSlideImage(@Body UpdateSliderRequest updateSliderRequest);

    /**
     * Reads the store QR list into StoreQrListResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/storeqr/getStoreQr2")
    Call<StoreQrListResponse> getQrList(@Body StoreQrListRequest storeCategoryListRequest);

    /**
     * The path has no directory prefix, so it resolves directly under the base URL's path.
     */
    @Headers("Content-Type: application/json")
    @POST("getAppVersion")
    Call<AppVersionResponse> getAppVersion(@Body AppVersionRequest appVersionRequest);

    /**
     * Posts the current location and maps the reply into LocationsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/locationinfo")
    Call<LocationsResponse> saveCurrentLocation(@Body LocationsRequest locationsRequest);


    /**
     * Generates a digital QR code, replying in the same DigitalCardResponse type as the card-save
     * call.
     */
    @Headers("Content-Type: application/json")
    @POST("digitalCard/generateDigitalQrCode")
    Call<DigitalCardResponse> generateDigitalQrCode(@Body GenerateQRCardRequest generateCategoryReq);

    /**
     * Updates an existing slide using the same request and response models as addSlideImage.
     */
    @Headers("Content-Type: application/json")
    @POST("apis/updateSlide")
    Call<UpdateSliderResponse> uploadSliderImage(@Body UpdateSliderRequest updateSliderRequest);

    /*Settlements*/

    @Headers("Content-Type: application/json")
    @POST("api/settlementReport")
    Call<SettlementResponseV2> settlementReportV2(@Body SettlementRequestV2 settlementRequestV2);

    /**
     * Settlement deduction report. Its response class comes from the nested settlementV2 package.
     */
    @Headers("Content-Type: application/json")
    @POST("api/settlementTransactionReport")
    Call<SettlementDeductionResponseV2> settlementTransDeductionReportV2(@Body SettlementDeductionRequestV2 settlementRequestV2);

    /**
     * Fetches the merchant order history into OrderHistoryResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("merchant/orderReport")
    Call<OrderHistoryResponse> orderHistory(@Body OrderHistoryRequest request);


    /**
     * Same path and types as the MerchantItemListPostModel overload of getStringScalar, under a
     * descriptive name.
     */
    @Headers("Content-Type: application/json")
    @POST("itemInvoice/merchantItemList")
    Call<MerchantItemListResponseModel> getEnableItems(@Body MerchantItemListPostModel merchantItemListPostModel);


}
