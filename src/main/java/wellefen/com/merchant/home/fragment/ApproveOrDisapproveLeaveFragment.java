/*
 * Loads leave requests for the merchant whose mid and password are stored in "MyPref" and lists
 * them in a RecyclerView. onCreateView reads the credentials, sets up the list, adapter and
 * progress dialog, shows the dialog, and then calls getLeaveDetails. That method signs the request
 * with the password over {mid} and enqueues findLeaves. A status of 200 appends the returned
 * entries to leaveList, hands the list to the adapter and attaches the adapter. Every other
 * outcome only closes the dialog.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.FindLeaveByEmployeeAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.AttendanceReqVo;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.FindLeaveByEmployeeRequest;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.FindLeaveByEmployeeResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApproveOrDisapproveLeaveFragment extends Fragment {
    private String mid;
    private String password;
    SharedPreferences sharedPreferences;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    FindLeaveByEmployeeAdapter adapter;
    List<AttendanceReqVo> leaveList;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against the container.
        View root = inflater.inflate(R.layout.disapproveorapproveleave,null);
        Log.e("File Running ==>", "" + getClass());
        sharedPreferences = (getActivity()).getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Missing credentials default to empty strings. The request is still sent, signed with
        // those values.
        mid = sharedPreferences.getString("mid", "");
        password = sharedPreferences.getString("password", "");
        recyclerView=(RecyclerView)root.findViewById(R.id.getleavesbyemployee);
        // The layout manager is set up front, but the adapter is attached only after a successful
        // response.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaveList=new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        adapter=new FindLeaveByEmployeeAdapter(getActivity());
        // The dialog is cancellable and has no timeout; it closes on any response or on a
        // failure.
        progressDialog.show();
        getLeaveDetails();
        return root;
    }
    private void getLeaveDetails() {
        // A Retrofit client is obtained for each call of getLeaveDetails.
        API_Interface apii = Common.getRetrofitClient(getActivity()).create(API_Interface.class);
        // Only the mid is signed, so the signature must match the mid value set on the request
        // below.
        String[] args = {mid};
        String signature = Common.signatureGeneration(password,args);
        FindLeaveByEmployeeRequest findLeaveByEmployeeRequest = new FindLeaveByEmployeeRequest();
        findLeaveByEmployeeRequest.setMid(mid);
        findLeaveByEmployeeRequest.setSignature(signature);
        apii.findLeaves(findLeaveByEmployeeRequest).enqueue(new Callback<FindLeaveByEmployeeResponse>() {
            @Override
            public void onResponse(Call<FindLeaveByEmployeeResponse> call, Response<FindLeaveByEmployeeResponse> response) {
                FindLeaveByEmployeeResponse leaveResponse = response.body();
                // A null body, for example from an HTTP error code, only closes the progress
                // dialog.
                if (leaveResponse != null) {
                    int status = leaveResponse.getStatus();
                    String massage = leaveResponse.getMessage();
                    // Any status other than 200 closes the dialog and leaves the list empty. The
                    // message is not shown.
                    if (status==200){

                        // The returned entries are appended, so the list starts empty only because
                        // onCreateView creates it fresh.
                        leaveList.addAll(leaveResponse.getAttendanceReqVos());
                        // The adapter receives the list before it is attached to the RecyclerView,
                        // so the first layout already shows the data.
                        adapter.setProduct(leaveList);
                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();

                    }
                    else {
                        progressDialog.dismiss();

                    }
                }
                else {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<FindLeaveByEmployeeResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A failure writes only to standard output. The user sees the dialog close with an
                // empty list.
                System.out.println("no result"+t.getMessage());
            }
        });
    }

}
