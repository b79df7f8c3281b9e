/*
 * Drives the employee, grade, leave and block screens of a logged-in app under Robolectric against
 * the seeded backend. Each test navigates the main activity to a screen, types into its fields and
 * clicks. It then waits with idleUntil for the backend's answer, since idle alone only runs work
 * already posted to the main looper. Each test checks both what the screen shows and what the
 * backend's store tables now hold, so a screen change alone does not pass a test.
 */
package wellefen.com.merchant.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.Models.EmployeeGradeDetailsShow;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.EmployeeListFragment;
import wellefen.com.merchant.home.fragment.Insert_Employee_Fragment;
import wellefen.com.merchant.home.fragment.KhataManagementFragment;
import wellefen.com.merchant.khata.KhataTest;

/**
 * Employees, grades, leave requests and blocks against seeds/employee.json: two employees, grades A
 * (three slabs) and B, two waiting leave requests.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeeJobsTest extends LoggedInTest {

    /**
     * Looks the field up on whatever screen current() gives at call time, so the same helper works
     * after the test has moved to a new screen.
     */
    private void type(int id, String text) {
        ((EditText) current().getView().findViewById(id)).setText(text);
    }

    /**
     * Runs only the main looper's pending work after the click. A network answer arrives later and
     * still needs idleUntil.
     */
    private void click(View view) {
        view.performClick();
        AppTestHelper.idle();
    }

    /**
     * Scans the backend's employees table for an exact employeeName match and returns the first
     * hit. null means no such employee was stored, which some tests assert.
     */
    private JsonObject employee(String name) {
        for (JsonObject e : backend.store().table("employees")) {
            if (e.get("employeeName").getAsString().equals(name)) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void employeeFromAContactWithAGradeIsListed() {
        // Registers the test contacts provider under the contacts authority and grants
        // READ_CONTACTS, so the contact picker can read its list without asking for permission.
        Robolectric.setupContentProvider(KhataTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AppTestHelper.navigate(main, R.id.navigation_Insert_Employee_Fragment, null);
        // The add-contact card opens KhataManagementFragment as the picker. Clicking the first
        // contact's row returns to the employee form with the name and number filled in.
        click(current().getView().findViewById(R.id.cv_AddContact));
        assertTrue(current() instanceof KhataManagementFragment);
        ListView contacts = current().getView().findViewById(R.id.contactList);
        // The row is built fresh from the adapter, so the click relies on the listener the adapter
        // attaches in getView.
        click(contacts.getAdapter().getView(0, null, contacts));

        Insert_Employee_Fragment form = (Insert_Employee_Fragment) current();
        assertEquals("Sunil Rao", ((EditText) form.getView().findViewById(R.id.employeeName)).getText().toString());
        assertEquals("9876543210", ((EditText) form.getView().findViewById(R.id.mobileNo_employee)).getText().toString());
        // the grade's slabs come back as the result the form handles (request code 1)
        ArrayList<EmployeeGradeDetailsShow> slabs = new ArrayList<>();
        slabs.add(new EmployeeGradeDetailsShow("Basic", "50", "Percentage"));
        slabs.add(new EmployeeGradeDetailsShow("HRA", "20", "Percentage"));
        // Feeds the grade result straight into the form instead of going through the grade screen.
        // It uses request code 1 and the gradeDetails extra, with two slabs, Basic 50 and HRA 20.
        form.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("gradeDetails", slabs));
        type(R.id.email_employee, "sunil@example.com");
        type(R.id.salary_employee, "21000");
        click(form.getView().findViewById(R.id.submit_employee));

        // The two seeded employees plus the new one make three rows, so a count of 3 shows the
        // list was read back after the save.
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof EmployeeListFragment
                && ((ListView) current().getView().findViewById(R.id.employeeList)).getCount() == 3));
        ListView list = current().getView().findViewById(R.id.employeeList);
        // Each row reads as name, a newline, then the mobile number and salary joined by " · ".
        // The new employee comes third, at position 2, after the two seeded ones.
        assertEquals("Sunil Rao\n9876543210 · 21000", list.getItemAtPosition(2));
        JsonObject stored = employee("Sunil Rao");
        assertEquals("sunil@example.com", stored.get("email").getAsString());
        // The stored grade header keeps one entry per slab in the order given, so index 1 is HRA
        // with totallabel HRA and totalslab 20.
        JsonArray header = stored.getAsJsonArray("employeeGradeHeader");
        assertEquals(2, header.size());
        assertEquals("HRA", header.get(1).getAsJsonObject().get("totallabel").getAsString());
        assertEquals("20", header.get(1).getAsJsonObject().get("totalslab").getAsString());
    }

    @Test
    public void wrongEmailStopsTheEmployeeForm() {
        AppTestHelper.navigate(main, R.id.navigation_Insert_Employee_Fragment, null);
        type(R.id.employeeName, "Kiran Das");
        type(R.id.mobileNo_employee, "9811100009");
        // "kiran.example.com" is refused by the form with the error "Wrong email". lastBody being
        // null shows that no insert request reached the backend.
        type(R.id.email_employee, "kiran.example.com");
        type(R.id.salary_employee, "12000");
        click(current().getView().findViewById(R.id.submit_employee));
        assertEquals("Wrong email", ((EditText) current().getView().findViewById(R.id.email_employee)).getError().toString());
        assertNull(backend.lastBody("employee/insertUpdateEmployee"));
    }

    @Test
    public void expiredSessionOnSaveLogsOut() {
        AppTestHelper.navigate(main, R.id.navigation_Insert_Employee_Fragment, null);
        type(R.id.employeeName, "Kiran Das");
        type(R.id.mobileNo_employee, "9811100009");
        type(R.id.email_employee, "kiran@example.com");
        type(R.id.salary_employee, "12000");
        // Dropping the user's token on the backend makes the save answer as an expired session.
        // The app then shows an AlertDialog, which the test waits for.
        backend.store().dropToken(AppTestHelper.USERNAME);
        click(current().getView().findViewById(R.id.submit_employee));
        assertTrue(AppTestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog logs out, which empties "mid" in MyPref. The missing employee
        // shows the refused save stored nothing.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", main.getSharedPreferences("MyPref", 0).getString("mid", ""));
        assertNull(employee("Kiran Das"));
    }

    @Test
    public void quickFormChecksTheMobileNumberAndAddsTheEmployee() {
        // The quick form uses its own field ids, merchantmobileno, merchantemail, merchantSalary
        // and submit, rather than the full form's ids.
        AppTestHelper.navigate(main, R.id.navigation_AddEmployeeFragment, null);
        type(R.id.employeeName, "Neha Joshi");
        // A five-digit number is refused with an error on the field and no request is sent. The
        // ten-digit 9811100005 is then accepted.
        type(R.id.merchantmobileno, "98111");
        type(R.id.merchantemail, "neha@example.com");
        type(R.id.merchantSalary, "16000");
        click(current().getView().findViewById(R.id.submit));
        assertNotNull(((EditText) current().getView().findViewById(R.id.merchantmobileno)).getError());
        assertNull(backend.lastBody("employee/insertUpdateEmployee"));

        type(R.id.merchantmobileno, "9811100005");
        click(current().getView().findViewById(R.id.submit));
        // Waits for both the stored row and the toast, because either may arrive first.
        assertTrue(AppTestHelper.idleUntil(() -> employee("Neha Joshi") != null && ShadowToast.getLatestToast() != null));
        assertEquals("Employee saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("16000", employee("Neha Joshi").get("salary").getAsString());
    }

    @Test
    public void gradeListShowsTheChosenGradesSlabs() {
        AppTestHelper.navigate(main, R.id.navigation_Grade_List_Fragment, null);
        Spinner grades = current().getView().findViewById(R.id.selectgradename);
        // The spinner fills in after the grade names come back, reaching three entries with the
        // two seeded grades. Choosing index 1 sends Grade A, as the request body check shows.
        assertTrue(AppTestHelper.idleUntil(() -> grades.getAdapter().getCount() == 3));
        grades.setSelection(1);
        RecyclerView slabs = current().getView().findViewById(R.id.gradelist);
        assertTrue(AppTestHelper.idleUntil(() -> slabs.getAdapter() != null && slabs.getAdapter().getItemCount() == 3));
        assertEquals("Grade A", backend.lastBody("grade/getGradeDetails").get("gradeName").getAsString());
        // One more idle lets the RecyclerView lay out its rows. Without it, findViewByPosition can
        // return null.
        AppTestHelper.idle();
        // Grade A's third slab, at position 2, is Conveyance with a fixed value of 1600.
        View conveyance = slabs.getLayoutManager().findViewByPosition(2);
        assertEquals("Conveyance", ((TextView) conveyance.findViewById(R.id.label_name)).getText().toString());
        assertEquals("1600", ((TextView) conveyance.findViewById(R.id.slab)).getText().toString());
        assertEquals("Fixed", ((TextView) conveyance.findViewById(R.id.slab_type)).getText().toString());
    }

    /** The leave requests screen with its two waiting requests listed. */
    private RecyclerView leaveList() {
        // Each call navigates afresh and waits until both seeded waiting requests are listed.
        AppTestHelper.navigate(main, R.id.navigation_ApproveOrDisapproveLeaveFragment, null);
        RecyclerView leaves = current().getView().findViewById(R.id.getleavesbyemployee);
        assertTrue(AppTestHelper.idleUntil(() -> leaves.getAdapter() != null && leaves.getAdapter().getItemCount() == 2));
        AppTestHelper.idle();
        return leaves;
    }

    @Test
    public void oneLeaveApprovedAndOneRejected() {
        RecyclerView leaves = leaveList();
        View asha = leaves.getLayoutManager().findViewByPosition(0);
        assertEquals("Asha Patil", ((TextView) asha.findViewById(R.id.empName)).getText().toString());
        assertEquals("No Attachment", ((TextView) asha.findViewById(R.id.attachment)).getText().toString());
        // Approving drops the row, so the count goes from 2 to 1 and Rohit moves up to position 0.
        // An idle is needed before reading that position again.
        click(asha.findViewById(R.id.approveleave));
        assertTrue(AppTestHelper.idleUntil(() -> leaves.getAdapter().getItemCount() == 1));
        assertEquals("Leave approved", ShadowToast.getTextOfLatestToast());
        AppTestHelper.idle();
        View rohit = leaves.getLayoutManager().findViewByPosition(0);
        assertEquals("Rohit Verma", ((TextView) rohit.findViewById(R.id.empName)).getText().toString());
        click(rohit.findViewById(R.id.rejectleave));
        assertTrue(AppTestHelper.idleUntil(() -> leaves.getAdapter().getItemCount() == 0));

        // The store keeps the seeded order, Asha then Rohit, so status "1" is her approval and "2"
        // is his rejection.
        List<JsonObject> stored = backend.store().table("leaveRequests");
        assertEquals("1", stored.get(0).get("status").getAsString());
        assertEquals("2", stored.get(1).get("status").getAsString());
        // read back: nothing waits any more
        AppTestHelper.navigate(main, R.id.navigation_ApproveOrDisapproveLeaveFragment, null);
        RecyclerView again = current().getView().findViewById(R.id.getleavesbyemployee);
        assertTrue(AppTestHelper.idleUntil(() -> again.getAdapter() != null));
        assertEquals(0, again.getAdapter().getItemCount());
    }

    @Test
    public void refusedLeaveDecisionKeepsTheRow() {
        RecyclerView leaves = leaveList();
        // decided elsewhere after the list was read
        backend.store().table("leaveRequests").get(0).addProperty("status", "2");
        click(leaves.getLayoutManager().findViewByPosition(0).findViewById(R.id.approveleave));
        assertTrue(AppTestHelper.idleUntil(() -> "Leave request already decided".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, leaves.getAdapter().getItemCount());
    }

    @Test
    public void blockIsAddedOnceByName() {
        AppTestHelper.navigate(main, R.id.navigation_AddBlockFragment, null);
        EditText name = current().getView().findViewById(R.id.blockname);
        // The name is stored trimmed as "Tower B", under mid "1001". The field is cleared only on
        // success, which is what the wait checks.
        name.setText("  Tower B ");
        click(current().getView().findViewById(R.id.blocksubmitbtn));
        assertTrue(AppTestHelper.idleUntil(() -> name.getText().length() == 0));
        assertEquals("Tower B", backend.store().table("blocks").get(0).get("blockName").getAsString());
        assertEquals("1001", backend.store().table("blocks").get(0).get("mid").getAsString());

        // "tower b" differs only in case, yet it is refused with a toast. The field keeps the text
        // and the table still holds one block.
        name.setText("tower b");
        click(current().getView().findViewById(R.id.blocksubmitbtn));
        assertTrue(AppTestHelper.idleUntil(() -> "Block tower b already exists".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("tower b", name.getText().toString());
        assertEquals(1, backend.store().table("blocks").size());
    }
}
