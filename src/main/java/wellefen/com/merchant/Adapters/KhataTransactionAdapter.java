package wellefen.com.merchant.Adapters;

/**
 * PaymentLinkFragment only declares a field of this type and never creates or calls it.
 */
public class KhataTransactionAdapter {
}
