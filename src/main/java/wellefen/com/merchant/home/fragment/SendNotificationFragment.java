/*
 * Form for creating or editing a notification template with a title, a short description and long
 * template text. A caller may pass an existing TemplateVo through setTemplateVo before the view is
 * created. onCreateView then prefills the form, remembers the template id and relabels the button
 * as Update. Tapping the save card runs saveTemplate, which checks the three fields, shows the
 * shared progress dialog and calls saveTemp to send a signed add-template request. The response
 * callback clears the form on success, offers logout on an expired session and hides the progress
 * dialog on every path.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Templates.AddTemplateRequest;
import wellefen.com.merchant.Models.Templates.CommonResponse;
import wellefen.com.merchant.Models.Templates.TemplateVo;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendNotificationFragment extends Fragment {
    /**
     * Template being edited, or null for a new one. It is read only in onCreateView, so it must be
     * set before the view is created.
     */
    TemplateVo templateVo;
    /**
     * Id sent with the request; it stays 0 unless a template was supplied.
     */
    int id;

    public TemplateVo getTemplateVo() {
        return templateVo;
    }

    public void setTemplateVo(TemplateVo templateVo) {
        this.templateVo = templateVo;
    }

    @BindView(R.id.title_text)
    EditText title_text;
    @BindView(R.id.short_description)
    EditText short_description;
    @BindView(R.id.long_description)
    EditText long_description;

    @BindView(R.id.save_template)
    CardView save_template;
    @BindView(R.id.save)
    TextView save;

    private String title;
    private String description;
    private String templatemessage;
    private String roleName;
    private String mid;
    SharedPreferences sharedpreferences;
    private String password;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_send_notification, container, false);
        ButterKnife.bind(this, root);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with signatureKey and use merchantId; other roles use password and
        // mid. A missing password falls back to the field's current value.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }

        if (templateVo != null) {
            id = templateVo.getId();
            title_text.setText(templateVo.getTitle());
            short_description.setText(templateVo.getDescription());
            long_description.setText(templateVo.getTemplate());
            // Only the label changes; the same saveTemp call serves both create and update, told
            // apart by id.
            save.setText("Update");
        }



        return root;
    }

    @OnClick(R.id.save_template)
    public void saveTemplate() {
        title = title_text.getText().toString();
        description = short_description.getText().toString();
        templatemessage = long_description.getText().toString();

        // All three texts must be non-empty. Whitespace alone counts as filled because nothing is
        // trimmed.
        if (!title.equals("") && !description.equals("") && !templatemessage.equals("")) {
            // The dialog is shown before the request, and both response and failure paths in
            // saveTemp hide it again.
            Common.showProgressDialog(getActivity());
            saveTemp();
        } else {
            Toast.makeText(getActivity(), "Please fill all details!!", Toast.LENGTH_SHORT).show();
        }


    }

    private void saveTemp() {

        // The signature covers description, mid, template text and title in that order. The id is
        // set on the request but is not part of the signature.
        String signature = Common.signatureGeneration(password, new String[]{description, mid, templatemessage, title});
        AddTemplateRequest addTemplateRequest = new AddTemplateRequest();
        addTemplateRequest.setDescription(description);
        addTemplateRequest.setMid(mid);
        addTemplateRequest.setSignature(signature);
        addTemplateRequest.setTemplate(templatemessage);
        addTemplateRequest.setTitle(title);
        // When no template was supplied, the id is sent as the string "0".
        addTemplateRequest.setId(String.valueOf(id));
        AllApiCall.addTemplate(getActivity(), addTemplateRequest).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse commonResponse = response.body();
                // A null body or a detached fragment skips all UI work, but the dialog is still
                // dismissed below.
                if (commonResponse != null && getActivity() != null) {

                    String messageString = commonResponse.getMessage();
                    // On success the form is cleared, the button goes back to "Save" and id is
                    // reset, so another save creates a new template.
                    if (200 == commonResponse.getStatus()) {
                        title_text.setText("");
                        short_description.setText("");
                        long_description.setText("");
                        save.setText("Save");
                        id = 0;


                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {

                        // 103 and 401 mean the session has expired. The dialog cannot be
                        // cancelled, and its only button logs out.
                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getActivity());
                        alertDialog1.setMessage(R.string.session_timeout_please_login_again);
                        alertDialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        alertDialog1.setCancelable(false);
                        alertDialog1.show();

                    }
                    // The server message is toasted for every status, including success and
                    // session expiry.
                    Toast.makeText(getActivity(), messageString, Toast.LENGTH_SHORT).show();
                }


                Common.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Common.dismissProgressDialog();
                // Failures are only printed; the form keeps its contents so the user can tap save
                // again.
                System.out.println(t.getMessage());
            }
        });
    }
}
