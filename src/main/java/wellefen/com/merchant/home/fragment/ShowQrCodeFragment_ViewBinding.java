/*
 * Connects ShowQrCodeFragment's five annotated fields to views in the inflated layout, and clears
 * them again on unbind. The shareQr view is not handled here.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class ShowQrCodeFragment_ViewBinding implements Unbinder {
  private ShowQrCodeFragment target;

  /**
   * Each lookup is required: a missing id or a view of another type throws, and the quoted field
   * name appears in that error.
   */
  public ShowQrCodeFragment_ViewBinding(ShowQrCodeFragment target, View source) {
    this.target = target;

    target.merchant_name = Utils.findRequiredViewAsType(source, R.id.merchant_name, "field 'merchant_name'", TextView.class);
    target.vpaId = Utils.findRequiredViewAsType(source, R.id.vpaId, "field 'vpaId'", TextView.class);
    target.qr_image = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qr_image'", ImageView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadinvoice, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShowQrCodeFragment target = this.target;
    // unbind may run once per binder; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchant_name = null;
    target.vpaId = null;
    target.qr_image = null;
    target.download = null;
    target.progressBar = null;
  }
}
