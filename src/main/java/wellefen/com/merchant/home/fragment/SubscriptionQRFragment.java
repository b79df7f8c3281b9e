/*
 * Shows a payment QR code for one subscription. setProduct supplies a SubscriptionListVo;
 * onCreateView binds the views with ButterKnife, fills the merchant name and amount, and starts
 * getQrCodeInvoice. That method signs an InvoiceQRCodeRequest and sends it through
 * AllApiCall.getInvoiceQR. A 200 status loads the returned QR path into the image with Picasso,
 * while 103 or 401 shows a non-cancelable dialog whose OK logs out. The progress bar is shown
 * before the request and hidden once a response or failure arrives.
 */
package wellefen.com.merchant.home.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.DynamicQRCode.InvoiceQRCodeRequest;
import wellefen.com.merchant.Models.DynamicQRCode.InvoiceQRCodeResponse;
import wellefen.com.merchant.Models.SubscriptionReport.SubscriptionListVo;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionQRFragment extends Fragment {


    /**
     * Must be set through setProduct before onCreateView, since it is dereferenced there without a
     * check. setProduct retains the instance, so the product is still here after a rotation.
     */
    SubscriptionListVo product;
    /**
     * onCreateView sets customerMobileNo, subid and type, and getQrCodeInvoice reads them. They
     * must therefore be assigned before the call at the end of onCreateView.
     */
    String mid, password, customerMobileNo, subid, type;
    @BindView(R.id.qr_image)
    ImageView qrcode_invoice;
    @BindView(R.id.merchant_name)
    TextView merchant_name;
    @BindView(R.id.amount_invoice)
    TextView amount_invoice;
    @BindView(R.id.loadinvoice)
    ProgressBar progressBar;

    public void setProduct(SubscriptionListVo product) {
        this.product = product;
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_subscription_qr, container, false);
        Log.e("File Running", "" + this.getClass());

        // Binding has to come before the lines below, which write into the bound text views and
        // the progress bar.
        ButterKnife.bind(this, rootView);
        customerMobileNo = product.getMobileNumber();
        subid = product.getSubscriptionId();
        merchant_name.setText(Common.username);
        amount_invoice.setText("Amount" + " : " + product.getSubscriptionpackageAmount());
        // type is fixed to "subscription" before the request, since both the signature and the
        // request body use it.
        type = "subscription";
        progressBar.setVisibility(View.VISIBLE);
        getQrCodeInvoice();

        return rootView;
    }

    private void getQrCodeInvoice()    {
        String sign = Common.PASSWORD;
        // The signature takes the password, subscription id, merchant id, type and mobile number
        // in that order. The request below carries the same id, mid, type and mobile values
        // alongside it.
        String signature = Common.signatureGeneration(sign, subid, Common.MID, type, customerMobileNo);
        InvoiceQRCodeRequest invoiceQRCodeRequest = new InvoiceQRCodeRequest();
        invoiceQRCodeRequest.setId(subid);
        invoiceQRCodeRequest.setMid(Common.MID);
        invoiceQRCodeRequest.setType(type);
        invoiceQRCodeRequest.setSignature(signature);
        invoiceQRCodeRequest.setUserMobileNo(customerMobileNo);

        Call<InvoiceQRCodeResponse> call = AllApiCall.getInvoiceQR(getActivity(), invoiceQRCodeRequest);
        call.enqueue(new Callback<InvoiceQRCodeResponse>() {
            @Override
            public void onResponse(Call<InvoiceQRCodeResponse> call, Response<InvoiceQRCodeResponse> response) {
                // A response can arrive after the fragment has left its activity. Returning early
                // skips building Picasso and the dialog, which both need getActivity().
                if (getActivity() == null) {
                    return;
                }
                InvoiceQRCodeResponse ans = response.body();
                // A null body, which Retrofit gives for a non-2xx HTTP reply, skips all handling.
                // So does any status other than 200, 103 or 401. Each of these cases still reaches
                // the progress bar hide below.
                if (ans != null) {
                    if (response.body().getStatus() == 200) {
                        String message = ans.getMessage();
                        // The image URL is Common.VPAQR followed directly by this path, with no
                        // separator added. A new Picasso instance is built for each response, and
                        // fit with centerCrop scales the image to fill qrcode_invoice, cropping
                        // any overflow.
                        String QrPath = ans.getQrPath();
                        // NO_CACHE makes each visit fetch the QR image again instead of
                        // showing a cached one for the same path.
                        new Picasso.Builder(getActivity()).build().load(Common.VPAQR + QrPath).memoryPolicy(MemoryPolicy.NO_CACHE).fit().centerCrop().into(qrcode_invoice);

                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setMessage(R.string.session_timeout_please_login_again);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        // Because the dialog is not cancelable, it can only be closed through OK.
                        // OK logs out using the application context rather than the activity.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

           @Override
            public void onFailure(Call<InvoiceQRCodeResponse> call, Throwable t) {
                // Network or conversion failures only hide the progress bar and print the message,
                // so the QR view stays empty.
                progressBar.setVisibility(View.GONE);
                System.out.println(t.getMessage());
            }
        });
    }

}
