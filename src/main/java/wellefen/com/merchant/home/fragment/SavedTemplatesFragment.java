/*
 * Collects a promotion title, start date and customer type and sends them as a promotion offer
 * request. onCreateView picks the credentials by role and fills the customer spinner. The save
 * button checks the inputs, rebuilds the promo setting list and calls sendNotification, which
 * signs the request and shows the server's message in a toast. The date label is filled through
 * Common.showDatePicker, and the configure button opens ConfigureTemplateActivity.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import wellefen.com.merchant.Models.Templates.CommonResponse;
import wellefen.com.merchant.Models.Templates.PromoSetting;
import wellefen.com.merchant.Models.Templates.PromotionOfferRequest;
import wellefen.com.merchant.Models.Templates.TemplateVo;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedTemplatesFragment extends Fragment {
    private String mid;
    private String password;
    private String roleName;

    @BindView(R.id.select_date)TextView select_date;
    @BindView(R.id.title_text) EditText title_text;
    @BindView(R.id.select_customer) Spinner select_customer;
    @BindView(R.id.save_temp) CardView save_temp;


    List<TemplateVo> templateVo;
    ArrayAdapter<TemplateVo> adapter;
    String selectedtemp;
    String date_selected,day_select,title,selected_coupon,selected_customer;
    List<String> customerlist;
    ArrayAdapter<String> couponadapter;
    SharedPreferences sharedpreferences;
    List<String> couponlist;
    List<PromoSetting> promoSetting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_templates, container, false);
        ButterKnife.bind(this,view);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // A merchant user signs with signatureKey and merchantId; any other role, including the
        // empty roleName returned when the key is missing, uses password and mid. The password
        // fallback is the field itself, which is still null at this point.
        if(roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");

        }else{
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }

        customerlist = new ArrayList<>();
        // "Select" is the first entry, so the listener sets selected_customer to "Select" unless
        // the user changes it; saving is refused while it is still selected.
        customerlist.add("Select");
        customerlist.add("All");
        customerlist.add("Customer");

        ArrayAdapter adapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, customerlist);
        select_customer.setAdapter(adapter1);
        select_customer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_customer = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if(getArguments()!=null){
            getArguments().equals("");
        }

        return view;
    }


    @OnClick(R.id.save_temp)
    public void save_template(){
        title=title_text.getText().toString();
        date_selected = select_date.getText().toString();
        // Only title, date and customer are checked; day, coupon and template may still be null in
        // the promo setting.
        if(title.equals("") || date_selected.equals("") || select_customer.getSelectedItemPosition() == 0){
            Toast.makeText(getActivity(), "Please fill the details!!", Toast.LENGTH_SHORT).show();
        }else{
            // The "Send!!" toast appears before the request is made, so it does not mean the
            // server accepted the offer.
            Toast.makeText(getActivity(), "Send!!", Toast.LENGTH_SHORT).show();
            // The list is cleared first, so each press sends only the current setting.
            promoSetting.clear();
            promoSetting.add(new PromoSetting(day_select, selected_coupon, selectedtemp));
            sendNotification();
        }
    }
    // Calling API to send notification
    private void sendNotification() {
        // Only mid and title are signed, in that order, with password; the date, customer type and
        // promo settings are sent in the request but not signed.
        String[] signaturData = {mid,title};
        // generate Signature
        String signatureGeneration = Common.signatureGeneration(password, signaturData);
        PromotionOfferRequest promotionOfferRequest = new PromotionOfferRequest();
        promotionOfferRequest.setMid(mid);
        promotionOfferRequest.setPromoSetting(promoSetting);
        promotionOfferRequest.setSignature(signatureGeneration);
        promotionOfferRequest.setStartDate(date_selected);
        promotionOfferRequest.setTitle(title);
        promotionOfferRequest.setCustomerType(selected_customer);


        // AllApiCall.promotionOffer builds the call; enqueue runs it asynchronously and the
        // callbacks arrive later.
        Call<CommonResponse> call = AllApiCall.promotionOffer(getActivity(),promotionOfferRequest);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // A null body, as on an HTTP error response, shows nothing; otherwise the server's
                // message is shown as it is.
                CommonResponse body = response.body();
                if(body!=null){
                    String message = body.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Failures are only printed to standard output; the user sees no message.
                System.out.println("no response ==> "+t.getMessage());

            }
        });
    }
    @OnClick(R.id.select_date)
    public void selectDate(){
        // The select_date label handed to the picker is what save_template later reads as the
        // start date.
        Common.showDatePicker(getActivity(),select_date);
    }
    @OnClick(R.id.configure)
    public void configTemplate(){
        Intent intent = new Intent(getActivity(),ConfigureTemplateActivity.class);
        intent.putExtra("getdata", "getData");
        // Starts the activity with request code 1 and the "getdata" extra; onActivityResult below
        // only calls super, so this fragment does not read the returned data.
        startActivityForResult(intent,1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
