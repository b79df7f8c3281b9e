/*
 * Fetches the merchant's employees once, when the view is created. Each employee is shown as a
 * two-line text row: the name, then the mobile number and salary joined by a middle dot. A
 * progress dialog opens before the call and is dismissed in both callbacks. onCreateView must read
 * mid, password and username before getEmployeeList signs with them.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.EmployeeListRequest;
import wellefen.com.merchant.Models.EmployeeListResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The merchant's employees (navigation_employeeListFragment), where the dashboard and
 * Insert_Employee_Fragment go: one row per employee with name, mobile number and salary.
 */
public class EmployeeListFragment extends Fragment {
    ListView employeeList;
    /**
     * Backing list of the adapter itself; it is refilled in place and the adapter is notified.
     */
    List<String> rows = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ProgressDialog progressDialog;
    String mid, password, currentUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_employee_list, container, false);
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // This screen reads the mid and password keys.
        mid = sharedpreferences.getString("mid", "");
        password = sharedpreferences.getString("password", "");
        currentUser = sharedpreferences.getString("username", "");
        employeeList = root.findViewById(R.id.employeeList);
        // The noEmployees view shows while rows is empty: before the reply arrives, after a
        // failure, or when the list comes back empty.
        employeeList.setEmptyView(root.findViewById(R.id.noEmployees));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        employeeList.setAdapter(adapter);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.show();
        getEmployeeList();
        return root;
    }

    private void getEmployeeList() {
        API_Interface apii = Common.getRetrofitClient(getActivity()).create(API_Interface.class);
        String[] array = {currentUser, mid};
        // Signed values are the username and then the mid, the same pair the request carries.
        String signature = Common.signatureGeneration(password, array);
        apii.getStringScalar(new EmployeeListRequest(currentUser, mid, signature)).enqueue(new Callback<EmployeeListResponse>() {
            @Override
            public void onResponse(Call<EmployeeListResponse> call, Response<EmployeeListResponse> response) {
                progressDialog.dismiss();
                EmployeeListResponse res = response.body();
                // A null body, for example from an HTTP error code, shows the generic error text.
                if (res == null) {
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                } else if ("200".equals(res.getStatus())) {
                    // Cleared before refilling so a repeated load doesn't duplicate rows.
                    rows.clear();
                    for (EmployeeListResponse.Employee employee : res.getEmployeeList()) {
                        // An employee with mobile 9000000000 and salary 15000 appears as the name,
                        // a line break, then "9000000000 · 15000".
                        rows.add(employee.getEmployeeName() + "\n" + employee.getMobileNo() + " · " + employee.getSalary());
                    }
                    adapter.notifyDataSetChanged();
                } else if ("103".equals(res.getStatus())) {
                    // Status "103" logs out at once, with no dialog.
                    Common.logout(GetePayApplication.getAppContext());
                } else {
                    Toast.makeText(GetePayApplication.getAppContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EmployeeListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
