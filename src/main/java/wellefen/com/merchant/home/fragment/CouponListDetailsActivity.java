/*
 * Shows the full details of one coupon in a fragment. onCreateView reads the coupon model from the
 * "data" Parcelable argument, binds the text views and fills each one from the model, and shows
 * only the date part of the valid-from, end and created dates. The model must be supplied either
 * as that argument or through setProduct before the view is created.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.Models.couponlistadaptermodel;
import wellefen.com.merchant.R;

public class CouponListDetailsActivity extends Fragment {
    TextView couponBasedOn, couponCode, couponfor, couponmaxValue, coupontype, coupenUsablityCount,couponvaluechangeoncount2,
            couponvaluechangeoncount;
    TextView couponvalue1, couponvalue2,couponvalue3;
    /**
     * When arguments exist, onCreateView overwrites this field; without them, it keeps whatever
     * setProduct stored.
     */
    private couponlistadaptermodel product;
    ImageView backcoupon, eye;
    TextView dto_date, daterange, date1, date2,maxtrans,mintrans,createddatede3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_coupon_list_details_new, container, false);
        Log.e("File Running ==>", "" + String.valueOf((getClass())));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key "data" must match the key the caller uses when putting the coupon into the
            // arguments.
            product = bundle.getParcelable("data");
        }

        backcoupon = view.findViewById(R.id.backcoupon);
        couponBasedOn = view.findViewById(R.id.demail);

        couponCode = view.findViewById(R.id.dcouponcode);
        couponfor = view.findViewById(R.id.dcouponfor);

        couponmaxValue = view.findViewById(R.id.dcouponmaxvalue);

        coupontype = view.findViewById(R.id.dcoupontype);
        couponvaluechangeoncount = view.findViewById(R.id.dcouponvaluechange);
        couponvaluechangeoncount2 = view.findViewById(R.id.dcouponvaluechange2);
        couponvalue2 = view.findViewById(R.id.dvalue2);
        couponvalue1 = view.findViewById(R.id.dvalue1);
        couponvalue3 = view.findViewById(R.id.dvalue3);
        date1 = view.findViewById(R.id.dfrom_date);
        date2 = view.findViewById(R.id.dto_date);
        maxtrans = view.findViewById(R.id.de13);
        mintrans = view.findViewById(R.id.de14);
        eye = view.findViewById(R.id.eyefor);
        createddatede3 = view.findViewById(R.id.de15);
        coupenUsablityCount = view.findViewById(R.id.dusabilitycount);



        // From here on product must be non-null, or every setText call fails.
        couponBasedOn.setText(product.getCoupenBasedOn());
        couponCode.setText(product.getCoupenCode());
        couponfor.setText(product.getCoupenFor());
        couponmaxValue.setText(product.getCoupenMaxValue());
        coupenUsablityCount.setText(product.getCoupenUsablityCount());
        coupontype.setText(product.getCoupenType());
        couponvaluechangeoncount.setText(product.getCoupenValueChnageOnCount());
        couponvaluechangeoncount2.setText(product.getCoupenValueChnageOnCount1());
        couponvalue2.setText(product.getCoupenValue2());
        maxtrans.setText(product.getMaxTxnAmt());
        mintrans.setText(product.getMinTxnAmt());
        couponvalue1.setText(product.getCoupenValue1());
        couponvalue3.setText(product.getCoupenValue3());
        String validFrom = product.getValidFrom();
        // The end date comes from getDateTo, and the start date from getValidFrom.
        String dateTo = product.getDateTo();
        String createddate = product.getCreatedate();
        // only the date part before the first space is shown
        String[] separated_validfrom = validFrom.split(" ");
        String[] separated_dateTo = dateTo.split(" ");
        String[] separated_createdDate = createddate.split(" ");
        // split always returns at least one element, so index 0 exists even without a space: "x
        // 10:30:00" shows "x", and a value without a space is shown whole.
        date1.setText(separated_validfrom[0]);
        date2.setText(separated_dateTo[0]);
        createddatede3.setText(separated_createdDate[0]);


        return view;

    }




    public couponlistadaptermodel getProduct() {
        return product;
    }

    /**
     * Setting the product after onCreateView does not update the views already filled in.
     */
    public void setProduct(couponlistadaptermodel product) {
        this.product = product;
    }
}
