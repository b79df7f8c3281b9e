/*
 * Runs the merchant settings screen: cards open bank details, password change, service invoices, a
 * GST update dialog and a settlement timing bottom sheet. When the view is created it starts two
 * requests together, one for the merchant's current settlement part (setSettlementSettings) and
 * one for the list of selectable parts (loadSettlementSettings). Their results land in
 * settlementPartSelected and settlementSettingLists, which the bottom sheet reads to preselect a
 * row. Picking a row calls back into itemSelect, which sets settlementTimePart for the submit
 * request. Every request signs Common.MID1 with Common.password1, and every callback treats status
 * 103 or 401 as an expired session that ends in logout.
 */
package wellefen.com.merchant.home.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import wellefen.com.merchant.Adapters.SettlementSettingAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.GST.UpdateGstRequest;
import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingList;
import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingResponse;
import wellefen.com.merchant.Models.services.ServiceRequest;
import wellefen.com.merchant.Models.services.ServiceResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantSettingFragment extends Fragment implements SettlementSettingAdapter.OnItemSelect {

    /**
     * VPA id sent with the GST update: "all" when the first spinner entry is picked, otherwise the
     * raw id from Common.vpaIDAllList. As a field it keeps its value after the GST dialog closes.
     */
    private String item;
    /**
     * Spinner position shown with a light grey background in the dropdown. It is kept on the
     * fragment, so a reopened dialog highlights the last choice until a new one is made.
     */
    private int mSelectedIndex = 0;

    private CardView bankDetails, updateGST, changepassword, ServiceInvoice, changeSettlementSetting;
    /**
     * Set in onCreateView to the same list object as Common.vpaIDAllList.
     */
    private ArrayList<String> vpaIDList;
    /**
     * Spinner labels: "All" at index 0, then one cleaned label per VPA. Label index i therefore
     * matches Common.vpaIDAllList index i - 1.
     */
    private ArrayList<String> vpaIDList2;
    /**
     * One non-cancelable progress dialog shared by all four requests. Whichever callback runs
     * first may hide it while another request is still pending.
     */
    ProgressDialog progressDialog;
    /**
     * Settlement options shown in the bottom sheet. Each successful load appends to this list;
     * onCreateView creates a new one.
     */
    ArrayList<SettlementSettingList> settlementSettingLists;
    /**
     * Adapter row to preselect, or -1 for none. If no option matches the current part, it keeps
     * the value from an earlier opening of the sheet.
     */
    int posSelected = -1;
    /**
     * Part chosen in the bottom sheet through itemSelect. Submit is refused while it is null or
     * empty.
     */
    private String settlementTimePart;
    /**
     * Current settlement part as reported by the server. It is replaced only by a non-empty
     * response.
     */
    private String settlementPartSelected;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_merchant_setting, container, false);
        Log.e("File Running ==>", "" + this.getClass());
        bankDetails = view.findViewById(R.id.bankDetailsCV);
        changepassword = view.findViewById(R.id.changepasswordCV);
        updateGST = view.findViewById(R.id.updateGST_CV);
        ServiceInvoice = view.findViewById(R.id.ServiceInvoice_CV);
        changeSettlementSetting = view.findViewById(R.id.changeSettlementSetting_CV);
        vpaIDList = new ArrayList<>();
        vpaIDList2 = new ArrayList<>();
        settlementSettingLists = new ArrayList<>();
        // The dialog cannot be cancelled, so the user waits until a callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);


        // Users with role ROLE_MERCHANT_USER get no password change card. Every other role sees
        // it.
        if (Common.roleName.equals("ROLE_MERCHANT_USER")) {
            changepassword.setVisibility(View.GONE);
        } else {
            changepassword.setVisibility(View.VISIBLE);
        }
        // The two requests run at the same time and may answer in either order. Both show the
        // shared progress dialog, and each callback dismisses it.
        setSettlementSettings();
        loadSettlementSettings();


        vpaIDList = Common.vpaIDAllList;

        // The null check guards the loop below, which reads Common.vpaIDAllList directly.
        if (vpaIDList != null) {
            vpaIDList2.clear();
            for (String vpaId : Common.vpaIDAllList) {
                // Labels are trimmed and passed through Common.excludeIcici for display only. The
                // id actually sent is read back from Common.vpaIDAllList when an entry is
                // selected.
                vpaIDList2.add(Common.excludeIcici(vpaId.trim()));
            }
        }
        // "All" is inserted even when there are no VPAs, so the spinner always has at least one
        // entry. Example: VPAs [a, b] give labels ["All", a', b'].
        vpaIDList2.add(0, "All");

        bankDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bankDetails", "bankDetails");
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_BankDetailsFragment, bundle);
            }
        });
        changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_changepasswordmerchant);
            }
        });
        updateGST.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGSTNumber();

            }
        });


        ServiceInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_MerchantInvoicePdfFragment);
            }
        });

        // The sheet opens only after loadSettlementSettings has filled the options. Before that,
        // or if the server returned none, a toast is shown instead.
        changeSettlementSetting.setOnClickListener(v -> {
            if (settlementSettingLists != null && !settlementSettingLists.isEmpty()) {
                final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme);
                @SuppressLint("InflateParams") View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_settlement_setting, null);
                RecyclerView recyclerViewServices = sheetView.findViewById(R.id.recyclerView);

                Button submit = sheetView.findViewById(R.id.submit);
                // Starts a fresh fetch of the current part. The fetch is asynchronous, so the loop
                // below still matches against the value from the previous fetch.
                setSettlementSettings();

                if (settlementSettingLists != null) {
                    // Compares parts without regard to case and keeps the last matching index.
                    // Example: with parts [A, B, b] and current part "B", posSelected ends at 2.
                    for (int i = 0; i < settlementSettingLists.size(); i++) {

                        if (settlementSettingLists.get(i).getPart() != null && settlementPartSelected != null && settlementSettingLists.get(i).getPart().equalsIgnoreCase(settlementPartSelected)) {
                            posSelected = i;
                        }
                    }
                }
                SettlementSettingAdapter adapter = new SettlementSettingAdapter(getActivity(), settlementSettingLists, posSelected);
                recyclerViewServices.setAdapter(adapter);
                adapter.setOnItemSelect(MerchantSettingFragment.this);
                // Sets the cache size to the option count so RecyclerView keeps every row view
                // instead of rebinding them while scrolling.
                recyclerViewServices.setItemViewCacheSize(settlementSettingLists.size());
                adapter.notifyDataSetChanged();
                submit.setOnClickListener(view1 -> {
                    // settlementTimePart is set only by itemSelect. The row preselected through
                    // posSelected does not count until the user taps a row, unless the adapter
                    // calls back on its own.
                    if (settlementTimePart != null && !settlementTimePart.isEmpty()) {
                        saveSettlementSettings(dialog);
                    } else {
                        Common.showToast(getActivity(), Common.context1.getString(R.string.please_select_settlement_timing_part));
                    }
                });
                dialog.setContentView(sheetView);
                dialog.show();
            } else {
                Common.showToast(getActivity(), "No Such facilities available for you");
            }

        });

        return view;
    }

    /**
     * Shows a title-less, non-cancelable dialog with a VPA spinner and a GST field. Only the
     * cancel and OK buttons close it. OK submits through saveUpdateMerchantsGst once both the VPA
     * and the GST number are present.
     */
    private void updateGSTNumber() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_spinner_gst);

        final Button cancleButton = (Button) dialog.findViewById(R.id.cancelButton);
        final Button okButton = (Button) dialog.findViewById(R.id.okButton);
        final EditText et_gst_merchant = (EditText) dialog.findViewById(R.id.et_gst_merchant);
        final Spinner spinnerVpaId = (Spinner) dialog.findViewById(R.id.vpaSpinner);
        dialog.setCancelable(false);
        ArrayAdapter<String> adapter1 =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, vpaIDList2) {
                    //here we can set the highlight color or selected color
                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {

                        // Passing null instead of convertView inflates a fresh row every time, so
                        // a reused row cannot carry the background of another position.
                        View mView = super.getDropDownView(position, null, parent);

                        if (position == mSelectedIndex) {
                            mView.setBackgroundColor(Color.LTGRAY);
                        } else {
                            mView.setBackgroundColor(Color.WHITE);
                        }
                        return mView;
                    }
                };

        adapter1.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        spinnerVpaId.setAdapter(adapter1);
        spinnerVpaId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Maps the chosen label back to a real id. Position 0 becomes "all", and position
                // 2 becomes Common.vpaIDAllList.get(1), because of the "All" entry at index 0.
                mSelectedIndex = position;
                item = parent.getItemAtPosition(position).toString();
                if (item.equalsIgnoreCase("All")) {
                    item = "all";
                } else {
                    item = Common.vpaIDAllList.get(position - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        cancleButton.setOnClickListener(view -> dialog.dismiss());
        okButton.setOnClickListener(view -> {
            // The same error appears when no VPA is chosen and when the GST text is empty. The GST
            // text is only checked for emptiness, not for format.
            if (TextUtils.isEmpty(item) || et_gst_merchant.getText().toString().isEmpty()) {
                et_gst_merchant.requestFocus();
                et_gst_merchant.setError(getString(R.string.enter_gst_number));
                Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.enter_gst_number), Toast.LENGTH_SHORT).show();
            } else {
                // The dialog closes as soon as the request is queued. The outcome is reported
                // later as a toast from the callback.
                saveUpdateMerchantsGst(item, et_gst_merchant.getText().toString());
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Sends the GST number for one VPA, or for "all", and reports the server message as a toast.
     * The signature covers only the merchant id, not the VPA or the GST value.
     */
    private void saveUpdateMerchantsGst(String item, String stgst) {
        progressDialog.show();

        String[] keys = {Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, keys);
        UpdateGstRequest request = new UpdateGstRequest();
        request.setMerchantId(Common.MID1);
        request.setSignature(signature);
        request.setVpaId(item);
        request.setGstNo(stgst);
        Call<ServiceResponse> response = AllApiCall.saveAndUpdateMerchantsGst(getActivity(), request);
        response.enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                // Once the fragment is detached, the callback only hides the progress dialog and
                // skips every toast and alert.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response == null || response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                } else {
                    // The status is compared as the text "200" for success, but as an int for the
                    // session codes 103 and 401 below.
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other failing status shows the server message. 103 and 401 instead
                        // open a non-cancelable alert whose OK button logs out through the
                        // application context.
                        if (!(response.body().getStatus() == 103) && !(response.body().getStatus() == 401)) {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else {
                            AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                            alertbox.setMessage(R.string.session_timeout_please_login_again);
                            alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Common.logout(GetePayApplication.getAppContext());
                                }
                            });
                            alertbox.setCancelable(false);
                            alertbox.show();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                // The failure toast uses the application context, so it does not depend on the
                // fragment still being attached.
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();

            }
        });

    }


    /**
     * Fetches the settlement options for the merchant. On status 200 it appends any non-empty list
     * to settlementSettingLists. The changeSettlementSetting click reads that list to decide
     * whether the sheet can open.
     */
    private void loadSettlementSettings() {
        progressDialog.show();
        String[] keys = {Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, keys);
        ServiceRequest request = new ServiceRequest();
        request.setMid(Common.MID1);
        request.setSignature(signature);

        Call<SettlementSettingResponse> response = AllApiCall.getSettlementSettings(getActivity(), request);
        response.enqueue(new Callback<SettlementSettingResponse>() {
            @Override
            public void onResponse(Call<SettlementSettingResponse> call, Response<SettlementSettingResponse> response) {
                if (response == null || response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                } else {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();

                        // A missing or empty list leaves the existing options untouched. The sheet
                        // then keeps answering with the "not available" toast.
                        if (response.body().getSettlementSettingLists() != null && !response.body().getSettlementSettingLists().isEmpty()) {

                            settlementSettingLists.addAll(response.body().getSettlementSettingLists());

                        }

                    } else {
                        if (!(response.body().getStatus() == 103) && !(response.body().getStatus() == 401)) {
                            Toast.makeText(Common.context1, message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else {
                            // Only the session-timeout branch checks for a detached fragment,
                            // because it needs an Activity to build the alert.
                            if (getActivity() == null) {
                                progressDialog.dismiss();
                                return;
                            }
                            AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                            alertbox.setMessage(R.string.session_timeout_please_login_again);
                            alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Common.logout(GetePayApplication.getAppContext());
                                }
                            });
                            alertbox.setCancelable(false);
                            alertbox.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SettlementSettingResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();

            }
        });

    }

    /**
     * Reads the merchant's current settlement part; it does not change it. It stores the part in
     * settlementPartSelected. It runs on view creation, on each opening of the sheet, and after a
     * successful save.
     */
    private void setSettlementSettings() {

        progressDialog.show();

        String[] keys = {Common.MID1};

        String signature = Common.signatureGeneration(Common.password1, keys);

        ServiceRequest request = new ServiceRequest();

        request.setMid(Common.MID1);

        request.setSignature(signature);

        Call<ServiceResponse> response = AllApiCall.getSettlementPart(getActivity(), request);

        response.enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {

                if (response == null || response.body() == null) {

                    progressDialog.dismiss();

                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                } else {

                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();

                    if (status.equals("200")) {

                        progressDialog.dismiss();

                        // A null or empty value leaves the previous settlementPartSelected in
                        // place, so the earlier preselection still applies.
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                            settlementPartSelected = response.body().getData();

                        }

                    } else {
                        if (!(response.body().getStatus() == 103) && !(response.body().getStatus() == 401)) {
                            Toast.makeText(Common.context1, message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else {
                            if (getActivity() == null) {
                                progressDialog.dismiss();
                                return;
                            }
                            AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                            alertbox.setMessage(R.string.session_timeout_please_login_again);
                            alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Common.logout(GetePayApplication.getAppContext());
                                }
                            });
                            alertbox.setCancelable(false);
                            alertbox.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    /**
     * Submits settlementTimePart as the new settlement timing. On success it closes the given
     * bottom sheet and refreshes the current part. On any error the sheet stays open so the user
     * can pick again.
     */
    private void saveSettlementSettings(final BottomSheetDialog dialog) {

        progressDialog.show();

        String[] keys = {Common.MID1};

        String signature = Common.signatureGeneration(Common.password1, keys);

        ServiceRequest request = new ServiceRequest();

        request.setMid(Common.MID1);
        // The chosen part travels in the request's fileType field.
        request.setFileType(settlementTimePart);
        request.setSignature(signature);

        Call<ServiceResponse> response = AllApiCall.saveAndUpdateSettlementTime(getActivity(), request);

        response.enqueue(new Callback<ServiceResponse>() {

            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {

                if (response == null || response.body() == null) {

                    progressDialog.dismiss();

                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                } else {

                    String status = String.valueOf(response.body().getStatus());

                    String message = response.body().getMessage();

                    if (status.equals("200")) {
                        // Refreshing here lets the next opening of the sheet preselect the saved
                        // part. The dismiss right after hides the progress dialog that this
                        // refresh has just shown.
                        setSettlementSettings();
                        progressDialog.dismiss();

                        Toast.makeText(Common.context1, "" + message, Toast.LENGTH_SHORT).show();
                        // The sheet is dismissed only on status 200.
                        dialog.dismiss();
                    } else {
                        if (!(response.body().getStatus() == 103) && !(response.body().getStatus() == 401)) {

                            Toast.makeText(Common.context1, "" + message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else {
                            // Unlike the other callbacks, this alert is built on Common.context1
                            // rather than getActivity().
                            AlertDialog.Builder alertbox = new AlertDialog.Builder(Common.context1);
                            alertbox.setMessage(R.string.session_timeout_please_login_again);
                            alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Common.logout(GetePayApplication.getAppContext());
                                }
                            });
                            alertbox.setCancelable(false);
                            alertbox.show();
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {

                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });

    }

    /**
     * Called by SettlementSettingAdapter when a row is chosen. It records that row's part for the
     * submit button, with i indexing the same list passed to the adapter.
     */
    @Override
    public void itemSelect(int i) {

        settlementTimePart = settlementSettingLists.get(i).getPart();
        Log.e("settlementTimePart", settlementTimePart);
    }
}
