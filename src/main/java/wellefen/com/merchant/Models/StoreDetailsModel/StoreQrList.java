/*
 * Empty class with no fields or methods, so it holds no data.
 */
package wellefen.com.merchant.Models.StoreDetailsModel;

public class StoreQrList {
}
