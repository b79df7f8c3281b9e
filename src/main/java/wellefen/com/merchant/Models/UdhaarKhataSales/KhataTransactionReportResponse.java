package wellefen.com.merchant.Models.UdhaarKhataSales;

import java.util.List;

public class KhataTransactionReportResponse {
    private List<KhataBookRespList> khataBookRespList;

    public List<KhataBookRespList> getKhataBookRespList() {
        return khataBookRespList;
    }
}
