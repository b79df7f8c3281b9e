package wellefen.com.merchant.Models.colonyworld;

/**
 * Empty class: it declares no fields or methods and carries no data.
 */
public class GetBlockNamesResponse { }
