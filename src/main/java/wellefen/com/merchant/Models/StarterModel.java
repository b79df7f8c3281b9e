/*
 * Empty class that declares no fields or methods and holds no data.
 */
package wellefen.com.merchant.Models;

public class StarterModel { }
