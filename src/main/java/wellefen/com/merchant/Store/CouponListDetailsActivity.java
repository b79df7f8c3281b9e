/*
 * Shows the details of one coupon, whose id is read from the "MyPref" preferences under
 * "couponId". onCreate binds five text views and then calls getProductDetails. That method signs
 * Common.MID and the coupon id with Common.PASSWORD and requests the coupon through Retrofit. On
 * status 200 it fills in the code, amount, description, expiry date and discount type. setSlider
 * sets a ViewPager to page through a list of images, letting neighbouring pages peek in when there
 * is more than one.
 */
package wellefen.com.merchant.Store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import wellefen.com.merchant.Adapters.SliderViewPagerAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.CouponListRequest;
import wellefen.com.merchant.Models.ImagesItem;
import wellefen.com.merchant.Models.StoreCouponListResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponListDetailsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    TextView codeT, amountT, typeT, dateT, descriptionT;
    ViewPager img;
    ProgressDialog progressDialog;
    private String couponId;
    SharedPreferences sharedpreferences;
    private String mId, password;
    String title, des, stock, price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.couponl_list_details);
        // The dialog is created before getProductDetails, which sets its message and shows it.
        progressDialog = new ProgressDialog(this);
        codeT = findViewById(R.id.couponCode);
        amountT = findViewById(R.id.couponAmount);
        dateT = findViewById(R.id.couponDate);
        descriptionT = findViewById(R.id.couponDes);
        typeT = findViewById(R.id.couponAmounttype);
        sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // With no stored id this falls back to the field's own value, which is null on a new
        // Activity.
        couponId = sharedpreferences.getString("couponId", couponId);
        getProductDetails();

    }

    void setSlider(List<ImagesItem> list){
        // An empty list still gets an adapter, so the pager ends up showing no pages.
        if(list.isEmpty()){
            Toast.makeText(this, "no Data", Toast.LENGTH_SHORT).show();
        }else if(list.size()>1){
            img.setClipToPadding(false);
            img.setPageMargin(10);
            img.setPadding(50,0,50,0);
            img.setOffscreenPageLimit(3);
        }
        SliderViewPagerAdapter sliderViewPagerAdapter=new SliderViewPagerAdapter(this,list);
        img.setAdapter(sliderViewPagerAdapter);
    }

    private void getProductDetails() {
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.show();
        // The values are signed in this order, merchant id then coupon id, using the global Common
        // credentials rather than the role-based preference keys.
        String[] strings = {Common.MID, couponId};
        String signature = Common.signatureGeneration(Common.PASSWORD, strings);

        final CouponListRequest couponListRequest =new CouponListRequest();
        couponListRequest.setMid(Common.MID);
        // String.valueOf turns a null id into the text "null", so the request is still sent.
        couponListRequest.setCoupanId(String.valueOf(couponId));
        couponListRequest.setSignature(signature);
        AllApiCall.getCouponDetails(this,couponListRequest).enqueue(new Callback<StoreCouponListResponse>() {
            @Override
            public void onResponse(Call<StoreCouponListResponse> call, Response<StoreCouponListResponse> response) {
                // The body is null for non-2xx replies or an empty body, and that case goes to the
                // final else.
                StoreCouponListResponse data =response.body();
                if (null!=data){
                    progressDialog.dismiss();
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();

                    if (status == 200) {
                        String code;
                        String amount;
                        String description;
                        String dateExpire;
                        String amountType;
                        // getCoupons returns a single coupon object, and its five fields go
                        // straight into the matching text views.
                        code=data.getCoupons().getCode();
                        amount=data.getCoupons().getAmount();
                        description=data.getCoupons().getDescription();
                        dateExpire=data.getCoupons().getDateExpires();
                        amountType=data.getCoupons().getDiscountType();
                        codeT.setText(code);
                        amountT.setText(amount);
                        descriptionT.setText(description);
                        dateT.setText(dateExpire);
                        typeT.setText(amountType);
                        Toast.makeText(CouponListDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(CouponListDetailsActivity.this, "no data add", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                    }
                }else {
                    progressDialog.dismiss();
                    Toast.makeText(CouponListDetailsActivity.this, "resopnse is null", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<StoreCouponListResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(CouponListDetailsActivity.this, "failed", Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });
    }
}
