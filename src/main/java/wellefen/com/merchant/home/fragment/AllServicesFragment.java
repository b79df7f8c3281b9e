/*
 * Fetches the list of services from the server when the view is created and shows them in a
 * RecyclerView. Tapping a row navigates to navigation_web_service, passing that service's method
 * string. The request is signed with Common.password1 over the arguments {Common.MID1, null}, not
 * with values read from preferences. Status 200 fills the list, status 103 or 401 shows a
 * session-expired dialog that logs out, and any other status shows the server message as a toast.
 * servicesList is shared between the network callback and itemClick: adapter positions index into
 * it.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.ServicesAllListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.services.ServiceRequest;
import wellefen.com.merchant.Models.services.ServiceResponse;
import wellefen.com.merchant.Models.services.ServicesItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllServicesFragment extends Fragment implements ServicesAllListAdapter.OnItemClick {

    private RecyclerView recyclerAllServices;
    private String password;
    private String mid;
    ServicesAllListAdapter servicesAllListAdapter;
    ArrayList<ServicesItem> servicesList;
    ProgressDialog progressDialog;
    SharedPreferences sharedpreferences;
    private String username;
    private String roleName;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_services, container, false);

        Log.e("File Running ==>", "" + getClass());


        recyclerAllServices = root.findViewById(R.id.allServicesRecyc);
        // Reads the private "MyPref" store. username defaults to an empty string when it has not
        // been saved.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        username = sharedpreferences.getString("username", "");
        progressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be dismissed by the user. Only the callbacks in getServicesList close
        // it.
        progressDialog.setCancelable(false);
        servicesList = new ArrayList<>();
        getServicesList();
       return root;
    }

    private void getServicesList() {
        progressDialog.show();
        // The signature depends on the order of these arguments: the merchant id first, then a
        // null second argument.
        String[] args = {Common.MID1, null};
        String signature = Common.signatureGeneration(Common.password1,args);
        ServiceRequest serviceRequest = new ServiceRequest();
        // The user id is sent as the four-character string "null", not as a Java null.
        serviceRequest.setUserId("null");
        serviceRequest.setMId(Common.MID1);
        serviceRequest.setSignature(signature);
        Call<ServiceResponse> subCategoryCall = AllApiCall.getGetepayServices(getActivity(), serviceRequest);
        subCategoryCall.enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                // A response can arrive after the fragment is detached, when getActivity() is
                // null. In that case only the dialog is closed, and no views or dialogs are
                // touched.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {
                    // The status is compared here as the text "200", while the branch below
                    // compares the integer values 103 and 401.
                    String status_code = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status_code.equals("200")) {
                        progressDialog.dismiss();
                        // An empty or missing service list leaves the RecyclerView without an
                        // adapter. The dialog has already been closed.
                        if (response.body().getServices() == null || response.body().getServices().isEmpty()) {
                        } else {
                            // New items are appended to the existing list. Because onCreateView
                            // creates a fresh list, each new view starts empty.
                            servicesList.addAll(response.body().getServices());
                            final ServicesAllListAdapter adapter = new ServicesAllListAdapter(getActivity(), servicesList);
                            recyclerAllServices.setAdapter(adapter);
                            // The item view cache is sized to the list, for example 12 for 12
                            // services, so scrolled-off rows are kept rather than rebound.
                            recyclerAllServices.setItemViewCacheSize(servicesList.size());
                            // The adapter reports row taps back to itemClick on this fragment.
                            adapter.setOiItemClick(AllServicesFragment.this);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (response.body().getStatus()==103 || response.body().getStatus()== 401){
                        // 103 and 401 are handled as an expired session. The dialog cannot be
                        // cancelled, so the only way out is Ok, which calls Common.logout with the
                        // application context.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();

                    } else {
                        // Any other status replaces servicesList with a new empty list, and the
                        // server message is shown as a toast.
                        servicesList.clear();
                        servicesList = new ArrayList<>();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    // This branch covers a null body, for example from an HTTP error code. It
                    // shows a generic retry message.
                    progressDialog.dismiss();

                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                // The dialog is closed before the context check, so it closes even when the
                // fragment is detached.
                progressDialog.dismiss();

                System.out.println("resuult negative");
                t.getCause();

                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    @Override
    public void itemClick(int position) {
        // The position comes from the adapter, which was built on this same servicesList, so the
        // index refers to the same row.
        String method = servicesList.get(position).getMethod();
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        // The NavController is looked up from the activity's nav_host_fragment. The service's
        // method string is passed in the bundle under the key "method".
        NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        navController.navigate(R.id.navigation_web_service, bundle);
    }
}
