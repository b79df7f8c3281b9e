/*
 * Loads the merchant's templates from the server once, in onCreate, and shows their titles in a
 * plain ListView. The full TemplateVo objects and their titles are kept in two parallel lists. A
 * tap takes the TemplateVo at the same position and passes it to a new SendNotificationFragment
 * placed in templateContainer. That transaction has a back-stack entry, so Back returns to the
 * list. onCreate must set the credentials before getTemplates builds the signed request.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import wellefen.com.merchant.Models.Templates.AddTemplateResponse;
import wellefen.com.merchant.Models.Templates.TemplateListRequest;
import wellefen.com.merchant.Models.Templates.TemplateVo;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The merchant's saved notification templates; a tap opens the template in the notification form
 * to edit it.
 */
public class ConfigureTemplateActivity extends AppCompatActivity {
    ListView templateList;
    /**
     * templateVos and titles are always filled together in the same order, so row i in the adapter
     * matches templateVos index i, which the click handler relies on.
     */
    List<TemplateVo> templateVos = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    ArrayAdapter<String> adapter;
    private String mid, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_template);
        // Merchant users sign with signatureKey and merchantId, and every other role uses password
        // and mid; a missing key yields an empty string rather than null.
        SharedPreferences sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("roleName", "").equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mid = sharedpreferences.getString("mid", "");
        }
        templateList = findViewById(R.id.templateList);
        // The adapter wraps the titles list itself, so refilling titles and calling
        // notifyDataSetChanged updates the rows without building a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        templateList.setAdapter(adapter);
        templateList.setOnItemClickListener((parent, view, position, id) -> {
            SendNotificationFragment fragment = new SendNotificationFragment();
            fragment.setTemplateVo(templateVos.get(position));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.templateContainer, fragment)
                    .addToBackStack(null)
                    .commit();
        });
        getTemplates();
    }

    private void getTemplates() {
        TemplateListRequest request = new TemplateListRequest();
        request.setMid(mid);
        // The signature covers only the mid, keyed by the password chosen above.
        request.setSignature(Common.signatureGeneration(password, mid));
        AllApiCall.templateList(this, request).enqueue(new Callback<AddTemplateResponse>() {
            @Override
            public void onResponse(Call<AddTemplateResponse> call, Response<AddTemplateResponse> response) {
                AddTemplateResponse body = response.body();
                // Only a 200 status with a non-null template list replaces the rows; both lists
                // are cleared first so a second load doesn't double them. A body with any other
                // status shows its message, and a null body (for example an HTTP error) shows
                // nothing.
                if (body != null && body.getStatus() == 200 && body.getTemplateVo() != null) {
                    templateVos.clear();
                    titles.clear();
                    for (TemplateVo templateVo : body.getTemplateVo()) {
                        templateVos.add(templateVo);
                        titles.add(templateVo.getTitle());
                    }
                    adapter.notifyDataSetChanged();
                } else if (body != null) {
                    Toast.makeText(ConfigureTemplateActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddTemplateResponse> call, Throwable t) {
                // Covers network errors and replies that can't be parsed; the list keeps whatever
                // it already had.
                Toast.makeText(ConfigureTemplateActivity.this, getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
