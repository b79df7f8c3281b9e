/*
 * Shows each occasion template's name and image. The image is loaded through
 * Common.loadImageEncrypted from the template's path. Rows have no click handling, and the list is
 * held by reference, so the caller must notify after changing it.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.occasion.OccasionTemplateVoListItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

import java.util.List;

/**
 * The dashboard's preview of an occasion's greeting templates: image and name of each.
 */
public class GreetingsAdapter extends RecyclerView.Adapter<GreetingsAdapter.ViewHolder> {

    Context context;
    List<OccasionTemplateVoListItem> templates;

    public GreetingsAdapter(Context context, List<OccasionTemplateVoListItem> templates) {
        this.context = context;
        this.templates = templates;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_greetings, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OccasionTemplateVoListItem template = templates.get(position);
        holder.name.setText(template.getName());
        // Passes the application context rather than the context given to the constructor. The
        // template path goes to the helper unchanged.
        Common.loadImageEncrypted(GetePayApplication.getAppContext(), holder.image, template.getPath());
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.greetingIMG);
            name = itemView.findViewById(R.id.greetingNameTV);
        }
    }
}
