/*
 * Connects LeaderboardFragment's view fields to the views of its layout, then disconnects them.
 * The constructor looks up each field by id in the source view through ButterKnife's Utils. A
 * required view that is missing, or has the wrong type, makes the lookup throw. unbind nulls the
 * same fields and may run only once per binding.
 */
package wellefen.com.merchant.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sdsmdg.harjot.crollerTest.Croller;

import wellefen.com.merchant.R;

/**
 * Implements Unbinder, so the holder of this object releases the views by calling unbind.
 */
public class LeaderboardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. Null marks a binding that was already cleared.
   */
  private LeaderboardFragment target;

  public LeaderboardFragment_ViewBinding(LeaderboardFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the error that a failed lookup raises.
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.rank1 = Utils.findRequiredViewAsType(source, R.id.rank1, "field 'rank1'", TextView.class);
    target.ttlAmt = Utils.findRequiredViewAsType(source, R.id.ttlAmt, "field 'ttlAmt'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.eligible = Utils.findRequiredViewAsType(source, R.id.eligiblity, "field 'eligible'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", Croller.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", Croller.class);
    target.countDes = Utils.findRequiredViewAsType(source, R.id.countDes, "field 'countDes'", TextView.class);
    target.amountDes = Utils.findRequiredViewAsType(source, R.id.amountDes, "field 'amountDes'", TextView.class);
    target.recycler_winners = Utils.findRequiredViewAsType(source, R.id.recycler_winners, "field 'recycler_winners'", RecyclerView.class);
    // tab1 and tab2 are taken as plain View, with no type check.
    target.tab1 = Utils.findRequiredView(source, R.id.tab1, "field 'tab1'");
    target.tab2 = Utils.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.cardLeader = Utils.findRequiredViewAsType(source, R.id.cardLeader, "field 'cardLeader'", CardView.class);
    target.tabLin1 = Utils.findRequiredViewAsType(source, R.id.tabLin1, "field 'tabLin1'", LinearLayout.class);
    target.tabLin2 = Utils.findRequiredViewAsType(source, R.id.tabLin2, "field 'tabLin2'", LinearLayout.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.topWinner = Utils.findRequiredViewAsType(source, R.id.topWinner, "field 'topWinner'", TextView.class);
    target.detailsLayout = Utils.findRequiredViewAsType(source, R.id.detailsLayout, "field 'detailsLayout'", LinearLayout.class);
    target.winnersLayout = Utils.findRequiredViewAsType(source, R.id.winnersLayout, "field 'winnersLayout'", LinearLayout.class);
    target.recycler_details = Utils.findRequiredViewAsType(source, R.id.recycler_details, "field 'recycler_details'", RecyclerView.class);
    target.transaction = Utils.findRequiredViewAsType(source, R.id.transaction, "field 'transaction'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaderboardFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the old views be collected while the fragment object itself lives
    // on.
    target.rank = null;
    target.rank1 = null;
    target.ttlAmt = null;
    target.count = null;
    target.eligible = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.countDes = null;
    target.amountDes = null;
    target.recycler_winners = null;
    target.tab1 = null;
    target.tab2 = null;
    target.cardLeader = null;
    target.tabLin1 = null;
    target.tabLin2 = null;
    target.details = null;
    target.topWinner = null;
    target.detailsLayout = null;
    target.winnersLayout = null;
    target.recycler_details = null;
    target.transaction = null;
  }
}
