/*
 * Shows pending leave requests in a list and lets the user approve or reject each one through a
 * signed Retrofit call. onCreateViewHolder loads the merchant id and password from the "MyPref"
 * preferences and builds the progress dialog. onBindViewHolder fills a row and wires its
 * attachment link and its two decision buttons. A button click copies that row's employee id,
 * request id and decision code into adapter fields, shows the dialog and calls approveLeave, which
 * builds and signs the request from those fields. When the reply has status "200", removeAt drops
 * the row.
 */
package wellefen.com.merchant.Adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.ApproveLeaveRequest;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.ApproveLeaveResponse;
import wellefen.com.merchant.Models.ApproveorDisapproveLeave.AttendanceReqVo;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.LoadAttachmentImage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindLeaveByEmployeeAdapter extends RecyclerView.Adapter<FindLeaveByEmployeeAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing rows, set through setProduct and held by reference, so removeAt shrinks the caller's
     * list too. It must be set before the list is laid out, because getItemCount calls size() on
     * it directly.
     */
    List<AttendanceReqVo> product;
    SharedPreferences sharedPreferences;
    /**
     * Filled from preferences each time a holder is created. mid is sent and signed, and password
     * is the key passed to the signature generator.
     */
    String mid,password;
    ProgressDialog progressDialog;
    /**
     * Scratch state for one decision, shared by every row. The click handlers write it, and
     * approveLeave and its callback read it later.
     */
    int eid,reqid,pos;
    /**
     * Sent as the request status: the approve button sets "1" and the reject button sets "2".
     */
    String decision;
    public FindLeaveByEmployeeAdapter(Context context) {
        this.context = context;
    }

    public List<AttendanceReqVo> getProduct() {
        return product;
    }

    public void setProduct(List<AttendanceReqVo> product) {
        this.product = product;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v  = LayoutInflater.from(context).inflate(R.layout.findleavebyemployeeadapter,null);
        // Each new holder reloads the credentials and replaces the shared dialog, so all rows use
        // the dialog that was created last.
        sharedPreferences  = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        mid = sharedPreferences.getString("mid","");
        password = sharedPreferences.getString("password","");
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AttendanceReqVo findLeaveByEmployee = product.get(position);
            pos = position;
            holder.empName.setText(findLeaveByEmployee.getEmployeeName());
            holder.leavefromDate.setText(findLeaveByEmployee.getFromDate());
            holder.leavetodate.setText("To "+findLeaveByEmployee.getToDate());
            holder.leavetype.setText(findLeaveByEmployee.getLeaveType());
            holder.remarkforleave.setText(findLeaveByEmployee.getRemark());
            // With a file, the link text is restored from the tag saved in the ViewHolder
            // constructor. This is needed because a recycled holder may still read "No Attachment"
            // from an earlier row.
            if (product.get(position).getFilePath() != null) {
                holder.attachment.setText((CharSequence) holder.attachment.getTag());
                holder.attachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View view = LayoutInflater.from(context).inflate(R.layout.showimageattachment,null);
                        final ImageView showattachment = (ImageView)view.findViewById(R.id.showwattachment);
                        // The loader gets the row's file path and the target image view, and is
                        // started with execute().
                        LoadAttachmentImage loadAttachmentImage = new LoadAttachmentImage(product.get(position).getFilePath(),showattachment);
                        loadAttachmentImage.execute();
                        // The image stays hidden behind the progress bar for a fixed 2000 ms and
                        // is then shown, whether or not loading has finished.
                        showattachment.setVisibility(View.GONE);

                        final ProgressBar load = (ProgressBar)view.findViewById(R.id.loadimage);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                load.setVisibility(View.GONE);
                                showattachment.setVisibility(View.VISIBLE);
                            }
                        },2000);

                        builder.setView(view);
                        builder.setTitle("Image")
                                .setPositiveButton(("OK"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        // Back and outside taps cannot close the dialog, so the OK button, which
                        // AlertDialog dismisses itself, is the only way out.
                        builder.setCancelable(false);
                        builder.create();
                        builder.show();
                    }
                });
            } else {
                holder.attachment.setText("No Attachment");
                // Clearing the listener keeps a recycled row without a file from opening the
                // attachment of the row it showed before.
                holder.attachment.setOnClickListener(null);

            }
        holder. approveleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is set again here from the captured bind position, so the request acts on
                // the clicked row and not the last row bound.
                pos = position;
                eid = product.get(pos).getEid();
                reqid = product.get(pos).getId();
                decision = "1";
                // The dialog is shown before the asynchronous call, and each callback branch
                // dismisses it.
                progressDialog.show();
                approveLeave();
            }
        });
        holder. rejectleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                eid = product.get(pos).getEid();
                reqid = product.get(pos).getId();
                decision = "2";
                progressDialog.show();
                approveLeave();
            }
        });
    }
    private void approveLeave(){
        API_Interface apii = Common.getRetrofitClient(context).create(API_Interface.class);
        // The signature covers eid, reqid and mid in that order and does not include the decision.
        // For example, eid 12, reqid 345 and mid "M1" give {"12","345","M1"}.
        String[] values = {String.valueOf(eid),String.valueOf(reqid),mid};
        String hashRaw = Common.signatureGeneration(password, values);
        ApproveLeaveRequest callApproveLeave = new ApproveLeaveRequest();
        callApproveLeave.setEid(eid);
        callApproveLeave.setLeaveReqId(reqid);
        callApproveLeave.setMid(mid);
        callApproveLeave.setSignature(hashRaw);
        callApproveLeave.setStatus(decision);
        Call<ApproveLeaveResponse> approveLeave_response = apii.approveLeave(callApproveLeave);
        // enqueue runs the call in the background. On Android, Retrofit delivers these callbacks
        // on the main thread, so they can touch views and the adapter directly.
        approveLeave_response.enqueue(new Callback<ApproveLeaveResponse>() {
            @Override
            public void onResponse(Call<ApproveLeaveResponse> call, Response<ApproveLeaveResponse> response) {
                // Retrofit returns a null body for unsuccessful HTTP codes. In that case only the
                // dialog closes, with no toast.
                ApproveLeaveResponse approveLeave_response = response.body();
                if (approveLeave_response != null) {
                    String status = approveLeave_response.getStatus();
                    String msg = approveLeave_response.getMessage();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    // Only a decision the server took ("200") removes the row; a refusal keeps
                    // it. If another row is clicked before the reply arrives, pos will point at
                    // that row instead.
                    if ("200".equals(status)) {
                        removeAt(pos);
                    }
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ApproveLeaveResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Network failures only close the dialog and print to standard output. The user
                // sees no message.
                System.out.println("no result" + t.getMessage());

            }
        });
    }

    @Override
    public int getItemCount() {
        return product.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView empName,leavefromDate,leavetodate,leavetype,remarkforleave,attachment;
        Button approveleave,rejectleave;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            empName = (TextView)itemView.findViewById(R.id.empName);
            leavefromDate = (TextView)itemView.findViewById(R.id.leavefromDate);
            leavetodate = (TextView)itemView.findViewById(R.id.leavetodate);
            leavetype = (TextView)itemView.findViewById(R.id.leavetype);
            approveleave = (Button)itemView.findViewById(R.id.approveleave);
            rejectleave = (Button)itemView.findViewById(R.id.rejectleave);
            remarkforleave = (TextView)itemView.findViewById(R.id.remarkforleave);
            attachment = (TextView)itemView.findViewById(R.id.attachment);
            // The tag keeps the layout's original link text so that onBindViewHolder can put it
            // back after showing "No Attachment".
            attachment.setTag(attachment.getText());

        }
    }
    /**
     * Click handlers capture their bind position, so rows below the removed one must be rebound.
     * Otherwise they would act on stale indexes. For example, removing index 1 from five rows
     * shifts rows 2–4 down, and notifyItemRangeChanged rebinds from index 1 onward.
     */
    public void removeAt(int position) {
        product.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, product .size());

    }

}
