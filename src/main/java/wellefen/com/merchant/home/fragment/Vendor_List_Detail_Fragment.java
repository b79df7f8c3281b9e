/*
 * Shows one vendor as "Label: value" text lines and opens the vendor form in edit mode. setProduct
 * keeps the vendor in a field and also in the arguments. onCreateView uses the field, or the
 * arguments when the screen has been rebuilt and the field is empty. edit puts the form in the nav
 * host container's place and adds that change to the back stack.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.Models.GetVendorList_View;
import wellefen.com.merchant.R;

/**
 * Shows the vendor that GetVendorListAdapter hands over with setProduct, kept in the arguments so
 * that it is back when the screen is recreated.
 */
public class Vendor_List_Detail_Fragment extends Fragment {
    private GetVendorList_View product;
    private View root;

    /**
     * Call this before the fragment is added. setArguments replaces any earlier arguments, so the
     * vendor is the only argument this screen carries.
     */
    public void setProduct(GetVendorList_View product) {
        this.product = product;
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.vendor_list_detail, container, false);
        // A recreated fragment is a new instance whose field is null, so the vendor comes back
        // from the serialized arguments instead.
        if (product == null && getArguments() != null) {
            product = (GetVendorList_View) getArguments().getSerializable("product");
        }
        // With no vendor, the text views keep their layout text and the edit button gets no click
        // listener.
        if (product != null) {
            show(R.id.vendorDetailName, R.string.vendor_name, product.getName());
            show(R.id.vendorDetailMobile, R.string.mobile_no, product.getMobileNo());
            show(R.id.vendorDetailEmail, R.string.email_id, product.getEmail());
            show(R.id.vendorDetailFirm, R.string.vendor_firm_name, product.getFirmName());
            show(R.id.vendorDetailGst, R.string.gst_number, product.getGstNo());
            show(R.id.vendorDetailTin, R.string.vendor_tin_no, product.getTinNo());
            // The list is joined with ", ", so the items Rice and Sugar appear as "Rice, Sugar". A
            // null list shows as an empty value.
            show(R.id.vendorDetailItems, R.string.vendor_assign_items,
                    product.getItemName() == null ? "" : TextUtils.join(", ", product.getItemName()));
            // The address is built as address, city, state and country separated by commas, then
            // the pincode after a single space. A null part appears as the word null.
            show(R.id.vendorDetailAddress, R.string.address, product.getAddress() + ", " + product.getCity() + ", "
                    + product.getState() + ", " + product.getCountry() + " " + product.getPincode());
            show(R.id.vendorDetailBank, R.string.bank_name, product.getBankName() + ", " + product.getBranchName());
            show(R.id.vendorDetailAccount, R.string.account_number, product.getAccountName() + ", "
                    + product.getAccountNumber() + ", " + product.getIfscCode());
            show(R.id.vendorDetailPan, R.string.pan_card_number, product.getPancardNo());
            show(R.id.vendorDetailAadhar, R.string.aadhar_number, product.getAadharCardNo());
            show(R.id.vendorDetailSince, R.string.vendor_since, product.getCreateDate());
            root.findViewById(R.id.vendorDetailEdit).setOnClickListener(v -> edit());
        }
        return root;
    }

    /** Opens the vendor form in edit mode, with the vendor under the keys it reads (e1 to e20). */
    private void edit() {
        // isEdit tells the form to work on an existing vendor rather than create a new one.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", true);
        // Position in this array decides the key. The id goes to e1, the name to e2, the
        // comma-joined item names with no spaces to e8, and the Aadhaar number to e20, the last of
        // twenty entries.
        String[] values = {product.getId(), product.getName(), product.getMobileNo(), product.getEmail(),
                product.getFirmName(), product.getGstNo(), product.getTinNo(),
                product.getItemName() == null ? "" : TextUtils.join(",", product.getItemName()),
                product.getAddress(), product.getCity(), product.getState(), product.getCountry(), product.getPincode(),
                product.getBankName(), product.getBranchName(), product.getAccountName(), product.getAccountNumber(),
                product.getIfscCode(), product.getPancardNo(), product.getAadharCardNo()};
        // Index i goes under the key "e" followed by i+1, so the keys run from e1 to e20 and never
        // start at e0.
        for (int i = 0; i < values.length; i++) {
            bundle.putString("e" + (i + 1), values[i]);
        }
        Insert_Update_Vendor_Fragment fragment = new Insert_Update_Vendor_Fragment();
        fragment.setArguments(bundle);
        // The form replaces whatever sits in the nav host container, and back returns to this
        // detail screen. MerchantMainActivity's destination listener puts the nav host back on the
        // next navigation.
        getParentFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).addToBackStack(null).commit();
    }

    /**
     * Builds "Label: value" from the string resource and the value. A null value is shown as the
     * word null.
     */
    private void show(int id, int label, String value) {
        ((TextView) root.findViewById(id)).setText(getString(label) + ": " + value);
    }
}
