/*
 * Empty class that declares no fields or methods; only its type can be used.
 */
package wellefen.com.merchant.Models.Apvversion;

public class AppVersionRequest {
}
