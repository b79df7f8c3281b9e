/*
 * Queries every phone-number row from the contacts provider, sorted by display name. It fills
 * contacts and a parallel list of "name, newline, number" rows, then shows the rows in a simple
 * list. The tapped position indexes contacts to build the result, so a contact with several
 * numbers appears once per number.
 */
package wellefen.com.merchant.home.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import wellefen.com.merchant.Models.ContactModel;
import wellefen.com.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's contacts; a tap returns that contact's "MobileNo" and "name" extras.
 */
public class ChooseContactQuickPayment extends AppCompatActivity {
    ListView contactList;
    /**
     * Kept in the same order as the adapter's rows, so a list position maps straight to its
     * contact.
     */
    List<ContactModel> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact_quick_payment);
        contactList = findViewById(R.id.contact_list);

        List<String> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Without the contacts permission the query throws SecurityException, which is caught,
            // so cursor stays null and the list shows empty.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactModel contact = new ContactModel();
                // Indexes 0 and 1 follow the projection order: display name, then number.
                contact.setName(cursor.getString(0));
                contact.setNumber(cursor.getString(1));
                contacts.add(contact);
                rows.add(contact.getName() + "\n" + contact.getNumber());
            }
            cursor.close();
        }
        // rows is built before the adapter is created, so the list is complete when shown and is
        // never refreshed.
        contactList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("MobileNo", contacts.get(position).getNumber());
                data.putExtra("name", contacts.get(position).getName());
                // The caller receives RESULT_OK with both extras in its onActivityResult; leaving
                // with Back gives RESULT_CANCELED and no data.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
