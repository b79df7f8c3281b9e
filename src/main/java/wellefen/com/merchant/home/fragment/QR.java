/*
 * Shows the fixed layout fragment_au_qr; it has no logic beyond inflating and returning that view.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.R;

public class QR extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View aboutView = inflater.inflate(R.layout.fragment_au_qr, container, false);

        return aboutView;
    }
}
