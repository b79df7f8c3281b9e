/*
 * Connects UdhaarKhataDashBoard to its layout. The constructor fills eight view fields and
 * attaches debounced click listeners that pass six views' clicks to fragment methods, and unbind
 * undoes both. Each clickable view is kept in its own field only so unbind can detach its
 * listener. The fragment's fields are nulled so it holds no views once the binding ends. The
 * constructor runs first, and unbind may run only once.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class UdhaarKhataDashBoard_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; that null is the marker that makes a second unbind throw.
   */
  private UdhaarKhataDashBoard target;

  /**
   * Kept only for unbind, which removes the listener and drops the reference. The five fields
   * below do the same for the other clickable views.
   */
  private View view7f0a0040;

  private View view7f0a0041;

  private View view7f0a0042;

  private View view7f0a0043;

  private View view7f0a0044;

  private View view7f0a0045;

  /**
   * target is final because the anonymous listeners call methods on it after the constructor has
   * returned.
   */
  public UdhaarKhataDashBoard_ViewBinding(final UdhaarKhataDashBoard target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. The listeners call target and never this variable,
    // so reassigning it does not change which method a click reaches.
    View view;
    target.total_credited_amount = Utils.findRequiredViewAsType(source, R.id.total_credited_amount, "field 'total_credited_amount'", TextView.class);
    target.total_debited_amount = Utils.findRequiredViewAsType(source, R.id.total_debited_amount, "field 'total_debited_amount'", TextView.class);
    target.creditList = Utils.findRequiredViewAsType(source, R.id.creditList, "field 'creditList'", RecyclerView.class);
    target.salesList = Utils.findRequiredViewAsType(source, R.id.salesList, "field 'salesList'", RecyclerView.class);
    target.totalsaleamount = Utils.findRequiredViewAsType(source, R.id.totalsaleamount, "field 'totalsaleamount'", TextView.class);
    // The field named textView6 is bound to tv_taxType; its name does not follow the id.
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.tv_taxType, "field 'textView6'", TextView.class);
    target.debitamt = Utils.findRequiredViewAsType(source, R.id.debitamt, "field 'debitamt'", TextView.class);
    target.salamt = Utils.findRequiredViewAsType(source, R.id.salamt, "field 'salamt'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string names the method so
    // the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.addLn, "method 'addCredit'");
    view7f0a0040 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one's
    // handling has been posted through the main thread, so a fast double tap reaches addCredit
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCredit();
      }
    });
    view = Utils.findRequiredView(source, R.id.addDn, "method 'addDebit'");
    view7f0a0041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDebit();
      }
    });
    view = Utils.findRequiredView(source, R.id.addSales, "method 'addSalesCardClick'");
    view7f0a0042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addSalesCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLink, "method 'shareLink'");
    view7f0a0043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMore, "method 'morePaymentData'");
    view7f0a0044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.morePaymentData();
      }
    });
    // add_sales here and addSales above are separate ids bound to separate methods (addSales and
    // addSalesCardClick).
    view = Utils.findRequiredView(source, R.id.add_sales, "method 'addSales'");
    view7f0a0045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addSales();
      }
    });
  }

  @Override
  public void unbind() {
    UdhaarKhataDashBoard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total_credited_amount = null;
    target.total_debited_amount = null;
    target.creditList = null;
    target.salesList = null;
    target.totalsaleamount = null;
    target.textView6 = null;
    target.debitamt = null;
    target.salamt = null;

    // Removing each listener drops the view's reference to the anonymous class, which holds the
    // fragment.
    view7f0a0040.setOnClickListener(null);
    view7f0a0040 = null;
    view7f0a0041.setOnClickListener(null);
    view7f0a0041 = null;
    view7f0a0042.setOnClickListener(null);
    view7f0a0042 = null;
    view7f0a0043.setOnClickListener(null);
    view7f0a0043 = null;
    view7f0a0044.setOnClickListener(null);
    view7f0a0044 = null;
    view7f0a0045.setOnClickListener(null);
    view7f0a0045 = null;
  }
}
