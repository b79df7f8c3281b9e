/*
 * Shows one subscription package's details from a SubscriptionListAdapterModel. onCreateView takes
 * the model from the "data" argument when arguments exist, copies its getters into the text views,
 * picks an icon drawable from its icon name, and wires two taps. Tapping the info view opens a
 * full-screen popup listing the model's five detail strings, with an OK button that closes it.
 * Tapping the back icon sends the activity's nav host to the subscription list destination.
 * onCreateView and the info listener share the product field, so the listener reads whatever the
 * field holds when the tap happens.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import wellefen.com.merchant.Models.SubscriptionListAdapterModel;
import wellefen.com.merchant.R;

public class SubscriptionDetailFragment extends Fragment {

    /**
     * Filled from the arguments in onCreateView or through setProduct. Every setText below and the
     * popup listener read it, so it has to be non-null by the time the view is built.
     */
    SubscriptionListAdapterModel product;
    TextView colorCode, discount, discountBeforeValidity, subscriptionStatus, expiredDate, packageAmount, packageName, packageValidity, createdBy, subscriptionId, modifiedBy;
    ImageView backicon;
    ImageView imageicon;
    TextView info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.subscription_details_new, container, false);

        Log.e("File Running", "" + this.getClass());
        // A "data" parcelable in the arguments replaces any product given earlier through
        // setProduct. Without arguments the field keeps its current value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            product = bundle.getParcelable("data");
        }
        colorCode = rootView.findViewById(R.id.e1);
        discount = rootView.findViewById(R.id.e77);
        discountBeforeValidity = rootView.findViewById(R.id.e8);
        expiredDate = rootView.findViewById(R.id.expire_date1);
        packageAmount = rootView.findViewById(R.id.e12);
        packageName = rootView.findViewById(R.id.e13);
        packageValidity = rootView.findViewById(R.id.e14);
        createdBy = rootView.findViewById(R.id.e15);
        subscriptionId = rootView.findViewById(R.id.e17);
        modifiedBy = rootView.findViewById(R.id.e18);

        info = rootView.findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The popup layout is inflated again on every tap, so each
                                        // popup gets its own views and its own window1. The window
                                        // is sized MATCH_PARENT in both directions.
                                        View popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.popup_subscription_details, null);
                                        final PopupWindow window1 = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        TextView d1 = popupWindow.findViewById(R.id.detail1);
                                        TextView d2 = popupWindow.findViewById(R.id.detail2);
                                        TextView d3 = popupWindow.findViewById(R.id.detail3);
                                        TextView d4 = popupWindow.findViewById(R.id.detail4);
                                        TextView d5 = popupWindow.findViewById(R.id.detail5);
                                        // The five detail strings are read from product when the
                                        // popup opens, not when the fragment is created.
                                        d1.setText(product.getDetail1());
                                        d2.setText(product.getDetail2());
                                        d3.setText(product.getDetail3());
                                        d4.setText(product.getDetail4());
                                        d5.setText(product.getDetail5());

                                        // The popup is anchored to the tapped info view. The OK
                                        // button listener is attached after it is shown, which
                                        // still takes effect before the next tap.
                                        window1.showAsDropDown(v, 0, 0);
                                        Button dismiss = popupWindow.findViewById(R.id.okbuttonDetails);
                                        dismiss.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                window1.dismiss();
                                            }
                                        });
                                    }
                                }
        );
        imageicon = rootView.findViewById(R.id.e10);

        backicon = rootView.findViewById(R.id.backsubscription);

        backicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is looked up from the activity's nav_host_fragment rather than
                // from this view. It navigates to navigation_subscription_list by id.
                NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                navController.navigate(R.id.navigation_subscription_list);
            }
        });

        // Each getter's value goes straight into its view with no formatting. The subscriptionId
        // view shows getId().
        colorCode.setText(product.getColorCode());
        discount.setText(product.getDiscount());
        discountBeforeValidity.setText(product.getDiscountBeforeValidity());
        expiredDate.setText(product.getExpired());
        packageAmount.setText(product.getSubscriptionpackageAmount());
        packageName.setText(product.getSubscriptionpackName());
        packageValidity.setText(product.getSubscriptionpackageValidity());
        createdBy.setText(product.getCreatedBy());
        subscriptionId.setText(product.getId());
        modifiedBy.setText(product.getModifiedBy());



        // The icon name is matched exactly with equals, and each listed file name maps to one
        // bundled drawable. Both checkbox spellings share one drawable, and any other name falls
        // back to noimage. For example, an icon of "icon8-subscription3.png" shows
        // icon3_subscription3.
        if (product.getIcon().equals("icon8-subscription5.png")) {
            imageicon.setImageResource(R.drawable.icon4_subscription5);
        } else if (product.getIcon().equals("icon8-subscription3.png")) {
            imageicon.setImageResource(R.drawable.icon3_subscription3);}
        else if (product.getIcon().equals("icon8-subscription6.png")) {
            imageicon.setImageResource(R.drawable.icon5_subscription6);
        } else if (product.getIcon().equals("icon8-subscription2.png")) {
            imageicon.setImageResource(R.drawable.icon2_subscription2);
        }
        else if (product.getIcon().equals("icon8-subscription1.png")) {
            imageicon.setImageResource(R.drawable.icon1_subscription1);
        } else if (product.getIcon().equals("icons8-Checked Checkbox.png")||product.getIcon().equals("CheckBox")) {
                imageicon.setImageResource(R.drawable.icons8_checked_checkbox_subscriptionchecked);}
                 else {
            imageicon.setImageResource(R.drawable.noimage);
        }


        return rootView;
    }

    public SubscriptionListAdapterModel getProduct() {
        return product;
    }

    /**
     * Stores the model that onCreateView reads. A "data" argument present when the view is created
     * overrides it.
     */
    public void setProduct(SubscriptionListAdapterModel product) {
        this.product = product;
    }
}
