// Stand-in for the merchant backend that can't be had here: the list of route classes.
package backend;

/** Each routes class registers its paths here; a new routes class adds one line. */
public final class Routes {
    private Routes() {
    }

    static void registerAll(Backend b) {
        LoginRoutes.register(b);
        SettlementRoutes.register(b);
        InvoiceRoutes.register(b);
        StoreRoutes.register(b);
        TransactionRoutes.register(b);
        ProfileRoutes.register(b);
        StoreSetupRoutes.register(b);
        TableOrderRoutes.register(b);
        KhataRoutes.register(b);
        QrPaymentRoutes.register(b);
        CouponRoutes.register(b);
        DashboardRoutes.register(b);
        EmployeeRoutes.register(b);
    }
}
