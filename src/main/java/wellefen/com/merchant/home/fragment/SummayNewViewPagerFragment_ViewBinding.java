/*
 * Connects SummayNewViewPagerFragment to its inflated layout. The constructor fills the four
 * marker images and the pager, and makes each of the four cards call one page-switching method on
 * the fragment. unbind reverses this and may run only once.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wellefen.com.merchant.R;

public class SummayNewViewPagerFragment_ViewBinding implements Unbinder {
  private SummayNewViewPagerFragment target;

  /**
   * The four card views are kept so that unbind can detach their click listeners.
   */
  private View view7f0a01aa;

  private View view7f0a01ab;

  private View view7f0a01ac;

  private View view7f0a01ad;

  public SummayNewViewPagerFragment_ViewBinding(final SummayNewViewPagerFragment target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw, with the quoted field
    // name in the message.
    target.firstimage = Utils.findRequiredViewAsType(source, R.id.firstimage, "field 'firstimage'", ImageView.class);
    target.secondimage = Utils.findRequiredViewAsType(source, R.id.secondimage, "field 'secondimage'", ImageView.class);
    target.thirdimage = Utils.findRequiredViewAsType(source, R.id.thirdimage, "field 'thirdimage'", ImageView.class);
    target.fourthimage = Utils.findRequiredViewAsType(source, R.id.fourthimage, "field 'fourthimage'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.cardView47, "method 'firstPage'");
    view7f0a01aa = view;
    // The debouncing listener drops a second click that comes before the first one has been
    // handled, so a double tap switches the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView51, "method 'secondPage'");
    view7f0a01ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView52, "method 'thirdPage'");
    view7f0a01ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirdPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView53, "method 'fourthPage'");
    view7f0a01ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fourthPage();
      }
    });
  }

  @Override
  public void unbind() {
    SummayNewViewPagerFragment target = this.target;
    // A second unbind call throws, because the target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstimage = null;
    target.secondimage = null;
    target.thirdimage = null;
    target.fourthimage = null;
    target.viewPager = null;

    // Detaching the listeners stops the cards from calling into the fragment after unbinding.
    view7f0a01aa.setOnClickListener(null);
    view7f0a01aa = null;
    view7f0a01ab.setOnClickListener(null);
    view7f0a01ab = null;
    view7f0a01ac.setOnClickListener(null);
    view7f0a01ac = null;
    view7f0a01ad.setOnClickListener(null);
    view7f0a01ad = null;
  }
}
