/*
 * Shows a merchant's salary grades in a spinner and, when one is chosen, lists that grade's slab
 * entries in a RecyclerView. onCreateView reads the merchant id, password and username from the
 * "MyPref" preferences, installs a spinner holding only "Select", then calls salaryGradeDetails.
 * salaryGradeDetails appends the grade names returned by the server to that spinner. Picking a
 * real grade clears the current list and calls gradeListDetail, which requests that grade's rows.
 * Both requests are signed with the stored password over the values they send, and their callbacks
 * write results into the fragment's shared fields.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.Grade_List_Adapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.GetGradeListRequest;
import wellefen.com.merchant.Models.GetGradeListResponse;
import wellefen.com.merchant.Models.GradeListEmployee;
import wellefen.com.merchant.Models.Grade_List_View;
import wellefen.com.merchant.Models.SalaryGradeList.SalaryGradeList;
import wellefen.com.merchant.Models.SalaryGradeList.SalaryGradeListRequest;
import wellefen.com.merchant.Models.SalaryGradeList.SalaryGradeListResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Grade_List_Fragment extends Fragment {
    int pageNo=1;
    List<Grade_List_View> productlist;
    Grade_List_Adapter adapter;
    /**
     * Fields set in onCreateView or by the callbacks and read later by the other methods, so
     * values such as gradeName must be set before gradeListDetail runs.
     */
    String message,status,password,mid,mId,labelname,slab,slabtype,id,gradeName,currentUser;
    Spinner selectgradename;
    /**
     * Backing list of the spinner adapter; index 0 is always the "Select" placeholder, and each
     * server grade is appended after it.
     */
    ArrayList<String> GradeNames = new ArrayList<String>();
    ProgressDialog progressDialog ;
    Button submitgradename;
    SharedPreferences sharedpreferences;
    RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.grad_list_fragment, container,false);
        selectgradename=view.findViewById(R.id.selectgradename);
        recyclerView = view.findViewById(R.id.gradelist);
        // Each preference falls back to an empty string when absent, so both requests can still be
        // built and signed.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", 0);
        progressDialog = new ProgressDialog(getActivity());
        mId = sharedpreferences.getString("mid", "");
        mid = mId;
        password = sharedpreferences.getString("password", "");
        currentUser = sharedpreferences.getString("username", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        progressDialog=new ProgressDialog(getActivity());
        productlist = new ArrayList<>();
        // With GradeNames starting as ["Select"], a reply naming grades A and B makes it
        // ["Select","A","B"], so spinner positions 1 and 2 load rows.
        GradeNames.add("Select");
        selectgradename.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,GradeNames));

        // The spinner also fires this for its initial "Select" item, which changes nothing because
        // no list adapter exists yet.
        selectgradename.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gradeName =  selectgradename.getItemAtPosition(selectgradename.getSelectedItemPosition()).toString();
                // The "Select" placeholder only clears the list; a real grade reloads it
                if(gradeName.equals("Select")) {
                    if (recyclerView.getAdapter() != null) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                else {
                    // The list adapter exists only after a successful gradeListDetail reply; both
                    // branches load the grade, and this one first empties the rows already shown.
                    if (recyclerView.getAdapter() != null) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        gradeName =  selectgradename.getSelectedItem().toString();
                        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
                        progressDialog.show();
                        gradeListDetail();
                    }
                    else {

                        gradeName =  selectgradename.getSelectedItem().toString();
                        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
                        progressDialog.show();
                        gradeListDetail();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Filling the spinner starts once the listener is installed; the grades show up only after
        // the asynchronous reply arrives.
        salaryGradeDetails();

        return view;
    }

    /**
     * Builds a Retrofit client on each call and posts the selected grade name with the merchant
     * id.
     */
    private void gradeListDetail() {
        API_Interface apiInterface;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiInterface = retrofit.create(API_Interface.class);


        // The values signed here are the ones the request carries, listed in this order: grade
        // name, then merchant id.
        String[] parameters = {gradeName, mId};
        String sign = Common.signatureGeneration(password, parameters);


        SalaryGradeListRequest pr = new SalaryGradeListRequest(gradeName,mId, sign);
        Call<SalaryGradeListResponse> call1 = apiInterface.getStringScalar(pr);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can update views.
        call1.enqueue(new Callback<SalaryGradeListResponse>() {
            @Override
            public void onResponse(Call<SalaryGradeListResponse> call, Response<SalaryGradeListResponse> response) {
                SalaryGradeListResponse resp = response.body();

                // A null body, as happens for a non-2xx response, shows "No data found" instead of
                // touching the list.
                if (resp != null) {
                    progressDialog.dismiss();
                    status = resp.getStatus();
                    message = resp.getMessage();
                    List<SalaryGradeList> model = resp.getGradeList();
                    // A reply without a grade list returns here, leaving the list as it was.
                    if (model == null) return;
                    for (SalaryGradeList data : model) {
                          id= data.getId();

                        labelname= data.getLabelName();
                        slab= data.getSlab();
                        slabtype = data.getSlabType();

                        // Appends to productlist, which the adapter below is given, so rows
                        // accumulate across replies unless the adapter's clear empties this same
                        // list.
                        productlist.add(new Grade_List_View(labelname,slab,slabtype));

                        // Runs once per row and swaps in a new adapter over the same list each
                        // time; after the loop the view shows every row.
                        adapter = new Grade_List_Adapter(getActivity(),productlist);
                        recyclerView.setAdapter(adapter);

                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(),"No data found",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<SalaryGradeListResponse> call, Throwable t) {
                // A transport failure only closes the dialog and logs the error; the user sees no
                // message.
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());

                t.printStackTrace();
            }

        });
    }

    /**
     * Fetches the grade names visible to the current user and merchant and appends them to the
     * spinner's list.
     */
    public void salaryGradeDetails() {

        API_Interface apiInterface;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiInterface = retrofit.create(API_Interface.class);


        // The signature covers username, then merchant id, matching the first two values passed to
        // the request.
        String[] parameters = {currentUser, mId};
        String sign = Common.signatureGeneration(password, parameters);


        GetGradeListRequest pr = new GetGradeListRequest(currentUser, mid, sign);

        Call<GetGradeListResponse> call1 = apiInterface.getStringScalar(pr);
        call1.enqueue(new Callback<GetGradeListResponse>() {
            @Override
            public void onResponse(Call<GetGradeListResponse> call, Response<GetGradeListResponse> response) {
                GetGradeListResponse resp = response.body();

                if (resp != null) {
                    progressDialog.dismiss();
                    status = resp.getStatus();
                    message = resp.getMessage();
                    List<GradeListEmployee> model = resp.getGradeList();
                    if (model == null) return;
                    for (GradeListEmployee data : model) {
                        // This local shadows the gradeName field, so loading names here leaves the
                        // current selection unchanged.
                        String gradeName = data.getGradeName();
                        // Appending without clearing first means each extra call of this method
                        // adds the same names again after "Select".
                        GradeNames.add(gradeName);

                    }
                    ((ArrayAdapter<?>) selectgradename.getAdapter()).notifyDataSetChanged();

                } else {
                    progressDialog.dismiss();
                    // message holds whatever an earlier reply stored, or null if none has arrived
                    // yet.
                    Toast.makeText(GetePayApplication.getAppContext(),message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetGradeListResponse> call, Throwable t) {
                // On failure the spinner keeps only "Select", so no grade can be picked.
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }

        });
    }

}
