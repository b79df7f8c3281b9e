/*
 * Fetches the merchant's form links once, when the view is created. On status "200" it builds a
 * FormListAdapter over the returned list and attaches it to the RecyclerView of the
 * qr_list_recycler layout. A progress dialog covers the call, and both callbacks dismiss it. "103"
 * or "401" opens a session-timeout dialog that can't be cancelled and logs out on OK. Other
 * statuses show the server's message.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.FormListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.FormListPost;
import wellefen.com.merchant.Models.FormlistResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The merchant's form links (form_link/getFormLinks), each with its QR and a share action.
 */
public class FormListFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_list_recycler, container, false);
        recyclerView = view.findViewById(R.id.qr_list);
        // The layout manager is set before any adapter exists; a RecyclerView without one lays out
        // no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.show();
        fetchForms();
        return view;
    }

    private void fetchForms() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String mid = sharedpreferences.getString("mid", "");
        // The signature covers only the mid, keyed by the password preference.
        String signature = Common.signatureGeneration(sharedpreferences.getString("password", ""), mid);
        API_Interface apii = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        apii.getStringScalar(new FormListPost(mid, signature)).enqueue(new Callback<FormlistResponse>() {
            @Override
            public void onResponse(Call<FormlistResponse> call, Response<FormlistResponse> response) {
                // Dismissed before the activity check so the dialog is closed on every reply path.
                progressDialog.dismiss();
                // A reply after the fragment is detached is dropped, since the adapter and the
                // dialogs need an activity.
                if (getActivity() == null) {
                    return;
                }
                FormlistResponse result = response.body();
                if (result == null) {
                    // A null body ends the load silently, leaving an empty list.
                    return;
                }
                if (result.getStatus().equals("200")) {
                    // The forms list lives only in the new adapter; the fragment keeps no copy of
                    // it.
                    recyclerView.setAdapter(new FormListAdapter(getActivity(), result.getFormList()));
                } else if (result.getStatus().equals("103") || result.getStatus().equals("401")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.session_timeout_please_login_again);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Common.logout(GetePayApplication.getAppContext());
                        }
                    });
                    // Not cancelable, so the only way out is OK, which logs the user out.
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FormlistResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
