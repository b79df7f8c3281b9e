/*
 * Carries three strings, totallabel, totalslab and totalslabtype, and implements Parcelable so it
 * can pass between Android components. writeToParcel writes the three strings in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package wellefen.com.merchant.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class EmployeeGradeDetailsShow implements Parcelable {
    private String totallabel;
    private String totalslab;
    private String totalslabtype;

    public EmployeeGradeDetailsShow(String totallabel, String totalslab, String totalslabtype) {
        this.totallabel = totallabel;
        this.totalslab = totalslab;
        this.totalslabtype = totalslabtype;
    }

    /**
     * Reads must follow the exact order that writeToParcel writes; swapping two reads would, for
     * example, put the totalslab value into totallabel.
     */
    protected EmployeeGradeDetailsShow(Parcel in) {
        totallabel = in.readString();
        totalslab = in.readString();
        totalslabtype = in.readString();
    }

    public static final Creator<EmployeeGradeDetailsShow> CREATOR = new Creator<EmployeeGradeDetailsShow>() {
        @Override
        public EmployeeGradeDetailsShow createFromParcel(Parcel in) {
            return new EmployeeGradeDetailsShow(in);
        }

        @Override
        public EmployeeGradeDetailsShow[] newArray(int size) {
            return new EmployeeGradeDetailsShow[size];
        }
    };

    /**
     * Zero because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totallabel);
        dest.writeString(totalslab);
        dest.writeString(totalslabtype);
    }

    public String getTotallabel() {
        return totallabel;
    }

    public String getTotalslab() {
        return totalslab;
    }

    public String getTotalslabtype() {
        return totalslabtype;
    }
}
