/*
 * Connects SavedTemplatesFragment to its inflated layout. The constructor looks up each required
 * view, stores it in the fragment's fields and wires click listeners that call selectDate,
 * save_template and configTemplate on the fragment. Each view that gets a listener is also kept in
 * a field of this object, so that unbind can detach those listeners later. unbind may run only
 * once; after it the fragment's view fields are null.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class SavedTemplatesFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. It becomes null once unbind has run, which is how a second
     * unbind call is detected.
     */
    private SavedTemplatesFragment target;

    private View view7f0904ab;

    private View view7f0904b3;

    private View view7f0900ea;

    public SavedTemplatesFragment_ViewBinding(final SavedTemplatesFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, so a missing view fails
        // at bind time instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.select_date, "field 'select_date' and method 'selectDate'");
        target.select_date = Utils.castView(view, R.id.select_date, "field 'select_date'", TextView.class);
        view7f0904ab = view;
        // The debounced listener forwards the tap to the fragment; the select_date view is both a
        // field and a click target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDate();
            }
        });
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", EditText.class);
        target.select_customer = Utils.findRequiredViewAsType(source, R.id.select_customer, "field 'select_customer'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.save_temp, "field 'save_temp' and method 'save_template'");
        target.save_temp = Utils.castView(view, R.id.save_temp, "field 'save_temp'", CardView.class);
        view7f0904b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save_template();
            }
        });
        // The configure view only gets a click handler; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.configure, "method 'configTemplate'");
        view7f0900ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.configTemplate();
            }
        });
    }

    @Override
    public void unbind() {
        SavedTemplatesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.select_date = null;
        target.title_text = null;
        target.select_customer = null;
        target.save_temp = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the fragment.
        view7f0904ab.setOnClickListener(null);
        view7f0904ab = null;
        view7f0904b3.setOnClickListener(null);
        view7f0904b3 = null;
        view7f0900ea.setOnClickListener(null);
        view7f0900ea = null;
    }
}
