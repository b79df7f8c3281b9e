/*
 * Finds the six views that TipReport_Fragment declares with @BindView in its inflated layout and
 * assigns them to its fields; unbind clears those fields so the fragment no longer holds the
 * views.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class TipReport_Fragment_ViewBinding implements Unbinder {
  private TipReport_Fragment target;

  /**
   * Called with the fragment and its root view; the fields can be used only after this constructor
   * returns.
   */
  public TipReport_Fragment_ViewBinding(TipReport_Fragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception that
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.employee_list, "field 'recyclerView'", RecyclerView.class);
    target.fromdate_transction = Utils.findRequiredViewAsType(source, R.id.fromdate_transction, "field 'fromdate_transction'", TextView.class);
    target.todat_transaction = Utils.findRequiredViewAsType(source, R.id.todat_transaction, "field 'todat_transaction'", TextView.class);
    target.froomDateLin = Utils.findRequiredViewAsType(source, R.id.froomDateLin, "field 'froomDateLin'", LinearLayout.class);
    target.toDateLin = Utils.findRequiredViewAsType(source, R.id.toDateLin, "field 'toDateLin'", LinearLayout.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitleTV, "field 'pageTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TipReport_Fragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fromdate_transction = null;
    target.todat_transaction = null;
    target.froomDateLin = null;
    target.toDateLin = null;
    target.pageTitle = null;
  }
}
