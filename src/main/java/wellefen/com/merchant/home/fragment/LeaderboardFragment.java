/*
 * Shows a cashback offer leaderboard for the signed-in merchant. It reads the merchant's identity
 * and signing secret from the "MyPref" SharedPreferences, and takes the offer thresholds and up to
 * ten count/amount slabs from the fragment arguments. It then asks the server over Retrofit for
 * the cashback score, sending a signed request. The response fills the progress dials, the
 * remaining-requirement text, the eligibility text and rank, and the winners list. Two tabs switch
 * between the slab details and the winners, and opening the winners tab clears the lists and
 * fetches again. Tapping a winner row opens a dialog for that entry, and tapping the card opens
 * the terms dialog. Every field used by the fetch and the dialogs is set in onCreateView before
 * the first request is sent.
 */
package wellefen.com.merchant.home.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sdsmdg.harjot.crollerTest.Croller;

import wellefen.com.merchant.Adapters.CashbacDetailskListAdapter;
import wellefen.com.merchant.Adapters.CashbackListAdapter2;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.DetailsModel;
import wellefen.com.merchant.Models.cashback_score.CashBackResponse;
import wellefen.com.merchant.Models.cashback_score.CashbackScoreRequest;
import wellefen.com.merchant.Models.cashback_score.MerchantCashBackItem;
import wellefen.com.merchant.Models.cashback_score.UserListItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing the adapter's addOnClick lets winner row taps come back here as positions into
 * cashBackResponseArrayList.
 */
public class LeaderboardFragment extends Fragment implements CashbackListAdapter2.addOnClick {

    @BindView(R.id.rank)TextView rank;
    @BindView(R.id.rank1)TextView rank1;
    @BindView(R.id.ttlAmt) TextView ttlAmt;
    @BindView(R.id.count) TextView count;
    @BindView(R.id.eligiblity)TextView eligible;
    /**
     * progressBar1 is driven by the transaction count and progressBar2 by the whole-number part of
     * the total amount.
     */
    @BindView(R.id.progressBar1)Croller progressBar1;
    @BindView(R.id.progressBar2)Croller progressBar2;
    private SharedPreferences sharedpreferences;

    private ProgressDialog progressDialog;
    @BindView(R.id.countDes)TextView countDes;
    @BindView(R.id.amountDes)TextView amountDes;
    @BindView(R.id.recycler_winners)RecyclerView recycler_winners;
    @BindView(R.id.tab1)  View tab1;
    @BindView(R.id.tab2)  View tab2;
    @BindView(R.id.cardLeader)CardView cardLeader;

    @BindView(R.id.tabLin1) LinearLayout tabLin1;
    @BindView(R.id.tabLin2) LinearLayout tabLin2;
    @BindView(R.id.details) TextView details;
    @BindView(R.id.topWinner) TextView topWinner;
    @BindView(R.id.detailsLayout) LinearLayout detailsLayout;
    @BindView(R.id.winnersLayout) LinearLayout winnersLayout;
    @BindView(R.id.recycler_details)RecyclerView recycler_details;

    @BindView(R.id.transaction)TextView transaction;
    /**
     * Holds the VPA strings from the stored "dashboardQrLists" set. Group merchants use it to pick
     * out their own entries from the server's user list.
     */
    private ArrayList<String> dashboardQrLists;
    private Set<String> set;
    /**
     * Backs the winners adapter and the row-tap lookup. Each successful response with entries
     * appends to it, so it is cleared before every fetch except the first one.
     */
    private ArrayList<MerchantCashBackItem> cashBackResponseArrayList;
    /**
     * password holds the secret that signs requests: the stored signatureKey for merchant users,
     * and the stored password for every other role.
     */
    private String roleName,mid,password,username;
    private ArrayList<UserListItem> userListItems;
    /**
     * The slab strings come straight from the arguments, and each one is null when its key was not
     * supplied.
     */
    private String count1,count2,count3,count4,count5,count6,count7,count8,count9,count10,amount1,amount2,amount3,amount4,amount5,amount6,amount7,amount8,amount9,amount10;
    /**
     * maxAmount serves as the required transaction count and totalamount as the minimum total
     * transaction value. Both are parsed from the arguments and appear in the progress text and
     * the terms dialog.
     */
    private int maxAmount=0,totalamount=0;
    private ArrayList<Double> arrayList;
    private ArrayList<DetailsModel> detailsModels,detailsModelsList;
    /**
     * Parsed from the "offerId" argument and sent both in the request body and in the signature
     * input.
     */
    private  int offerId;

    public LeaderboardFragment() {
        // Required empty public constructor
    }



    /**
     * Requires an arguments Bundle holding "offerId", "totalamount" and "maxAmount" as integer
     * strings. A missing Bundle throws NullPointerException, and a missing or non-numeric value
     * makes Integer.parseInt throw, so the screen cannot be created without them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_leaderboard, container, false);
        ButterKnife.bind(this,view);
        // The dialog is not cancelable, so it stays up until a callback ends the request. Every
        // response and failure path dismisses it.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        sharedpreferences = getActivity().getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        // Defaulting to "" keeps the role comparisons below from failing when no role was ever
        // stored.
        roleName = sharedpreferences.getString("roleName", "");
        userListItems=new ArrayList<>();
        arrayList=new ArrayList<>();
        dashboardQrLists=new ArrayList<>();
        cashBackResponseArrayList=new ArrayList<>();
        detailsModels=new ArrayList<>();
        detailsModelsList=new ArrayList<>();

        // Merchant users sign with signatureKey and are identified by merchantId, while other
        // roles use password and mid. The fallback passed to getString is the password field,
        // which is still null here, so a missing key leaves the secret null.
        if(roleName.equals("ROLE_MERCHANT_USER")) {
            String signatureKey = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
            password=signatureKey;
        }else {
            String password1 = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
            password=password1;
        }

        username = sharedpreferences.getString("username", "");
        String offerId1 = getArguments().getString("offerId");
        offerId=Integer.parseInt(offerId1);
        // The field set is still null here, so it becomes the default when the key is missing. The
        // guard below then skips the copy and leaves dashboardQrLists empty.
        set = sharedpreferences.getStringSet("dashboardQrLists",set);

        if (set!=null && !set.isEmpty()){
            dashboardQrLists.addAll(set);
        }

         // Ten count/amount pairs are read in slab order. Any key the caller left out simply
         // yields null, and no exception is thrown.
         count1=getArguments().getString("count1");
        count2=getArguments().getString("count2");
        count3=getArguments().getString("count3");
        count4=getArguments().getString("count4");
        count5=getArguments().getString("count5");
        count6=getArguments().getString("count6");
        count7=getArguments().getString("count7");
        count8=getArguments().getString("count8");
        count9=getArguments().getString("count9");
        count10=getArguments().getString("count10");
        amount1=getArguments().getString("amount1");
        amount2=getArguments().getString("amount2");
        amount3=getArguments().getString("amount3");
        amount4=getArguments().getString("amount4");
        amount5=getArguments().getString("amount5");
        amount6=getArguments().getString("amount6");
        amount7=getArguments().getString("amount7");
        amount8=getArguments().getString("amount8");
        amount9=getArguments().getString("amount9");
        amount10=getArguments().getString("amount10");
        // These two parses throw if the caller omitted the values, because getString returns null
        // and parseInt rejects null.
        totalamount=Integer.parseInt(getArguments().getString("totalamount"));
        maxAmount=Integer.parseInt(getArguments().getString("maxAmount"));

        // All ten slabs are added even when their values are null, and the loop below filters them
        // out.
        detailsModels.add(new DetailsModel(count1,amount1));
        detailsModels.add(new DetailsModel(count2,amount2));
        detailsModels.add(new DetailsModel(count3,amount3));
        detailsModels.add(new DetailsModel(count4,amount4));
        detailsModels.add(new DetailsModel(count5,amount5));
        detailsModels.add(new DetailsModel(count6,amount6));
        detailsModels.add(new DetailsModel(count7,amount7));
        detailsModels.add(new DetailsModel(count8,amount8));
        detailsModels.add(new DetailsModel(count9,amount9));
        detailsModels.add(new DetailsModel(count10,amount10));

        if (detailsModels!=null && !detailsModels.isEmpty()){

            // only slabs with both a count and an amount are shown
            for (DetailsModel model : detailsModels){
                // For example, arguments with only count1–count3 and amount1–amount3 give three
                // rows in slab order. A slab that has a count but no amount is dropped.
                if (model.getCashBackAmt()!=null && model.getTxnCount()!=null){
                    detailsModelsList.add(model);
                }
            }

            // The details adapter is built once here. detailsModelsList is not changed afterward,
            // so this tab never needs to refresh.
            CashbacDetailskListAdapter adapter=new CashbacDetailskListAdapter(getActivity(),detailsModelsList);
            recycler_details.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // The first tab shows the slab details list and hides the winners list. tab1 and tab2 act
        // as the selected-tab indicators, and the label colours mark which tab is active.
        tabLin1.setOnClickListener(view1 -> {
            tab1.setVisibility(View.VISIBLE);
            tab2.setVisibility(View.INVISIBLE);
            recycler_details.setVisibility(View.VISIBLE);
            recycler_winners.setVisibility(View.GONE);
            details.setTextColor(getResources().getColor(R.color.black));
            topWinner.setTextColor(getResources().getColor(R.color.graydark));
            detailsLayout.setVisibility(View.GONE);
            winnersLayout.setVisibility(View.VISIBLE);
        });

        // The response handler only appends with addAll, so the winners tab empties both lists
        // before refetching. Without this, each tap would duplicate the previous entries in the
        // winners list.
        tabLin2.setOnClickListener(view1 -> {
            tab1.setVisibility(View.INVISIBLE);
            tab2.setVisibility(View.VISIBLE);
            recycler_details.setVisibility(View.GONE);
            recycler_winners.setVisibility(View.VISIBLE);
            details.setTextColor(getResources().getColor(R.color.graydark));
            topWinner.setTextColor(getResources().getColor(R.color.black));
            detailsLayout.setVisibility(View.GONE);
            winnersLayout.setVisibility(View.VISIBLE);
            userListItems.clear();
            userListItems=new ArrayList<>();
            cashBackResponseArrayList.clear();
            cashBackResponseArrayList=new ArrayList<>();
            getCashbackScoreQWinner(mid,username,offerId);

        });
        // Fetches once on creation, so the progress figures and winners load before any tab is
        // tapped.
        getCashbackScoreQWinner(mid,username,offerId);
        cardLeader.setOnClickListener(view1 -> dialogShow());

        return view;
    }

    /**
     * The parameters shadow the fields of the same names, but the callers pass those same fields.
     * The signature is computed from the secret together with the same mid, offerId and username
     * placed in the request. The call is enqueued asynchronously, and Retrofit delivers the
     * callback on the Android main thread, so the views can be touched directly there.
     */
    private void getCashbackScoreQWinner( String mid,String username,int offerId) {
        progressDialog.show();
        String signature = Common.signatureGeneration(password,mid,String.valueOf(offerId),username);
        final CashbackScoreRequest cashbackScoreRequest=new CashbackScoreRequest();
        cashbackScoreRequest.setMid(mid);
        cashbackScoreRequest.setusername(username);
        cashbackScoreRequest.setOfferId(offerId);
        cashbackScoreRequest.setSignature(signature);
        Call<CashBackResponse>call = AllApiCall.getCahbackScore(getActivity(), cashbackScoreRequest);
        call.enqueue(new Callback<CashBackResponse>() {
            @Override
            public void onResponse(Call<CashBackResponse> call, Response<CashBackResponse> response) {
                // Retrofit returns a null body for unsuccessful HTTP responses and for empty
                // bodies. That case falls through to the generic error toast at the end.
                CashBackResponse cashBackResponse=response.body();
                if (cashBackResponse!=null){
                    // The status is turned into a string and compared with "200". Any other status
                    // shows the server's message instead.
                    String statusCode= String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if(statusCode.equals("200")){
                        progressDialog.dismiss();
                        // There are three outcomes. A non-empty merchantCashBack list fills the
                        // views from its first entry and feeds the winners list. A null or empty
                        // list sends group merchants to VPA matching and shows zeroed progress for
                        // every other role.
                        if (cashBackResponse.getMerchantCashBack()!=null){
                            if (!cashBackResponse.getMerchantCashBack().isEmpty()){
                                cashBackResponseArrayList.addAll(cashBackResponse.getMerchantCashBack());

                                // The first merchantCashBack entry is taken to be the current
                                // merchant's own score. The whole list is still shown as the
                                // winners.
                                ttlAmt.setText("₹ "+cashBackResponse.getMerchantCashBack().get(0).getTotalAmt());
                                rank1.setText("Rank : "+cashBackResponse.getMerchantCashBack().get(0).getRank());

                                // For example, with totalamount 5000 and a total of 3200, the text
                                // asks for 1800 more. At 5000 or above it reports that the minimum
                                // is met.
                                if(cashBackResponse.getMerchantCashBack().get(0).getTotalAmt() < totalamount){
                                    amountDes.setText("Just transactions worth Rs.₹"+(totalamount-cashBackResponse.getMerchantCashBack().get(0).getTotalAmt())+" required");
                                }else{
                                    amountDes.setText("You have completed the minimum transaction amount!");
                                }
                                // For example, with maxAmount 10 and txnCount 7 the text reads
                                // "Just 3 more transactions…". At 10 or above the completion text
                                // is shown instead.
                                if(cashBackResponse.getMerchantCashBack().get(0).getTxnCount() < maxAmount){
                                    countDes.setText("Just "+ (maxAmount-cashBackResponse.getMerchantCashBack().get(0).getTxnCount()) + " more transactions from unique VPA ID required");
                                }else{
                                    countDes.setText("You have completed the\n" +
                                            "required number of\n" +
                                            "transactions!\n");
                                }

                                // setProgress takes an int, so the cast in the next line truncates
                                // the amount; for example, 3200.75 shows as 3200 on the dial.
                                progressBar1.setProgress(cashBackResponse.getMerchantCashBack().get(0).getTxnCount());
                                progressBar2.setProgress((int)cashBackResponse.getMerchantCashBack().get(0).getTotalAmt());

                                // The flag alone decides the eligibility wording and whether the
                                // rank line is visible.
                                if(cashBackResponse.getMerchantCashBack().get(0).isFlag()){
                                    eligible.setText("Leaderboard Position : You are eligible now");
                                    rank1.setVisibility(View.VISIBLE);
                                }else{
                                    rank1.setVisibility(View.GONE);
                                    eligible.setText("Leaderboard Position : You are not eligible yet");
                                }

                                count.setText(cashBackResponse.getMerchantCashBack().get(0).getTxnCount()+"");
                                // A new adapter is created on every populated response. It is
                                // registered for clicks so that row taps reach addItemOnClick with
                                // positions into this same list.
                                CashbackListAdapter2 adapter=new CashbackListAdapter2(getActivity(),cashBackResponseArrayList);
                                recycler_winners.setAdapter(adapter);
                                adapter.setAddOnItemClick(LeaderboardFragment.this);
                                adapter.notifyDataSetChanged();
                            }else {
                                // Only group merchants search the user list, for entries whose VPA
                                // is among the stored dashboard VPAs. Each match overwrites the
                                // views, so when several match, the last one in list order is
                                // shown. When nothing matches, the views keep their layout values
                                // and the winners list is left unset.
                                if (roleName.equalsIgnoreCase("ROLE_GROUP_MERCHANT")) {
                                    if (cashBackResponse.getUserList() != null) {
                                        if (!cashBackResponse.getUserList().isEmpty()) {
                                            userListItems.addAll(cashBackResponse.getUserList());
                                            for (int i = 0; i < userListItems.size(); i++) {
                                                if (dashboardQrLists != null && !dashboardQrLists.isEmpty()) {
                                                    if (dashboardQrLists.contains(userListItems.get(i).getVpa())) {
                                                        // The cast drops any fractional part for the
                                                        // heading, while the remaining-amount text below
                                                        // uses the unrounded value.
                                                        ttlAmt.setText("₹ " +(int) userListItems.get(i).getTotalAmt());
                                                        rank1.setText("Rank : " + userListItems.get(i).getRank());

                                                        if (userListItems.get(i).getTotalAmt() < totalamount) {
                                                            amountDes.setText("Just transactions worth Rs.₹" + (totalamount - userListItems.get(i).getTotalAmt()) + " required");
                                                        } else {
                                                            amountDes.setText("You have completed the minimum transaction amount!");
                                                        }
                                                        if (userListItems.get(i).getTxnCount() < maxAmount) {
                                                            countDes.setText("Just " + (maxAmount - userListItems.get(i).getTxnCount()) + " more transactions from unique VPA ID required");
                                                        } else {
                                                            countDes.setText("You have completed the\n" +
                                                                    "required number of\n" +
                                                                    "transactions!\n");
                                                        }
                                                        progressBar1.setProgress(userListItems.get(i).getTxnCount());
                                                        progressBar2.setProgress((int)userListItems.get(i).getTotalAmt());

                                                        if (userListItems.get(i).isFlag()) {
                                                            eligible.setText("Leaderboard Position : You are eligible now");
                                                            rank1.setVisibility(View.VISIBLE);
                                                        } else {
                                                            rank1.setVisibility(View.GONE);
                                                            eligible.setText("Leaderboard Position : You are not eligible yet");
                                                        }

                                                        count.setText(userListItems.get(i).getTxnCount()+"");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }else {
                                    // Roles other than group merchant with no entries get zeroed
                                    // dials and the full thresholds; for example, maxAmount 10
                                    // gives "Just 10 more transactions…".
                                    ttlAmt.setText("₹ 0");
                                    countDes.setText("Just "+maxAmount + " more transactions from unique VPA ID required");
                                    amountDes.setText("Just transactions worth Rs.₹" + totalamount + " required");
                                    progressBar1.setProgress(Integer.parseInt("0"));
                                    progressBar2.setProgress(Integer.parseInt("0"));
                                    eligible.setText("Leaderboard Position : You are not eligible yet");

                                    count.setText("0");
                                }
                            }
                        }else {
                            // Same VPA matching as the empty-list branch, reached here when the
                            // server sends no merchantCashBack list at all.
                            if (roleName.equalsIgnoreCase("ROLE_GROUP_MERCHANT")) {
                                    if (cashBackResponse.getUserList() != null) {
                                        if (!cashBackResponse.getUserList().isEmpty()) {
                                            userListItems.addAll(cashBackResponse.getUserList());
                                            for (int i = 0; i < userListItems.size(); i++) {
                                                if (dashboardQrLists != null && !dashboardQrLists.isEmpty()) {
                                                    if (dashboardQrLists.contains(userListItems.get(i).getVpa())) {
                                                        ttlAmt.setText("₹ " +(int) userListItems.get(i).getTotalAmt());
                                                        rank1.setText("Rank : " + userListItems.get(i).getRank());

                                                        if (userListItems.get(i).getTotalAmt() < totalamount) {
                                                            amountDes.setText("Just transactions worth Rs.₹" + (totalamount - userListItems.get(i).getTotalAmt()) + " required");
                                                        } else {
                                                            amountDes.setText("You have completed the minimum transaction amount!");
                                                        }
                                                        if (userListItems.get(i).getTxnCount() < maxAmount) {
                                                            countDes.setText("Just " + (maxAmount - userListItems.get(i).getTxnCount()) + " more transactions from unique VPA ID required");
                                                        } else {
                                                            countDes.setText("You have completed the\n" +
                                                                    "required number of\n" +
                                                                    "transactions!\n");
                                                        }
                                                        progressBar1.setProgress(userListItems.get(i).getTxnCount());
                                                        progressBar2.setProgress((int)userListItems.get(i).getTotalAmt());

                                                        if (userListItems.get(i).isFlag()) {
                                                            eligible.setText("Leaderboard Position : You are eligible now");
                                                            rank1.setVisibility(View.VISIBLE);
                                                        } else {
                                                            rank1.setVisibility(View.GONE);
                                                            eligible.setText("Leaderboard Position : You are not eligible yet");
                                                        }

                                                        count.setText(userListItems.get(i).getTxnCount()+"");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }else {
                                // Zeroed display for roles other than group merchant when
                                // merchantCashBack is absent, matching the empty-list case.
                                ttlAmt.setText("₹ 0");
                                countDes.setText("Just "+maxAmount + " more transactions from unique VPA ID required");
                                amountDes.setText("Just transactions worth Rs.₹" + totalamount + " required");
                                progressBar1.setProgress(Integer.parseInt("0"));
                                progressBar2.setProgress(Integer.parseInt("0"));
                                eligible.setText("Leaderboard Position : You are not eligible yet");

                                count.setText("0");
                            }
                        }
                    }else{
                        // The server's own message is shown for any status other than 200, and the
                        // loading dialog is closed.
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }

            }
            // Network or conversion failures close the loading dialog and only print to standard
            // output. No message reaches the user and the views keep their current values.
            @Override
            public void onFailure(Call<CashBackResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Shows the offer terms with the current thresholds. The text places maxAmount in the
     * transaction count sentence and totalamount in the total value sentence.
     */
    void dialogShow(){
        Dialog dialog=new Dialog(getActivity());
        dialog.setContentView(R.layout.tnc_layout2);
        // The window size is set after setContentView, so the dialog spans the screen width and
        // its height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        Button button=dialog.findViewById(R.id.trans_details_btn);
        TextView text=dialog.findViewById(R.id.termscond_text);

        text.setText("Minimum number of eligible transactions in the promo period need to be "+maxAmount+" and the transactions should be from unique VPAs.\n"+"\n Minimum Total value of acceptance transaction through QR needs to be Rs. "
                +totalamount);

        button.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Reuses the terms layout, putting the merchant name in text1 and a summary in termscond_text.
     * The position shown is the list index plus one; for example, index 0 displays as position 1,
     * which is not the rank field from the server.
     */
    void dialogShow2(String ttlCash,int position,double totalAmt,int txnCount){
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.tnc_layout2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button button=dialog.findViewById(R.id.trans_details_btn);
        TextView text=dialog.findViewById(R.id.termscond_text);
        TextView ttlCashback=dialog.findViewById(R.id.text1);
        ttlCashback.setText(ttlCash);

        text.setText("Leaderboard Position :"+(position+1)+"\n\n"+"Transaction Amount : Rs."+totalAmt+"\n\nTransactions : "+txnCount);

        button.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public void addItemOnClick(int position) {
        // The position indexes cashBackResponseArrayList, the same list the winners adapter was
        // built over, so the tapped row and the entry read here are the same.
        String ttlCash=cashBackResponseArrayList.get(position).getMerchantName();
        double totalAmt=cashBackResponseArrayList.get(position).getTotalAmt();
        int txnCount=cashBackResponseArrayList.get(position).getTxnCount();

        dialogShow2(ttlCash,position,totalAmt,txnCount);

    }
}
