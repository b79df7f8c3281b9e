/*
 * Connects SendNotificationFragment to its layout. The three text fields, the save card and its
 * label are looked up as required views and stored in the fragment, and a click on the save card
 * calls saveTemplate. The clickable view is also kept here so that unbind can remove its listener.
 * unbind clears every bound field and throws if it runs a second time.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class SendNotificationFragment_ViewBinding implements Unbinder {
    private SendNotificationFragment target;

    /**
     * Kept only so that unbind can detach the click listener from the save card.
     */
    private View view7f0904b3;

    public SendNotificationFragment_ViewBinding(final SendNotificationFragment target, View source) {
        this.target = target;

        View view;
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", EditText.class);
        target.short_description = Utils.findRequiredViewAsType(source, R.id.short_description, "field 'short_description'", EditText.class);
        target.long_description = Utils.findRequiredViewAsType(source, R.id.long_description, "field 'long_description'", EditText.class);
        // The save card is looked up once, then cast into the field and given the click listener.
        view = Utils.findRequiredView(source, R.id.save_template, "field 'save_template' and method 'saveTemplate'");
        target.save_template = Utils.castView(view, R.id.save_template, "field 'save_template'", CardView.class);
        view7f0904b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveTemplate();
            }
        });
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    }

    @Override
    public void unbind() {
        SendNotificationFragment target = this.target;
        // A null target means the bindings were already cleared, so a second call throws instead
        // of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_text = null;
        target.short_description = null;
        target.long_description = null;
        target.save_template = null;
        target.save = null;

        view7f0904b3.setOnClickListener(null);
        view7f0904b3 = null;
    }
}
