/*
 * Shows the greeting templates of one occasion as a plain text list and shares a tapped one
 * through the system chooser. onCreateView reads the occasion id and name from the arguments,
 * binds the list to the names list through an ArrayAdapter, then starts getGreetings. The list
 * therefore starts empty and fills in when the asynchronous response refills names and notifies
 * the adapter. The click handler reads from that same names list by position.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.occasion.OccasionDetailsResponse;
import wellefen.com.merchant.Models.occasion.OccasionRequest;
import wellefen.com.merchant.Models.occasion.OccasionTemplateVoListItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The greetings of one occasion ("categoryid", "categoryName" in the arguments); a tap shares the
 * greeting.
 */
public class ShareGreetingsFragment extends Fragment {
    /**
     * The adapter's backing list. It is cleared and refilled in place rather than replaced,
     * because the ArrayAdapter keeps this same list reference.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Kept as a field so the click handler can put it in front of each shared text.
     */
    private String occasionName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_greetings, container, false);
        // Arrives as a string and is parsed to an int in getGreetings; a non-numeric value throws
        // NumberFormatException there.
        String occasionId = getArguments().getString("categoryid");
        occasionName = getArguments().getString("categoryName");
        ((TextView) view.findViewById(R.id.occasionName)).setText(occasionName);
        ListView greetingList = view.findViewById(R.id.greetingList);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        greetingList.setAdapter(adapter);
        greetingList.setOnItemClickListener((parent, v, position, id) -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // Example: occasion "Diwali" and tapped row "Happy Diwali" share the text "Diwali:
            // Happy Diwali".
            share.putExtra(Intent.EXTRA_TEXT, occasionName + ": " + names.get(position));
            startActivity(Intent.createChooser(share, getString(R.string.share_greeting)));
        });
        getGreetings(occasionId);
        return view;
    }

    private void getGreetings(String occasionId) {
        // A user whose roleName is ROLE_MERCHANT_USER signs with signatureKey and merchantId.
        // Every other role signs with password and mid, all read from the MyPref preferences file.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String password, mid;
        if (sharedpreferences.getString("roleName", "").equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mid = sharedpreferences.getString("mid", "");
        }
        OccasionRequest request = new OccasionRequest();
        request.setMid(mid);
        request.setOccasionId(Integer.parseInt(occasionId));
        request.setTemplateType(0);
        request.setAll("");
        // The signature is built from the chosen secret and mid, so both branches above must set
        // them as a pair.
        request.setSignature(Common.signatureGeneration(password, mid));
        AllApiCall.getOccasionDetails(getActivity(), request).enqueue(new Callback<OccasionDetailsResponse>() {
            @Override
            public void onResponse(Call<OccasionDetailsResponse> call, Response<OccasionDetailsResponse> response) {
                OccasionDetailsResponse body = response.body();
                // Only a body with status 200 and a non-null template list replaces the rows. A
                // 200 with a null list leaves the earlier rows and shows no message.
                if (body != null && body.getStatus() == 200 && body.getOccasionTemplateVoList() != null) {
                    // Clearing first keeps a repeated load from duplicating rows.
                    names.clear();
                    for (OccasionTemplateVoListItem item : body.getOccasionTemplateVoList()) {
                        names.add(item.getName());
                    }
                    adapter.notifyDataSetChanged();
                } else if (body != null) {
                    Toast.makeText(GetePayApplication.getAppContext(), body.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OccasionDetailsResponse> call, Throwable t) {
                // A network or parsing failure shows only a generic message and leaves the list as
                // it was.
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
