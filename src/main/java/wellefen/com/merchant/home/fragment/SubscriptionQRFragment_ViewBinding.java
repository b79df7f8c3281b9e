/*
 * Looks up the four views that SubscriptionQRFragment marks with @BindView and assigns them to its
 * fields. ButterKnife.bind in that fragment creates this object with the inflated root view.
 * unbind nulls those fields and the stored target, so a second call throws IllegalStateException.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class SubscriptionQRFragment_ViewBinding implements Unbinder {
private SubscriptionQRFragment target;

public SubscriptionQRFragment_ViewBinding(SubscriptionQRFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has another type.
        target.qrcode_invoice = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qrcode_invoice'", ImageView.class);
        target.merchant_name = Utils.findRequiredViewAsType(source, R.id.merchant_name, "field 'merchant_name'", TextView.class);
        target.amount_invoice = Utils.findRequiredViewAsType(source, R.id.amount_invoice, "field 'amount_invoice'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadinvoice, "field 'progressBar'", ProgressBar.class);
        }

        @Override
public void unbind() {
        SubscriptionQRFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrcode_invoice = null;
        target.merchant_name = null;
        target.amount_invoice = null;
        target.progressBar = null;
        }
        }
