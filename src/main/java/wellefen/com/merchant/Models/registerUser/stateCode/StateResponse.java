package wellefen.com.merchant.Models.registerUser.stateCode;

/**
 * An empty class with no fields, constructors or methods of its own.
 */
public class StateResponse { }
