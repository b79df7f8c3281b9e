package wellefen.com.merchant.Models.invoice;

public class InvoicePdfListModel { }
