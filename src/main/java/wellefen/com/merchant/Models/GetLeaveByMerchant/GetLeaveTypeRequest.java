/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package wellefen.com.merchant.Models.GetLeaveByMerchant;

public class GetLeaveTypeRequest {
}
