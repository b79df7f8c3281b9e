/*
 * Empty type: it declares no fields, constructors or methods at all.
 */
package wellefen.com.merchant.Models.Attendence;

public class AttendenceListRequest {
}
