/*
 * Lists forms by name and offers two actions per row. The QR element opens a QRImageFragment for
 * that form in nav_host_fragment. The URL element opens the system share chooser with the form's
 * URL as plain text, through the inner SKShareDialog. The list is held by reference and read on
 * every bind and click.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.FormListModel;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.QRImageFragment;

import java.util.List;

public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.ProductViewHolder> {
    private Context mCtx;
    private List<FormListModel> formList;
    private String url;
    SharedPreferences sharedpreferences;

    public FormListAdapter(Context mCtx, List<FormListModel> formList) {
        this.mCtx = mCtx;
        this.formList = formList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sharedpreferences = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.formlink, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        final FormListModel product = formList.get(position);
        holder.formname.setText(product.getFormName());
        holder.qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context is cast to AppCompatActivity, so the rows must live in an
                // activity of that type or the click throws ClassCastException.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                QRImageFragment myFragment = new QRImageFragment();
                myFragment.setFormListModel(formList.get(position));
                // Adding the transaction to the back stack lets Back return to this list instead
                // of leaving the screen.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, myFragment).addToBackStack(null).commit();
            }
        });
        holder.formurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // product was captured when the row was bound, so the shared URL belongs to that
                // row even after later rebinds.
                SKShareDialog shareDialog = new SKShareDialog(product.getFormURL());
                shareDialog.showShareIntent(mCtx);
            }
        });
    }

    @Override
    public int getItemCount() {
        return formList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView formname, formurl, qrcode;
        ImageView imageView;
        RelativeLayout relativeLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            // The ids do not follow the field names. The form name goes into the view with id
            // formUrl, the share action sits on e2, and the QR action sits on imageshow.
            formname = itemView.findViewById(R.id.formUrl);
            formurl = itemView.findViewById(R.id.e2);
            qrcode = itemView.findViewById(R.id.imageshow);
            imageView = itemView.findViewById(R.id.imgItem);
            relativeLayout = itemView.findViewById(R.id.reletiveform);
        }
    }

    /**
     * Holds one URL and sends it to any app that accepts plain text, through a chooser titled
     * "Share".
     */
    public class SKShareDialog {
        private String curl;

        public SKShareDialog(String url) {
            this.curl = url;
        }

        public void showShareIntent(final Context context) {

            final Intent shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_TEXT, curl);

            shareIntent.setType("text/plain");

            // createChooser shows the app picker on every share, even if the user has set a
            // default app for ACTION_SEND.
            context.startActivity(Intent.createChooser(shareIntent, "Share"));
        }
    }
}
