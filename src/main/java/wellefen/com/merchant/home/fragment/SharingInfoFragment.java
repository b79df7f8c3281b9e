/*
 * Shows one QR's merchant name, VPA and image with a button that shares them as text. When no VPA
 * argument is given, it instead hides that panel and hosts QRListtoShareDashboardFragment in
 * share_list_container. The choice rests on vpa_share alone, so qrcode_share and mname may still
 * be null on the sharing path.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

/**
 * Shares one QR's payment details ("qrcode_share", "mname", "vpa_share" from QRShareListAdapter).
 * Opened without them (the profile's share card) it shows the QR list to pick one from.
 */
public class SharingInfoFragment extends Fragment {
    String qrCode, merchantName, vpa;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sharing_info, container, false);
        View info = view.findViewById(R.id.share_info);
        if (getArguments() == null || getArguments().getString("vpa_share") == null) {
            info.setVisibility(View.GONE);
            // The child is added only on a fresh start, because after recreation the child
            // fragment manager restores the list it already had and a second one would stack on
            // it.
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction().replace(R.id.share_list_container, new QRListtoShareDashboardFragment()).commit();
            }
            return view;
        }
        qrCode = getArguments().getString("qrcode_share");
        merchantName = getArguments().getString("mname");
        vpa = getArguments().getString("vpa_share");

        ((TextView) view.findViewById(R.id.share_merchant_name)).setText(merchantName);
        ((TextView) view.findViewById(R.id.share_vpa)).setText("VPA : " + vpa);
        // The image load is skipped for a null or empty code, but the share text below uses qrCode
        // regardless.
        if (qrCode != null && !qrCode.isEmpty()) {
            Common.setImageQRLoading(getActivity(), (ImageView) view.findViewById(R.id.share_qr_image), qrCode);
        }
        Button share = view.findViewById(R.id.share_button);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Example: name "Shop", VPA "shop@bank" and code "abc" give "Pay Shop on UPI :
                // shop@bank", then a line of Common.VPAQR followed by "abc".
                intent.putExtra(Intent.EXTRA_TEXT, "Pay " + merchantName + " on UPI : " + vpa + "\n" + Common.VPAQR + qrCode);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Send To"));
            }
        });
        return view;
    }
}
