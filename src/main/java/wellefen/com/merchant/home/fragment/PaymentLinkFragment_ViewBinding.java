/*
 * Connects the fromdatcard and todatecard views to the fragment's fromDate and toDate methods
 * through debouncing click listeners, and removes those listeners on unbind. findRequiredView
 * fails with the quoted method name if an id is missing from the layout. unbind may run only once
 * and throws on a second call.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class PaymentLinkFragment_ViewBinding implements Unbinder {
  private PaymentLinkFragment target;

  /**
   * Holds the fromdatcard view so that unbind can remove its listener.
   */
  private View view7f0a03f9;

  private View view7f0a0973;

  public PaymentLinkFragment_ViewBinding(final PaymentLinkFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fromdatcard, "method 'fromDate'");
    view7f0a03f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.todatecard, "method 'toDate'");
    view7f0a0973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDate();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a03f9.setOnClickListener(null);
    view7f0a03f9 = null;
    view7f0a0973.setOnClickListener(null);
    view7f0a0973 = null;
  }
}
