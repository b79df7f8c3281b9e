/*
 * Reads the phone's contacts as name and number pairs once READ_CONTACTS is granted, either at
 * once or after the permission dialog returns. They go into contactModelArrayList, the same list
 * the CustomAdapter was built with. Each keystroke in the search box builds a fresh filtered list
 * from that full list and hands it to the adapter, so a search never changes the full list.
 * contactType() supplies the label the adapter receives.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import wellefen.com.merchant.Adapters.CustomAdapter;
import wellefen.com.merchant.Models.ContactModel;
import wellefen.com.merchant.R;

/**
 * The phone's contacts; a tap opens GaveMoney for an offline sale to that contact (CustomAdapter
 * with the type from contactType()). The search box narrows the list by name or number.
 */
public class ContactListAddOfllineSalesFragment extends Fragment {
    /**
     * Request code checked in onRequestPermissionsResult; the value only has to match between the
     * request and the check.
     */
    private static final int READ_CONTACTS = 11;

    ListView contactList;
    EditText searchContact;
    TextView emptyText;
    CustomAdapter customAdapter;
    ArrayList<ContactModel> contactModelArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_list, container, false);
        Log.e("File Running ==>", String.valueOf(this.getClass()) + "");
        contactList = v.findViewById(R.id.contactList);
        searchContact = v.findViewById(R.id.searchContact);
        emptyText = v.findViewById(R.id.emptyText);
        // emptyText shows whenever the adapter has no rows: before permission is granted, after a
        // denial, or when a search matches nothing.
        contactList.setEmptyView(emptyText);
        contactModelArrayList = new ArrayList<>();
        customAdapter = new CustomAdapter(getActivity(), contactModelArrayList, contactType());
        contactList.setAdapter(customAdapter);

        searchContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Names match case-insensitively, but numbers match their raw stored text, so "98"
                // finds "+91 98765…" while a typed number must use the same spacing as the stored
                // one; empty text matches every contact because contains("") is true.
                String text = s.toString().toLowerCase();
                ArrayList<ContactModel> filtered = new ArrayList<>();
                for (ContactModel contactModel : contactModelArrayList) {
                    // getName() and getNumber() are non-null here because loadContacts skips rows
                    // without them.
                    if (contactModel.getName().toLowerCase().contains(text) || contactModel.getNumber().contains(text)) {
                        filtered.add(contactModel);
                    }
                }
                customAdapter.setFilter(filtered);
            }
        });

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // The fragment's own requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult; on a denial the list simply stays empty.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS);
        }
        return v;
    }

    /** What CustomAdapter passes on: "Sales" here, for GaveMoney's offline sale. */
    String contactType() {
        return "Sales";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked; an empty result
        // array (a cancelled dialog) loads nothing.
        if (requestCode == READ_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    private void loadContacts() {
        // Clearing first keeps a second load from duplicating every contact.
        contactModelArrayList.clear();
        // The projection fixes column 0 as the name and column 1 as the number, sorted by display
        // name ascending; a contact with several numbers gives one row per number.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (phones != null) {
            while (phones.moveToNext()) {
                String name = phones.getString(0);
                String number = phones.getString(1);
                // Rows with a null or empty name or a null number are skipped.
                if (name != null && !name.isEmpty() && number != null) {
                    ContactModel contactModel = new ContactModel();
                    contactModel.setName(name);
                    contactModel.setNumber(number);
                    contactModelArrayList.add(contactModel);
                }
            }
            // The cursor is closed only after every row is read; a null cursor leaves the list
            // empty.
            phones.close();
        }
        // Shows the full list; text already typed in the search box is not applied again to the
        // fresh list.
        customAdapter.setFilter(contactModelArrayList);
    }
}
