/*
 * An empty class that declares no fields, constructors or methods of its own.
 */
package wellefen.com.merchant.Models.distance_config;

public class DistanceConfigRequest { }
