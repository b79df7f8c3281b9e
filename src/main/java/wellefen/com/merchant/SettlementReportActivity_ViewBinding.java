/*
 * Connects the view fields of SettlementReportActivity to their views and later disconnects them.
 * A constructor looks up each of eighteen ids under a source view, casts the result to the field's
 * type and stores it on the activity. unbind drops the activity reference and sets every one of
 * those fields back to null. The layout must already be in place when a constructor runs, and
 * unbind works only once per binding.
 */
package wellefen.com.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettlementReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here marks the bindings as already cleared.
   */
  private SettlementReportActivity target;

  @UiThread
  public SettlementReportActivity_ViewBinding(SettlementReportActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementReportActivity_ViewBinding(SettlementReportActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not found or the view is not of the
    // given class; the quoted text names the field in that message.
    target.todat_transaction = Utils.findRequiredViewAsType(source, R.id.todat_transaction, "field 'todat_transaction'", TextView.class);
    target.fromdate_transction = Utils.findRequiredViewAsType(source, R.id.fromdate_transction, "field 'fromdate_transction'", TextView.class);
    // Field names and ids differ here: settingSettlement is read from changeSettlementSettingTV
    // and settlementTime from settlementTimeTV.
    target.settingSettlement = Utils.findRequiredViewAsType(source, R.id.changeSettlementSettingTV, "field 'settingSettlement'", TextView.class);
    target.settlementTime = Utils.findRequiredViewAsType(source, R.id.settlementTimeTV, "field 'settlementTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.transaction_view, "field 'recyclerView'", RecyclerView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", FloatingActionButton.class);
    target.froomDateLin = Utils.findRequiredViewAsType(source, R.id.froomDateLin, "field 'froomDateLin'", LinearLayout.class);
    target.toDateLin = Utils.findRequiredViewAsType(source, R.id.toDateLin, "field 'toDateLin'", LinearLayout.class);
    target.dateLin = Utils.findRequiredViewAsType(source, R.id.dateLin, "field 'dateLin'", LinearLayout.class);
    // The period cards come from numbered ids: week is cardView51, today cardView47, month
    // cardView52 and custom cardView53.
    target.weekCard = Utils.findRequiredViewAsType(source, R.id.cardView51, "field 'weekCard'", CardView.class);
    target.todayCard = Utils.findRequiredViewAsType(source, R.id.cardView47, "field 'todayCard'", CardView.class);
    target.monthCard = Utils.findRequiredViewAsType(source, R.id.cardView52, "field 'monthCard'", CardView.class);
    target.customCard = Utils.findRequiredViewAsType(source, R.id.cardView53, "field 'customCard'", CardView.class);
    target.firstimage = Utils.findRequiredViewAsType(source, R.id.firstimage, "field 'firstimage'", ImageView.class);
    target.secondimage = Utils.findRequiredViewAsType(source, R.id.secondimage, "field 'secondimage'", ImageView.class);
    target.thirdimage = Utils.findRequiredViewAsType(source, R.id.thirdimage, "field 'thirdimage'", ImageView.class);
    target.fourthimage = Utils.findRequiredViewAsType(source, R.id.fourthimage, "field 'fourthimage'", ImageView.class);
    target.vpaSpin = Utils.findRequiredViewAsType(source, R.id.vpaSpinner, "field 'vpaSpin'", Spinner.class);
  }

  @Override
  public void unbind() {
    SettlementReportActivity target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first leaves the binding holding nothing even while the fields below
    // are reset.
    this.target = null;

    // From here on the activity reads null from every bound field, so code that runs after unbind
    // must not touch them.
    target.todat_transaction = null;
    target.fromdate_transction = null;
    target.settingSettlement = null;
    target.settlementTime = null;
    target.recyclerView = null;
    target.download = null;
    target.froomDateLin = null;
    target.toDateLin = null;
    target.dateLin = null;
    target.weekCard = null;
    target.todayCard = null;
    target.monthCard = null;
    target.customCard = null;
    target.firstimage = null;
    target.secondimage = null;
    target.thirdimage = null;
    target.fourthimage = null;
    target.vpaSpin = null;
  }
}
