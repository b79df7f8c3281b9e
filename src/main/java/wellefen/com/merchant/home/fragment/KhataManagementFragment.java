package wellefen.com.merchant.home.fragment;

/**
 * The contact picker of the khata dashboard (argument "type": "Got" adds a credit, "Gave" a debit
 * in GaveMoney) and of the employee form (no type: the picked contact goes back to
 * Insert_Employee_Fragment).
 */
public class KhataManagementFragment extends ContactListAddOfllineSalesFragment {

    /**
     * This returns the "type" argument, or "" when there are no arguments or no type; "" is the
     * employee-form case.
     */
    @Override
    String contactType() {
        return getArguments() != null && getArguments().getString("type") != null ? getArguments().getString("type") : "";
    }
}
