/*
 * Assigns each view field of AddStoreFragment from its inflated layout and clears the same fields
 * again on unbind. The constructor looks up each id with findRequiredViewAsType, which throws if
 * the view is absent or of another class. The quoted field name appears in that error. unbind
 * releases the fragment reference and nulls all ten fields, and a second call throws because the
 * reference is already gone.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class AddStoreFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fields; null after unbind marks the bindings as cleared.
     */
    private AddStoreFragment target;

    public AddStoreFragment_ViewBinding(AddStoreFragment target, View source) {
        this.target = target;

        target.merchantName = Utils.findRequiredViewAsType(source, R.id.merchantName, "field 'merchantName'", EditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEdit'", EditText.class);
        target.emailId = Utils.findRequiredViewAsType(source, R.id.emailId, "field 'emailId'", EditText.class);
        target.siteName = Utils.findRequiredViewAsType(source, R.id.siteName, "field 'siteName'", EditText.class);
        target.siteDomain = Utils.findRequiredViewAsType(source, R.id.siteDomain, "field 'siteDomain'", EditText.class);
        target.targetName = Utils.findRequiredViewAsType(source, R.id.targetName, "field 'targetName'", EditText.class);
        target.domainName = Utils.findRequiredViewAsType(source, R.id.domainName, "field 'domainName'", EditText.class);
        target.submit_user = Utils.findRequiredViewAsType(source, R.id.submit_user, "field 'submit_user'", Button.class);
        target.viewStore = Utils.findRequiredViewAsType(source, R.id.viewStore, "field 'viewStore'", Button.class);
        target.storeDone = Utils.findRequiredViewAsType(source, R.id.storeDone, "field 'storeDone'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddStoreFragment target = this.target;
        // The reference is copied and cleared before the fields are nulled, so any later unbind
        // call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.merchantName = null;
        target.passwordEdit = null;
        target.emailId = null;
        target.siteName = null;
        target.siteDomain = null;
        target.targetName = null;
        target.domainName = null;
        target.submit_user = null;
        target.viewStore = null;
        target.storeDone = null;
    }
}
