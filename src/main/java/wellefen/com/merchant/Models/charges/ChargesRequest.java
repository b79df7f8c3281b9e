/*
 * Empty class: it declares no fields or methods and carries no data.
 */
package wellefen.com.merchant.Models.charges;

public class ChargesRequest { }
