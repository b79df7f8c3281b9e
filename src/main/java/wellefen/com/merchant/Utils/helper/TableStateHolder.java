/*
 * A mutable bean holding a table number and seven boolean flags, each with a plain getter and
 * setter and no logic linking them. Every flag starts false and tableNo starts null until a setter
 * runs.
 */
package wellefen.com.merchant.Utils.helper;

/**
 * Request flags of one table (water, waiter, cheque, sauces, cutlery, clean table, bill), kept by
 * CustomerQRListAdapter under the table's title.
 */
public class TableStateHolder {
    /**
     * Stored as text exactly as given, with no parsing or check.
     */
    private String tableNo;
    private boolean drinkCheck;
    private boolean dishCheck;
    private boolean cardCheck;
    /**
     * The flags ending in 1 are separate fields, not mirrors of the ones without the suffix, so
     * setting one leaves its namesake unchanged.
     */
    private boolean drinkCheck1;
    private boolean dishCheck1;
    private boolean cardCheck1;
    private boolean orderCheck1;

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public boolean isDrinkCheck() {
        return drinkCheck;
    }

    /**
     * Setters only store the value and notify nobody, so any view showing these flags must be
     * redrawn by whoever changes them.
     */
    public void setDrinkCheck(boolean drinkCheck) {
        this.drinkCheck = drinkCheck;
    }

    public boolean isDishCheck() {
        return dishCheck;
    }

    public void setDishCheck(boolean dishCheck) {
        this.dishCheck = dishCheck;
    }

    public boolean isCardCheck() {
        return cardCheck;
    }

    public void setCardCheck(boolean cardCheck) {
        this.cardCheck = cardCheck;
    }

    public boolean isDrinkCheck1() {
        return drinkCheck1;
    }

    public void setDrinkCheck1(boolean drinkCheck1) {
        this.drinkCheck1 = drinkCheck1;
    }

    public boolean isDishCheck1() {
        return dishCheck1;
    }

    public void setDishCheck1(boolean dishCheck1) {
        this.dishCheck1 = dishCheck1;
    }

    public boolean isCardCheck1() {
        return cardCheck1;
    }

    public void setCardCheck1(boolean cardCheck1) {
        this.cardCheck1 = cardCheck1;
    }

    public boolean isOrderCheck1() {
        return orderCheck1;
    }

    public void setOrderCheck1(boolean orderCheck1) {
        this.orderCheck1 = orderCheck1;
    }
}
