/*
 * Binds five views of a CartFragment layout to its fields by id, and clears them again on unbind.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import wellefen.com.merchant.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Each lookup throws if the id is absent or the view has another type, naming the field in the
   * message; the fields must not be private for these writes to compile.
   */
  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    target.paymentMethodSpinner = Utils.findRequiredViewAsType(source, R.id.paymentmethodspinner, "field 'paymentMethodSpinner'", Spinner.class);
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.statusSpinner, "field 'statusSpinner'", Spinner.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remarkLayout, "field 'remarkLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodSpinner = null;
    target.statusSpinner = null;
    target.refresh = null;
    target.remark = null;
    target.remarkLayout = null;
  }
}
