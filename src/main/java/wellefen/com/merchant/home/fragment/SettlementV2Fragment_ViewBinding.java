/*
 * Binds SettlementV2Fragment's view fields to the views under a given root and clears them again.
 * The constructor finds each view by id and casts it, throwing if a view is missing or has the
 * wrong type. unbind nulls the same fields, so the two must run in that order, and unbind only
 * once.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class SettlementV2Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null. That null is what makes a second unbind call throw.
   */
  private SettlementV2Fragment target;

  public SettlementV2Fragment_ViewBinding(SettlementV2Fragment target, View source) {
    this.target = target;

    // Field names and layout ids differ in places (recyclerView from transaction_view, vpaSpin
    // from vpaSpinner, settlementTime from settlementTimeTV). Renaming a layout id therefore means
    // changing the id here, not the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.transaction_view, "field 'recyclerView'", RecyclerView.class);
    target.todat_transaction = Utils.findRequiredViewAsType(source, R.id.todat_transaction, "field 'todat_transaction'", TextView.class);
    target.fromdate_transction = Utils.findRequiredViewAsType(source, R.id.fromdate_transction, "field 'fromdate_transction'", TextView.class);
    target.toDateLin = Utils.findRequiredViewAsType(source, R.id.toDateLin, "field 'toDateLin'", LinearLayout.class);
    target.vpaSpin = Utils.findRequiredViewAsType(source, R.id.vpaSpinner, "field 'vpaSpin'", Spinner.class);
    target.froomDateLin = Utils.findRequiredViewAsType(source, R.id.froomDateLin, "field 'froomDateLin'", LinearLayout.class);
    target.dateLin = Utils.findRequiredViewAsType(source, R.id.dateLin, "field 'dateLin'", LinearLayout.class);
    target.settlementTime = Utils.findRequiredViewAsType(source, R.id.settlementTimeTV, "field 'settlementTime'", TextView.class);
    target.settingSettlement = Utils.findRequiredViewAsType(source, R.id.changeSettlementSettingTV, "field 'settingSettlement'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method still
    // reaches the fragment while a repeated call sees null and throws.
    SettlementV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.todat_transaction = null;
    target.fromdate_transction = null;
    target.toDateLin = null;
    target.vpaSpin = null;
    target.froomDateLin = null;
    target.dateLin = null;
    target.settlementTime = null;
    target.settingSettlement = null;
  }
}
