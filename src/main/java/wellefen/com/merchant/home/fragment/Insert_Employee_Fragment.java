/*
 * Collects an employee's name, mobile number, email and salary on one form and sends them to the
 * server as an insert-or-update request, then returns to the employee list when the server accepts
 * it. onCreateView reads the merchant's stored credentials and binds the inputs. It prefills name
 * and number from the "Name" and "Number" arguments, and when "isEdits" is set it loads existing
 * values through employeeEdit. The submit listener checks the inputs, sets every other employee
 * field to an empty string and calls insertUpdateEmployee, which signs and sends the request. The
 * request is built from fields shared between these steps, so they must all be set before the call
 * is made.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.Grade_List_Adapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.EmployeeGradeDetailsShow;
import wellefen.com.merchant.Models.EmployeeGradeHeader;
import wellefen.com.merchant.Models.GetGradeListRequest;
import wellefen.com.merchant.Models.GetGradeListResponse;
import wellefen.com.merchant.Models.GetLeaveDefault.GradeLeavesDefault;
import wellefen.com.merchant.Models.GradeListEmployee;
import wellefen.com.merchant.Models.Grade_List_View;
import wellefen.com.merchant.Models.InsertEmployeeRequest;
import wellefen.com.merchant.Models.InsertEmployeeResponse;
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

public class Insert_Employee_Fragment extends Fragment {

    int pageNo = 1;
    EditText e1, e2, e3, e4, e5, e7, e8, e9, e10, e11, e12, e13, e14, e15, e16, e17, e18, e19, e22, e24;
    Button submitemployee;
    FloatingActionButton edit_employee;
    ProgressDialog progressDialog;
    /**
     * Request values shared between the submit listener and insertUpdateEmployee. The listener
     * resets most of them to empty strings on each submit; gradeName and isDefault are never
     * assigned in this class, so they go into the request with Java's default of null.
     */
    String currentUser, employeeName, mobileNo, address, email, gradeName,aadharCardNo,pancardNo, city, department, designation,
            branchName, status, salary,labelName, ifscCode, accountNumber, pincode, state, country, labelname, slabdialog,
            labelnamedialog, slabtypedialog, inputType, slabtype, slab, slabType, isDefault, employeeId, empID, message, leavetype, mId, mid, password,updateGradeFlag;

    /**
     * labelnames, slabs and slabtypes are created empty in onCreateView; GradeNames receives one
     * entry per grade in gradeListDetail.
     */
    ArrayList<String> GradeNames, labelnames, slabs, slabtypes;
    /**
     * Created empty in onCreateView and passed unchanged as the last argument of the insert
     * request.
     */
    ArrayList<GradeLeavesDefault> gradeLeavesdefault;
    Grade_List_Adapter adapter;
    List<Grade_List_View> productlist;
    ImageView backemployee;
    SharedPreferences sharedpreferences;
    private CardView addContactCV;
    Spinner addleave,e20,e21,e23;
    TextView pageTitle, edit;
    TextView remove;
    String previousCompayName, previousCompayAddress,year,month;
    EmployeeGradeDetailsShow employeeGradeDetailsShows;
    /**
     * Gets one header per parcel returned to onActivityResult with request code 1 and is sent
     * whole with the insert request. Nothing clears it, so each later result adds to the entries
     * already there.
     */
    ArrayList<EmployeeGradeHeader> employeeGradeHeader = new ArrayList<>();
    String accountName, bankName, nameEmp, contactNumbEmp;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.insert_employee_new, container, false);
        Log.e("File Running ==>", String.valueOf(this.getClass()) + "");
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The stored password is the key for Common.signatureGeneration in both requests. mId and
        // mid hold the same merchant id, and the requests use both.
        password = sharedpreferences.getString("password", "");//get merchantId and password
        mId = sharedpreferences.getString("mid", "");
        mid = mId;//global merchantId
        currentUser = sharedpreferences.getString("username", "");
        progressDialog = new ProgressDialog(getActivity());
        labelnames = new ArrayList<>();
        slabs = new ArrayList<>();
        slabtypes = new ArrayList<>();
        edit_employee = root.findViewById(R.id.edit_employee);
        backemployee = root.findViewById(R.id.backemployee);
        e3 = root.findViewById(R.id.employeeName);
        e5 = root.findViewById(R.id.mobileNo_employee);
        e2 = root.findViewById(R.id.email_employee);
            e22 = root.findViewById(R.id.salary_employee);
            pageTitle = root.findViewById(R.id.textView19);
            addContactCV = root.findViewById(R.id.cv_AddContact);
            // The edit button stays hidden on this form; the same form serves both add and update.
            edit_employee.setVisibility(View.INVISIBLE);

            addContactCV.setOnClickListener((clickedView) -> {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_KhataManagementFragment);
            });

            backemployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.navigation_employeeListFragment);
                }
            });
        // Name and number are prefilled only when both arguments are present and non-empty.
        // Whitespace is stripped from the number, so "98765 43210" becomes "9876543210" and passes
        // the 10-character check in validateEmailPhone.
        if(getArguments() != null && getArguments().getString("Name") != null && getArguments().getString("Number") != null){
            nameEmp = getArguments().getString("Name");
            contactNumbEmp = getArguments().getString("Number");
            if (nameEmp != null && !nameEmp.isEmpty() && contactNumbEmp != null && !contactNumbEmp.isEmpty()){
                contactNumbEmp = contactNumbEmp.replaceAll("\\s","");
                e3.setText(nameEmp);
                e5.setText(contactNumbEmp);
            }
        }
            // Created here so the insert request always receives a list, even when it is empty.
            gradeLeavesdefault = new ArrayList<>();
            ArrayList<String> months = new ArrayList<String>();
            months.add("0");
            months.add("1");
            months.add("2");
            months.add("3");
            months.add("4");
            months.add("5");
            months.add("6");
            months.add("7");
            months.add("8");
            months.add("9");
            months.add("10");
            months.add("11");
            months.add("12");
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item, months);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            submitemployee = root.findViewById(R.id.submit_employee);
            submitemployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Inputs are read at click time, so any change made after prefill or
                    // employeeEdit is what gets sent.
                    employeeName = e3.getText().toString();
                    mobileNo = e5.getText().toString();
                    email = e2.getText().toString();
                    salary = e22.getText().toString();

                    // Fields the form does not collect are set to empty strings, so the request
                    // carries "" for them and not null.
                    accountNumber = "";
                    ifscCode = "";
                    address = "";
                    city = "";
                    country = "";
                    state = "";
                    pincode = "";
                    bankName = "";
                    branchName = "";
                    accountName = "";
                    pancardNo = "";
                    aadharCardNo = "";
                    department = "";
                    designation = "";
                    previousCompayName = "";
                    previousCompayAddress = "";

                    // Shows the toast when the name, email, salary or mobile number is empty. The
                    // length of the number is checked later, in validateEmailPhone.
                    if (employeeName.equals("") || (mobileNo.equals("") && mobileNo.length() != 10) || email.equals("") || salary.equals("")) {
                        Toast.makeText(getActivity(), "please fill all the details..", Toast.LENGTH_SHORT).show();
                    } else {
                        employeeName = e3.getText().toString();
                        salary = e22.getText().toString();

                        accountNumber = "";
                        ifscCode ="";
                        address ="";
                        city = "";
                        country = "";
                        state = "";
                        pincode = "";
                        bankName = "";
                        branchName = "";
                        accountName = "";
                        pancardNo = "";
                        aadharCardNo = "";
                        department = "";
                        designation = "";
                        previousCompayName = "";
                        previousCompayAddress = "";
                        // year and month are reset only in this branch, just before they are used
                        // in the request.
                        year ="";
                        month ="";

                        // The progress dialog is shown only after validation passes. Every
                        // response and failure path in insertUpdateEmployee dismisses it.
                        if (validateEmailPhone(email, mobileNo)) {
                            progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
                            progressDialog.show();
                            mobileNo = e5.getText().toString();
                            email = e2.getText().toString();
                            insertUpdateEmployee();
                        }
                    }
                }
                }

            );
        // In edit mode, updateGradeFlag is sent as "true"; otherwise it stays null. employeeEdit
        // runs after the inputs are bound and the prefill is done, so its values overwrite any
        // "Name"/"Number" prefill.
        if (getArguments() != null && getArguments().getBoolean("isEdits", false)) {
            updateGradeFlag="true";
            employeeEdit();
                }

            return root;
            }

    private boolean validateEmailPhone(String email, String mobileNum) {
        boolean message = false;

        if (!isValidEmail(email)) {
            e2.requestFocus();
            e2.setHint("please enter correct email");
            e2.setError("Wrong email");
            message = false;
        } else if (mobileNum.length() != 10) {
            e5.requestFocus();
            e5.setHint("please enter 10 digit number");
            e5.setError("Wrong Number");
            message = false;
        } else {
            message = true;
        }
        return message;
    }

    /**
     * Returns false for null or empty input without running the pattern, and true only if the
     * whole text matches Patterns.EMAIL_ADDRESS.
     */
    private boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    /**
     * Handles only request code 1 with non-null data. Each parcel in "gradeDetails" is cast to
     * EmployeeGradeDetailsShow, and its label, slab and slab-type totals are copied into a new
     * EmployeeGradeHeader.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {

            if (data != null) {
                Bundle bundle = data.getExtras();
                Log.i("Bundle", "Bundle is :" + bundle);
                ArrayList<EmployeeGradeDetailsShow> myList = new ArrayList<>();
                ArrayList<Parcelable> theList = bundle.getParcelableArrayList("gradeDetails");
                for (Parcelable each : theList) {
                    EmployeeGradeDetailsShow BE = (EmployeeGradeDetailsShow) each;
                    String totallabel = BE.getTotallabel();
                    String totalslab = BE.getTotalslab();
                    String totalslabtype = BE.getTotalslabtype();

                    employeeGradeHeader.add(new EmployeeGradeHeader(totallabel, totalslab, totalslabtype));
                }

                Log.i("tag", "Data" + employeeGradeHeader);
                if (theList != null) {
                    System.out.println("label " + theList);
                }
            }
        }
    }

    /**
     * Reads the string arguments e1 to e27 and uses four of them: argument e4 fills field e2, e2
     * fills e3, e3 fills e5 and e25 fills e22. empID is kept in a field so insertUpdateEmployee
     * sends it with the request.
     */
    public void employeeEdit() {

        String e1 = getArguments().getString("e1");
        empID = getArguments().getString("empID");
        Log.e("empID",""+empID);
        String e2 = getArguments().getString("e2");
        String e3 = getArguments().getString("e3");
        String e4 = getArguments().getString("e4");
        String e5 = getArguments().getString("e5");
        String e6 = getArguments().getString("e6");
        String e7 = getArguments().getString("e7");
        String e8 = getArguments().getString("e8");
        String e9 = getArguments().getString("e9");
        String e10 = getArguments().getString("e10");
        String e11 = getArguments().getString("e11");
        String e12 = getArguments().getString("e12");
        String e13 = getArguments().getString("e13");
        String e14 = getArguments().getString("e14");
        String e15 = getArguments().getString("e15");
        String e16 = getArguments().getString("e16");
        String e17 = getArguments().getString("e17");
        String e18 = getArguments().getString("e18");
        String e19 = getArguments().getString("e19");
        String e20 = getArguments().getString("e20");
        String e21 = getArguments().getString("e21");
        String e22 = getArguments().getString("e22");
        String e23 = getArguments().getString("e23");
        String e24 = getArguments().getString("e24");
        String e25 = getArguments().getString("e25");
        String e26 = getArguments().getString("e26");
        String e27 = getArguments().getString("e27");
            // The locals have the same names as the input fields, so the fields are reached
            // through this.
            this.e2.setText(e4);
            this.e3.setText(e2);
            this.e5.setText(e3);
            this.e22.setText(e25);
            pageTitle.setText("Update Employee");
}

    /**
     * Requests the merchant's grade list using a Retrofit client built here with the Gson
     * converter. The request is signed over currentUser and mId. Status "200" adds each grade name
     * to GradeNames, and "103" shows a session-timeout dialog whose button logs out.
     */
    public void gradeListDetail() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        API_Interface apii = retrofit.create(API_Interface.class);
        // The array order is the order the values are signed in, and the same user and merchant id
        // go into the request itself.
        String[] array = {currentUser, mId};
        String passKey = Common.signatureGeneration(password, array);

        final Call<GetGradeListResponse> gradeListDetail = apii.getStringScalar(new GetGradeListRequest(currentUser, mid, passKey));
        gradeListDetail.enqueue(new Callback<GetGradeListResponse>() {
            @Override
            public void onResponse(Call<GetGradeListResponse> call, Response<GetGradeListResponse> response) {
                // If the fragment is no longer attached there is no activity for a toast or
                // dialog, so it only dismisses the progress dialog and stops.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                GetGradeListResponse res = response.body();
                if (res != null) {

                    progressDialog.dismiss();
                    status = res.getStatus();
                    message = res.getMessage();
                    // Statuses other than "200" and "103" dismiss the dialog and do nothing more
                    // in this callback.
                    if (response.body().getStatus().equals("200")) {
                        if (res.getGradeList() != null && !res.getGradeList().isEmpty()) {
                            List<GradeListEmployee> gradeLists = res.getGradeList();
                            for (GradeListEmployee gradeList : gradeLists) {
                                String gradeName = gradeList.getGradeName();
                                GradeNames.add(gradeName);
                            }
                        }
                    } else if (response.body().getStatus().equals("103")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                        adb.setMessage(R.string.session_timeout_please_login_again);
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        // The dialog cannot be dismissed without tapping Ok, and tapping Ok is
                        // what calls Common.logout.
                        adb.setCancelable(false);
                        adb.show();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetGradeListResponse> call, Throwable t) {
                // Uses the application context for the toast so the message does not depend on the
                // fragment still being attached.
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the form as one InsertEmployeeRequest built from the shared fields, including empID,
     * updateGradeFlag, employeeGradeHeader and gradeLeavesdefault. The signature covers only six
     * of those values.
     */
    private void insertUpdateEmployee() {

        Retrofit retrofit = Common.getRetrofitClient(getActivity());
        API_Interface apii = retrofit.create(API_Interface.class);
        // The signature covers account number, email, name, IFSC code, merchant id and mobile
        // number in exactly this order, with the password as key. Changing the order or the set of
        // values changes passKey.
        String[] array = {accountNumber, email, employeeName, ifscCode, mId, mobileNo};
        String passKey = Common.signatureGeneration(password, array);
        final Call<InsertEmployeeResponse> loginPojoCall = apii.getStringScalar(new InsertEmployeeRequest(accountNumber, email, employeeName, ifscCode, mId, mobileNo, empID, address,
                city, country, state, pincode, bankName, branchName, accountName, pancardNo, aadharCardNo, department, designation, previousCompayName, previousCompayAddress, year,month,salary,gradeName,updateGradeFlag,employeeGradeHeader,passKey,isDefault,gradeLeavesdefault));

        loginPojoCall.enqueue(new Callback<InsertEmployeeResponse>() {
            @Override
            public void onResponse(Call<InsertEmployeeResponse> call, Response<InsertEmployeeResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                InsertEmployeeResponse res = response.body();
                if (res != null) {

                    progressDialog.dismiss();
                    status = res.getStatus();
                    message = res.getMessage();
                    // On "200" it navigates back to the employee list and then shows the saved
                    // toast.
                    if (status.equals("200")) {
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_employeeListFragment);
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Employee Saved Successfully", Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus().equals("103")) {
                        progressDialog.dismiss();
                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                            adb.setMessage(R.string.session_timeout_please_login_again);adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        adb.setCancelable(false);
                        adb.show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Retrofit gives a null body for non-2xx HTTP responses, so those responses
                    // end up here.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InsertEmployeeResponse> call, Throwable t) {
                // Network or conversion failures land here. The dialog is dismissed and a generic
                // connection message is shown with the application context.
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });

    }
}
